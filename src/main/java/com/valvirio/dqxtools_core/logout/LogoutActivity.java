/*
 * Shows the logout screen and sends the user back to the character-select screen once a logout
 * request finishes. onCreate builds the layout only when RebootCheck returns false, then calls
 * createView, which is empty here and left for subclasses to fill. A tap on the logout button
 * sends one request to "/login/logoutall/". The reply's result code is stored in GlobalData for
 * the next screen to read, then this activity finishes.
 */
package com.valvirio.dqxtools_core.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;

import java.util.ArrayList;

import main.ApiRequest;
import main.Data;
import main.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutActivity
	extends ActivityBase
{
    // トップメニューか否か
	protected boolean m_IsTopMenu = false;

	// 統合データ
	protected Data.IntegrationData		m_IntegrationData;
	// プレゼントデータ
	protected ArrayList<Data.PresentData>	m_PresentList;

	//------------------------------------------------------------------//
	// オーバーライド
	//------------------------------------------------------------------//
  	@Override
  	public void onCreate(Bundle savedInstanceState)
  	{
  		super.onCreate(savedInstanceState);

  		// リブートチェック
  		if (!RebootCheck())
  		// リブートではなければ
  		{
  			// 戻るボタン有効
  			setBackEnabled(true);
  			// コンテンツ設定
  			setContentView(R.layout.activity_logout);
  			// 画面表示
  			createView();
  		}
  	}

	//------------------------------------------------------------------//
	// 画面表示
	//------------------------------------------------------------------//
	protected void createView()
	{
	}

	//------------------------------------------------------------------//
	// ログアウトイベントハンドラ
	//------------------------------------------------------------------//
  	public void onClickLogout(View v)
  	{
		// 二重処理禁止
		if(setClicked(true))
		{
			// setClicked(true) returning true means a tap is already being handled, so repeated
			// taps send no second request.
			return;
		}

		// ログアウト
    	String url = "/login/logoutall/";
    	m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult()
  		{
  			@Override
  			public boolean onResult(int code, JSONObject json)
  			throws JSONException
  			{
  				// ログアウト結果コードを格納
  				GlobalData.inst().m_LogoutCode = code;

  				// 通信完了
  				// ログインキャラクター選択画面へ遷移
  				returnLoginCharaSelectActivity();

  				return false;
  			}
		});
  	}

	//------------------------------------------------------------------//
	// ログインキャラクター選択画面へ遷移
	//------------------------------------------------------------------//
  	protected void returnLoginCharaSelectActivity()
  	{
		// インテント設定
		Intent intent = new Intent(this, LoginCharaSelectActivity.class);
		// setFlags replaces any earlier flags; CLEAR_TOP then closes the activities stacked above
		// an existing character-select screen, and SINGLE_TOP reuses that instance instead of
		// creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 遷移
		startActivity(intent);

		// 完了
		finish();
  	}
}
