/*
 * Holds app-wide static state: user settings kept in private storage, connection endpoints, and
 * master data parsed from a JSON string. loadParam reads the settings through Sys.loadDataPrv and
 * then calls selectServer, while saveParam writes them back under the same keys. Both do nothing
 * while m_Exception is set. setMasterJson fills the scalar fields and the lists, which getJobData,
 * getRenkinEquipmentFlag and getRenkinData search in order. The nested classes are plain field
 * holders for those lists.
 */
package main;

import java.util.ArrayList;
import java.util.List;

import lib.Sys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * システム情報クラス.
 */
@SuppressWarnings("unused")
public class SysData
{
	// 初期化
	public static void init()
	{
	}
	/**
	 * セーブパラメータロード.
	 */
	public static void loadParam()
	{
		// When m_Exception is set the method returns before touching any field, so every setting
		// keeps its current in-memory value.
		if(m_Exception){return;}
		
		// 規約
		m_bUserPolicy2 = Sys.loadDataPrv("m_bUserPolicy2", false);
		
		// TIPS
		m_bHelpView1 = Sys.loadDataPrv("m_bHelpView1", false);
		// Each key string is the field's own name and must match the key written in saveParam, or
		// the saved value is not read back into this field.
		m_bHelpView2 = Sys.loadDataPrv("m_bHelpView2", false);
		m_bHelpGoldBank = Sys.loadDataPrv("m_bHelpGoldBank", false);
		m_bHelpGenkiCharge = Sys.loadDataPrv("m_bHelpGenkiCharge", false);
		m_bHelpLotteryTicket = Sys.loadDataPrv("m_bHelpLotteryTicket", false);
		m_bHelpLotteryFirst = Sys.loadDataPrv("m_bHelpLotteryFirst", false);
		m_bHelpSpLotteryFirst = Sys.loadDataPrv("m_bHelpSpLotteryFirst", false);
		m_bHelpSyokuninFirst = Sys.loadDataPrv("m_bHelpSyokuninFirst", false);
		m_bHelpSnsFirst = Sys.loadDataPrv("m_bHelpSnsFirst", false);
		m_bHelpLottery10First = Sys.loadDataPrv("m_bHelpLottery10First", false);
		
		// 各種ダイアログ非表示
		m_bOmitDialogForFukubiki = Sys.loadDataPrv("m_bOmitDialogForFukubiki", false);
		// These four keys are also written by uptateOmitDialog, so their stored values can change
		// between calls to saveParam.
		m_bOmitDialogForSpecialFukubiki = Sys.loadDataPrv("m_bOmitDialogForSpecialFukubiki", false);
		m_bOmitDialogForWatering = Sys.loadDataPrv("m_bOmitDialogForWatering", false);
		m_bOmitDialogForWateringTwelve = Sys.loadDataPrv("m_bOmitDialogForWateringTwelve", false);
		
		m_MaxSlotLocal = Sys.loadDataPrv("m_MaxSlotLocal", 1);
		m_NumberOfNotification = Sys.loadDataPrv("m_NumberOfNotification", Def.DEFAULT_NUMBER_OF_NOTIFICATION);
		
		// SDカード
		m_bIsSdCardSave = Sys.loadDataPrv("m_bIsSdCardSave", false);
		
		// サーバー選択
		if(Def.DEV_MODE)
		{
			// In DEV_MODE the server number is set to 4 here rather than read from storage.
			// Otherwise m_ServerNo keeps whatever it already holds, which is 0 at class start.
			m_ServerNo = 4;
		}
		
		// Runs on every load, with or without DEV_MODE, and passes m_ServerNo on to the shared
		// m_SelectServer.
		selectServer(m_ServerNo);
	}
	/**
	 * セーブパラメータセーブ
	 */
	public static void saveParam()
	{
		// Same guard as loadParam: with m_Exception set, nothing is written.
		if(m_Exception){return;}
		
		// 規約
		Sys.saveDataPrv("m_bUserPolicy2", m_bUserPolicy2);
		
		// TIPS
		Sys.saveDataPrv("m_bHelpView1", m_bHelpView1);
		Sys.saveDataPrv("m_bHelpView2", m_bHelpView2);
		Sys.saveDataPrv("m_bHelpGoldBank", m_bHelpGoldBank);
		Sys.saveDataPrv("m_bHelpGenkiCharge", m_bHelpGenkiCharge);
		Sys.saveDataPrv("m_bHelpLotteryTicket", m_bHelpLotteryTicket);
		Sys.saveDataPrv("m_bHelpLotteryFirst", m_bHelpLotteryFirst);
		Sys.saveDataPrv("m_bHelpSpLotteryFirst", m_bHelpSpLotteryFirst);
		Sys.saveDataPrv("m_bHelpSyokuninFirst", m_bHelpSyokuninFirst);
		Sys.saveDataPrv("m_bHelpSnsFirst", m_bHelpSnsFirst);
		Sys.saveDataPrv("m_bHelpLottery10First", m_bHelpLottery10First);
		
		// 各種ダイアログ非表示
		Sys.saveDataPrv("m_bOmitDialogForFukubiki", m_bOmitDialogForFukubiki);
		Sys.saveDataPrv("m_bOmitDialogForSpecialFukubiki", m_bOmitDialogForSpecialFukubiki);
		Sys.saveDataPrv("m_bOmitDialogForWatering", m_bOmitDialogForWatering);
		Sys.saveDataPrv("m_bOmitDialogForWateringTwelve", m_bOmitDialogForWateringTwelve);
		
		Sys.saveDataPrv("m_MaxSlotLocal", m_MaxSlotLocal);
		
		// SDカード
		Sys.saveDataPrv("m_bIsSdCardSave", m_bIsSdCardSave);
		
		// m_ServerNo is written only in DEV_MODE. loadParam never reads this key back and assigns
		// 4 instead.
		if(Def.DEV_MODE)
		{
			Sys.saveDataPrv("m_ServerNo", m_ServerNo);
		}
	}
	/**
	 * ダイアログ非表示状態更新.
	 * @param value 非表示にするか
	 */
	public static void uptateOmitDialog(boolean value)
	{
		// Sets all four omit-dialog flags to one value and persists them at once, without waiting
		// for saveParam. There is no m_Exception check on this path.
		m_bOmitDialogForFukubiki = value;
		m_bOmitDialogForSpecialFukubiki = value;
		m_bOmitDialogForWatering = value;
		m_bOmitDialogForWateringTwelve = value;
		
		Sys.saveDataPrv("m_bOmitDialogForFukubiki", m_bOmitDialogForFukubiki);
		Sys.saveDataPrv("m_bOmitDialogForSpecialFukubiki", m_bOmitDialogForSpecialFukubiki);
		Sys.saveDataPrv("m_bOmitDialogForWatering", m_bOmitDialogForWatering);
		Sys.saveDataPrv("m_bOmitDialogForWateringTwelve", m_bOmitDialogForWateringTwelve);
	}
	/**
	 * サーバー選択.
	 */
	public static void selectServer(int no)
	{
		m_SelectServer.setServer(no); 
	}
	
