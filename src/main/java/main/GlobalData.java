/*
 * Keeps app-wide state in one shared instance reached through inst(): the saved character list and
 * current selection, the selected character's profile, menu, letter and dressup screen state,
 * notification records, bazaar history, default prizes, news, live-camera data and gem and gold
 * balances. Character saves, notifications, bazaar history and default prizes are written as Java
 * object streams to private app files. The character and notification files start with a header
 * record whose key field is "データ" and end with a null record, and their string fields carry a
 * three-digit prefix that is added by encrypt on write and removed by decrypt on read. Server JSON
 * responses go through the set...Json methods, which check Util.getResultCode and then fill the
 * matching fields. init() clears and reloads everything from Sys.CONTEXT. Push counters live
 * partly in the "happy" SharedPreferences and partly in per-character SaveData fields.
 */
package main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvirio.dqxtools_core.dressup.Dressup;
import com.valvirio.dqxtools_core.syokunin.Syokunin;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import lib.ResManager;
import lib.Sys;

import main.Data.BazaarSelectData;
import main.Data.CharaProfile;
import main.Data.CharacterDetail;
import main.Data.DefaultPrizeData;
import main.Data.DressupData;
import main.Data.LiveCamData;
import main.Data.NewsData;
import main.Data.NotificationData;
import main.Data.Photo;
import main.Data.PostBaggageData;
import main.Data.SaveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppressed lint check concerns String.format calls made without an explicit Locale, such as
 * the prefix formatting in encrypt.
 */
@SuppressLint("DefaultLocale")
public class GlobalData
{
	// バージョン
	public static String m_ClientVersion = "";
	
	// RegistrationID
	public static String m_registrationId = "";

	  /**
	   * The singleton instance of the GlobalData instance.
	   */
	  protected static GlobalData m_Inst = new GlobalData();

	// メモリ情報
	public String m_Memory = null;

	// httpコネクション設定
	public boolean m_IsHttpConnectionClose;

	// 設定された最大スロット数
	public int m_MaxSlot = 1;
	
	// お金
	public int m_Bill = 0;
	
	// セーブデータリスト※暗号化前のデータが入る
	public List<SaveData> m_SaveDataList = new ArrayList<SaveData>();

	// 現在のユーザのセーブデータ
	public SaveData m_NowSaveData = null;
	
	// 選択されたユーザのセーブデータ
	public SaveData m_SelectedSaveData = null;

	// 現在のユーザのセッションＩＤ
	public String m_SessionID = "";

	// 現在のユーザの  CharacterNo
	public String m_WebPcNo = "";
	
	// 自分のキャラの詳細情報
	private CharaProfile m_Profile = null;
	
	// メニュータブ
	public int m_MenuTab = 0;
	// メニュー選択位置
	public int m_MenuPosition = 0;
	// メニュー選択状態
	public int m_MenuMode = 0;
	// メニューのフリックサイズ
	public int m_FlickSize = 200;
	// メニュー詳細表示
	public boolean m_IsDispDetail = false;
	// スライドメニュー選択中アイテム
	public Class<?> m_SlideMenuItem = null;

	// アイテムの消費G
	private HashMap<String, Integer> m_ConsumRate = new HashMap<String, Integer>();

	// アイテムの品名
	private List<String> m_ProductList = new ArrayList<String>();

	// バザー選択商品
	public BazaarSelectData m_BazaarSelect = null;
	
	// バザー履歴リスト
	public List<BazaarSelectData> m_BazaarHistory = new ArrayList<BazaarSelectData>();

	// お便り文面
	public String m_LetterText = "";

	// お便り選択便箋
	public int m_SelectStationery = 0;

	// お便り添付荷物
	public List<PostBaggageData> m_PostBaggageList = new ArrayList<PostBaggageData>();
	
	// デフォルト賞品リスト
	public List<DefaultPrizeData> m_DefaultPrizeList = new ArrayList<DefaultPrizeData>();

	// マイ傭兵期間フィルタ
	public int m_MercenaryPeriod = 0;
	
	// 公式ニュース用退避
	public List<NewsData> m_NewsList = new ArrayList<NewsData>();
	/**
	 * Holds only the items from the latest setNewsData call, because that method clears it first;
	 * m_NewsList keeps growing across calls until init clears it.
	 */
	public List<NewsData> m_NewNewsList = new ArrayList<NewsData>();
	/**
	 * Replaced as a whole by setLiveCam. setLiveCamDetail writes into its fields without a null
	 * check, so a successful setLiveCamJson must come before any detail parse.
	 */
	public LiveCamData m_LiveCamData = null;

	// 20歳超えた
	public boolean m_IsOver20 = false;

	// 有償ダイヤ購入合計額
	public int m_TotalAmount = 0;
	// 最終購入日時
	public long m_LastPurchaseTime = 0L;
	
	//ログアウトコード
	public Integer m_LogoutCode = null;

	//着せ替え関係
	// 着せ替え検索パラメータ
	public Dressup.SearchParam m_DressupSearchParam = new Dressup.SearchParam();
	// 着せ替え結果
	public ArrayList<DressupData> m_DressupDataList = new ArrayList<DressupData>();
	/**
	 * Cleared by both init and clearPersonalData, together with m_DressupDataList.
	 */
	public ArrayList<DressupData> m_DressupNiceHistoryDataList = new ArrayList<DressupData>();

	//職人関係
	public Syokunin.ItemData m_SyokuninTool = null;
	public boolean m_NowOpenFarm = false;

	// 選択中のDQ NEWS
	public int m_SelectedDqNews = 0;

	// 通知リスト
	public List<NotificationData> m_NotificationDataList = new ArrayList<NotificationData>();
	
	//通信圧縮フラグ
	public boolean m_IsJsonCompressed = true;
	
