/*
 * Launches the cocos AppActivity in "bookViewer" mode and then routes the user according to the
 * result it returns. onCreate first loads the player's own character data and checks total
 * data-partition capacity, showing a warning dialog on small devices before the viewer starts.
 * SysData.m_bOpenBookViewer is set to true in memory and in saved data while the viewer is open,
 * and set to false before leaving for the profile, the gem shop or an external app.
 * onActivityResult dispatches on the "reqView" extra. m_currentMode set to "callSchemeBack" makes
 * a result with no data restart the viewer instead of returning to the profile.
 */
package com.valvirio.dqxtools_core.bookviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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

public class BookViewerActivity extends ActivityBase {
	/*==========================================================*/
	/* メンバ変数                                               */
	/*==========================================================*/
	private String m_currentMode;			//現在の状態


	/*=======================================================================*/
	/** onCreate                                                             */
	/*=======================================================================*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 端末が再起動された場合は、ActivityBaseの再起動処理で落とすので、何もせずに制御を戻します */
		if (RebootCheck() == false) {

			//自キャラのデータを取得
			GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());

			//処理なし
			m_currentMode = "";

			// /data/ フォルダのパスを取得
			File path = Environment.getDataDirectory();

			// StatFs取得
			StatFs stat = new StatFs(path.getPath());

			// 1blockあたりのサイズとブロック数を乗算して全容量を求める（byte単位）
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			// Both values are longs, so the product does not overflow int. For example, 4096-byte
			// blocks × 2,000,000 blocks = 8,192,000,000 bytes, which is 7812 MB after the integer
			// divisions below.
			long space = blockCount * blockSize;

			// Compares total capacity, not free space, in whole megabytes against
			// Def.MEMORY_LESS_DEVICE_LIMIT.
			if ((space / 1024 / 1024) < Def.MEMORY_LESS_DEVICE_LIMIT){
				ErrorDialog err = new ErrorDialog(this, ErrorCode.SYSTEM_MEMORY_LESS_CAUTION);
				// The listener is set through a static method, so on small devices the viewer
				// starts only after the warning dialog is dismissed.
				ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						startBookViewer();
					}
				});
				err.show();
			}else{
				startBookViewer();
			}
		}
	}
	// ブックビューワーの起動
	protected void startBookViewer(){
		SysData.m_bOpenBookViewer = true;
		// The flag is stored both in SysData and in saved data, so both copies say the viewer is
		// open.
		Sys.saveDataPrv("m_bOpenBookViewer", true);

		Intent intent = new Intent(this, AppActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings forward an existing AppActivity instead of stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.putExtra("mode", "bookViewer");
		// Request code 0; whatever the viewer returns arrives in onActivityResult.
		startActivityForResult(intent, 0);
	}


	// プロフィールへ切り替え（残高取得後切替）
	protected void changeProfileActivity(){
		SysData.m_bOpenBookViewer = false;
		Sys.saveDataPrv("m_bOpenBookViewer", false);
		//残高確認をしてからprofileHomeに移行
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int resultCode, JSONObject jObj) throws JSONException {
				// The balance is stored only on success, but the switch to the profile happens
				// either way.
				if (resultCode == 0) {
					//成功した場合は残高を保存
					GlobalData.inst().setPurchaseJson(jObj);
				}
				doChangeProfileActivity();
				return true;
			}
		});
	}

	protected void doChangeProfileActivity(){
		Intent intent = new Intent(this, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.putExtra("profileMode", Def.PROFILE_MODE_END_COCOS);
		startActivity(intent);
		// finish closes this activity after starting MenuActivity with the end-cocos profile mode.
		finish();

	}

	// GemShopへ切り替え（残高取得後切替）
	public void gotoGemShop(){
		SysData.m_bOpenBookViewer = false;
		Sys.saveDataPrv("m_bOpenBookViewer", false);
		// 残高の取得
		m_Api.getHttps("/purchase/coin/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int resultCode, JSONObject jObj) throws JSONException {
				if (resultCode == 0) {
					//成功した場合は残高を保存
					GlobalData.inst().setPurchaseJson(jObj);
				}
				doGotoGemShop();
				return true;
			}
		});
	}

	public void doGotoGemShop() {	
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.putExtra("profileMode", 1);
		startActivity(intent);	
		finish();
	}

	// 外部アプリ連動
	public void gotoUrlScheme(String sUrlScheme){
		SysData.m_bOpenBookViewer = false;
		Sys.saveDataPrv("m_bOpenBookViewer", false);
		//処理保留にする
		m_currentMode = "callSchemeBack";
		try {
			//インストールされているかどうか取得
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.ganganonline.ganganonline.a",
					PackageManager.GET_META_DATA);
			//成功なら起動処理
			if (packageInfo != null) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(sUrlScheme));
				startActivityForResult(intent, 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			//エラー処理
			Sys.LogDebug("DBG", "对象应用不存在");
			//マーケットへ接続
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ganganonline.ganganonline.a"));
			try {
				// If no activity can open the store URI, the viewer is started again instead.
				startActivityForResult(intent, 0);
			}
			catch (Exception e2) {
				//エラーの場合はブックビューワーを起動
				startBookViewer();
			}
		}
	}



	/*=======================================================================*/
	/** リザルトの受け取り                                                   */
	/*=======================================================================*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data, the saved mode alone chooses between restarting the viewer and going to
		// the profile.
		if (data == null) {
			//データが無い場合
			//保留がcallSchemeBackの場合はブックビューワーを起動
			if (m_currentMode.equals("callSchemeBack")) {
				m_currentMode = "";
				startBookViewer();
			}else{
				changeProfileActivity();
			}
			return;
		}

		//データがある場合は解析する
		Bundle bundle = data.getExtras();
		String sReq = "";
		// 処理の取得
		m_currentMode = "";
		// Bundle has extras
		if (bundle != null) {
			sReq = bundle.getString("reqView", "");
		}

		if (sReq.equals("endCocos")){
			//Profileへ切り替え
			changeProfileActivity();
			return;
		}else if (sReq.equals("GemShop")){
			//GemShopに切り替え
			gotoGemShop();
			return;
		}else if (sReq.equals("startBookViewer")){
			//ブックビューワーを再起動
			startBookViewer();
		}else if (sReq.equals("callUrlScheme")){
			//外部URLを呼び出し
			String sUrl = bundle.getString("reqUrl");
			// reqUrl is read only in this branch and passed as it is to gotoUrlScheme.
			gotoUrlScheme(sUrl);
		}else{
			//上記以外はProfile画面へ戻す。
			changeProfileActivity();
		}
	}

}
