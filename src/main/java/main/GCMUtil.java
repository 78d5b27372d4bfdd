/*
 * Turns incoming push messages into system notifications and keeps a stored record of them per
 * character. setNotification parses the message type, raises the matching counter in that
 * character's save data, builds a notification whose sound and vibration follow stored settings
 * and a nightly quiet window, trims older records to the configured limit, saves a new record and
 * posts it under a tag that the clear methods later rebuild. setupNoticeData reads back the extras
 * that setNotification puts on the launch intent. The clear methods cancel notifications by type
 * and character through clearPushByWebPcNo and drop the matching records held by GlobalData.
 */
package main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.valvirio.dqxtools.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.Sys;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMUtil
{
	//モバイル通知関連
	static final int NIGHT_MODE_TIME_BEGIN = 0;			//モバイル通知 夜間モード開始時刻　0:00
	static final int NIGHT_MODE_TIME_END   = 7 * 3600;	//モバイル通知 夜間モード終了時刻　7:00

	//----------------------------------------------------------------------------
	//! Mobile Alert(PUSH Notification).
	//----------------------------------------------------------------------------
	public static void setNotification(Context context, String pMsg, Intent pIntentPush, Intent pIntent)
	{
		// Without the push intent there is no type to read, so nothing is counted, saved or shown.
		if (pIntentPush == null){	//パラメータが入っている場合のみ有効
			return;
		}

		//クラス初期化
		Sys.init(context);

		int tType = 0;
		String tNo = "";
		String tPn = "";

		//通知タイプにより処理
		String tmpStrType = pIntentPush.getStringExtra("type");
		// A missing or non-numeric "type" extra makes parseInt throw, so the method does not
		// return normally.
		tType = Integer.parseInt(tmpStrType);

		// The first switch updates per-type state and picks up "no" or "pn"; any type it does not
		// list reaches default and returns before a notification is built.
		switch(tType)
		{
		case Def.NOTICE_TYPE_NEWS:			//お知らせ
			GlobalData.pushAddNews(context);
			tNo = pIntentPush.getStringExtra("no");
			break;

		// Each per-character branch reloads save data, finds the entry for pn, raises its counter
		// and saves it; if pn matches no saved character the method returns and nothing is shown.
		case Def.NOTICE_TYPE_MAIL:			//メール
			tPn = pIntentPush.getStringExtra("pn");
			GlobalData.inst().loadData(context);				//セーブデータをロード

			Data.SaveData mailSaveData  = GlobalData.inst().getData(tPn);
			if(mailSaveData != null){
				mailSaveData.m_push_mail++;

				//プッシュ通知設定を保存する
				GlobalData.inst().saveData(context, null);
			}else{
				return;
			}

			break;

		case Def.NOTICE_TYPE_WATERING:		//水やり
		case Def.NOTICE_TYPE_WEAK:
		case Def.NOTICE_TYPE_HARVEST:
			tPn = pIntentPush.getStringExtra("pn");
			GlobalData.inst().loadData(context);				//セーブデータをロード

			Data.SaveData wateringSaveData  = GlobalData.inst().getData(tPn);
			if(wateringSaveData != null){
				wateringSaveData.m_push_watering++;

				//プッシュ通知設定を保存する
				GlobalData.inst().saveData(context, null);
			}else{
				return;
			}
			break;

		case Def.NOTICE_TYPE_FARM:		//畑
			tPn = pIntentPush.getStringExtra("pn");
			GlobalData.inst().loadData(context);				//セーブデータをロード

			Data.SaveData farmSaveData  = GlobalData.inst().getData(tPn);
			if(farmSaveData != null){
				farmSaveData.m_push_farm++;

				//プッシュ通知設定を保存する
				GlobalData.inst().saveData(context, null);
			}else{
				return;
			}
			break;

		// Type 7 is shared, so no pn is read and tPn stays empty.
		case 7:		//DQお知らせ
			GlobalData.pushAddDqNews(context, null);
			break;

		case Def.NOTICE_TYPE_HIROBA:		//広場　
			tPn = pIntentPush.getStringExtra("pn");
			GlobalData.inst().loadData(context);				//セーブデータをロード

			Data.SaveData hirobaSaveData  = GlobalData.inst().getData(tPn);
			if(hirobaSaveData != null){
				hirobaSaveData.m_push_hiroba++;

				//プッシュ通知設定を保存する
				GlobalData.inst().saveData(context, null);
			}else{
				return;
			}
			break;

		case Def.NOTICE_TYPE_MOMON:			//問問
			tPn = pIntentPush.getStringExtra("pn");
			GlobalData.inst().loadData(context);				//セーブデータをロード

			Data.SaveData momonSaveData  = GlobalData.inst().getData(tPn);
			if(momonSaveData != null){
				momonSaveData.m_push_momon++;

				//プッシュ通知設定を保存する
				GlobalData.inst().saveData(context, null);
			}else{
				return;
			}
			break;

		case Def.NOTICE_TYPE_BOARDINFO:	//商品購入予約情報掲示板情報
			GlobalData.pushAddBoardInfo(context);
			break;
		default:
			return;

		}

		//ランチャーを起動ように設定する
		pIntent.putExtra("type", tType);
		pIntent.putExtra("newsNo", tNo);
		pIntent.putExtra("webPcNo", tPn);
		// Flag NEW_TASK is needed to start an activity from a non-activity context, and SINGLE_TOP
		// with CLEAR_TOP reuses an existing instance instead of stacking a new one.
		pIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                         Intent.FLAG_ACTIVITY_NEW_TASK |
                         Intent.FLAG_ACTIVITY_CLEAR_TOP);

		//  ------- 表示設定 -------
		NotificationCompat.Builder tBuilder =
				new NotificationCompat.Builder(context.getApplicationContext());

		//ステータスバーに表示されるテキストを設定
		tBuilder.setTicker(pMsg);


		//通知ウィンドウに表示されるタイトルテキストを設定
		tBuilder.setContentTitle(context.getString(R.string.app_name));

		//通知ウィンドウに表示されるメインテキストを設定
		tBuilder.setContentText(pMsg);

		// 通知が生成された時間[ms]を設定
		tBuilder.setWhen(System.currentTimeMillis());

		//アプリアイコンを設定。 通知ステータスバーに表示されるアイコン。
		tBuilder.setSmallIcon(R.drawable.icon_alart);

		//「1回だけ通知を行う」に設定
		tBuilder.setOnlyAlertOnce(true);

		tBuilder.setAutoCancel(true);	//そのNotificationをクリックしたら消す

	    //----------------------------------------------------------------------------
	    //夜間モード判定
	    //----------------------------------------------------------------------------
		boolean isNightMode = false;

		// A stored value of 0 turns on the quiet-window check; any other value skips it and keeps
		// sound and vibration possible.
		int tNightSetting = Sys.loadDataPrv("m_changeNightMode", Def.CONFIG_NIGHT_MODE_DEFAULT);
		if (tNightSetting == 0)
		{	//夜間モード開始
			isNightMode = true;
		}
		else
		{	//夜間モード終了
			isNightMode = false;
		}

		//時刻が0:00から7:00の時は夜間モード
		if (isNightMode)
		{
			Calendar cal = Calendar.getInstance();
			int hour   = cal.get(Calendar.HOUR_OF_DAY);				//時刻設定　24時間
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);

			// Example: 6:59:30 gives (6*60+59)*60+30 = 25170, inside the window; 7:00:01 gives
			// 25201, outside it. Both bounds are inclusive, so exactly 7:00:00 still counts as
			// night.
			int sec_at_today = (((hour * 60)+minute) * 60)+second;
			if(sec_at_today >= NIGHT_MODE_TIME_BEGIN && sec_at_today <= NIGHT_MODE_TIME_END){
				isNightMode = true;
			}else{
				isNightMode = false;
			}
		}

		if (!isNightMode)
		{	//サウンド
			// Sound setting 0 means enabled; even then the custom sound is attached only when the
			// ringer is in normal mode, so silent and vibrate modes leave the notification without
			// sound.
			int tSoundSetting = Sys.loadDataPrv("m_changeSound", Def.CONFIG_SOUND_DEFAULT);
			if (tSoundSetting == 0)
			{	//サウンド有効
				AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				switch (am.getRingerMode()) {
				    case AudioManager.RINGER_MODE_SILENT:
				    case AudioManager.RINGER_MODE_VIBRATE:
				        break;
				    case AudioManager.RINGER_MODE_NORMAL:
				    	// The sound comes from the app's raw resource "dorakey" and plays on the
				    	// ring stream.
				    	String path = "android.resource://" + context.getPackageName() + "/raw/dorakey";
				    	Uri sound = Uri.parse(path);
						tBuilder.setSound(sound, AudioManager.STREAM_RING);
					    break;
				}
			}
		}

		// バイブレーション設定
		int tDefaultsVal = Notification.DEFAULT_LIGHTS;		//デフォルトはランプ設定のみ
		if(!isNightMode){									//夜間モード以外
			int tVibrationSetting = Sys.loadDataPrv("m_changeVibration", Def.CONFIG_VIBRATION_DEFAULT);
			if (tVibrationSetting == 0)
			{	//バイブレーション有効
				tDefaultsVal |= Notification.DEFAULT_VIBRATE;	//デフォルト値を各設定の追加
			}
		}
		tBuilder.setDefaults(tDefaultsVal);						//各設定をセット

		// Using the type and pn as request code gives each type and character its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier one of the same type and character.
		PendingIntent contentIntent = PendingIntent.getActivity(context, (tType + ":" + tPn).hashCode(), pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		tBuilder.setContentIntent(contentIntent);

		// 通知を作成する
		NotificationManager tManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		String d_Tag = "";
		String d_WebPcNo = null;

		//対象のタイプにより知らせるものが異なるので
		switch(tType){
		case Def.NOTICE_TYPE_NEWS:			//お知らせ追加
		case Def.NOTICE_TYPE_BOARDINFO:	//商品購入予約情報掲示板追加
			d_WebPcNo = null;
			d_Tag = Integer.toString(GlobalData.inst().getCountNotification(context, d_WebPcNo, tType) - 1);
			break;

		case Def.NOTICE_TYPE_MAIL:			//メール追加
		case Def.NOTICE_TYPE_WATERING:		//水やり追加
		case Def.NOTICE_TYPE_WEAK:
		case Def.NOTICE_TYPE_HARVEST:
		case Def.NOTICE_TYPE_FARM:		//畑追加
		case Def.NOTICE_TYPE_HIROBA:		//広場　
		case Def.NOTICE_TYPE_MOMON:			//問問
		case Def.NOTICE_TYPE_EXTRA1:
		case Def.NOTICE_TYPE_EXTRA2:
		case Def.NOTICE_TYPE_EXTRA3:
		case Def.NOTICE_TYPE_EXTRA4:
		case Def.NOTICE_TYPE_EXTRA5:

			// By this point the save-data counter for the type has already been saved, but no
			// record is stored and no notification is posted.
			if((tPn == null) || tPn.isEmpty()) return;
			d_WebPcNo = tPn;
			d_Tag = tPn + Integer.toString(GlobalData.inst().getCountNotification(context, tPn, tType) - 1);

			break;

		case 7:		//DQお知らせ追加
            d_WebPcNo = null;
            d_Tag = Integer.toString(GlobalData.inst().getCountNotification(context, d_WebPcNo, tType) - 1);
            break;

		}

		//お知らせを取得
		GlobalData.inst().loadNotificationData(context);
		// The limit is reread from preferences on each call, so a changed setting takes effect
		// with the next push.
		SysData.m_NumberOfNotification = Sys.loadDataPrv("m_NumberOfNotification", Def.DEFAULT_NUMBER_OF_NOTIFICATION);

		//対象キャラクタ（または共通）の通知を集める
		List<Data.NotificationData> tNotificationDataList = new ArrayList<Data.NotificationData>();
		tNotificationDataList.clear();
		for (Data.NotificationData tNotificationDataElem:GlobalData.inst().m_NotificationDataList) {
			// For shared types d_WebPcNo is null and equals(null) is false, so only records with a
			// null owner are collected.
			if((tNotificationDataElem.m_WebPcNo == null) || (tNotificationDataElem.m_WebPcNo.equals(d_WebPcNo))){
				tNotificationDataList.add(tNotificationDataElem);
			}
		}

		//表示数の上限を下回るまで古い通知を消す
		int tNum = tNotificationDataList.size();
		// The loop walks the local copy, so removing from the shared list inside it does not
		// disturb the iteration.
		for (Data.NotificationData tNotificationDataElem:tNotificationDataList) {
			if(tNum < SysData.m_NumberOfNotification){
				break;
			}
			tManager.cancel(tNotificationDataElem.m_Tag, tNotificationDataElem.m_Type);
			GlobalData.inst().m_NotificationDataList.remove(tNotificationDataElem);
			tNum--;
		}

		// Type 7 stores one record per saved character, all with the same tag, so removing one
		// character's records keeps the others.
		if(tType == 7){	//dqNews
			for (Data.SaveData tSaveDataElem:GlobalData.inst().m_SaveDataList) {
				Data.NotificationData tNotificationData = new Data.NotificationData();
				tNotificationData.setData(tSaveDataElem.m_webPcNo, tType, d_Tag);

				//通知データを保存
				GlobalData.inst().saveNotificationData(context, tNotificationData);
			}
		}else{
			Data.NotificationData tNotificationData = new Data.NotificationData();
			tNotificationData.setData(d_WebPcNo, tType, d_Tag);

			//通知データを保存
			GlobalData.inst().saveNotificationData(context, tNotificationData);
		}

		//通知の表示
		tManager.notify(d_Tag, tType, tBuilder.build());
	} // setNotification() ----------------------------

	//----------------------------------------------------------------------------
	//! Mobile Alert(PUSH Notification) Update.
	//----------------------------------------------------------------------------
	public static void updatePush(Context context){

		// Reapplies the notification limit without posting, for the character held in
		// GlobalData.inst().m_WebPcNo.
		NotificationManager tManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		//お知らせを取得
		GlobalData.inst().loadNotificationData(context);
		SysData.m_NumberOfNotification = Sys.loadDataPrv("m_NumberOfNotification", Def.DEFAULT_NUMBER_OF_NOTIFICATION);

		//対象キャラクタ（または共通）の通知を集める
		List<Data.NotificationData> tNotificationDataList = new ArrayList<Data.NotificationData>();
		tNotificationDataList.clear();
		for (Data.NotificationData tNotificationDataElem:GlobalData.inst().m_NotificationDataList) {
			// Unlike setNotification, nothing is added afterwards, so with limit N up to N of
			// these records remain.
			if((tNotificationDataElem.m_WebPcNo == null) || (tNotificationDataElem.m_WebPcNo.equals(GlobalData.inst().m_WebPcNo))){
				tNotificationDataList.add(tNotificationDataElem);
			}
		}

		//表示数の上限を下回るまで古い通知を消す
		int tNum = tNotificationDataList.size();
		for (Data.NotificationData tNotificationDataElem:tNotificationDataList) {
			// Here the loop stops at equality, since no new record follows.
			if(tNum <= SysData.m_NumberOfNotification){
				break;
			}
			tManager.cancel(tNotificationDataElem.m_Tag, tNotificationDataElem.m_Type);
			GlobalData.inst().m_NotificationDataList.remove(tNotificationDataElem);
			tNum--;
		}
	}

	//----------------------------------------------------------------------------
	//! All Push Stop .
	//----------------------------------------------------------------------------
	public static void stopAllPush(ApiRequest apiRequest, String pn){
		// Builds the request path from pn as given and sends it through ApiRequest.getHttps with
		// false as its second argument.
		String sPath = "/setting/pushallstop/" + pn + "/";
		apiRequest.getHttps(sPath, false, new ApiRequest.OnApiJsonResult(){
			@Override
			public boolean onResult(int httpResult, JSONObject json) throws JSONException {
				// The callback ignores the status and body and returns false.
				return false;
			}
		});

		return;
	}

	//----------------------------------------------------------------------------
	//! Setup Notification Data
	//----------------------------------------------------------------------------
	public static void setupNoticeData(Bundle pIntentBundle)
	{
		// A non-null bundle means the app was opened from a notification; its extras are the ones
		// setNotification placed on the launch intent. Bundle.getInt returns 0 when "type" is
		// absent.
		if(pIntentBundle != null)
		{	//アプリ起動からPush
			SysData.m_GcmOpen = true;
			SysData.m_NoticeType = pIntentBundle.getInt("type");
			SysData.m_NoticeNewsNo = pIntentBundle.getString("newsNo");
			SysData.m_NoticeWebPcNo = pIntentBundle.getString("webPcNo");

		}
		else
		{	//通常 起動
			// A normal launch resets all notice fields so a former push selection does not carry
			// over.
			SysData.m_GcmOpen = false;
			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
			SysData.m_NoticeNewsNo = null;
			SysData.m_NoticeWebPcNo = null;
		}
		Sys.LogDebug("LOG", "GcmOpen: " + SysData.m_GcmOpen);
		Sys.LogDebug("LOG", "NoticeType: " + SysData.m_NoticeType);
		Sys.LogDebug("LOG", "NoticeNewsNo: " + SysData.m_NoticeNewsNo);
		Sys.LogDebug("LOG", "NoticeWebPcNo: " + SysData.m_NoticeWebPcNo);
	}

    //----------------------------------------------------------------------------
    //! すべてのPUSH通知をクリアする
    //----------------------------------------------------------------------------
	public static void clearAllPushOnSystem(Context context) {

		// Stored records are removed first, then cancelAll removes every notification this app
		// posted, tagged or not.
		GlobalData.inst().removeNotificationDataAll(context);

		NotificationManager tManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		tManager.cancelAll();
	}


    //----------------------------------------------------------------------------
    //! キャラクターに対するPUSH通知をクリアする
    //----------------------------------------------------------------------------
	public static void clearPushByCharacter(Context context, String pn) {

		//各タイプの通知をクリアする
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_MAIL, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_WATERING, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_HARVEST, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_WEAK, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_FARM, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_MOMON, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_EXTRA1, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_EXTRA2, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_EXTRA3, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_EXTRA4, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_EXTRA5, pn);
		clearPushByWebPcNo(context, Def.NOTICE_TYPE_HIROBA, pn);

		//お知らせと商品購入予約情報掲示板は他のキャラクタが存在する場合は残す
		if(GlobalData.inst().m_SaveDataList.size() == 1){
			clearPushByWebPcNo(context, Def.NOTICE_TYPE_NEWS, null);
			clearPushByWebPcNo(context, Def.NOTICE_TYPE_BOARDINFO, null);
		}

		//DQお知らせは他のキャラクタが存在する場合は残す
		if(GlobalData.inst().m_SaveDataList.size() == 1){
			clearPushByWebPcNo(context, 7, null);
		}

		//PNをキーに保存されているデータをすべて消す
		GlobalData.inst().removeNotificationDataByCharacter(context, pn);
		return;
	}

	//----------------------------------------------------------------------------
	//! タイプに対するPUSH通知をクリアする
	//----------------------------------------------------------------------------
	public static void clearPushOnSystem(Context context, int type) {

		// Shared types are cleared with a null owner, per-character types for the character
		// returned by getMyWebPcNo; any type not listed is left alone.
		switch(type){
		case Def.NOTICE_TYPE_NEWS:			//お知らせ追加
		case Def.NOTICE_TYPE_BOARDINFO:	//商品購入予約情報掲示板追加
			//通知をクリアする
			clearPushByWebPcNo(context, type, null);

			//該当プッシュタイプのお知らせを削除する
			GlobalData.inst().removeNotificationDataByType(context, null, type);
			break;

		case Def.NOTICE_TYPE_MAIL:			//メール追加
		case Def.NOTICE_TYPE_WATERING:		//水やり追加
		case Def.NOTICE_TYPE_WEAK:
		case Def.NOTICE_TYPE_HARVEST:
		case Def.NOTICE_TYPE_FARM:		//畑追加
		case Def.NOTICE_TYPE_HIROBA:		//広場　
		case Def.NOTICE_TYPE_MOMON:			//問問　
		case Def.NOTICE_TYPE_EXTRA1:
		case Def.NOTICE_TYPE_EXTRA2:
		case Def.NOTICE_TYPE_EXTRA3:
		case Def.NOTICE_TYPE_EXTRA4:
		case Def.NOTICE_TYPE_EXTRA5:

			clearPushByWebPcNo(context, type, GlobalData.inst().getMyWebPcNo());

			//該当プッシュタイプのお知らせを削除する
			GlobalData.inst().removeNotificationDataByType(context, GlobalData.inst().getMyWebPcNo(), type);
			break;

		case 7:		//DQお知らせ追加
			//通知をクリアする
			clearPushByWebPcNo(context, type, null);

			//該当プッシュタイプのお知らせを削除する
			GlobalData.inst().removeNotificationDataByType(context, null, type);
			break;

		}
	}

	//----------------------------------------------------------------------------
	//! キャラクターに対するPUSH通知をクリアする
	//----------------------------------------------------------------------------
	public static void clearPushByWebPcNo(Context context, int pType, String pn) {

		NotificationManager tManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		String d_Tag = "";
		// num is the tag count from getCountNotification; when it is 0 the loop does nothing and
		// only the untagged cancel runs.
		int num = 0;

		//対象のタイプにより知らせるものが異なるので
		switch(pType){
		case Def.NOTICE_TYPE_NEWS:			//お知らせ追加
		case Def.NOTICE_TYPE_BOARDINFO:	//商品購入予約情報掲示板追加
			num= GlobalData.inst().getCountNotification(context, null, pType);

			// Rebuilds the shared tags "0" to num-1 that setNotification posted under, e.g. num 3
			// cancels "0", "1" and "2".
			for(int i = 0; i < num;i++){
				d_Tag = "" + i;
				tManager.cancel(d_Tag, pType);
			}

			// The cancel with no tag also removes any notification of this id that was posted
			// without one.
			tManager.cancel(pType);			//こっちでも消してみる
			break;

		case Def.NOTICE_TYPE_MAIL:			//メール追加
		case Def.NOTICE_TYPE_WATERING:		//水やり追加
		case Def.NOTICE_TYPE_WEAK:
		case Def.NOTICE_TYPE_HARVEST:
		case Def.NOTICE_TYPE_FARM:		//畑追加
		case Def.NOTICE_TYPE_HIROBA:		//広場　
		case Def.NOTICE_TYPE_MOMON:			//問問
		case Def.NOTICE_TYPE_EXTRA1:
		case Def.NOTICE_TYPE_EXTRA2:
		case Def.NOTICE_TYPE_EXTRA3:
		case Def.NOTICE_TYPE_EXTRA4:
		case Def.NOTICE_TYPE_EXTRA5:

			num= GlobalData.inst().getCountNotification(context, pn, pType);

			// Example: pn "A" with num 3 cancels "A0", "A1" and "A2" for this type.
			for(int i = 0; i < num;i++){
				// Tags are built from the pn argument.
				d_Tag = pn + i;
				tManager.cancel(d_Tag, pType);
			}

			tManager.cancel(pType);			//こっちでも消してみる
			break;

		case 7:		//DQお知らせ追加
			// Type 7 uses the same untagged-count scheme as the other shared types.
			num= GlobalData.inst().getCountNotification(context, null, pType);

			for(int i = 0; i < num;i++){
				d_Tag = "" + i;
				tManager.cancel(d_Tag, pType);
			}

			tManager.cancel(pType);			//こっちでも消してみる
			break;

		}
	}

}
