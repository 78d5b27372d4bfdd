/*
 * Settings screen that loads notification and display preferences, syncs them with the server and
 * sends changes back. Each m_change* flag is 0 when its toggle is checked and 1 when unchecked;
 * onClickToggle turns a ToggleButton's state into that flag and setView turns flags back into
 * checked states. onCreate seeds the flags from private preferences and the character's save data,
 * hides the main view and calls getServerData, whose callback overwrites the server-held flags,
 * persists them and shows the view. onClickFinish packs the flags into a bitmask with
 * getConfigSendData and sends it; onResult then persists everything and closes the screen after a
 * confirmation dialog.
 */
package com.valvirio.dqxtools_core.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Locale;

/**
 * 設定画面
 */
public class ConfigActivity extends ActivityBase implements ApiRequest.OnApiJsonResult
{

	/***************************************************************************************************************
	 * メンバ変数
	 **************************************************************************************************************/

	/**
	 * 値変更
	 */
	String m_WebPcNo = "";
	/**
	 * Set to true by onClickToggle whenever it is called with isUpdate true.
	 */
	Boolean m_change = false;
	/**
	 * Every m_change* int uses 0 for a checked toggle and 1 for an unchecked one, as returned by
	 * onClickToggle and read by setView and getConfigSendData.
	 */
	int m_changeLive = Def.CONFIG_LIVE_DEFAULT;
	int m_changeSound = Def.CONFIG_SOUND_DEFAULT;
	int m_changeVibration = Def.CONFIG_VIBRATION_DEFAULT;
	int m_changeDeleteOmit = Def.CONFIG_DELETE_OMIT_DEFAULT;
	/**
	 * Inverted from the stored boolean "m_bIsSdCardSave" in onCreate: true gives 0, so the SD card
	 * toggle shows as checked.
	 */
	int m_changeSdCard = Def.CONFIG_SDCARD_DEFAULT;
	int m_changeNightMode = Def.CONFIG_NIGHT_MODE_DEFAULT;
	int m_changeOshirase = Def.CONFIG_OSHIRASE_DEFAULT;
	int m_changeDqOsusume = Def.CONFIG_DQOSUSUME_DEFAULT;
	int m_changeBoardInfo = Def.CONFIG_BOARDINFO_DEFAULT;
	int m_changeMail = Def.CONFIG_MAIL_DEFAULT;
	int m_changeWatering = Def.CONFIG_WATERING_DEFAULT;
	int m_changeWeak = Def.CONFIG_WEAK_DEFAULT;
	int m_changeHarvest = Def.CONFIG_HARVEST_DEFAULT;
	int m_changeFarm = Def.CONFIG_FARM_DEFAULT;
	int m_changeHirobaNews = Def.CONFIG_HIROBANEWS_DEFAULT;
	int m_changeMomon = Def.CONFIG_MOMON_DEFAULT;
	/**
	 * The Extra1 to Extra5 values have no toggle on this screen; they are only read from the save
	 * data and written back to it unchanged.
	 */
	int m_changeExtra1 = Def.CONFIG_EXTRA1_DEFAULT;
	int m_changeExtra2 = Def.CONFIG_EXTRA2_DEFAULT;
	int m_changeExtra3 = Def.CONFIG_EXTRA3_DEFAULT;
	int m_changeExtra4 = Def.CONFIG_EXTRA4_DEFAULT;
	int m_changeExtra5 = Def.CONFIG_EXTRA5_DEFAULT;


	/**
	 * Matched in onActivityResult so that returning from the notification-count screen refreshes
	 * the view.
	 */
	private static final int REQUESTCODE_NOTIFIACTION_SELECT = 1;

	/***************************************************************************************************************
	 * ライフサイクル
	 **************************************************************************************************************/

