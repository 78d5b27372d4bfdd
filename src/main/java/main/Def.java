/*
 * Holds the app's shared constants and a few writable static settings. These cover time intervals,
 * activity result codes, option defaults and bit positions, game limits, storage and mode
 * identifiers, and notification types. They also cover push-messaging, billing and debug settings,
 * plus three enums naming saved-record kinds, continent kinds and help screens. The GCM ids are
 * private behind getters and a pair setter, while the billing, debug and SDK_APP_ID fields are
 * public and writable from any class. BitmapMake reads the letter limits from here.
 */
package main;

import java.util.ArrayList;
import java.util.List;

public class Def {
    // 時間系
    public static final int APP_VERSION_CHECK_INTERVAL = 1000 * 60 * 60 * 1;

    /**
     * 600 and 180, built without the 1000 factor that the interval and timeout constants use, so
     * they are not on the same scale as those.
     */
    public static final long CACHE_LIVE_TIME = 60 * 10;
    public static final long CACHE_3D_TIME = 60 * 3;
    public static final long CACHE_2D_TIME = 60 * 3;

    public static final int NET_TIMEOUT = 1000 * 30;

    // アクティビティ戻り値
    public static final int ACTIVITY_RESULT_OK = -1;
    public static final int ACTIVITY_RESULT_CANCELED = 0;
    public static final int ACTIVITY_RESULT_ERROR = 1;

    public static final int CODE_SUCCESS = 0;

    // オプション系
    public static final int CONFIG_OSHIRASE_DEFAULT = 0;
    public static final int CONFIG_SOUND_DEFAULT = 0;
    public static final int CONFIG_VIBRATION_DEFAULT = 0;
    public static final int CONFIG_SDCARD_DEFAULT = 1;
    public static final int CONFIG_LIVE_DEFAULT = 1;
    public static final int CONFIG_DELETE_OMIT_DEFAULT = 1;
    public static final int CONFIG_NIGHT_MODE_DEFAULT = 1;
    public static final int CONFIG_DQOSUSUME_DEFAULT = 0;

    public static final int CONFIG_MAIL_DEFAULT = 0x0;
    public static final int CONFIG_WEAK_DEFAULT = 0x0;
    public static final int CONFIG_WATERING_DEFAULT = 0x0;
    public static final int CONFIG_HARVEST_DEFAULT = 0x0;
    public static final int CONFIG_FARM_DEFAULT = 0x0;
    public static final int CONFIG_HIROBANEWS_DEFAULT = 0x0;
    public static final int CONFIG_MOMON_DEFAULT = 0x0;
    public static final int CONFIG_BOARDINFO_DEFAULT = 0x0;
    public static final int CONFIG_EXTRA1_DEFAULT = 0x0;
    public static final int CONFIG_EXTRA2_DEFAULT = 0x0;
    public static final int CONFIG_EXTRA3_DEFAULT = 0x0;
    public static final int CONFIG_EXTRA4_DEFAULT = 0x0;
    public static final int CONFIG_EXTRA5_DEFAULT = 0x0;

    /**
     * Distinct positions 0 to 15 that share numbers with the NOTICE_TYPE constants below: DEFAULT
     * at 0 lines up with NOTICE_TYPE_NONE, and MAIL through FARM, MOMON, BOARDINFO and EXTRA1 to
     * EXTRA5 agree in both name and number.
     */
    public static final int CONFIG_BITPOS_DEFAULT = 0;
    public static final int CONFIG_BITPOS_OSIRASE = 1;
    public static final int CONFIG_BITPOS_MAIL = 2;
    public static final int CONFIG_BITPOS_WATERING = 3;
    public static final int CONFIG_BITPOS_WEAK = 4;
    public static final int CONFIG_BITPOS_HARVEST = 5;
    public static final int CONFIG_BITPOS_FARM = 6;
    public static final int CONFIG_BITPOS_DQOSUSUME = 7;
    public static final int CONFIG_BITPOS_HIROBANEWS = 8;
    public static final int CONFIG_BITPOS_MOMON = 9;
    public static final int CONFIG_BITPOS_BOARDINFO = 10;
    public static final int CONFIG_BITPOS_EXTRA1 = 11;
    public static final int CONFIG_BITPOS_EXTRA2 = 12;
    public static final int CONFIG_BITPOS_EXTRA3 = 13;
    public static final int CONFIG_BITPOS_EXTRA4 = 14;
    public static final int CONFIG_BITPOS_EXTRA5 = 15;

