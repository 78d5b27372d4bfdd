/*
 * Exposes game and device state as strings through static methods, and forwards a few actions to
 * AppActivity. The class holds no state of its own. Values come from GlobalData, SysData and Util,
 * and the device storage and memory queries pass AppActivity.myACTIVITY to Util. Android-specific
 * answers are fixed here, such as client type "1".
 */
package com.smile.interfacejni;

import lib.Sys;

import main.GlobalData;
import main.SysData;
import main.Util;

import org.cocos2dx.cpp.AppActivity;

 public class InterfaceJni {

	// ゲームのセッションIDを返す
	public static String getSessionIdInJava()
	{
		return GlobalData.inst().m_SessionID;
	}
	
	// プッシュ通知のためのレジストレーションIDを返す
	public static String getRegistrationIdInJava()
	{
		return GlobalData.m_registrationId;
	}
	
	
	// ゲームのクライアントバージョンを返す
	public static String getClientVersionInJava()
	{
		// androidの場合のクライアントバージョンを返す
		return GlobalData.m_ClientVersion;
	}
	
	// ゲームのクライアントタイプを返す
	public static String getClientTypeInJava()
	{
		// androidの場合のクライアントタイプは１
		return "1";
	}
	
	// 接続先URLを返す
	public static String getUrlHttpsInJava()
	{
		// urlを返す
		return SysData.m_https;
	}	
	
	/**
	 * Returns a fixed literal, unlike getUrlHttpsInJava, which reads the configurable
	 * SysData.m_https.
	 */
	public static String getUrlLuidaInJava()
	{
		// urlを返す
		 return "https://203.0.113.10";
	}
	
	// ゲームのモードを返す
	public static String getModeInJava()
	{
		// The default and the first flag checked give the same value. So when no flag is set, or
		// when m_bOpenFarm is set along with any other flag, the result is "monsterRanch". Flags
		// are tested in order farm, bingo, slot, book viewer, and the first true one wins; e.g.
		// bingo and slot both set gives "bingo".
		String mode = "monsterRanch";
		if( SysData.m_bOpenFarm )
		{
			mode = "monsterRanch";
		}
		else if( SysData.m_bOpenBingo )
		{
			mode = "bingo";
		}
		else if( SysData.m_bOpenSlot )
		{
			mode = "slot";
		}
		else if( SysData.m_bOpenBookViewer )
		{
			mode = "bookViewer";
		}
		return mode;
	}	
	
	// SDカード保存するかどうかを返す
	public static String getRequestedSdCardInJava()
	{
		// SDカードに保存要求が来ていて、SDカードが存在する場合
		if( SysData.m_bIsSdCardSave == true && Util.isActiveSdCard(AppActivity.myACTIVITY) )
		{
			// Requires both the save request flag and a present SD card; a request with no card
			// reports "notRequested".
			return "Requested";
		}
		else
		{
			return "notRequested";
		}
	}	
	
	// SDカードのパスを返す
	public static String getSdCardPathInJava()
	{
		String path = Util.getActiveSdCardPath(AppActivity.myACTIVITY);
		
		return path;
	}		
	
	//ストレージの空き容量を返す
	public static String getRemianStorageSizeInJava()
	{
		return Util.getRemianStorageSize(AppActivity.myACTIVITY);
	}
	
	//SDカードの空き容量を返す
	public static String getRemainSdCardSizeInJava()
	{
		return Util.getRemianSdCardSize(AppActivity.myACTIVITY);
	}
	
	public static String getSqexAccountInJava()
	{
		return GlobalData.inst().getMySqexId();
	}
	
	
	public static String getMyWebPcNoInJava()
	{
		return GlobalData.inst().getMyWebPcNo();
	}
	
	/**
	 * Callers must compare against these exact token strings as spelled here.
	 */
	public static String isActiveSdCardInJava()
	{
		//SDカードが存在しない場合
		if( Util.isActiveSdCard(AppActivity.myACTIVITY) == false )
		{
			//NONEを返す
			return "SDCRAD_NONE";
		}
		else
		{
			//ACTIVEを返す
			return "SDCRAD_ACTIVE";
		}
	}
	
	/**
	 * Maps the boolean from Util.isDeviceMemoryHi onto the two tokens; false gives "DEVICE_POOR".
	 */
	public static String isDeviceMemoryHiInJava()
	{
		//端末メモリが少ない場合
		if( Util.isDeviceMemoryHi(AppActivity.myACTIVITY) == false )
		{
			//POORを返す
			return "DEVICE_POOR";
		}
		else
		{
			//RICHを返す
			return "DEVICE_RICH";
		}

	}
	
	// ガシャショップを開く
	public static void startGemShopInJava()
	{
		AppActivity.startGemShopInJava();		
	}
	
	// ゲーム同期通信終了
	public static void endRequestInJava()
	{
		AppActivity.endRequestInJava();
	}	
	
	// ゲームが終了した
	public static void endCompletedInJava()
	{
	}	
	
	/**
	 * Every message goes to the debug log under the single tag "Cocos_Log".
	 */
	public static void logOnNativeInJava(String aString)
	{
		Sys.LogDebug( "Cocos_Log", aString );
	}
	
	
	public static void callUrlSchemeInJava(String url)
	{
		AppActivity.callUrlSchemeInJava(url);
	}	

	public static String getUserAgent()
	{
		return GlobalData.inst().getUserAgent();
		
	}
	
    /**
     * Bound by JNI to symbols in a loaded native library, so their names and signatures must match
     * those symbols.
     */
    private native static void stringFromJava(String hoge);	
	private native static void endExecute();
}
