/*
 * Starts a bingo game screen and routes the player onward based on what that screen asks for when
 * it closes. onCreate checks the data partition size and shows an error dialog below
 * Def.MEMORY_LESS_DEVICE_LIMIT megabytes, then calls startBingo. startBingo sets the m_bOpenBingo
 * flag in memory and storage and launches AppActivity for a result. onActivityResult reads the
 * "reqView" extra: "start" relaunches the game, "GemShop" goes to the shop, and any other value,
 * or no result data, returns to the menu. Both exits clear the flag and refresh purchase data from
 * /purchase/coin/ before navigating.
 */
package com.valvirio.dqxtools_core.bingo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.menu.MenuActivity;
import com.valvirio.dqxtools_core.profile.ProfileActivity;

import java.io.File;

import lib.Sys;

import main.ApiRequest;
import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BingoActivity extends ActivityBase
{
	/*=========================================================================
	 * アクティビティ終了時に呼び出される関数
	 *=======================================================================*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A missing result Intent is handled like an end request.
		if(data == null)
		{
			changeProfileActivity();
			return;
		}

		Bundle		bundle = data.getExtras();
		String	reqView = "";
		if(bundle != null)
		{
			reqView = bundle.getString("reqView", "");
		}

		// Unknown or empty reqView values fall to the final else, so every value leads to another
		// screen.
		if(reqView.equals("endCocos"))
		{
			changeProfileActivity();
		}
		else if(reqView.equals("GemShop"))
		{
			//ゴールドショップへ
			gotoGemShop();
		}
		else if(reqView.equals("start"))
		{
			startBingo();
		}
		else
		{
			changeProfileActivity();
		}
	}

	/*=========================================================================
	 * セットアップ処理
	 *=======================================================================*/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(!RebootCheck())
        {
			//キャラデータ取得
			GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());

			//データ領域の容量(MB)を確認
			File		path = Environment.getDataDirectory();
            StatFs	stat = new StatFs(path.getPath());
            long 	block = stat.getBlockCount();
            long 	size = stat.getBlockSize();
            // block is a long, so the product is computed in 64 bits; 1,000,000 blocks of 4096
            // bytes give 4,096,000,000 bytes, which the next line reduces to 3906 MB.
            long 	totalMb = block * size;
            totalMb = totalMb / 1024 / 1024;
            if(totalMb < Def.MEMORY_LESS_DEVICE_LIMIT)
            {
				ErrorDialog	err = new ErrorDialog(this, ErrorCode.SYSTEM_MEMORY_LESS_CAUTION);
				// The listener is set through a static method before show and starts the game once
				// the warning is dismissed, so a low-memory device still reaches the game.
				ErrorDialog.setListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						startBingo();
					}
				});
				err.show();
            }
            else
            {
            	startBingo();
            }
        }
	}

	/*=========================================================================
	 * ビンゴゲーム開始
	 *=======================================================================*/
	protected void startBingo()
	{
	    //ビンゴ起動中フラグを保存
		SysData.m_bOpenBingo = true;
		Sys.saveDataPrv("m_bOpenBingo", true);
		// ビンゴゲーム画面を起動
		Intent intent = new Intent(this, AppActivity.class);

		// With CLEAR_TOP and SINGLE_TOP, an AppActivity already in the task is reused and the
		// activities above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("mode", "bingo");

		// Request code 0; onActivityResult does not check it and only looks at the "reqView"
		// extra.
		startActivityForResult(intent, 0);
	}

	/*=========================================================================
	 * キャラ選択へ戻る
	 *=======================================================================*/
	protected void changeProfileActivity()
	{
	    //ビンゴ起動中フラグを解除して保存
		SysData.m_bOpenBingo = false;
		Sys.saveDataPrv("m_bOpenBingo", false);
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject jRoot)
					throws JSONException
			{
				// Purchase data is saved only on code 0, but the navigation below happens for
				// every code.
				if(code == 0)
				{
					//総額課金データ保存
					GlobalData.inst().setPurchaseJson(jRoot);
				}

				//キャラ選択へ
				doChangeProfileActivity();
				return true;
			}
		});
	}

	/*=========================================================================
	 * キャラ選択へ戻る
	 *=======================================================================*/
	protected void doChangeProfileActivity()
	{
		Intent intent = new Intent(this, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("profileMode", Def.PROFILE_MODE_END_COCOS);
		startActivity(intent);
		// finish removes this screen, so going back does not return to it.
		finish();
	}

	/*=========================================================================
	 * ゴールドショップへ
	 *=======================================================================*/
	public void gotoGemShop()
	{
	    //ビンゴ起動中フラグを解除して保存
		SysData.m_bOpenBingo = false;
		Sys.saveDataPrv("m_bOpenBingo", false);
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult()
		{
			@Override
			public boolean onResult(int code, JSONObject jRoot)
					throws JSONException
			{
				if(code == 0)
				{
					//総額課金データ保存
					GlobalData.inst().setPurchaseJson(jRoot);
				}

				doGotoGemShop();
				return true;
			}
		});
	}

	public void doGotoGemShop()
	{
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("profileMode", 1);
		startActivity(intent);
		finish();
	}

}