    // 公式
    public static final int PC_LV_MIN = 1;
    public static final int PC_LV_MAX = 99;
    /**
     * 999,999,999 fits in an int; adding two such amounts gives 1,999,999,998, which still fits
     * below 2,147,483,647, but a third addition would overflow.
     */
    public static final int BANK_GOLD_LIMIT = 999999999;

    public static final int BANK_GOLD_UNIT = 1000;

    public static final int CHARACTER_SLOT_MAX = 10;

    // レアリティ
    public static final int ITEM_QUALITY_MAX = 3;

    // 小分類
    public static final int ITEM_DIFFICULTY_MAX = 10;
    public static final int ITEM_RENKIN_MAX = 8;

    public static final int ITEM_RENKIN_USE_MAX = 3;

    public static final int MONSTER_NATSUKI_POINT_INTERMIDIATE = 100;

    // 荷物
    public static final int BAG_TYPE_NO_TUKAUMONO = 0;
    public static final int BAG_TYPE_NO_SOUBIHIN = 1;

    public static final int BAZAAR_RETURNMODE_NORMAL = 0;
    public static final int BAZAAR_RETURNMODE_DIRECT = 1;
    public static final int BAZAAR_RETURNMODE_EQUIP = 2;
    public static final int BAZAAR_ENTRY_FEE = 10;
    public static final int BAZAAR_TRANSACTION_FEE = 5;

    public static final int FRIEND_AND_TEAM_TYPE_NORMAL = 0;
    public static final int FRIEND_AND_TEAM_TYPE_MEMO = 1;

    public static final int BAZAAR_HISTORY_MAX = 32;

    /**
     * Passed by BitmapMake.getBinsenn to Util.convertBoxString as the body text's character and
     * line limits, so changing them changes how much text the card layout must hold.
     */
    public static final int LETTER_CHARACTER_MAX = 40;
    public static final int LETTER_LINE_MAX = 7;

    public static final String TOOL_NAME = "DQX_TOOL";

    // 道具詳細
    public static final int DETAIL_MODE_NONE = 0;
    public static final int DETAIL_MODE_TOOL = 1;
    public static final int DETAIL_MODE_SYOKUNIN_TOOL = 2;
    public static final int DETAIL_MODE_EQUIPMENT = 3;
    public static final int DETAIL_MODE_MONSTER_QUEST = 4;
    public static final int DETAIL_MODE_FOOD = 5;

    public static final int SEND_COUNT_MAX = 10;

    public static final int SEND_COUNT_MAX_WITH_BAGGAGE = 1;

    public static final int STORAGE_SEND_TO_HISTORY_MAX = 3;

    /**
     * The ids are not contiguous (0 to 3, then 99, 100 and 101). Every matching STORAGE_INDEX is 0
     * except YUBINKYOKU, which uses 99 for both id and index.
     */
    public static final int STORAGE_ID_TUKAUMONO = 0;
    public static final int STORAGE_ID_SOUBIHIN = 1;
    public static final int STORAGE_ID_SAKANA = 2;
    public static final int STORAGE_ID_RECEIVEDLETTER = 3;
    public static final int STORAGE_ID_DOLL = 100;
    public static final int STORAGE_ID_HISTORY_SENDMAIL = 101;
    public static final int STORAGE_ID_YUBINKYOKU = 99;