	// ユーザーエージェント
	public String m_userAgentString = "";
	/**
	 * Running totals for compression, decode and Base64 steps, each with its own max and min
	 * fields.
	 */
	public long m_JsonCompress_Com = 0L;
	public long m_JsonCompress_Decode = 0L;
	public long m_JsonCompress_InputBytes = 0L;
	public long m_JsonCompress_OriginalBytes = 0L;
	public long m_JsonCompress_Com_MaxTime = 0L;
	/**
	 * Min fields start at Long.MAX_VALUE so that the first measured time is always smaller and
	 * replaces them.
	 */
	public long m_JsonCompress_Com_MinTime = Long.MAX_VALUE;
	public long m_JsonCompress_Decode_MaxTime = 0L;
	public long m_JsonCompress_Decode_MinTime = Long.MAX_VALUE;
	
	public long m_JsonCompress_Base64 = 0L;
	public long m_JsonCompress_Base64_MaxTime = 0L;
	public long m_JsonCompress_Base64_MinTime = Long.MAX_VALUE;

	/**
     * コンストラクタ
     */
    public GlobalData()
    {
		Sys.LogInfo("DBG", "GlobalData");
    }
    /**
     * Resets the shared lists, clears per-user screen state, then reloads every persisted store
     * from Sys.CONTEXT. Each load method clears its own list again before reading, so a missing or
     * unreadable file leaves that list empty rather than stale.
     */
    public void init(){
    	m_NewsList.clear();
    	m_SaveDataList.clear();
    	m_BazaarSelect = null;
    	m_BazaarHistory.clear();
    	m_DefaultPrizeList.clear();
    	m_DressupDataList.clear();
    	m_DressupNiceHistoryDataList.clear();
    	m_NotificationDataList.clear();
    	
        // A NullPointerException from the resource manager's release is logged and ignored so that
        // the reloads below still run.
        try {
        	ResManager.inst().release();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

    	clearPersonalData();
    	
        // Character saves are loaded first, ahead of the notification, bazaar history and prize
        // stores, which are each read from their own file.
        loadData( Sys.CONTEXT );
    	loadNotificationData( Sys.CONTEXT );
    	loadBazaarHistoryData( Sys.CONTEXT );
    	loadDefaultPrizeData( Sys.CONTEXT );
    	
    	Util.loadPurchaseLimitData();
    	
    	// The detail-display flag is restored from private preferences and defaults to false when
    	// it has never been stored.
    	m_IsDispDetail = Sys.loadDataPrv("m_IsDispDetail", false );
    	
    	m_Memory = "run";
    	
    	// A WebView is built only to read the platform's default user agent into m_userAgentString
    	// for getUserAgent. Android requires WebView construction on the main thread, so init must
    	// be called there.
    	WebView webView = new WebView( Sys.CONTEXT );

    	WebSettings webSettings = webView.getSettings();

    	m_userAgentString = webSettings.getUserAgentString();
    }

    /**
     * Resets only per-user screen state: menu position, letter draft and attachments, dressup
     * results and search, craftsman tool, the farm flag and the selected DQ news index. The save
     * list, notifications and m_Profile are left untouched.
     */
    public void clearPersonalData(){
		// メニュータブ
		m_MenuTab = 0;
		// メニュー選択位置
		m_MenuPosition = 0;
		// メニュー選択状態
		m_MenuMode = 0;

		// お便り文面
		m_LetterText = "";

		// お便り選択便箋
		m_SelectStationery = 0;

		// お便り添付荷物
		m_PostBaggageList.clear();
    	
		m_DressupDataList.clear();
		m_DressupNiceHistoryDataList.clear();
		m_DressupSearchParam = new Dressup.SearchParam();
		
		//職人関係
		m_SyokuninTool = null;
		m_NowOpenFarm = false;
		
		// 選択中のDQ NEWS
		m_SelectedDqNews = 0;
    }
    
    /**
     * インスタンスを取得します。
     * @return GlobalData のインスタンス
     */
    public static GlobalData inst()
    {
    	// Returns the eagerly created instance from the static field, so every caller shares the
    	// same lists and flags.
    	return m_Inst;
    }

    ///////////////////////////////////////
    // 保存用の変換（先頭に3桁の乱数を付加）
    public static String encrypt( String data ) throws Exception
    {
    	// The random generator is seeded from the current time in milliseconds; the prefix carries
    	// no information and only has to be three characters long.
    	long tm = System.currentTimeMillis();
    	
        Random r = new Random(tm);
        
		// nextInt(999) gives 0 to 998, and %03d pads to three digits. For example, 7 becomes
		// "007", so "abc" is stored as "007abc". A null argument would be concatenated as the text
		// "null", which is why callers skip null fields.
		String prefix = String.format("%03d", r.nextInt(999));
        
        return prefix+data;
    }
    public static String decrypt( String data ) throws Exception
    {
        // Drops exactly the first three characters added by encrypt. Input shorter than three
        // characters throws StringIndexOutOfBoundsException, which the load methods catch, ending
        // the load.
        return data.substring(3);
    }

    ///////////////////////////////////////
    // セーブ
    public boolean saveData( Context cont, SaveData addData )   {
    	// 既に登録されているかをチェック
    	if( addData != null )   {
    		for( SaveData list : m_SaveDataList )   {
    			if( list.m_smileUniqueNo.equals(addData.m_smileUniqueNo) )   {
    				return false;
    			}
    		}
    		int saveNum = m_SaveDataList.size();
    		if( saveNum < m_MaxSlot )   {
    			m_SaveDataList.add(addData);
    		}
    	}
		processSaveData( cont );
    	return true;
    }

    ///////////////////////////////////////
    // ロード
    public void loadData( Context cont )   {
    	// Starts from an empty list so that a missing or unreadable file leaves no saves. Records
    	// read before an exception stay in the list, because each one is added as soon as it is
    	// read.
    	m_SaveDataList.clear();
        ObjectInputStream ois = null;
        try {
        	boolean bDecrypt = false;
			FileInputStream  file = cont.openFileInput( "chara.sav" );
			ois = new ObjectInputStream( file );
			int n = 0;
			// Reading stops at the null end record written by processSaveData, not at
			// EOFException. A file without that record ends in an exception, which the outer catch
			// handles.
			for( Object data = ois.readObject(); data != null; data = ois.readObject() )  {
				SaveData save = (SaveData)data;
				if( n == 0 )   {
					n++;
					// Only the first record can be the header. When it is, every later session id
					// carries the encrypt prefix and is stripped; a file without the header is
					// taken as-is.
					if( save.m_sqexID.equals("データ") )  {    /* これがヘッダ */
						bDecrypt = true;
						continue;
					}
				}
				if( bDecrypt )   {
					save.m_sessionId = decrypt( save.m_sessionId );
					m_SaveDataList.add(save);
				}   else   {
					m_SaveDataList.add(save);	
				}
			}
			ois.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (ois != null) try { ois.close(); } catch (Exception e2) {}
		}
    }

	///////////////////////////////////////
	// 削除
    public void remove( Context cont, SaveData target )   {
		// Matches on m_webPcNo, not on the m_smileUniqueNo that saveData uses to find duplicates,
		// and removes only the first match before rewriting the file.
		for( Iterator<SaveData> it = inst().m_SaveDataList.iterator(); it.hasNext(); )   {
			SaveData to = it.next();
			if( to.m_webPcNo.equals( target.m_webPcNo ) )  {
				/* 見つかった */
				it.remove();
				break;
			}
		}
    	processSaveData( cont );
    }
    /**
     * Before writing, re-points m_NowSaveData to the list entry whose web PC number equals the
     * profile's. If that character has just been removed, getData returns null and m_NowSaveData
     * becomes null; when the profile has no number, m_NowSaveData is left as it was.
     */
    protected void processSaveData( Context cont )   {
		/* 退避 */
		String webPcNo = inst().getMyWebPcNo();
		if( webPcNo != null && webPcNo.length() > 0 )   {
			inst().m_NowSaveData = inst().getData( webPcNo );
		}

    	// The "データ" marker in m_sqexID is what loadData checks to know that later records carry
    	// prefixed session ids.
    	SaveData header = new SaveData();
    	header.m_sqexID = "データ";
		ObjectOutputStream oos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to on
			// each save.
			FileOutputStream     file = cont.openFileOutput( "chara.sav", 0 );
			oos = new ObjectOutputStream( file );
			oos.writeObject( header );  /* ヘッダを書き込む*/
			for( int n = 0; n < m_SaveDataList.size(); n++ )  {
				SaveData save = m_SaveDataList.get(n);
				// The session id is prefixed only for the serialized copy and restored right after
				// writeObject, so the in-memory session stays usable. A null session id throws
				// here, which leaves the file with the header and earlier records but no end
				// marker.
				String ssidBk = new String( save.m_sessionId );
				save.m_sessionId = encrypt(save.m_sessionId);
				oos.writeObject( save );
				save.m_sessionId = ssidBk;
			}
			// The null end record lets loadData's loop stop cleanly.
			oos.writeObject( null /* エンド宣言として */);
			oos.flush();
			oos.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (oos != null) try { oos.close(); } catch (Exception e2) {}
		}
    }
    ///////////////////////////////////////
    // ＩＤ から　セーブデータ抽出
    public SaveData getData( String webPcNo )   {
    	// Linear search by m_webPcNo that returns the first match, or null when no save has that
    	// number.
    	for( SaveData data : m_SaveDataList )   {
    		if( data.m_webPcNo.equals(webPcNo) )   {
    			return data;
    		}
    	}
    	return null;
    }
    
