/*
 * Startup activity that prepares the app and decides how many character slots the user gets before
 * opening the title screen. onCreate initialises global state, installs a crash hook, and aborts
 * if the disk cache check fails. Otherwise it sets HTTPS properties and records the app version.
 * With a Google account it sets up in-app billing and queries the inventory asynchronously, and
 * the inventory listener applies the slot limit. Every path that is not aborted ends in
 * nextActivity, which starts TitleActivity and finishes this activity; failed billing setup or
 * query falls back to it directly.
 */
package com.valvirio.dqxtools_core;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.title.TitleActivity;

import lib.ResManager;
import lib.Sys;

import main.BillingUtil;
import main.Data;
import main.GlobalData;
import main.SysData;
import main.Util;

public class MainActivity extends ActivityBase {

	static final int RC_REQUEST = 10001;
	/**
	 * 課金関連追加
	 */
	IabHelper m_IabHelper;
	/**
	 * True while billing is in use; cleared again if setup or the inventory query cannot start, so
	 * onActivityResult stops routing results to the helper.
	 */
	boolean m_bGoogle = false;

	/** Billing **/

	IabHelper.QueryInventoryFinishedListener m_GotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// A failed query goes straight to the title screen without touching the slot count or
			// m_Bill.
			if (result.isFailure()) {
				Sys.LogDebug("BILL", "情報取得エラー");
				// handle error
				nextActivity();
				return;
			}
			// 課金
			boolean IsPremium = false;
			Purchase orderPremium = inventory.getPurchase("character_unlock");
			// 課金商品があり、ペイロード確認が取れた場合のみ成功扱い
			if ((orderPremium != null) && verifyDeveloperPayload(orderPremium)) {
				IsPremium = true;
			}
			// SysData parameters are reloaded before m_MaxSlotLocal is read and possibly written
			// back.
			SysData.loadParam();
			// A locally stored 10 keeps the unlock even when this query shows no purchase; a
			// purchase found now also raises a smaller stored value to 10 and saves it.
			if(IsPremium || (SysData.m_MaxSlotLocal == 10)) {					 
				Sys.LogDebug("BILL", "キャラ開放");
				GlobalData.inst().m_MaxSlot = 10;
				if(SysData.m_MaxSlotLocal < 10) {
					SysData.m_MaxSlotLocal = 10;
					SysData.saveParam();
				}
			}
			else {
				Sys.LogDebug("BILL", "通常");
				GlobalData.inst().m_MaxSlot = 1;
				if(GlobalData.inst().m_SaveDataList != null) {
					int num = GlobalData.inst().m_SaveDataList.size();
					if(num > 1) {
						// 2個以上のデータ登録があれば0番目（＝１つめのキャラ）だけを残して保存し直す
						Data.SaveData data = GlobalData.inst().m_SaveDataList.get(0);
						GlobalData.inst().m_SaveDataList.clear();
						GlobalData.inst().saveData(MainActivity.this, data);
					}
				}
			}
			// Set only when the inventory query succeeded; the failure and no-account paths never
			// reach this line.
			GlobalData.inst().m_Bill = 1;
			nextActivity();
		}
	};

	@Override
	public void onCreate(Bundle bundle) 
	{
		Sys.init(this);
		GlobalData.inst().init();
		
		Util.startupSmartBeat();	// SmartBeatを起動
		Util.cocosFlagInit();

		super.onCreate(bundle);
		
		/**
		 * 例外発生時にフラグを立てる
		 */
		final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// The flag is raised before the previous default handler runs, so it is already
				// set when normal crash handling takes over.
				SysData.m_Exception = true;
				MainActivity.this.moveTaskToBack(true);
				// Delegating keeps the platform's own crash handling after the task is moved to
				// the back.
				sDefaultHandler.uncaughtException(thread, ex);
			}
		});
		m_IsExit = false;
		setFlickSize();
		/**
		 * 起動元からクラス名が渡されていれば保持する
		 */
		Bundle e = this.getIntent().getExtras();
		if (e != null)
		{
			String clsName = e.getString("class");		// クラス名を取得
			Sys.saveDataPrv("MainClass", clsName);		// クラス名を保持
		}
		
		/**
		 * キャッシュに必要なディスクサイズが空いているかチェックする
		 */
		if(!ResManager.inst().isCache()) {
			Sys.LogWarning("DBG", "Disk FreeSize Short.");
			Toast.makeText(this, getString(R.string.system001), Toast.LENGTH_SHORT).show();
			// This path never calls nextActivity, so the app closes without showing the title
			// screen.
			finish();
		}
		else {
			//HttpsURLConnection用の暗号スイートとプロトコルを指定
			System.setProperty("https.cipherSuites", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
			System.setProperty("https.protocols", "TLSv1.2, TLSv1.1");

			/**
			 * バージョン取得
			 */
			try {
			    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			    // If the lookup throws, the exception is swallowed and m_ClientVersion keeps
			    // whatever value it already had.
			    GlobalData.m_ClientVersion = packageInfo.versionName;
			} catch (Exception e3) { }
	
			/**
			 * 課金関連パラメータ取得
			 */
			m_bGoogle = BillingUtil.isHaveGoogleAccount(this);
			if(m_bGoogle) {
				m_IabHelper = BillingUtil.createHelper(this, new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						if(result.isSuccess()) {
							try {
								// Returning here leaves the next screen to the inventory listener;
								// falling through as well would start TitleActivity twice.
								m_IabHelper.queryInventoryAsync(m_GotInventoryListener);
								return;
							}
							catch(IllegalStateException ex) {
								Sys.LogDebug("BILL", ex.getMessage());
							}
						}
						else {
							Sys.LogDebug("BILL", "セットアップエラー");							
						}
						// Reached on setup failure or when the query throws IllegalStateException:
						// billing is abandoned and startup continues as if there were no account.
						m_bGoogle = false;
						nextActivity();
					}
				});		
			}
			else {
				nextActivity();
			}
			Sys.LogDebug("SYS", "起動");
		}
	}

	@Override
	public void onDestroy() {
		BillingUtil.dispose(m_IabHelper);
		super.onDestroy();
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(m_bGoogle) {
			Sys.LogDebug("BILL", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
			// The helper gets the result first; the base class sees it only when the helper does
			// not claim it.
			if (!m_IabHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Sys.LogDebug("BILL", "onActivityResult handled by IABUtil.");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void nextActivity() {
		Intent intent = new Intent(this, TitleActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// finish right after start removes this activity from the back stack, so Back from the
		// title screen does not return here.
		startActivityForResult(intent, 0);
		finish();
	}

	/**
	 * ペイロード確認（常に成功扱い）
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}
}