    public static final int STORAGE_INDEX_TUKAUMONO = 0;
    public static final int STORAGE_INDEX_SOUBIHIN = 0;
    public static final int STORAGE_INDEX_SAKANA = 0;
    public static final int STORAGE_INDEX_RECEIVEDLETTER = 0;
    public static final int STORAGE_INDEX_DOLL = 0;
    public static final int STORAGE_INDEX_HISTORY_SENDMAIL = 0;
    public static final int STORAGE_INDEX_YUBINKYOKU = 99;

    public static final int MEMORY_LESS_DEVICE_LIMIT = 350;

    /**
     * 86,400,000 from 60 * 60 * 24 * 1000; the product is computed in int, where it fits, and then
     * widened to long.
     */
    public static final long MENU_NEW_DISP_TIME = 60 * 60 * 24 * 1000;

    public static final int SHOP_DISPLAY_TYPE_NORMAL = 0;
    public static final int SHOP_DISPLAY_TYPE_2014SEP = 1;
    public static final int LOGIN_BANNER_MAX = 5;
    public static final int BANNER_CHANGE_TIME = 20;
    /**
     * Both are 3,600,000, the same value as APP_VERSION_CHECK_INTERVAL.
     */
    public static final int LOGIN_BANNER_DISP_INTERVAL = 60 * 60 * 1000;
    public static final int LOGIN_BONUS_CHECK_INTERVAL = 60 * 60 * 1000;

    public static final String SKU_ID_CHARA_UNLOCK = "character_unlock";

    /**
     * 0 means none and 4 means all, with the single sources numbered 1 to 3 between them.
     */
    public static final int CURRENT_NEWS_NONE = 0;
    public static final int CURRENT_NEWS_FACEBOOK = 1;
    public static final int CURRENT_NEWS_TWITTER = 2;
    public static final int CURRENT_NEWS_DORAPARANEWS = 3;
    public static final int CURRENT_NEWS_ALL = 4;

    public static final int PROFILE_MODE_NORMAL = 0;
    public static final int PROFILE_MODE_START_GEM = 1;
    public static final int PROFILE_MODE_END_COCOS = 2;

    /**
     * 0x8000 is 32768.
     */
    public static final int COMMON_REQUEST_CODE_RECEIPT = 0x8000;

    /**
     * Index 99 is paired with a display name written as Unicode escapes.
     */
    public static final int CONTEINENT_ALL_INDEX = 99;
    public static final String CONTEINENT_ALL_NAME = "\u5168\u5927\u9646";

    public static final int MENU_MODE_BASIC = 0;
    public static final int MENU_MODE_PREMIUM = 1;

    public static final int MEMO_TYPE_FRIEND = 0;
    public static final int MEMO_TYPE_TEAM = 1;

    /**
     * Status codes start at 1, and no status constant uses 0.
     */
    public static final int LOGIN_STATUS_ONLINE = 1; // ログイン中
    public static final int LOGIN_STATUS_HIDE = 2; // ログイン中（ハイド）
    public static final int LOGIN_STATUS_ALWAYS_OFFLINE = 3; // ログインしない
    public static final int LOGIN_STATUS_OFFLINE = 4; // ログオフ

    /**
     * Default and maximum are both 1.
     */
    public static final int DEFAULT_NUMBER_OF_NOTIFICATION = 1;
    public static final int MAXIMUM_NUMBER_OF_NOTIFICATION = 1;

    public static final boolean COMPRESSED_MODE = true;
    public static final String COMPRESSED_HEADER = "X-Smile-COMPRESSED";

    public static final int OSVERSION_INVALID_3D_DISPLAY = 21;