    /*==========================================================
     *==========================================================
     *==========================================================
     * 通知 関連
     *==========================================================
     *==========================================================
     *==========================================================*/

	///////////////////////////////////////
	// セーブ
	public boolean saveNotificationData( Context cont, NotificationData addData )   {
		// Appends without any duplicate check and then rewrites notify.sav; passing null only
		// rewrites the file.
		if( addData != null )   {
			m_NotificationDataList.add(addData);
		}
		processSaveNotificationData( cont );
    	return true;
	}

	///////////////////////////////////////
	// ロード
	public void loadNotificationData( Context cont )   {
		// Same header and end-record scheme as loadData, but here the header marker sits in
		// m_WebPcNo.
		m_NotificationDataList.clear();
		ObjectInputStream ois = null;
		try {
			boolean bDecrypt = false;
			FileInputStream  file = cont.openFileInput( "notify.sav" );
			ois = new ObjectInputStream( file );
			int n = 0;
			for( Object data = ois.readObject(); data != null; data = ois.readObject() )  {
				NotificationData save = (NotificationData)data;
				if( n == 0 )   {
					n++;
					if( save.m_WebPcNo.equals("データ") )  {    /* これがヘッダ */
						bDecrypt = true;
						continue;
					}
				}
				if( bDecrypt )   {
					// A null m_WebPcNo marks a notice with no character and is kept null; m_Tag is
					// always stripped, so a null tag throws and ends the load.
					save.m_WebPcNo = ( save.m_WebPcNo == null ) ? null : decrypt( save.m_WebPcNo );
					save.m_Tag = decrypt( save.m_Tag );
					m_NotificationDataList.add(save);
				}   else   {
					m_NotificationDataList.add(save);
				}
			}
			ois.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (ois != null) try { ois.close(); } catch (Exception e2) {}
		}
	}
    ///////////////////////////////////////
	// 削除
	public void removeNotificationData( Context cont, NotificationData target )   {
		// Matches on m_Tag and removes only the first record with that tag, then rewrites the
		// file.
		for( Iterator<NotificationData> it = inst().m_NotificationDataList.iterator(); it.hasNext(); )   {
			NotificationData to = it.next();
			if( to.m_Tag.equals( target.m_Tag ) )  {
				it.remove();
				break;
			}
		}
		processSaveNotificationData( cont );
	}