	/**
	 * onCreate()のライフサイクルメソッド
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// All setup, including the server fetch, is skipped when RebootCheck() returns true.
		if (!RebootCheck())
		{

			// スライドメニューを無効に
			setSlideMenuEnabled(false);

			// BACKを有効に
			setBackEnabled(true);

			// レイアウト
			setContentView(R.layout.activity_config_profile);

			// 通知数設定の行を非表示
			findViewById(R.id.tableRowNumberOfNotification).setVisibility(View.GONE);

			// If the package lookup throws, the version label is set to an empty string.
			String appVer = "";
			try{
				appVer = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
			}catch(Exception e2){
			}
			((TextView) findViewById(R.id.textView2)).setText(appVer);

			//キャラクター名を表示
			Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
			Data.CharacterDetail detail = data.m_Detail;
			((TextView) findViewById(R.id.textView6)).setText(getString(R.string.config004, detail.m_CharacterName));

			// These local values only seed the flags; a successful getServerData overwrites the
			// first four and the save-data flags, while live, sound, vibration and night mode stay
			// local.
			m_changeOshirase = Sys.loadDataPrv("m_changeOshirase", Def.CONFIG_OSHIRASE_DEFAULT);
			m_changeHirobaNews = Sys.loadDataPrv("m_changeHirobaNews", Def.CONFIG_HIROBANEWS_DEFAULT);
			m_changeDqOsusume = Sys.loadDataPrv("m_changeDqOsusume", Def.CONFIG_DQOSUSUME_DEFAULT);
			m_changeBoardInfo = Sys.loadDataPrv("m_changeBoardInfo", Def.CONFIG_BOARDINFO_DEFAULT);
			m_changeLive = Sys.loadDataPrv("m_changeLive", Def.CONFIG_LIVE_DEFAULT);
			m_changeSound = Sys.loadDataPrv("m_changeSound", Def.CONFIG_SOUND_DEFAULT);
			m_changeVibration = Sys.loadDataPrv("m_changeVibration", Def.CONFIG_VIBRATION_DEFAULT);
			m_changeNightMode = Sys.loadDataPrv("m_changeNightMode", Def.CONFIG_NIGHT_MODE_DEFAULT);
			// The SD card flag comes from a separate boolean preference, which onClickSdCard
			// writes as soon as the user confirms.
			if(Sys.loadDataPrv("m_bIsSdCardSave", false)){
				m_changeSdCard = 0;
			}else{
				m_changeSdCard = 1;
			}


			// Kept for the "/setting/getpush/" URL built in getServerData.
			m_WebPcNo = detail.m_WebPcNo;
			Data.SaveData Save = GlobalData.inst().getData(detail.m_WebPcNo);
			// With no save data for this character, the mail, housing, farm, Momon and Extra flags
			// keep their Def defaults.
			if(Save != null){
				m_changeMail = Save.m_config_Tuchi;
				m_changeWatering = Save.m_config_Watering;
				m_changeWeak = Save.m_config_Weak;
				m_changeHarvest = Save.m_config_Harvest;
				m_changeFarm = Save.m_config_Farm;
				m_changeMomon = Save.m_config_Momon;
				m_changeExtra1 = Save.m_config_Extra1;
				m_changeExtra2 = Save.m_config_Extra2;
				m_changeExtra3 = Save.m_config_Extra3;
				m_changeExtra4 = Save.m_config_Extra4;
				m_changeExtra5 = Save.m_config_Extra5;
			}

			// フォントサイズ設定
			if (Util.isStandardDisplay(getWindowManager())) {
				((TextView)findViewById(R.id.textView15)).setTextAppearance(this, android.R.style.TextAppearance_Small);
				((TextView)findViewById(R.id.textView15)).setTextColor(getResources().getColor(R.color.font_main_enable));
			}else{
				((TextView)findViewById(R.id.textViewSdCard)).setTextAppearance(this, android.R.style.TextAppearance_Small);
				((TextView)findViewById(R.id.textViewSdCard)).setTextColor(getResources().getColor(R.color.font_main_enable));
			}

			// 一旦画面を非表示にする
			findViewById(R.id.MainView).setVisibility(View.GONE);

			// The main view stays hidden until setView runs from the server callback, which
			// happens on both success and failure.
			getServerData();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// リブート検知
		if (isRebootCheck())
		{
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_NOTIFIACTION_SELECT:
			// Only RESULT_OK refreshes, so the count label re-reads SysData.m_NumberOfNotification
			// after the selection screen confirms.
			if(resultCode == Activity.RESULT_OK) {
				// 画面の更新
				setView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * サーバデータを取得する。
	 */
	protected void getServerData() {
		// The URL carries the character's WebPcNo; if m_WebPcNo were empty the path would be
		// "/setting/getpush//".
		m_Api.getHttps("/setting/getpush/"+m_WebPcNo+"/",false,new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int reqcode, JSONObject json)throws JSONException{

				switch(reqcode) {
				case 0:
						// Each server "isDisable*" boolean becomes 1 when true and 0 when false or
						// absent, because optBoolean returns false for a missing key.
						if(json.optBoolean("isDisableNews")){
							m_changeOshirase = 1;
						}else{
							m_changeOshirase = 0;
						}
						if(json.optBoolean("isDisableHiroba")){
							m_changeHirobaNews = 1;
						}else{
							m_changeHirobaNews = 0;
						}
						if(json.optBoolean("isDisableGemReport")){
							m_changeDqOsusume = 1;
						}else{
							m_changeDqOsusume = 0;
						}
						if(json.optBoolean("isDisableOshirase")){
							m_changeBoardInfo = 1;
						}else{
							m_changeBoardInfo = 0;
						}
						if(json.optBoolean("isDisableMail")){
							m_changeMail = 1;
						}else{
							m_changeMail= 0;
						}
						// Three housing keys, "isDisableHousing", "isDisableHousing2" and
						// "isDisableHousing3", feed the watering, weak and harvest flags in that
						// order.
						if(json.optBoolean("isDisableHousing")){
							m_changeWatering = 1;
						}else{
							m_changeWatering= 0;
						}
						if(json.optBoolean("isDisableHousing2")){
							m_changeWeak = 1;
						}else{
							m_changeWeak= 0;
						}
						if(json.optBoolean("isDisableHousing3")){
							m_changeHarvest = 1;
						}else{
							m_changeHarvest= 0;
						}
						if(json.optBoolean("isDisableFarm")){
							m_changeFarm = 1;
						}else{
							m_changeFarm= 0;
						}
						if(json.optBoolean("isDisableMomon")){
							m_changeMomon = 1;
						}else{
							m_changeMomon= 0;
						}
						// Only the four preference-backed news flags are written here; live,
						// sound, vibration and night mode are not reported by this response.
						Sys.saveDataPrv("m_changeOshirase", m_changeOshirase);
						Sys.saveDataPrv("m_changeHirobaNews", m_changeHirobaNews);
						Sys.saveDataPrv("m_changeDqOsusume", m_changeDqOsusume);
						Sys.saveDataPrv("m_changeBoardInfo", m_changeBoardInfo);

						// The server values are written into GlobalData's m_NowSaveData, with the
						// Extra flags copied back as loaded, and saveData then persists it.
						Data.SaveData Save = GlobalData.inst().m_NowSaveData;

						Save.m_config_Tuchi = m_changeMail;
						Save.m_config_Watering = m_changeWatering;
						Save.m_config_Weak = m_changeWeak;
						Save.m_config_Harvest = m_changeHarvest;
						Save.m_config_Farm = m_changeFarm;
						Save.m_config_Momon = m_changeMomon;
						Save.m_config_Extra1 = m_changeExtra1;
						Save.m_config_Extra2 = m_changeExtra2;
						Save.m_config_Extra3 = m_changeExtra3;
						Save.m_config_Extra4 = m_changeExtra4;
						Save.m_config_Extra5 = m_changeExtra5;

					    GlobalData.inst().saveData(ConfigActivity.this,null); //セーブデータを保存
						setView();
					break;
				// On any non-zero request code the locally loaded flags are shown as they are and
				// nothing is saved.
				default:
					// 画面の更新
					setView();
					break;
				}
				return true;
			}
		});
	}
	/**
	 * 画面を更新する。
	 */
	void setView() {
		((TextView) findViewById(R.id.textViewNumberOfNotificationValue)).setText(
				getString(R.string.config027, SysData.m_NumberOfNotification));
		((ToggleButton) findViewById(R.id.toggleButtonSdCard)).setChecked(m_changeSdCard == 0);
		((ToggleButton) findViewById(R.id.toggleButton1)).setChecked(m_changeOshirase ==0);
		((ToggleButton) findViewById(R.id.toggleButtonDqOsusume)).setChecked(m_changeDqOsusume ==0);
		((ToggleButton) findViewById(R.id.toggleButtonBoardInfo)).setChecked(m_changeBoardInfo ==0);
		((ToggleButton) findViewById(R.id.toggleButton2)).setChecked(m_changeLive ==0);
		((ToggleButton) findViewById(R.id.toggleButton4)).setChecked(m_changeSound ==0);
		((ToggleButton) findViewById(R.id.toggleButton5)).setChecked(m_changeVibration ==0);
		((ToggleButton) findViewById(R.id.toggleButtonNightMode)).setChecked(m_changeNightMode ==0);
		((ToggleButton) findViewById(R.id.toggleButton10)).setChecked(m_changeDeleteOmit ==0);
		((ToggleButton) findViewById(R.id.toggleButton3)).setChecked(m_changeMail ==0);
		((ToggleButton) findViewById(R.id.toggleButton6)).setChecked(m_changeWatering ==0);
		((ToggleButton) findViewById(R.id.toggleButton7)).setChecked(m_changeWeak ==0);
		((ToggleButton) findViewById(R.id.toggleButton8)).setChecked(m_changeHarvest ==0);
		((ToggleButton) findViewById(R.id.toggleButton9)).setChecked(m_changeFarm ==0);
		((ToggleButton) findViewById(R.id.toggleButtonHirobaNews)).setChecked(m_changeHirobaNews ==0);
		((ToggleButton) findViewById(R.id.toggleButtonMomon)).setChecked(m_changeMomon ==0);
		// 表示
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
	}

	/***************************************************************************************************************
	 * ボタン処理
	 **************************************************************************************************************/

	public void onClickOshirase(View v)
	{
		// Each of these simple handlers stores the flag for its own toggle; onClickToggle's
		// default also enables the send button and sets m_change.
		m_changeOshirase = onClickToggle(v);
	}

	public void onClickHirobaNews(View v)
	{
		m_changeHirobaNews = onClickToggle(v);
	}

	public void onClickDqOsusume(View v)
	{
		m_changeDqOsusume = onClickToggle(v);
	}

	public void onClickBoardInfo(View v)
	{
		m_changeBoardInfo = onClickToggle(v);
	}

	public void onClickLive(View v)
	{
		m_changeLive = onClickToggle(v);
	}

	public void onClickSound(View v)
	{
		m_changeSound = onClickToggle(v);
	}

	public void onClickVibration(View v)
	{
		m_changeVibration = onClickToggle(v);
	}

	public void onClickNightMode(View v)
	{
		 m_changeNightMode = onClickToggle(v);
		 // The notice dialog appears only when night mode is switched on (flag 0); switching it
		 // off just updates the flag.
		 if(m_changeNightMode == 0){
			new RoxanneDialog.Builder(this)
			.setMessage(R.string.config108)
			.setPositiveButton(R.string.dialog_ok, null)
			.show();
		 }
	}

	public void onClickTuchi(View v)
	{
		m_changeMail = onClickToggle(v);
	}

	public void onClickWatering(View v)
	{
		m_changeWatering = onClickToggle(v);
	}

	public void onClickWeak(View v)
	{
		m_changeWeak = onClickToggle(v);
	}

	public void onClickHarvest(View v)
	{
		m_changeHarvest = onClickToggle(v);
	}

	public void onClickFarm(View v)
	{
		m_changeFarm = onClickToggle(v);
	}

	public void onClickMomon(View v)
	{
		m_changeMomon = onClickToggle(v);
	}



	public void onClickDeleteOmit(final View v)
	{
		// A flag of 1 means the toggle was unchecked before this click and is now checked, so a
		// confirmation dialog decides what happens.
		if(m_changeDeleteOmit == 1){
			new RoxanneDialog.Builder(this)
			.setMessage(R.string.config101)
			.setPositiveButton(R.string.config102, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming reads the now-checked toggle as 0, calls
					// SysData.uptateOmitDialog(false) and resets the flag to 1; the toggle is then
					// unchecked, so this setting acts once and never stays on. isUpdate false
					// keeps the send button as it is.
					m_changeDeleteOmit = onClickToggle(v, false);
					if(m_changeDeleteOmit !=1){
						SysData.uptateOmitDialog(false);
						m_changeDeleteOmit = 1;
					}
					((ToggleButton)v).setChecked(false);
				}
			})
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((ToggleButton)v).setChecked(false);
				}
			})
			.show();
		}else{
			// With the flag at 0 the click just records the new state, without enabling the send
			// button.
			m_changeDeleteOmit = onClickToggle(v, false);
		}

	}

	public void onClickSdCard(final View v)
	{
		// A flag of 1 means storage was off and this click checked the toggle; the else branch
		// handles the opposite direction with its own messages.
		if(m_changeSdCard == 1){
			new RoxanneDialog.Builder(this)
			.setMessage(R.string.config104)
			.setPositiveButton(R.string.config105, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming keeps the new checked state, giving a flag of 0, and marks the
					// form as changed.
					m_changeSdCard = onClickToggle(v);
					//保存先をSDカードにつける
					SysData.m_bIsSdCardSave = true;
					// Unlike the other settings, the storage choice is saved to preferences at
					// once instead of waiting for onClickFinish.
					Sys.saveDataPrv("m_bIsSdCardSave",SysData.m_bIsSdCardSave);
				}
			})
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((ToggleButton)v).setChecked(false);
					// Cancelling restores the state from before the click and then re-reads it, so
					// the flag keeps its old value and the send button is not enabled.
					m_changeSdCard = onClickToggle(v, false);
				}
			})
			.show();
		}else{
			new RoxanneDialog.Builder(this)
			.setMessage(R.string.config106)
			.setPositiveButton(R.string.config107, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					m_changeSdCard = onClickToggle(v);
					//保存先をSDカードから外す
					SysData.m_bIsSdCardSave = false;
					Sys.saveDataPrv("m_bIsSdCardSave",SysData.m_bIsSdCardSave);
				}
			})
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((ToggleButton)v).setChecked(true);
					m_changeSdCard = onClickToggle(v, false);
				}
			})
			.show();
		}
	}

	private int onClickToggle(View v)
	{
		return onClickToggle(v, true);
	}

	/**
	 * With isUpdate true this enables button1 and sets m_change; either way the result depends
	 * only on the toggle, 0 if checked and 1 if not.
	 */
	private int onClickToggle(View v, boolean isUpdate)
	{
		if (isUpdate) {
			((Button)findViewById(R.id.button1)).setEnabled(true);
			m_change = true;
		}
		ToggleButton tb = (ToggleButton) v;

		return tb.isChecked() ? 0 : 1;
	}
	/**
	 * 設定を送信
	 *
	 * @param v
	 */
	public void onClickFinish(View v)
	{
		// When setClicked(true) returns true the send is skipped.
		if ( setClicked(true) )
		{
			return;
		}
			Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
			Data.CharacterDetail detail = data.m_Detail;
			Data.SaveData Save = GlobalData.inst().getData(detail.m_WebPcNo);
			// Without save data for the character nothing is sent, so onResult is never reached.
			if(Save != null){
				// Locale.US keeps the %d mask in ASCII digits whatever the device locale; a mask
				// of 69 yields a path ending in "/69/".
				String url = String.format( Locale.US, "/setting/push2/%s/%d/",detail.m_WebPcNo,getConfigSendData());
				// Passing this routes the reply to onResult below.
				m_Api.getHttps(url,false,this);
			}
	 }

	@Override
	public boolean onResult(int reqcode, JSONObject json) throws JSONException
	{
		// Only request code 0 commits; any other code saves nothing, shows no dialog and leaves
		// the screen open.
		if (reqcode == 0) {
			// All eight preference-backed flags are persisted, including live, sound, vibration
			// and night mode, which getConfigSendData never sends to the server.
			Sys.saveDataPrv("m_changeOshirase", m_changeOshirase);
			Sys.saveDataPrv("m_changeHirobaNews", m_changeHirobaNews);
			Sys.saveDataPrv("m_changeDqOsusume", m_changeDqOsusume);
			Sys.saveDataPrv("m_changeBoardInfo", m_changeBoardInfo);
			Sys.saveDataPrv("m_changeLive", m_changeLive);
			Sys.saveDataPrv("m_changeSound", m_changeSound);
			Sys.saveDataPrv("m_changeVibration", m_changeVibration);
			Sys.saveDataPrv("m_changeNightMode", m_changeNightMode);

			// The same m_NowSaveData write and saveData call as in getServerData, now with the
			// user's edited flags.
			Data.SaveData Save = GlobalData.inst().m_NowSaveData;

			Save.m_config_Tuchi = m_changeMail;
			Save.m_config_Watering = m_changeWatering;
			Save.m_config_Weak = m_changeWeak;
			Save.m_config_Harvest = m_changeHarvest;
			Save.m_config_Farm = m_changeFarm;
			Save.m_config_Momon = m_changeMomon;
			Save.m_config_Extra1 = m_changeExtra1;
			Save.m_config_Extra2 = m_changeExtra2;
			Save.m_config_Extra3 = m_changeExtra3;
			Save.m_config_Extra4 = m_changeExtra4;
			Save.m_config_Extra5 = m_changeExtra5;


		    GlobalData.inst().saveData(ConfigActivity.this,null); //セーブデータを保存


			// 確認ダイアログ
			new RoxanneDialog.Builder(this)
			.setMessage(R.string.config100)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// 終了
					finish();
				}
			})
			.show();
		}
		return true;
	}
	/**
	 * プライバシーポリシーを始動
	 *
	 * @param v
	 */
	public void onClickUserPolicy(View v)
	{
		if ( setClicked(true) )
		{
			return;
		}
		// 遷移
		Intent intent = new Intent(this, CreditActivity.class);
		// Passes the policy text's raw resource id under the "raw" key; onClickCredit uses the
		// same key for the credits resource.
		intent.putExtra("raw", R.raw.userplicy);
		// Request code 0 falls into the default branch of onActivityResult, so nothing is
		// refreshed on return.
		startActivityForResult(intent, 0);
	}

	/**
	 * クレジットを始動
	 *
	 * @param v
	 */
	public void onClickCredit(View v)
	{
		if ( setClicked(true) )
		{
			return;
		}
		// 遷移
		Intent intent = new Intent(this, CreditActivity.class);
		intent.putExtra("raw", R.raw.credit);
		startActivityForResult(intent, 0);
	}
	/**
	 * 通知するアイテムのカウント設定ボタン押下
	 *
	 * @param v
	 */
	public void onClickNumberOfNotification(View v) {
		if ( setClicked(true) )
		{
			return;
		}
		// 遷移
		Intent intent = new Intent(this, ConfigNotificationSelectActivity.class);
		// Its result is handled in onActivityResult, where RESULT_OK triggers setView.
		startActivityForResult(intent, REQUESTCODE_NOTIFIACTION_SELECT);
	}

	/**
	 * Builds the "push2" bitmask from ten flags: bit 0 is always set and each setting whose flag
	 * is non-zero (unchecked) adds its own bit. With only mail and farm off, the mask is 1 | 0x4 |
	 * 0x40 = 0x45 = 69.
	 */
	private int getConfigSendData( )
	{

		// Because bit 0 is always present, the result is odd and ranges from 1 with everything on
		// to 0x7FF (2047) with all ten settings off.
		int push2 =  1;//基本ビットは１
		if(m_changeOshirase != 0)
		{
			push2 |= 0x00000002;//お知らせ
		}
		if(m_changeMail != 0)
		{
			push2 |= 0x00000004;//手紙
		}
		if(m_changeWatering != 0)
		{
			push2 |= 0x00000008;//水やり
		}
		if(m_changeWeak != 0)
		{
			push2 |= 0x00000010;//枯れかけ
		}
		if(m_changeHarvest != 0)
		{
			push2 |= 0x00000020;//収穫時
		}
		if(m_changeFarm != 0)
		{
			push2 |= 0x00000040;//畑
		}
		if(m_changeDqOsusume != 0)
		{
			push2 |= 0x00000080;
		}
		if(m_changeHirobaNews != 0)
		{
			push2 |= 0x00000100;//広場新着
		}
		if(m_changeMomon != 0)
		{
			push2 |= 0x00000200;
		}
		if(m_changeBoardInfo != 0)
		{
			push2 |= 0x00000400;
		}

		// Live, sound, vibration, night mode, SD card and delete-omit have no bit here, so they
		// never affect the value sent.
		return push2;

	}
}