    /**
     * NONE is 0, and types 1 to 15 align numerically with the CONFIG_BITPOS values above.
     */
    public static final int NOTICE_TYPE_NONE = 0;
    public static final int NOTICE_TYPE_NEWS = 1;
    public static final int NOTICE_TYPE_MAIL = 2;
    public static final int NOTICE_TYPE_WATERING = 3;
    public static final int NOTICE_TYPE_WEAK = 4;
    public static final int NOTICE_TYPE_HARVEST = 5;
    public static final int NOTICE_TYPE_FARM = 6;
    public static final int NOTICE_TYPE_GEMREPORT = 7;
    public static final int NOTICE_TYPE_HIROBA = 8;
    public static final int NOTICE_TYPE_MOMON = 9;
    public static final int NOTICE_TYPE_BOARDINFO = 10;
    public static final int NOTICE_TYPE_EXTRA1 = 11;
    public static final int NOTICE_TYPE_EXTRA2 = 12;
    public static final int NOTICE_TYPE_EXTRA3 = 13;
    public static final int NOTICE_TYPE_EXTRA4 = 14;
    public static final int NOTICE_TYPE_EXTRA5 = 15;

    /**
     * Private and non-final, so they change only through setGcmIdPair; SDK_APP_ID next to them is
     * public and can be reassigned directly.
     */
    private static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static String GCM_PROJECT_ID = "0";
    public static String SDK_APP_ID = "YOUR_SDK_APP_ID";

    // 課金

    public static boolean BILL_DEBUG = false;
    public static String BILL_BASE64PUBLICKEY = "YOUR_BASE64_PUBLIC_KEY";

    public static boolean BILL_WAKU_CONSUME = false;

    public static boolean BILL_GEM_CONSUME = false;

    // デバック関連
    public static boolean DEV_MODE = false;

    public static String DEBUG_JSON = null;
    /**
     * Starts as an empty mutable list shared by every caller; DEBUG_JSON above starts null, so
     * readers must handle null.
     */
    public static List<Data.DebugAccount> DEBUG_ACCOUNT = new ArrayList<Data.DebugAccount>();

    public static String DEBUG_ID = "";
    public static String DEBUG_PASS = "";

    // GCM
    public static String getGcmProjectId() {
        return GCM_PROJECT_ID;
    }

    public static String getGcmSenderId() {
        return GCM_SENDER_ID;
    }

    /**
     * Replaces both ids in one call, with no null or format check on either argument.
     */
    public static void setGcmIdPair(String projectId, String senderId) {
        GCM_PROJECT_ID = projectId;
        GCM_SENDER_ID = senderId;
    }

    /**
     * Constants get ordinals in declaration order, so inserting or reordering entries shifts
     * ordinal() and values() positions for every later constant. The trailing comma lets entries
     * be appended without editing the previous line.
     */
    public static enum SaveStorageType {
        RECEIVE_GENKIDAMA,                // 元気玉を受け取った（吸い込んだ）
        RECEIVE_LOTTERY_TICKET,        // ロトのチケットを受け取った
        RECEIVE_LOTTERY_PRIZE,        // ロトの賞品を受け取った
        CONSUME_GENKIDAMA,                // 元気玉を消費した（割った）
        CONSUME_LOTTERY_TICKET,        // ロトのチケットを消費した（くじを引いた）
        RECEIVE_BAZAAR_PURCHASE,        // オークションで権利を受け取った
        RECEIVE_BAZAAR_CANCEL,        // オークションでキャンセルした権利を返された
        RECEIVE_POST,
        CONSUME_SPLOTTERY_TICKET,        // スペシャルロトを消費
        RECEIVE_HARVEST,        // 畑からとれた野菜
        RECEIVE_BINGO_TICKET,
    }

    public static enum SaveContinentType {
        LOTTERY,
    }

    public static enum HelpType {
        ADD_CHARACTER,
        SLIDE_MENU,
        GOLD_BANK,
        GENKI_CHARGE,
        LOTTERY_TICKET,
        LOTTERY_FIRST,
        SPLOTTERY_FIRST,
        SYOKUNIN_FIRST,
        SNS_FIRST,
        LOTTERY10_FIRST,
    }
}