	///////////////////////////////////////
	// 削除(キャラクター指定)
	public void removeNotificationDataByCharacter( Context cont, String webpcno )   {
		// Records tied to a character are removed when their number equals webpcno. Records with a
		// null or empty number are removed only while exactly one save exists, and only if their
		// type is NOTICE_TYPE_NEWS or 7. For example, with two saves a character-less news notice
		// is kept; with one save it is dropped.
		for( Iterator<NotificationData> it = inst().m_NotificationDataList.iterator(); it.hasNext(); )   {
			NotificationData to = it.next();
			if( to.m_WebPcNo == null || to.m_WebPcNo.equals("") )   {
				/* キャラクター未指定の通知 */
				if( inst().m_SaveDataList.size() == 1 )   {
					if( to.m_Type == Def.NOTICE_TYPE_NEWS )   {
						it.remove();
					}
					if( inst().m_SaveDataList.size() == 1 )   {
						if( to.m_Type == 7 )   {
							it.remove();
						}
					}
				}
			}   else   {
				if( to.m_WebPcNo.equals( webpcno ) )  {
					it.remove();
				}
			}
		}
		inst().processSaveNotificationData( cont );
	}
	///////////////////////////////////////
	// 削除(プッシュタイプ指定)
	public void removeNotificationDataByType( Context cont, String webpcno, int type )   {
		// Character-less records of type NOTICE_TYPE_NEWS or 7 are dropped whatever type is
		// passed. Records tied to a character are dropped only when both the number and the type
		// match.
		for( Iterator<NotificationData> it = inst().m_NotificationDataList.iterator(); it.hasNext(); )   {
			NotificationData to = it.next();
			if( to.m_WebPcNo == null || to.m_WebPcNo.equals("") )   {
				/* キャラクター未指定の通知 */
				if( to.m_Type == Def.NOTICE_TYPE_NEWS )   {
					it.remove();
				}
				if( to.m_Type == 7 )   {
					it.remove();
				}
			}   else   {
				if( to.m_WebPcNo.equals( webpcno ) && to.m_Type == type )  {
					it.remove();
				}
			}
		}
		inst().processSaveNotificationData( cont );
	}

	///////////////////////////////////////
	// 全て削除
	public void removeNotificationDataAll( Context cont )   {
		/* 無条件で削除 */
		inst().m_NotificationDataList.clear();
		// The rewritten file then holds only the header and the end record.
		processSaveNotificationData( cont );
	}

	///////////////////////////////////////
	// 通知保存処理
	public void processSaveNotificationData( Context cont )   {
    	// Header record for notify.sav, marked through m_WebPcNo so that loadNotificationData
    	// knows to strip prefixes.
    	NotificationData header = new NotificationData();
    	header.m_WebPcNo = "データ";
		ObjectOutputStream oos = null;
		try {
			FileOutputStream     file = cont.openFileOutput( "notify.sav", 0 );
			oos = new ObjectOutputStream( file );
			oos.writeObject( header );  /* ヘッダを書き込む*/
			for( int n = 0; n < m_NotificationDataList.size(); n++ )  {
				NotificationData save = m_NotificationDataList.get(n);
				// m_WebPcNo is null for notices with no character and stays null in the file; a
				// non-null m_WebPcNo and m_Tag are prefixed for the file and then restored in
				// memory, like the session id in processSaveData.
				String webPcNoBk = save.m_WebPcNo;
				save.m_WebPcNo = ( webPcNoBk == null ) ? null : encrypt(save.m_WebPcNo);
				// new String on the tag requires m_Tag to be non-null; a null tag aborts the rest
				// of the write.
				String tagBk = new String( save.m_Tag );
				save.m_Tag = encrypt(save.m_Tag);
				oos.writeObject( save );
				save.m_WebPcNo = webPcNoBk;
				save.m_Tag = tagBk;
			}
			oos.writeObject( null /* エンド宣言として */);
			oos.flush();
			oos.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (oos != null) try { oos.close(); } catch (Exception e2) {}
		}
    }

	///////////////////////////////////////
	// 通知データ個数取得
	public int getDataCount( String webPcNo, int type )   {
		// Counts notices of the given type. With a null webPcNo every character is counted;
		// otherwise only exact matches count, so records with a null m_WebPcNo never match a given
		// number.
		int countNotify = 0;
		for( NotificationData data : m_NotificationDataList )   {
			if( webPcNo != null )   {
				if( webPcNo.equals(data.m_WebPcNo) && data.m_Type == type )   {
					countNotify++;
				}
			}   else   {
				if( data.m_Type == type )   {
					countNotify++;
				}
			}
		}
		return countNotify;
	}
	
	//キャラクターアイコンセット
	public void setCharaIconUrl( Context cont, String iconUrl )   {
		// Requires m_NowSaveData and its m_iconUrl to be non-null. The file is written only when
		// the URL changes, and the change reaches chara.sav only if m_NowSaveData is the same
		// object held in m_SaveDataList, as getData and processSaveData make it.
		if ( ! m_NowSaveData.m_iconUrl.equals( iconUrl ) )   {
			m_NowSaveData.m_iconUrl = iconUrl;
			saveData( cont, null );
		}
		
	}

