/*
 * Shows the player's bazaar purchase history, fetched from the server, as a table with a total
 * value. onCreate hides the main layout, clears the pending momon push notice for the current
 * character and calls getServerData; a pull-to-refresh calls it again. getServerData resets the
 * list and the total, stores the response code in m_ResultCode and fills m_MomonList. Its callback
 * ends in createView, which reads that shared state to show rows, an empty-list note or an error
 * message.
 */
package com.valvirio.dqxtools_core.bazaarmomon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.ErrorCode;
import main.GCMUtil;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BazaarMomonActivity extends ActivityBase
{
	/*=====================================================
	 * メンバ変数
	 *===================================================*/
	private List<MomonBazaarData>  m_MomonList = new ArrayList<MomonBazaarData>();
	/**
	 * Total value read from "amountPrice"; stays 0 when the key is missing or the request failed,
	 * because getServerData resets it first.
	 */
	private int m_AmountPrice = 0;

	/**
	 * Result code of the last history request; createView and getErrorString branch on it, with 0
	 * meaning success.
	 */
	private int m_ResultCode = 0;

	/*=========================================================================
	 * 画面の向きを変えると再度呼び出される関数
	 *=======================================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Setup runs only when RebootCheck returns false; otherwise no layout is set and no
        // request is made.
        if(!RebootCheck())
        {
	        //スライドメニューの設定
	    	setSlideMenuEnabled(true);
			setBackEnabled(true);

	        setContentView(R.layout.activity_momon_buy_history);

			//本当に必要なデータがまだ取得できていないのでまず非表示
			findViewById(R.id.LinearLayoutMain).setVisibility(View.INVISIBLE);

			//プッシュ通知をクリア
			Data.SaveData Save = GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());
			// The push flag is reset and saved only when save data exists for the current
			// character; without it the system notice is left as is.
			if(Save != null)
			{
			    GCMUtil.clearPushOnSystem(this, Def.NOTICE_TYPE_MOMON);
			    //プッシュ通知状態保存
			    Save.m_push_momon = 0;
			    GlobalData.inst().saveData(this, null);
			}

			//サーバに問い合わせ
			getServerData();
        }
    }

	/*=========================================================================
	 * 起動時に呼び出される関数
	 *=======================================================================*/
	@Override
	protected void onStart()
	{
		super.onStart();
		setBackEnabled(true);
		if(isRebootCheck())
		{
		}
	}

	/*=========================================================================
	 * 画面復帰時に呼び出される関数
	 *=======================================================================*/
	@Override
	protected void onResume()
	{
		super.onResume();
		if(isRebootCheck())
		{
		}
	}

	/*=========================================================================
	 * アクティビティ終了時に呼び出される関数
	 *=======================================================================*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

	}

	/*=========================================================================
	 * Web API
	 *=======================================================================*/
	//----------------------------------------------------------
	//サーバにバザー履歴の取得を要求
	//----------------------------------------------------------
	protected void getServerData()
	{
		// Both fields are reset before the request so that a failed response shows no stale rows
		// or total.
		m_AmountPrice = 0;
		m_MomonList.clear();

		m_Api.getHttps("/housing/bazaar/history/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject jRoot) throws JSONException
			{
				// Stored for every code, not just 0, because createView picks its visibility and
				// error text from it.
				m_ResultCode = code;

				// Only code 0 fills the list and total; any other code keeps the values reset
				// above, and createView still runs below for every code, so the hidden layout is
				// shown with a message.
				switch(code)
				{
				case 0:
					{
						JSONArray	jArray = jRoot.optJSONArray("bazaarHistoryList");	//リスト
						if(jArray != null)
						{
							for(int cnt = 0; cnt < jArray.length(); cnt++)
							{
								JSONObject jObj = jArray.optJSONObject(cnt);
								// Null entries in the array are skipped, so the row count can be
								// lower than the array length.
								if(jObj != null)
								{
									MomonBazaarData momon = new MomonBazaarData();
									momon.setData(jObj);
									m_MomonList.add(momon);
								}
							}
						}
						m_AmountPrice = jRoot.optInt("amountPrice");	//合計評価額
					}
					break;

				}
				//テーブル生成
				createView();
				return true;
			}
		});
	}

	//----------------------------------------------------------
	//コンテンツ生成
	//----------------------------------------------------------
	void createView()
	{
		// Makes visible the layout that onCreate set INVISIBLE, whatever the result code.
		findViewById(R.id.LinearLayoutMain).setVisibility(View.VISIBLE);
		TableLayout tableLayout = (TableLayout)findViewById(R.id. TableLayoutHistory);
		// Old rows are removed first so a refresh rebuilds the table instead of adding to it.
		tableLayout.removeAllViews();

		if(m_ResultCode == 0)
		{
			//タイトルを表示
			findViewById(R.id.TextViewTitle).setVisibility(View.VISIBLE);

			//テーブルに要素を追加していく
			if(m_MomonList.size() > 0)
			{
				// With rows present the caution text is hidden and the total is shown; for
				// example, 3 parsed entries give 3 table rows.
				findViewById(R.id.TextViewCaution).setVisibility(View.GONE);
				findViewById(R.id.LinearLayoutContents).setVisibility(View.VISIBLE);

				((TextView)findViewById(R.id.TextViewAmount)).setText(Util.convertToNumberFormat(m_AmountPrice) + getString(R.string.unit_gold));
				for(MomonBazaarData momon : m_MomonList)
				{
					//テーブルにキャラを追加作成
					addCharaTable(tableLayout, momon);
				}

				// Applied after the loop so every added row is present.
				Util.setStripeBackground(tableLayout);
			}
			else
			{

				// A successful response with no rows shows the momon007 text, the same text
				// getErrorString uses for unlisted error codes.
				findViewById(R.id.LinearLayoutContents).setVisibility(View.GONE);
				findViewById(R.id.TextViewCaution).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.TextViewCaution)).setText(R.string.momon007);
			}
		}
		else
		{
			findViewById(R.id.TextViewTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.LinearLayoutContents).setVisibility(View.GONE);
			findViewById(R.id.TextViewCaution).setVisibility(View.VISIBLE);

			((TextView)findViewById(R.id.TextViewCaution)).setText(getErrorString());

			// For the three no-data codes the title becomes INVISIBLE, which hides it but keeps
			// its space in the layout; other codes leave the title visible.
			switch(m_ResultCode)
			{
			case ErrorCode.HOUSING_NO_DATA :
			case ErrorCode.HOUSINGFURNITURES_NO_DATA :
			case ErrorCode.HOUSINGBAZAAR_NO_DATA :
				findViewById(R.id.TextViewTitle).setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	//----------------------------------------------------------
	//エラー文字コードを取得
	//----------------------------------------------------------
	String getErrorString()
	{
		String errorString;
		// Maps the three no-data codes to momon008 and every other code to momon007.
		switch(m_ResultCode)
		{
		case ErrorCode.HOUSING_NO_DATA :
		case ErrorCode.HOUSINGFURNITURES_NO_DATA :
		case ErrorCode.HOUSINGBAZAAR_NO_DATA :
			errorString = getString(R.string.momon008);
			break;

		default:
			errorString = getString(R.string.momon007);
			break;
		}
		return errorString;
	}

	//----------------------------------------------------------
	//実際にテーブルに追加
	//----------------------------------------------------------
	@SuppressLint("InflateParams")
	void addCharaTable(TableLayout tableLayout, MomonBazaarData data)
	{
		LayoutInflater li = LayoutInflater.from(this);
		// Inflated with no parent and added to the table at the end of the method.
		View view = li.inflate(R.layout.table_momon_buy_person,null);
		view.setTag(data);

		UrlImageView uiv = (UrlImageView)view.findViewById(R.id.urlImageView1);
		uiv.setUrlImage(data.m_IconUrl);

		TextView textViewName = (TextView)view.findViewById(R.id.textViewName);
		// Name and unique number are shown together; pcName "A" and smileUniqueNo "123" give
		// "A(123)".
		textViewName.setText(data.m_PcName + "(" + data.m_SmileUniqueNo + ")");

		TextView textView = (TextView)view.findViewById(R.id.textViewDate);
		textView.setText(data.m_DateStr);

		textView = (TextView)view.findViewById(R.id.textViewItem);
		textView.setText(data.m_ItemName);

		textView = (TextView)view.findViewById(R.id.textViewOkaiage);
		String oakiage = String.format(getString(R.string.momon005),data.m_StackCount);
		textView.setText(oakiage);

		tableLayout.addView(view);
	}

	/*=========================================================================
	 * OnPullResreshListener
	 *=======================================================================*/
	@Override
	protected void onPullToRefresh()
	{
	    //サーバにデータ更新を要求する
	    getServerData();
	}

	/*=====================================================
	 * [InnerClass]友達バザー情報
	 *===================================================*/
	class MomonBazaarData
	{
		/**
		 * The defaults are empty strings and zeros, but setData overwrites every field, so a key
		 * missing from the JSON leaves a string field null and an int field 0.
		 */
		public String	m_SmileUniqueNo		= "";
		public String	m_ItemName			= "";
		public String	m_PcName			= "";
		public String	m_IconUrl			= "";
		public String	m_DateStr			= "";
		public String	m_webPcNo			= "";
		public int		m_Price				= 0;
		public int		m_StackCount		= 0;
		public int		m_ItemQuality		= 0;
		public int		m_RenkinCount		= 0;

		public void setData(JSONObject jObj)
		{
			m_SmileUniqueNo	= jObj.optString("smileUniqueNo",	null);
			m_ItemName		= jObj.optString("itemName",		null);
			m_PcName		= jObj.optString("pcName",			null);
			m_IconUrl		= jObj.optString("iconUrl",			null);
			m_DateStr		= jObj.optString("dateStr",			null);
			m_webPcNo		= jObj.optString("webPcNo",			null);
			m_Price			= jObj.optInt("price",				0);
			m_StackCount	= jObj.optInt("stackCount",			0);
			m_ItemQuality	= jObj.optInt("itemQuality",		0);
			m_RenkinCount	= jObj.optInt("renkinCount",		0);
		}
	}
}