	/**
	 * マスタデータをセット.
	 * @param json マスタデータのJSON
	 * @return 成功時0、JSON解析エラー時-1
	 */
	static public int setMasterJson(String json)
	{
		// Stays 0 unless a JSONException escapes setMasterData.
		int ret = 0;
		
		try
		{
			setMasterData(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Fields and lists assigned before the failure keep their new values. A list that was
			// cleared for a section that then failed holds only the entries added before the bad
			// element, so after -1 the earlier master data cannot be assumed intact.
			ret = -1;
		}
		
		return ret;
	}
	/**
	 * Scalar fields are always overwritten. Each list is cleared and refilled only when its key is
	 * present, so a JSON without "jobList" keeps the previous jobs.
	 */
	protected static void setMasterData(String json) throws JSONException
	{
		// A malformed string throws JSONException here, before any field changes.
		JSONObject jRoot = new JSONObject(json);

		int n;
		JSONArray jArray;
		
		// optInt yields 0 when a key is missing or not numeric, so these four values become 0
		// rather than keeping their Def defaults. For example, a JSON without "maxLv" sets m_MaxLv
		// to 0.
		m_BazaarEntryFee = jRoot.optInt("bazaarEntryFee");
		m_BazaarTransactionFee = jRoot.optInt("bazaarTransactionFee");
		m_MinLv = jRoot.optInt("minLv");
		m_MaxLv = jRoot.optInt("maxLv");
		
		if(jRoot.has("equipOrder") == true)
		{
			m_EquipOrderList.clear();
			// has() only checks that the key exists. getJSONArray throws JSONException if the
			// value is not an array, and by then the list has already been cleared.
			jArray = jRoot.getJSONArray("equipOrder");
			for(n=0;n<jArray.length();n++)
			{
				// getJSONObject throws if an element is not an object, which stops the rest of the
				// parse.
				JSONObject jObj = jArray.getJSONObject(n);
				EquipOrder data = new EquipOrder();
				// optString returns an empty string for a missing key.
				data.m_Name = jObj.optString("name");
				data.m_Part = jObj.optString("part");
				m_EquipOrderList.add(data);
			}
		}
		
		if(jRoot.has("jobList") == true)
		{
			m_JobDataList.clear();
			jArray = jRoot.getJSONArray("jobList");
			for(n=0;n<jArray.length();n++)
			{
				JSONObject jObj = jArray.getJSONObject(n);
				JobData data = new JobData();
				data.m_JobId = jObj.optInt("jobId");
				data.m_JobName = jObj.optString("jobName");
				data.m_JobShortName = jObj.optString("jobShortName");
				m_JobDataList.add(data);
			}
		}
		
		if(jRoot.has("renkinEquipmentFlag") == true)
		{
			m_RenkinEquipmentList.clear();
			jArray = jRoot.getJSONArray("renkinEquipmentFlag");
			for(n=0;n<jArray.length();n++)
			{
				// 配列の位置がそのままフラグのビット位置
				RenkinEquipmentData data = new RenkinEquipmentData();
				data.m_CategoryNo = jArray.optInt(n);
				// Worked example: an array [10, 20, 30] gives category 10 flag 1, category 20 flag
				// 2 and category 30 flag 4. Java uses only the low five bits of the shift count,
				// so index 32 gets flag 1 again.
				data.m_EquipmentFlag = 1 << n;
				m_RenkinEquipmentList.add(data);
			}
		}
		
		if(jRoot.has("renkinList") == true)
		{
			m_RenkinDataList.clear();
			jArray = jRoot.getJSONArray("renkinList");
			for(n=0;n<jArray.length();n++)
			{
				JSONObject jObj = jArray.getJSONObject(n);
				RenkinData data = new RenkinData();
				data.m_EquipmentFlag = jObj.optInt("equipmentFlag");
				data.m_Id = jObj.optInt("id");
				// optDouble returns NaN for a missing key, so a missing bound becomes NaN after
				// the float cast.
				data.m_MaxNum = (float)jObj.optDouble("maxNum");
				data.m_MinNum = (float)jObj.optDouble("minNum");
				data.m_Name = jObj.optString("name");
				data.m_NumType = jObj.optInt("numType");
				m_RenkinDataList.add(data);
			}
		}
		
		if(jRoot.has("renkinTargetPartsNameList") == true)
		{
			m_RenkinTargetPartsList.clear();
			jArray = jRoot.getJSONArray("renkinTargetPartsNameList");
			for(n=0;n<jArray.length();n++)
			{
				// Names are kept in the order of the JSON array.
				String name = jArray.optString(n);
				m_RenkinTargetPartsList.add(name);
			}
		}
	}
	
	/**
	 * JobDataの取得.
	 * @param  jobid 取得するjobid
	 * @return 該当するJobData、無ければnull
	 */
	public static JobData getJobData(int jobid)
	{
		JobData ret = null;
		// The scan returns the first job whose id matches, so with duplicate ids the later entries
		// are never returned. It gives null when nothing matches, including before any master data
		// has loaded.
		for(JobData job : m_JobDataList)
		{
			if(job.m_JobId == jobid)
			{
				ret = job;
				break;
			}
		}

		return ret;
	}
	/**
	 * 連金で使える装備フラグを返す.
	 * @param largeCategoryNo 大カテゴリNo
	 * @param smallCategoryNo 小カテゴリNo(0なら大カテゴリNoを使用)
	 * @return 装備フラグ、該当無しなら0
	 */
	public static int getRenkinEquipmentFlag(int largeCategoryNo, int smallCategoryNo)
	{
		int ret = 0;
		
		int categoryNo = smallCategoryNo;
		// Worked example: (5, 0) searches category 5. (5, 12) searches only 12 and returns 0 if 12
		// is absent, even when 5 has a flag.
		if(categoryNo == 0) categoryNo = largeCategoryNo;
		for(RenkinEquipmentData data : m_RenkinEquipmentList)
		{
			if(data.m_CategoryNo == categoryNo)
			{
				// The value is the single bit assigned by 1 << n in setMasterData. The first entry
				// with the category wins.
				ret = data.m_EquipmentFlag;
				break;
			}
		}

		return ret;
	}
	/**
	 * 連金データから取得.
	 * @param renkinNo 連金No
	 * @return 該当するRenkinData、無ければnull
	 */
	public static RenkinData getRenkinData(int renkinNo)
	{
		RenkinData ret = null;
		// Matches on m_Id. The first match wins, and the result is null when no entry matches.
		for(RenkinData renkin : m_RenkinDataList)
		{
			if(renkin.m_Id == renkinNo)
			{
				ret = renkin;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * クラス：セレクトサーバー.
	 */
	public static class SelectServer
	{
		// サーバー選択
		public void setServer(int server){}
		// 接続先取得
		public String getHttpURL(int num)
		{
			// Both getters ignore num and return the shared static fields, so reassigning m_http
			// or m_https changes every later result.
			return m_http;
		}
		public String getHttpsURL(int num)
		{
			return m_https;
		}
	}
	
	/**
	 * One entry per element of "equipOrder", held in m_EquipOrderList in JSON order.
	 */
	public static class EquipOrder
	{
		public String m_Name;
		public String m_Part;
	}
	public static class JobData
	{
		public int m_JobId;
		public String m_JobName;
		public String m_JobShortName;
	}
	/**
	 * One entry per element of "renkinEquipmentFlag". The element's value is the category and its
	 * index gives the bit.
	 */
	public static class RenkinEquipmentData
	{
		public int m_CategoryNo;
		public int m_EquipmentFlag;
	}
	/**
	 * Filled from each object in "renkinList". Missing numeric keys give 0, or NaN for the two
	 * float bounds.
	 */
	public static class RenkinData
	{
		public int m_EquipmentFlag;
		public int m_Id;
		public float m_MaxNum;
		public float m_MinNum;
		public String m_Name;
		public int m_NumType;
	}
	
	
	// 制御パラメータ
	public static boolean m_Exception = false;
	public static boolean m_GcmOpen = false;	// GCMでダイアログ開いたか(ゲーム起動中に呼び出されてGCMをロックダウンしていいか)
	
	// PUSH通知種別(0:なし 1:ニュース 2:WEB)
	public static int     		m_NoticeType = Def.NOTICE_TYPE_NONE;
	public static String		m_NoticeNewsNo = null;
	public static String		m_NoticeWebPcNo = null;
	public static String		m_AutoLoginWebPcNo = null;
	
	// サーバー選択
	public static int 			m_ServerNo = 0;
	public static String 		m_ServerName = "";
	
	// 接続先
	public static String m_login = "https://login.example/oauth/oa/oauthauth?client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp-jp.example%2Fcapi%2Flogin%2Fsecurelogin%2F&response_type=code&yl=1";
	/**
	 * These endpoint strings are what SelectServer.getHttpURL and getHttpsURL return.
	 */
	public static String m_http = "http://game.example/sc/gameRequest";
	public static String m_https = "https://app.example/capi";
	
	// カスタムパラメータ：通知までのほっとり豆数
	public static int m_NumberOfNotification = Def.DEFAULT_NUMBER_OF_NOTIFICATION;
	
	// カスタムパラメータ：ユーザー規約初回表示
	public static Boolean m_bUserPolicy2 = false;
	
	// カスタムパラメータ：TIPS初回表示
	public static Boolean m_bHelpView1 = false;
	public static Boolean m_bHelpView2 = false;
	// カスタムパラメータ：TIPS押忍！ゴールドBANK
	public static Boolean m_bHelpGoldBank = false;
	// カスタムパラメータ：TIPS元気回復エリア
	public static Boolean m_bHelpGenkiCharge = false;
	// カスタムパラメータ：TIPS福引券
	public static Boolean m_bHelpLotteryTicket = false;
	// カスタムパラメータ：TIPS福引
	public static Boolean m_bHelpLotteryFirst = false;
	// カスタムパラメータ：TIPS天空の福引UI
	public static Boolean m_bHelpSpLotteryFirst = false;
	// カスタムパラメータ：TIPS職人UI
	public static Boolean m_bHelpSyokuninFirst = false;
	// カスタムパラメータ：TIPS SNS
	public static Boolean m_bHelpSnsFirst = false;
	// カスタムパラメータ：TIPS SNS
	public static Boolean m_bHelpSnsFirstByRoxanne = false;
	// カスタムパラメータ：TIPS10連福引
	public static Boolean m_bHelpLottery10First = false;
	
	// バザー出店料
	public static int		m_BazaarEntryFee = Def.BAZAAR_ENTRY_FEE;
	// バザー売却手数料
	public static int		m_BazaarTransactionFee = Def.BAZAAR_TRANSACTION_FEE;
	
	// レベルが上げられるようになるLv
	public static int m_MinLv = Def.PC_LV_MIN;
	public static int m_MaxLv = Def.PC_LV_MAX;
	
	// 装備ソート順
	public static List<EquipOrder> m_EquipOrderList = new ArrayList<EquipOrder>();
	// 職業
	public static List<JobData> m_JobDataList = new ArrayList<JobData>();
	// 連金で使える装備
	public static List<RenkinEquipmentData> m_RenkinEquipmentList = new ArrayList<RenkinEquipmentData>();
	// 連金
	public static List<RenkinData> m_RenkinDataList = new ArrayList<RenkinData>();
	/**
	 * Names from "renkinTargetPartsNameList", replaced only when that key is present in the master
	 * JSON.
	 */
	public static List<String> m_RenkinTargetPartsList = new ArrayList<String>();
	
	// カスタムパラメータ：各種ダイアログ非表示
	public static boolean m_bOmitDialogForFukubiki = false;
	public static boolean m_bOmitDialogForSpecialFukubiki = false;
	public static boolean m_bOmitDialogForWatering = false;
	public static boolean m_bOmitDialogForWateringTwelve = false;

	// カスタムパラメータ：スロット解放本数
	public static int m_MaxSlotLocal = 1;
	
	// クエスト：ファーム出現済みか
	public static boolean m_bOpenFarm = false;
	// クエスト：ビンゴ出現済みか
	public static boolean m_bOpenBingo = false;
	// クエスト：スロット出現済みか
	public static boolean m_bOpenSlot = false;
	// クエスト：図鑑出現済みか
	public static boolean m_bOpenBookViewer = false;
	
	// SDカード保存
	public static boolean m_bIsSdCardSave = false;
	
	// サーバー選択
	public static SelectServer m_SelectServer = new SelectServer();
}