    /*==========================================================
     *==========================================================
     *==========================================================
     * プッシュ通知データ取得
     *==========================================================
     *==========================================================
     *==========================================================*/
    public int getCountNotification( Context context, String webPcNo, int type )   {
    	// Picks the counter's source by type. News and board-info counts come from the "happy"
    	// preferences, and type 7 is the highest DQ news count across all characters. The other
    	// listed types read per-character SaveData counters found by webPcNo. The result is 0 for
    	// a null or unknown webPcNo and for any unlisted type.
    	int countNotify   = 0;
    	SaveData chara = null;
    	switch( type )   {
    	case Def.NOTICE_TYPE_NEWS:  /* 公式ニュース */
    		countNotify = getStackNews( context );
    		break;
    	case Def.NOTICE_TYPE_MAIL:
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
	    		if( chara != null )   {
	    			countNotify = chara.m_push_mail;
	    		}
    		}
    		break;
    	// Watering, weak and harvest notices all share the single m_push_watering counter.
    	case Def.NOTICE_TYPE_WATERING:
    	case Def.NOTICE_TYPE_WEAK:
    	case Def.NOTICE_TYPE_HARVEST:
    		if( webPcNo != null )   {    /* webPcNoが指定されていれば結果はそこの値になる */
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_watering;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_FARM:     /* 農園 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_farm;
    			}
    		}
    		break;
    	// Passing a null account id makes getStackDqNews return the highest count among all saves.
    	case 7:      /* DQNEWS */
    		countNotify = getStackDqNews( context, null );
    		break;
    	case Def.NOTICE_TYPE_MOMON:
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_momon;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_BOARDINFO:  /* 掲示板のお知らせ */
    		countNotify = getStackBoardInfo( context );
    		break;
    	case Def.NOTICE_TYPE_EXTRA1:  /* 汎用 1 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_extra1;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_EXTRA2:  /* 汎用 2 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_extra2;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_EXTRA3:  /* 汎用 3 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_extra3;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_EXTRA4:  /* 汎用 4 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_extra4;
    			}
    		}
    		break;
    	case Def.NOTICE_TYPE_EXTRA5:  /* 汎用 5 */
    		if( webPcNo != null )   {
    			chara = inst().getData(webPcNo);
    			if( chara != null )   {
    				countNotify = chara.m_push_extra5;
    			}
    		}
    		break;
    	default:
    		break;
    	}
    	return countNotify;
    }

    ///////////////////////////////////////
    // プッシュ通知を追加・取得
    //////////////////////////////////
	// 公式ニュース
    public static void pushAddNews( Context cont )   {
    	// Read, add one and commit on the "happy" preferences. commit writes synchronously, so the
    	// new count is on disk before the method returns.
    	SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	int newsNum = sp.getInt( "news_num", 0 ) + 1;
    	edit.putInt( "news_num", newsNum );
    	edit.commit();
  
    }
    /**
     * Resets the stored news count to 0; getStackNews returns 0 both after this and before any
     * push.
     */
    public static void pushClearNews( Context cont )   {
    	SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	edit.putInt( "news_num", 0 );
    	edit.commit();
    }
    public static int getStackNews( Context cont )   {
    	SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
    	return sp.getInt( "news_num", 0 );
    }

	/////////////////////
	// 掲示板のお知らせ
	public static void pushAddBoardInfo( Context cont )   {
		// Same read, add one and commit pattern as pushAddNews, under the separate "boardinfo_num"
		// key.
		SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
		SharedPreferences.Editor edit = sp.edit();
		int newsNum = sp.getInt( "boardinfo_num", 0 ) + 1;
		edit.putInt( "boardinfo_num", newsNum );
		edit.commit();
	}
	public static void pushClearBoardInfo( Context cont )   {
		SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt( "boardinfo_num", 0 );
		edit.commit();
	}
	public static int getStackBoardInfo( Context cont )   {
		SharedPreferences sp = cont.getSharedPreferences( "happy", Context.MODE_PRIVATE );
		return sp.getInt( "boardinfo_num", 0 );
	}

	/////////////////////
    // ＤＱＮＥＷＳ
    public static void pushAddDqNews( Context cont, String sqexId )   {
		// The sqexId argument is not used: every save's DQ news counter goes up by one, and the
		// file is rewritten only when at least one save exists.
		boolean isSave = false;
		for( SaveData chara : inst().m_SaveDataList )   {
	    	chara.m_push_dqnews++;
			isSave = true;
		}
		if( isSave )   {
			inst().saveData( cont, null );
		}
    }
    /**
     * Resets the counter only on saves whose m_sqexID equals sqexId, so several characters under
     * one account are all cleared together; nothing is written when none match.
     */
    public static void pushClearDqNews( Context cont, String sqexId )   {
    	boolean isSave = false;
		for( SaveData chara : inst().m_SaveDataList )   {
			if( chara.m_sqexID.equals(sqexId) )   {
		    	chara.m_push_dqnews = 0;
				isSave = true;
			}
		}
		if( isSave )   {
			inst().saveData( cont, null );
		}
    }
    //////////////////////
    // ＤＱＮＥＷＳ
    public static int getStackDqNews( Context cont, String sqexId )   {
    	// With a null id this returns the highest counter across saves. With an id, the loop stops
    	// at the first matching save whose counter is above 0. For example, matching counters 0, 3
    	// and 5 give 3, and all-zero matches give 0.
    	int maxValue = 0;
		for( SaveData chara : inst().m_SaveDataList )   {
			if( sqexId == null )   {
				if( chara != null && maxValue < chara.m_push_dqnews )   {
					maxValue = chara.m_push_dqnews;
					/* これだとＩＤ識別無し */
				}
			}   else   {
				if( chara.m_sqexID.equals(sqexId) )   {
					if( chara != null && maxValue < chara.m_push_dqnews )   {
						maxValue = chara.m_push_dqnews;
						break;
					}
		    	}
			}
		}
    	return maxValue;
    }
    
    ///////////////////////////////////////
    // 履歴リストセーブ
    public boolean saveBazaarHistoryData( Context cont ) {
		// Writes the bazaar history records with no header and no end record. The loader therefore
		// relies on EOFException to stop, and true is returned only when the whole write and close
		// succeed.
		ObjectOutputStream oos = null;
		try {
			FileOutputStream file = cont.openFileOutput("history.sav", 0);
			oos = new ObjectOutputStream(file);
			for( BazaarSelectData history : m_BazaarHistory ) {
				oos.writeObject(history);
			}
			oos.flush();
			oos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (oos != null) try { oos.close(); } catch (Exception e2) {}
		}
		return false;
	}
	
    ///////////////////////////////////////
	// 履歴リストロード
	public void loadBazaarHistoryData( Context cont ) {
		// An EOFException marks the normal end of the records. Any other failure leaves the
		// entries read so far in m_BazaarHistory.
		m_BazaarHistory.clear();
		ObjectInputStream ois = null;
		try {
			FileInputStream file = cont.openFileInput("history.sav");
			ois = new ObjectInputStream(file);
			try {
				for (Object data = ois.readObject(); data != null; data = ois.readObject()) {
					BazaarSelectData ref = (BazaarSelectData)data;
					m_BazaarHistory.add(ref);
				}
			} catch (EOFException eof) {
				// ファイル末尾
			}
			ois.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (ois != null) try { ois.close(); } catch (Exception e2) {}
		}
	}
	
	///////////////////////////////////////
    // デフォルト賞品リスト　セーブ
    public boolean saveDefaultPrizeData( Context cont ) {
		// Same layout as the bazaar history: plain records with no header or end marker, and true
		// only on a complete write.
		ObjectOutputStream oos = null;
		try {
			FileOutputStream file = cont.openFileOutput("defaultPrize.sav", 0);
			oos = new ObjectOutputStream(file);
			for( DefaultPrizeData data : m_DefaultPrizeList ) {
				oos.writeObject(data);
			}
			oos.flush();
			oos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (oos != null) try { oos.close(); } catch (Exception e2) {}
		}
		return false;
	}
	
    ///////////////////////////////////////
	// デフォルト賞品リスト　ロード
	public void loadDefaultPrizeData( Context cont ) {
		// Mirrors loadBazaarHistoryData: it clears, then reads until EOFException, and keeps
		// whatever was read before any other error.
		m_DefaultPrizeList.clear();
		ObjectInputStream ois = null;
		try {
			FileInputStream file = cont.openFileInput("defaultPrize.sav");
			ois = new ObjectInputStream(file);
			try {
				for (Object data = ois.readObject(); data != null; data = ois.readObject()) {
					DefaultPrizeData ref = (DefaultPrizeData)data;
					m_DefaultPrizeList.add(ref);
				}
			} catch (EOFException eof) {
				// ファイル末尾
			}
			ois.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (ois != null) try { ois.close(); } catch (Exception e2) {}
		}
	}
    ////////////////////////////////////////////////////
	// 公式ニュース
	public int setNewsJson( String json )   {
		// Returns the server's result code unchanged when it is non-zero, 0 after a successful
		// parse, and -1 when the JSON cannot be read.
		int ret = -1;
		try {
			ret = Util.getResultCode( json );
			if( ret == 0 )  {
				setNewsData( json );
				ret = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
	/**
	 * Reads the parallel arrays update, category, title, newsNo and isnew by the same index,
	 * taking the count from "update". If another array is missing or shorter, a JSONException is
	 * thrown partway, and the items already added stay in both lists. For example, an isnew entry
	 * of "1" gives true and "0" gives false.
	 */
	void setNewsData( String json ) throws JSONException {
		m_NewNewsList.clear();
		JSONObject jRoot = new JSONObject( json );
		
		if( jRoot.has("update") )  {
			JSONArray jArray = jRoot.getJSONArray("update");
			for( int n = 0; n < jArray.length(); n++ )  {
				NewsData data = new NewsData();
				data.m_update = jRoot.getJSONArray("update").getString(n);
				data.m_category = jRoot.getJSONArray("category").getString(n);
				data.m_title = jRoot.getJSONArray("title").getString(n);
				data.m_newsNo = jRoot.getJSONArray("newsNo").getString(n);
				data.m_isnew = jRoot.getJSONArray("isnew").getString(n).equals("1");
				m_NewsList.add(data);
				m_NewNewsList.add(data);
			}
			
		}
	}
	
	////////////////////////////////////////////////////////
	// 公式ニュース詳細
	public int setNewsDetailJson( String json )   {
		int ret = -1;
		try {
			ret = Util.getResultCode( json );
			if( ret == 0 )  {
				setNewsDetailData( json );
				ret = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
	/**
	 * Missing keys default to "", so the detail text is set on the first news item whose number
	 * matches, and with no "newsNo" key only an item with an empty number can match.
	 */
	void setNewsDetailData( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );
		String newsNo = "";
		String word = "";
		
		if(jRoot.has("newsNo" )){
			newsNo = jRoot.getString("newsNo");
		}
		if(jRoot.has("word" )){
			word = jRoot.getString("word");
		}
		for( NewsData data : m_NewsList )  {
			if( data.m_newsNo.equals(newsNo))  {
				data.m_word = word;
				break;
			}
		}
	}
	
	////////////////////////////////////////////////////////
	// キャラクター選択
	public void setCharacterSelect( SaveData chara )   {
		// A fresh, empty CharaProfile replaces the old one, so photos, friends, team and balances
		// from the previous character are dropped until they are parsed again.
		m_NowSaveData = chara;
		m_WebPcNo = chara.m_webPcNo;
		m_SessionID = chara.m_sessionId;
		// 詳細情報
		m_Profile = new CharaProfile();
	}
    ////////////////////////////////////////////////////////
	// 自分のキャラの詳細情報
	public int setMyCharacterDetailString( String json )  {
		// m_Profile starts out null and is created by setCharacterSelect, which must therefore run
		// first.
		return m_Profile.setCharacterDetailString( json );
	}
	
	////////////////////////////////////////////////////////
	// フォトアルバム
	public int setOmoideJson( String json )   {
		// Returns 100 on a JSON parse error; other non-zero server codes pass through unchanged.
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				setPhoto( json );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	
	void setPhoto( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );
		
		// The photo list is replaced only when "photoValueList" is present; otherwise the earlier
		// photos stay.
		if( jRoot.has("photoValueList") )  {
			m_Profile.m_PhotoList.clear();
			JSONArray jArray = jRoot.getJSONArray("photoValueList");
			for( int n = 0; n < jArray.length(); n++ )  {
				JSONObject jObj = jArray.getJSONObject(n);
				Photo pt = new Photo();
				pt.m_comment = jObj.optString("comment");
				pt.m_date = jObj.optString("date");
				pt.m_largeurl = jObj.optString("largeurl");
				pt.m_smallurl = jObj.optString("smallurl");
				pt.m_stagename = jObj.optString("stagename");
				m_Profile.m_PhotoList.add(pt);
			}
		}
	}
	
	////////////////////////////////////////////////////////
	// 登録済み仲間
	public int setFriendJson( String json )   {
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				setFriend( json );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	/**
	 * m_FriendLength comes from "length", which optInt turns into 0 when absent. The friend list
	 * is replaced only when "friendsValueList" is present.
	 */
	void setFriend( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );
		m_Profile.m_FriendLength = jRoot.optInt("length");
		if( jRoot.has("friendsValueList") )  {
			m_Profile.m_FriendList.clear();
			JSONArray jArray = jRoot.getJSONArray("friendsValueList");
			for( int n = 0; n < jArray.length(); n++ )  {
				JSONObject jObj = jArray.getJSONObject(n);
				CharacterDetail cd = new CharacterDetail();
				cd.setData( jObj );
				m_Profile.m_FriendList.add( cd );
			}
		}
	}

	////////////////////////////////////////////////////////
	// チーム
	public int setTeamJson( String json )   {
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				setTeam( json );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	/**
	 * Team data is read from the same "friendsValueList" key as friends but stored in m_TeamList,
	 * with its count in m_TeamLength.
	 */
	void setTeam( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );
		m_Profile.m_TeamLength = jRoot.optInt("length");
		if( jRoot.has("friendsValueList") )  {
			m_Profile.m_TeamList.clear();
			JSONArray jArray = jRoot.getJSONArray("friendsValueList");
			for( int n = 0; n < jArray.length(); n++ )  {
				JSONObject jObj = jArray.getJSONObject(n);
				CharacterDetail cd = new CharacterDetail();
				cd.setData( jObj );
				m_Profile.m_TeamList.add(cd);
			}
		}
	}

	////////////////////////////////////////////////////////
	// ライブカメラ
	public int setLiveCamJson( String json )   {
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				setLiveCam( json );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}

	////////////////////////////////////////////////////////
	// ライブカメラ詳細
	public int setLiveCamDetailJson( String json )   {
		// Any text before the first "{" is cut off before parsing, so "xyz{\"a\":1}" becomes
		// "{\"a\":1}". A string with no "{" (indexOf gives -1) or one that already starts with it
		// is left unchanged.
		int resultCode = 100;
		int at = json.indexOf("{");
		if( at > 0 )   {	/* "{" の位置が文字列の最初以外の場合 */
			json = json.substring(at);
		}
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				setLiveCamDetail( json );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}

	void setLiveCam( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );
		m_LiveCamData = new LiveCamData();
		m_LiveCamData.m_isMainte = jRoot.optBoolean("isMainte");
		m_LiveCamData.m_liveCamJsonUrl = jRoot.optString("liveCamJsonUrl");
		m_LiveCamData.m_reload = jRoot.optInt("reload");
	}
	
	/**
	 * Every list element writes the same five fields, so after the loop only the last element's
	 * values remain.
	 */
	void setLiveCamDetail( String json ) throws JSONException {
		JSONObject jRoot = new JSONObject( json );

		if( jRoot.has("liveCamValueList") )  {
			JSONArray jArray = jRoot.getJSONArray("liveCamValueList");
			for( int n = 0; n < jArray.length(); n++ )  {
				JSONObject jObj = jArray.getJSONObject(n);
				m_LiveCamData.m_WorldName   = jObj.optString("WorldName");
				m_LiveCamData.m_ZoneName    = jObj.optString("ZoneName");
				m_LiveCamData.m_Timestamp  = jObj.optLong("Timestamp");
				m_LiveCamData.m_FileNameLarge = jObj.optString("FileNameLarge");
				m_LiveCamData.m_FileNameSmall = jObj.optString("FileNameSmall");
			}
		}
	}

	////////////////////////////////////////////////////////
	// 公式ニュース取得
	public NewsData getNewsData( int no )   {
		// Index into the accumulated m_NewsList; an out-of-range number throws
		// IndexOutOfBoundsException.
		return m_NewsList.get(no);
	}
	////////////////////////////////////////////////////////
	// 自分のキャラの詳細情報
	public CharaProfile getMyCharaProfile()   {
		return m_Profile;
	}
	

	/**
	 * Returns "" when no character is selected, so callers get a non-null string.
	 */
	public final String getMyCharacterName()   {
		return (m_NowSaveData!=null)?m_NowSaveData.m_characterName:"";
	}
	
	public final String getMySmileUniqueId()   {
		return (m_NowSaveData!=null)?m_NowSaveData.m_smileUniqueNo:"";
	}
	
	/**
	 * Taken from the profile details rather than the m_WebPcNo field, so it stays "" until those
	 * details are filled. processSaveData relies on this value.
	 */
	public final String getMyWebPcNo()   {
		return (( m_Profile != null && m_Profile.m_Detail != null )?m_Profile.m_Detail.m_WebPcNo:"");
	}
	
	public final String getMySqexId()   {
		return (m_NowSaveData!=null)?m_NowSaveData.m_sqexID:"";
	}
	
	
	/**
	 * Returns level 1 when no profile details are loaded.
	 */
	public int getMyCharacterLevel()   {
		return (( m_Profile != null && m_Profile.m_Detail != null )?m_Profile.m_Detail.m_Lv:1);
	}
	
	
	////////////////////////////////////////////////////////
	// フォトアルバム Photo
	public Photo getPhoto( int no )   {
		return m_Profile.m_PhotoList.get(no);
	}
	


	////////////////////////////////////////////////////////
	// 自分のキャラの詳細情報取り出し
	public void setMyCharaProfileTop( JSONObject json ) throws JSONException  {
		if( m_Profile != null )   {
			m_Profile.setCharacterTop(json);
		}
	}
	
	public final String getUserAgent()   {
		return m_userAgentString;
	}
	
	////////////////////////////////////////////////////////
	// 購入データ
	public int setPurchaseJson( String json )   {
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				JSONObject jRoot = new JSONObject( json );
				setPurchaseJsonDetail( m_Profile, jRoot );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	/**
	 * Unlike the String version, this overload does not check a result code: it returns 0 on
	 * success and 100 when "coin" or "coinFree" is missing.
	 */
	public int setPurchaseJson( JSONObject jRoot )   {
		int resultCode = 100;
		try {
			setPurchaseJsonDetail( m_Profile, jRoot );
			resultCode = 0;
		} catch (JSONException e) {
		}
		return resultCode;
	}
	
	/**
	 * getInt throws when a key is absent. Because "coin" is read first, its new value stays in
	 * place even if "coinFree" is then missing.
	 */
	void setPurchaseJsonDetail( CharaProfile profile, JSONObject jRoot ) throws JSONException   {
		profile.m_PaidGemNum = jRoot.getInt("coin");		/* 有償ＧＥＭ*/
		profile.m_FreeGemNum = jRoot.getInt("coinFree");	/* 無償ＧＥＭ */
		/* ここで合算はしない(使う時に合算する） */
	}
	
	public int getGemNum()   {
		// The paid and free counts are added only here; for example, 30 paid plus 20 free gives
		// 50. m_Profile must be non-null.
		int num = m_Profile.m_PaidGemNum + m_Profile.m_FreeGemNum;	/* ＧＥＭの総量 */
		return num;
	}
	
	public boolean isConsumeGem( int cost )   {
		/* cost を消費可能か */
		int num = getGemNum();
		// With 50 gems, a cost of 50 returns true and a cost of 51 returns false.
		if( num >= cost )   {
			return true;
		}
		return false;
	}

	public int setConsumeRate( JSONObject jRoot )   {
		// Only these keys are copied from "rate", and a key absent from the response keeps its
		// earlier value. Entries in "productList" are appended without clearing, so repeated calls
		// add the names again.
		String[] comsumRateList = {
				"bazaarPurchase",
				"bazaarSet",
				"fukubiki",
				"gardeningFertilizer",
				"gardeningFertilizerFriends",
				"gardeningNormalWater",
				"gardeningNormalWaterFriends",
				"gardeningWater",
				"gardeningWaterFriends",
				"genkidama",
				"mercenary",
				"syokunin",
				"fukubiki10",
		};
		int resultCode = 100;		/* エラー */
		try {
			if( jRoot.has("rate") )  {
				JSONObject jObj = jRoot.getJSONObject("rate");
				if( jObj != null )  {
					for( String name : comsumRateList )  {
						if( jObj.has(name) )  {
							m_ConsumRate.put( name, jObj.optInt(name) );
						}
					}
				}
			}

			if( jRoot.has("productList") )   {
				JSONArray jArray = jRoot.getJSONArray("productList");
				for( int cnt = 0; cnt < jArray.length(); cnt++ )   {
					JSONObject jObj = jArray.getJSONObject(cnt);
					m_ProductList.add(jObj.optString("name"));
				}
			}
			// Reached even when neither "rate" nor "productList" is present. A JSONException
			// partway through returns 100, but the updates already made are kept.
			resultCode = 0;
		} catch (JSONException e) {
		}
		return resultCode;
	}
	
	/**
	 * -1 means the key was never set, which keeps it distinct from a real rate of 0.
	 */
	public int getConsumeRate( String key )   {
		Integer value = m_ConsumRate.get(key);
		if( value == null )   {
			return -1;
		}
		return value;
	}
	////////////////////////////////////////////////////////
	// 現在の所持金
	public int setMyGoldJson( String json )   {
		// Same pattern as setPurchaseJson: 100 on a parse error, the server code when it is
		// non-zero, and 0 after storing "gold".
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				JSONObject jRoot = new JSONObject( json );
				setMyGoldJsonDetail( jRoot );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	public int setMyGoldJson( JSONObject jRoot )   {
		int resultCode = 100;
		try {
			setMyGoldJsonDetail( jRoot );
			resultCode = 0;
		} catch (JSONException e) {
		}
		return resultCode;
	}
	void setMyGoldJsonDetail( JSONObject jRoot ) throws JSONException {
		setMyGold(jRoot.getInt("gold"));
	}
	
	/**
	 * When no profile details are loaded, the value is dropped without any error.
	 */
	public void setMyGold( int gold )   {
		if( m_Profile != null && m_Profile.m_Detail != null )   {
			m_Profile.m_Detail.m_Gold = gold;
		}
	}
	
	/**
	 * -1 means no profile details are loaded, which keeps it distinct from a real balance of 0.
	 */
	public int getMyGold()   {
		return ( ( m_Profile != null && m_Profile.m_Detail != null )?m_Profile.m_Detail.m_Gold:-1);
	}

	////////////////////////////////////////////////////////
	// 預けている所持金
	public int setMySafeGoldJson( String json )   {
		int resultCode = 100;
		try {
			resultCode = Util.getResultCode( json );
			if( resultCode == 0 )  {
				JSONObject jRoot = new JSONObject( json );
				setMySafeGoldJsonDetail( jRoot );
				resultCode = 0;
			}
		} catch (JSONException e) {
			resultCode = 100;
		}
		return resultCode;
	}
	public int setMySafeGoldJson( JSONObject jRoot )   {
		int resultCode = 100;
		try {
			setMySafeGoldJsonDetail( jRoot );
			resultCode = 0;
		} catch (JSONException e) {
		}
		return resultCode;
	}
	/**
	 * Requires the "safegold" key; when it is absent, getInt throws and the JSONObject overload
	 * returns 100.
	 */
	void setMySafeGoldJsonDetail( JSONObject jRoot ) throws JSONException {
		setMySafeGold(jRoot.getInt("safegold"));
	}
	
	public void setMySafeGold( int safeGold )   {
		if( m_Profile != null && m_Profile.m_Detail != null )   {
			m_Profile.m_Detail.m_SafeGold = safeGold;
		}
	}
	
	/**
	 * Returns -1 when no profile details are loaded, matching getMyGold.
	 */
	public int getSafeMyGold()   {
		return ( ( m_Profile != null && m_Profile.m_Detail != null )?m_Profile.m_Detail.m_SafeGold:-1);
	}
	
}
