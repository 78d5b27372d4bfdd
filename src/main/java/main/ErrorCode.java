/*
 * Declares integer error codes as named constants, grouped by feature, with each group drawing its
 * values from its own numeric block, such as 4001 to 4028 for the mail group under 封筒 or 9001 to
 * 9156 for the ORA_ constants. The class holds no state and no methods; callers refer to a
 * constant by name and compare or pass its int value. Every field is a public static final int set
 * from a literal, so each is a compile-time constant that Java copies into the classes that use
 * it, and a changed value reaches those classes only once they are recompiled.
 */
package main;

/**
 * The compiler does not check that two fields in this class hold different values, so a new code
 * has to be checked against every group, not only its own block. Because the values are constant
 * expressions they can serve as switch case labels, and a switch that lists two constants with the
 * same value fails to compile. Field order has no effect on the values, and several groups declare
 * their codes out of numeric order, so a code is identified by its number, not its position.
 */
public class ErrorCode {
	
	/** 料理関連 */
	public static final int FOOD_STATUSPARAMDATA_NONE	= 17002;	// ステータスパラメータデータが存在しない
	/**
	 * The food codes share the 17000 block, and 17002 is declared above 17001, so reading the
	 * group top to bottom does not give rising values.
	 */
	public static final int FOOD_BASEDATA_NONE			= 17001;	// 基本データが存在しない
	
	/** Eハガキ関連 */
	public static final int EHAGAKI_PARAMERROR				= 60004;	// パラメータエラー
	/**
	 * The e-hagaki block uses 60001 through 60004, declared from the highest value down to the
	 * lowest.
	 */
	public static final int EHAGAKI_NOSUCHFILE_PICTURE		= 60003;	// イラストデータが存在しない
	public static final int EHAGAKI_ALREADYNICE				= 60002;	// 既にいいねしている
	public static final int EHAGAKI_NOTFOUND				= 60001;	// 見つからない
	
	/** おしゃれ関連 */
	public static final int OSYARE_NOT_ENTRYCANCEL				= 30006;	// エントリーの取り消しができない
	/**
	 * The osyare codes cover every value from 30001 through 30007 in mixed order; 30006 is
	 * declared first, and the largest, 30007, comes last.
	 */
	public static final int OSYARE_NO_ENTRYDATA					= 30003;	// エントリーデータが存在しない
	public static final int OSYARE_NO_DRESSUP					= 30002;	// ドレスアップのデータが存在しない
	public static final int OSYARE_MAINTE						= 30001;	// メンテナンス中
	public static final int OSYARE_ALREADY_NICE					= 30004;	// 既にいいねしている
	public static final int OSYARE_ALREADY_SUPER_NICE			= 30005;	// 既にスーパーいいねしている
	public static final int OSYARE_NO_NICEPUSHHISTORYDATA		= 30007;	// いいね履歴データが存在しない
	
	/** 封筒関連 */
	public static final int POSTOFFICE_MAIL_TEMPLATE_ITEM_NO_GOLD_IS_NOT_ENOUGH = 4011;	// テンプレートのアイテム分のゴールドが足りない
	/**
	 * The mail codes fill the 4000 block but are scattered through the group; 4011 and 4010 come
	 * before 4009, 4007 and 4008, and the lowest, 4001, is declared seventh. Finding a free value
	 * therefore means scanning every mail constant, down to POSTOFFICE_TEMP_ITEM_NOT_MINE, not
	 * just the last one.
	 */
	public static final int POSTOFFICE_MAIL_TEMPLATE_ITEM_NO_IS_NULL 	= 4010;	/** テンプレートのアイテムが存在しない */
	public static final int POSTOFFICE_TEMP_GOLD_IS_NOT_ENOUGH 			= 4009; /** 添付するゴールドが足りない */
	public static final int POSTOFFICE_TEMP_GOLD_TO_MORE 				= 4007;	/** 添付するゴールドが上限を超えた */
	public static final int POSTOFFICE_TEMP_ITEM_TO_MORE 				= 4008;	/** アイテムの追加数が最大数を超えている */
	public static final int POSTOFFICE_MAIL_TEMPLATE_IS_NULL 			= 4003;	/** テンプレートが指定されていない */
	public static final int POSTOFFICE_MAIL_FROM_IS_NULL 				= 4002;	/** FROM(差出人)がnullに等しい */
	public static final int POSTOFFICE_MAIL_IS_NULL 						= 4001;	/** 封筒がnullに等しい */
	public static final int POSTOFFICE_MAIL_WORD_IS_NULL 				= 4005;	/** wordがnullに等しい */
	public static final int POSTOFFICE_TO_NOT_FRIENDS 					= 4006;	/** 宛先がフレンドではない */
	public static final int POSTOFFICE_MAIL_TO_PC_NO_IS_NULL 			= 4004;	/** 指定した宛先のPC_NOが0に等しい */
	public static final int POSTOFFICE_MAIL_TO_IS_NULL 					= 4014;	/** 宛先がnullに等しい */
	public static final int POSTOFFICE_MAIL_TO_MAX 						= 4015;	/** 宛先数が上限を超えている */
	public static final int POSTOFFICE_RETRIEVE_GOLD_LIMIT_MAX 			= 4019;	/** 払い出した場合にゴールドが上限を越えてしまう */
	
	/**
	 * The mail constants continue here after a blank line. The blank line does not open a new
	 * range: 4028, the largest mail value, is declared here, and the following lines return to
	 * 4016 and lower.
	 */
	public static final int POSTOFFICE_NOT_LATEST_SENDER_LIST 			= 4028;	/** 送信先リストが最新ではない */
	public static final int POSTOFFICE_MAIL_IN_MESSAGE_NULL				= 4016; /** メッセージ情報nullに等しい */	
	public static final int POSTOFFICE_BINSEN_FLAG_IS_NULL				= 4017; /** びんせんフラグがnullに等しい*/
	public static final int POSTOFFICE_BINSEN_FLAG_IS_ADD					= 4018; /** びんせんフラグが既に追加されている*/
	/**
	 * 4013 and 4012 sit between 4018 and 4020, so inside this group only the value tells which
	 * code is which. From 4020 the values rise by one per line to 4026.
	 */
	public static final int POSTOFFICE_BOX_FULL 			= 4013;	/** 受け取りの封筒数が上限を越えた場合 */
	public static final int POSTOFFICE_SETMAIL_NO_ITEM_STORAGE 	= 4012;	/** アイテム格納庫に空きが無い */
	public static final int POSTOFFICE_TEMP_ITEM_AND_GOLD		= 4020; /** アイテムとゴールドの指定エラー */
	public static final int POSTOFFICE_TEMP_ITEM_STACK_INVALID	= 4021; /** アイテムのスタック数が不正 */
	public static final int POSTOFFICE_TEMP_ITEM_INVALID_STORAGE	= 4022; /** 添付アイテムの格納庫が不正 */
	public static final int POSTOFFICE_TEMP_ITEM_NONE 			= 4023;	/** 添付対象のアイテムが無い */
	public static final int POSTOFFICE_TEMP_ITEM_NOT_AVAILABLE_STORAGE	= 4024;	/** 添付アイテムの格納庫が利用できない */
	public static final int POSTOFFICE_TEMP_ITEM_NOT_ATTACHABLE	= 4025;		/** 封筒に添付不可能なアイテムが指定されている */
	public static final int POSTOFFICE_TEMP_ITEM_NOT_MINE	= 4026;		/** 指定アイテムが別キャラクターのアイテムだった */
	
	/** カジノ関連 */
	public static final int CASINO_NOCHARACTER					= 71001;	//指定PC_NOが存在しない
	/**
	 * Casino codes use 71001, 71003 and then 71005 through 71007; no value in this group repeats.
	 */
	public static final int CASINO_TICKET_PARAM					= 71003;	// 消費チケットのパラメータが不正
	public static final int CASINO_TICKET_SHARE_STORAGE			= 71005; 	//	チケットの格納庫が不正
	public static final int CASINO_CANNOT_USE_CONCIERGE			= 71006; 	//	コンシェルジュが使用できない
	public static final int CASINO_CONCIERGE_NO_TICKET			= 71007; 	//	コンシェルジュにチケットが無い
	
	
	/** マッチングシステム関連 */
	public static final int MATCHING_FRIENDCODE_NOCHARACTER		= 72001;	//フレンドコードを保持したキャラクターが存在しない場合
	/**
	 * Matching codes take 72001 to 72003. They differ from the casino codes in the thousands
	 * digit, so the two groups cannot collide as long as each stays inside its own thousand.
	 */
	public static final int MATCHING_FRIENDCODE_NOTFOUNDS		= 72002;	//フレンドコードが存在しない
	public static final int MATCHING_TARGETPC_FRIENDMAX			= 72003;	//対象のフレンド数が上限に達している
	
	
	/** ログイン関連 */
	public static final int LOGIN_SQEXPARAM_NULL				= 1001;
	/**
	 * Login codes run from 1001 to 1007 in declaration order and carry no notes, so the constant
	 * name is the only description each value has here. These values have four digits, while the
	 * shared codes at the end of the class (101 to 116) have three, so the two ranges cannot
	 * overlap.
	 */
	public static final int LOGIN_NOT_CONTRACT					= 1002;
	public static final int LOGIN_NOCHARACTER					= 1003;
	public static final int LOGIN_WEBPCNO_NULL					= 1004;
	public static final int LOGIN_WEBPCNO_NOT_MATCH				= 1005;
	public static final int LOGIN_INVALID_NEX					= 1006;
	public static final int LOGIN_BIRTHDAY						= 1007;
	
	/** プロフィール関連 */
	public static final int PROFILE_NOCHARACTER					= 2001;	// 指定のPC_NOが存在しない
	/**
	 * Profile codes rise by one per line from 2001 to 2012 across the whole group. The next free
	 * profile value is 2013, unless another group has already taken it.
	 */
	public static final int PROFILE_WAREHOUSE_NO_ITEM			= 2002; // 格納庫に無いアイテムを指定
	public static final int PROFILE_NOT_MY_HOUSE_ADDRESS		= 2003;	// 指定の家のIDを持っていない
	public static final int PROFILE_UPDATE_IMAGE_ERROR			= 2004; // 画像の更新エラー
    /**
     * 2005 through 2009 describe gold drawn out or deposited, in pairs: each pair has one code for
     * too little money and one for going over a limit. 2009 stands alone, for reaching the
     * draw-out ceiling.
     */
    public static final int PROFILE_DRAW_GOLD_NOT_ENOUGH		= 2005;	// 引出し金額が残金を上回っている
    public static final int PROFILE_DRAW_GOLD_LIMIT_MAX			= 2006; // 引出し金額が上限を上回っている
    public static final int PROFILE_DEPOSIT_GOLD_NOT_ENOUGH	= 2007; // 預入金額が手持金を上回っている
    public static final int PROFILE_DEPOSIT_GOLD_LIMIT_MAX		= 2008; // 預入金額が上限を上回っている
    public static final int PROFILE_OVER_DRAWER_CEILING			= 2009; // 引出しの上限に達した
    public static final int PROFILE_NO_HAVING_KISEKAEDOLL		= 2010; // きせかえドールを持っていない
    public static final int PROFILE_NO_PUTTING_KIKASEDOLL		= 2011; // きせかえドールを置いていない
    public static final int PROFILE_TOKKUN_NOTOPEN				= 2012; // 特訓が開放されていない
	
	/** バザー関連 */
	public static final int BAZAAR_PURCHASE_NO_ITEM					= 3001;
	/**
	 * Bazaar codes start at 3001 and 3002, then jump to 3006. From 3006 to 3020 each value is used
	 * once, in rising order, so a new bazaar code that goes after BAZAAR_END_BAZAAR would take
	 * 3021.
	 */
	public static final int BAZAAR_NOT_ENOUGH_MONEY					= 3002;
	public static final int BAZAAR_NOT_MY_ITEM						= 3006;
	public static final int BAZAAR_SETBAZAAR_NO_ITEM_STORAGE		= 3007;
	public static final int BAZAAR_NOT_MATCH_SMALLCATEGORY			= 3008;
	public static final int BAZAAR_FRAME_MAX						= 3009;
	public static final int BAZAAR_BAZAAR_NO_IS_NULL				= 3010;
	public static final int BAZAAR_STACKCOUNTERROR					= 3011;
	public static final int BAZAAR_ENTRYFEEERROR					= 3012;
	public static final int BAZAAR_NOT_TRADABLE						= 3013;
	public static final int BAZAAR_RETURN_MAX						= 3014;
	public static final int BAZAAR_DELITEM_NO_ITEM					= 3015;
	public static final int BAZAAR_ITEMSEND_NOFRIENDTEAM			= 3016;
	public static final int BAZAAR_NOT_ENOUGH_MONEY_OF_THE_BANK		= 3017;
	public static final int BAZAAR_EXCEED_DRAWING_GOLD_OF_UPPER_LIMIT	= 3018;
	public static final int BAZAAR_EXCEED_SEARCH_LIMIT				= 3019;
	public static final int BAZAAR_END_BAZAAR						= 3020;
	
	/** すれちがい関連 */
	public static final int SURETIGAI_WEBPCNOS_IS_NULL				= 5001;
	/**
	 * The suretigai codes take 5001 to 5005, one per line in rising order.
	 */
	public static final int SURETIGAI_APPLICATIONIDS_IS_NULL		= 5002;
	public static final int SURETIGAI_WEB_APPLICATIONIDS_NOT_MATCH	= 5003;
	public static final int SURETIGAI_ISOVER20_IS_NULL				= 5004;
	public static final int SURETIGAI_NEXS_IS_NULL					= 5005;
	
	/** 福引関連 */
	public static final int FUKUBIKI_SHOP_IS_INVALID 			= 13001;	// 福引所が無効
	/**
	 * Fukubiki codes run without a break from 13001 to 13014, one per line in rising order. The
	 * next free value in the block is 13015.
	 */
	public static final int FUKUBIKI_ITEMINDEX_IS_INVALID 		= 13002;	// アイテムインデックスが不正
	public static final int FUKUBIKI_TICKET_IS_SHORTAGE 		= 13003;	// チケットが不足している
	public static final int FUKUBIKI_RESULT_IS_NULL 			= 13004;	// 福引結果が存在しない
	public static final int FUKUBIKI_REFRESH_FAILURE 			= 13005;	// 福引所の更新に失敗
	public static final int FUKUBIKI_NO_PKGITEM 				= 13006;	// パッケージアイテムが存在しない
	public static final int FUKUBIKI_PLAYERROR 					= 13007;	// 福引の実行エラー
	public static final int FUKUBIKI_CONTINENT_IS_NONE 			= 13008;	// 大陸が指定されていない
	public static final int FUKUBIKI_NO_RESULT 					= 13009;	// 福引結果が無い
	public static final int FUKUBIKI_SP_RESULT_IS_NULL 			= 13010;	// SP福引結果が存在しない
	public static final int FUKUBIKI_SP_TICKET_IS_NONE 			= 13011;	// SP福引のチケットが存在しない
	public static final int FUKUBIKI_RENZOKU_RELOAD 			= 13012;	// 連続福引の再読み込みが必要
	public static final int FUKUBIKI_RENZOKU_PUT_ITEM_IN_THE_CONCIERGE			= 13013; // 連続福引の景品をコンシェルジュ預りに格納した
	public static final int FUKUBIKI_RENZOKU_PRIZE_IS_NONE_IN_THE_CONCIERGE	= 13014; // コンシェルジュ預りに連続福引の景品が無い
	
	/** 街角ニュース関連 */
	public static final int MACHIKADO_TIP_CHARGE_IS_OVER		= 23001;	// チップの上限を超えている
	/**
	 * The machikado codes occupy 23001 to 23003 in declaration order.
	 */
	public static final int MACHIKADO_TOP10NEWS_IS_NONE			= 23002;	// トップ10ニュースが存在しない
	public static final int MACHIKADO_HAVE_ALREDY_TIP_THIS_NEW	= 23003;	// このニュースには既にチップを贈っている
	
	/** 牧場関連 */
	public static final int FARM_MONSTERINFO_NO_RERATION	= 31001;	// 仲間モンスターの情報に関連が無い
	/**
	 * Farm codes use 31001, 31002, 31007, 31008 and 31010 to 31014. 31014 is declared before
	 * 31013, so the last line of the group does not hold its largest value.
	 */
	public static final int FARM_GROW_ARGUMENT_INVALID		= 31002;	// 育成の引数が不正
	public static final int FARM_NOCHARACTER				= 31007;	// 指定のPC_NOのキャラクター情報が取れない
	public static final int FARM_NO_MONSTER					= 31008;	// モンスターがいない
	public static final int FARM_IRAISYO_NODATA				= 31010;	// 依頼書データが存在しない
	public static final int FARM_IRAISYO_PARAM				= 31011;	// 依頼書のパラメータが不正
	public static final int FARM_IRAISYO_START_ALREADY		= 31012;	// 既に依頼書開始済み
	public static final int FARM_IRAISYO_ENDTIME_EXCEED		= 31014;	// 依頼書時間切れ
	public static final int FARM_CONTENT_INVALID			= 31013;	// 無効なコンテント
	
	/** 討伐関連 */
	public static final int TOBATSU_ALREADY_CLEARED			= 22004;	// 既にクリア済み
	/**
	 * These five tobatsu codes share the 22000 block with the four after the blank line. Together
	 * the nine use 22001 through 22005 and 22007 through 22010, in an order that is not numeric.
	 */
	public static final int TOBATSU_RELOAD 					= 22005;	// 再読み込みが必要
	public static final int TOBATSU_CANCELED_TICKET 		= 22008;	// チケットがキャンセルされている
	public static final int TOBATSU_LIST_IS_OLD 			= 22009;	// リストが古い
	public static final int TOBATSU_NO_MONSTER_IN_THE_FARM 	= 22007;	// 牧場にモンスターがいない
	
	/**
	 * After the blank line the block starts again at 22001, below the values just declared, and
	 * ends at 22010, the largest tobatsu value.
	 */
	public static final int TOBATSU_LIST_UPDATE				= 22001;	// 討伐リストが更新された
	public static final int TOBATSU_LIST_UPDATE_IN_GAME 	= 22002;	// ゲーム中に討伐リストが更新された
	public static final int TOBATSU_IMPOSSIBLE_UPDATE_FOR_GAMEIN = 22003;// ゲームイン中のため更新できない
	public static final int TOBATSU_DO_NOT_SELECT_ACCEPTED_DAILYTOBATSU = 22010;// 受注済みの日替わり討伐は選択できない
	
	/** 職人関連 */
	public static final int SYOKUNIN_DATA_IS_NOME				= 21001; 	// 職人データが存在しない
	/**
	 * Syokunin codes run without a break from 21001 to 21017, rising by one per line, so the next
	 * free value in the block is 21018.
	 */
	public static final int SYOKUNIN_GUILDNO_IS_NONE			= 21002;	// 所属中ギルドが無い
	public static final int SYOKUNIN_RECIPE_IS_NONE				= 21003;	// レシピが存在しない
	public static final int SYOKUNIN_LV_IS_SHORTAGE				= 21004;	// レベルが不足している
	public static final int SYOKUNIN_GUILD_IS_SPECIAL			= 21005;	// 特別なギルドである
	public static final int SYOKUNIN_DATA_IS_SHORTAGE			= 21006;	// データが不足している
	public static final int SYOKUNIN_MATERIAL_IS_OVER			= 21007;	// 素材数が過大
	public static final int SYOKUNIN_MATERIAL_IS_SHORTAGE		= 21008;	// 素材が不足している
	public static final int SYOKUNIN_KOTSU_IS_NONE				= 21009;	// コツが存在しない
	public static final int SYOKUNIN_LIVETOOL_IS_NONE			= 21010;	// 道具が存在しない
	public static final int SYOKUNIN_GUILD_IS_FINISHED			= 21011;	// ギルドが終了している
	public static final int SYOKUNIN_JOBLIST_IS_UPDATING		= 21012;	//	依頼リストが更新中
	public static final int SYOKUNIN_EQUIPMENT_IS_NONE			= 21013;	//	装備が存在しない
	public static final int SYOKUNIN_EQUIPMENT_IS_LOCK			= 21014;	//	装備がロック状態
	/**
	 * SYOKUNIN_IMPOSSIBLE_UPDATE_FOR_GAMEIN (21017) and TOBATSU_IMPOSSIBLE_UPDATE_FOR_GAMEIN
	 * (22003) have matching wording but different values. Code that handles this case for both
	 * features must test each constant on its own.
	 */
	public static final int SYOKUNIN_DIFFERENT_CRAFTSMAN_UPDATES = 21015;	//	職人データの更新で不整合が発生する場合
	public static final int SYOKUNIN_UNUSABLE_LIVETOOL			= 21016;	//	道具を使用できない時
	public static final int SYOKUNIN_IMPOSSIBLE_UPDATE_FOR_GAMEIN = 21017;	//	ゲームイン中のため更新できない時
	
	/** 料理効果関連 */
	public static final int ODD_STATUSDATA_NONE					= 18001;	// 状態データが存在しない
	/**
	 * The codes for cooking effects occupy 18001 to 18003, in rising order.
	 */
	public static final int ODD_EFFECTDATA_NONE					= 18002;	// 効果データが存在しない
	public static final int ODD_SETVALTABLEDATA					= 18003;	// 設定値テーブルデータのエラー
	
	/** 書き置き関連 */
	public static final int KAKIOKI_TYPE_IS_NONE				= 19001;	// リクエストの指定タイプが存在しない場合
	/**
	 * Kakioki codes take 19001 to 19005, one per line in rising order.
	 */
	public static final int KAKIOKI_FRIEND_IS_NONE				= 19002;	// フレンドが存在しない場合
	public static final int KAKIOKI_INDEPENDENT					= 19003;	// 対象が独立している
	public static final int KAKIOKI_COMMENT_IS_INVALID			= 19004;	// コメント等が不正値
	public static final int KAKIOKI_STRING_IS_MAX				= 19005;	// 文字数が上限を超えている場合
	
	/** モンスター関連 */
	public static final int MONSTER_ACTIVE_MONSTER_IS_NONE		= 20001;	// アクティブな仲間モンスターがいない
	/**
	 * The two monster codes, 20001 and 20002, make up the 20000 block in this class.
	 */
	public static final int MONSTER_ACTIVE_MONSTERDATA_IS_INVALID= 20002;	// 設定した仲間のデータがおかしい場合
	
	/** 思い出関連 */
	public static final int OMOIDE_ALBUM_LOCK_LIMIT				= 16001;	// アルバムのロック数が上限
	/**
	 * Omoide codes use 16001 and 16002.
	 */
	public static final int OMOIDE_ALBUM_ERROR					= 16002;	// アルバムのエラー
	
	/** インセンティブ関連 */
	public static final int INCENTIVE_TODAY						= 6001;		// 本日は受け取り済み
	/**
	 * Incentive codes rise in declaration order from 6001 to 6011. The medal and omikuji pairs sit
	 * next to each other, 6002 and 6003, then 6004 and 6006.
	 */
	public static final int INCENTIVE_MEDAL_ID_IS_NULL			= 6002;		// メダルIDが存在しない場合
	public static final int INCENTIVE_MEDAL_ID_IS_ADD			= 6003;		// メダルIDが既に追加されている場合
	public static final int INCENTIVE_OMIKUJI_ID_IS_NULL		= 6004;		// おみくじIDが存在しない場合
	public static final int INCENTIVE_OMIKUJI_ID_IS_ADD			= 6006;		// おみくじIDが既に追加されている場合
	public static final int INCENTIVE_ISNOT_YUURYOU				= 6007;		// 有料会員ではない場合
	public static final int INCENTIVE_OMIKUJI_ITEM_IS_NULL		= 6008;		// おみくじのアイテムが存在しない
	public static final int INCENTIVE_COLLABORATION_TOKEN_IS_NULL= 6009;	// コラボのトークンが存在しない場合
	public static final int INCENTIVE_COLLABORATION_ITEM_IS_RECEIVE= 6010;	// 既に該当のコラボアイテムを受け取っている場合
	public static final int INCENTIVE_COLLABORATION_ID_NOTFOUNDS= 6011;	// コラボIDが存在しない場合

	/** 課金関連 */
	public static final int PURCHASE_COINERROR				= 11001;	// コインエラー
	/**
	 * Purchase codes take 11001 to 11003. They do not collide with the server-state codes 10001 to
	 * 10003, because those differ in the thousands digit.
	 */
	public static final int PURCHASE_RECEIPTERROR			= 11002;	// レシートエラー
	public static final int PURCHASE_UNITEERROR				= 11003;	// ユナイトエラー
	
	/** 鯖側の状態チェック関連 */
	public static final int USER_OBJ_NULL					= 100; //ユーザーObjectがnull
	/**
	 * This group mixes two sizes of value: 100, just below the shared codes 101 to 116 at the end
	 * of the class, and the five-digit codes declared as 10002, 10001, 10003. INVALID_MERCENARY_NO
	 * belongs to this 10000 block, not to the 15000 mercenary block below.
	 */
	public static final int GAME_DB_NOITEM					= 10002; //GameDB_商品なし
	public static final int WEB_DB_NOITEM					= 10001; //WebDB_商品なし
	public static final int INVALID_MERCENARY_NO			= 10003;//傭兵のナンバーが不正
	
	/** 傭兵関連 */
	public static final int MERCENARY_GOLD_NOT_ENOUGH		= 15001;	// ゴールドが足りない
	/**
	 * Mercenary codes rise by one per line from 15001 to 15005.
	 */
	public static final int MERCENARY_RETURN_FIRED			= 15002;	// 解雇により返却された
	public static final int MERCENARY_RETURN_HP0			= 15003;	// HP0により返却された
	public static final int MERCENARY_PROFILE_NOTFOUNDS		= 15004;	// プロフィールが存在しない場合
	public static final int MERCENARY_DO_NOT_HIRE			= 15005;	// 雇用できない場合

	/** 元気チャージ関連 */
	public static final int GENKI_CHARGETIME_IS_SHORTAGE		= 14001;	// チャージ時間が不足している
	/**
	 * Genki codes run from 14001 to 14006 in declaration order, so the next free value in the
	 * block is 14007.
	 */
	public static final int GENKI_GENKIDAMA_IS_SHORTAGE			= 14002;	// 元気玉が不足している
	public static final int GENKI_GENKIDAMA_IS_MAXSTACKCOUNT	= 14003;	// 元気玉の所持数が上限
	public static final int GENKI_NOT_CLEAR_TRAINING_SCHOOL		= 14004;	// 訓練所をクリアしていない
	public static final int GENKI_TOKKUNGENKIDAMA_IS_MAXSTACKCOUNT= 14005;	// 特訓元気玉の所持数が上限
	public static final int GENKI_METALTICKET_IS_MAXSTACKCOUNT	= 14006;	// メタルチケットの所持数が上限
	
	/** 本関連 */
	public static final int BOOK_NOT_FOUND_SALE_HSITORY			= 70002;	// 販売履歴が存在しない場合
	/**
	 * Blank lines split the book codes into three runs, which together use values from 70001 to
	 * 70009. Within the block, declaration order is not numeric.
	 */
	public static final int BOOK_NOT_FOUND_MASTER				= 70004;	// マスターが存在しない場合
	public static final int BOOK_NOT_FOUND_LICENSE				= 70005;	// ライセンスが存在しない場合
	public static final int BOOK_LICENSE_ALREADY_EXISTS			= 70006;	// そのライセンスがすでに存在する場合
	public static final int BOOK_NOT_EXEIS_CHARA				= 70009;	// キャラクターが存在しない場合
	
	/**
	 * 70007 and 70008 continue the same book block after the break. They are numbered between
	 * 70006 and 70009, both declared above.
	 */
	public static final int BOOK_ITEM_ALREADY_SENT				= 70007;	// アイテムが既に送付済みの場合
	public static final int BOOK_ITEM_FOR_CHARA					= 70008;	// アイテムがキャラクター向けの場合
	
	/**
	 * 70001, the lowest book value, is declared last, after both earlier runs.
	 */
	public static final int BOOK_AKAMAI_TOKEN_GENERATE			= 70001;	// トークン生成のエラー
	
	
	/** ハウジング関連 */
	public static final int HOUSING_NO_DATA					= 12001;	// ハウジングデータが存在しない
	/**
	 * All four housing prefixes, HOUSING, HOUSINGFURNITURES, HOUSINGGARDENING and HOUSINGBAZAAR,
	 * share one block, which rises by one per line from 12001 to 12009.
	 */
	public static final int HOUSING_GARDENING_STATUS		= 12002;	// ガーデニングの状態エラー
	public static final int HOUSINGFURNITURES_NO_DATA		= 12003;	// 配置した家具情報が取得できない
	public static final int HOUSINGGARDENING_NO_DATA		= 12004;	// ガーデニングデータが存在しない
	public static final int HOUSINGGARDENING_SEED_ALIVE		= 12005;	// 既に種が植えられている場合
	public static final int HOUSINGGARDENING_SEED_NO_DATA	= 12006;	// テーブル内に指定の種が存在しない場合
	public static final int HOUSINGGARDENING_HARVEST_ITEM_NO_DATA	= 12007;	// テーブル内に収穫した際のアイテム情報が無い場合
	public static final int HOUSINGGARDENING_SEED_NOT_ALIVE	= 12008;	// 種が植えられていない場合
	public static final int HOUSINGBAZAAR_NO_DATA			= 12009;	// ハウジングバザーのデータが存在しない
	
	
	/** アイテム関連 */
	public static final int ITEM_NO_ITEM						= 7001;
	/**
	 * Item codes take 7001 to 7009 in order. STORAGE_ITEM_NOT_ENOUGH_AMOUNT (7007) has no ITEM_
	 * prefix but still falls in this block, so searching by prefix alone misses it.
	 */
	public static final int ITEM_NO_WEBITEM						= 7002;
	public static final int ITEM_NO_PKGITEM						= 7003;
	public static final int ITEM_STORAGE_MAX					= 7004;
	public static final int ITEM_STACKCOUNTERROR				= 7005;
	public static final int ITEM_STORAGE_ERROR					= 7006;
	public static final int STORAGE_ITEM_NOT_ENOUGH_AMOUNT		= 7007;
	public static final int ITEM_NOT_AVAILABLE_STORAGE_ERROR	= 7008;
	public static final int ITEM_NOT_MINE_ERROR					= 7009;
	
	/** バックエンド関連 */
	public static final int BACKEND_NOCHARACTER					= 35007;
	/**
	 * The backend codes are 35007, 35012 and 35013, the only values in this class in the 35000
	 * block.
	 */
	public static final int BACKEND_API_CONTENT_TYPE_INVALID	= 35012;
	public static final int BACKEND_CONTENT_INVALID				= 35013;
	
	/** DB処理関連 */
	public static final int ORA_GETBAZAARITEMLIST				= 9001;
	/**
	 * The ORA_ constants fill the 9000 block, one value per name, and the value rises with each
	 * declaration from 9001 to 9156. A constant added after ORA_SETHAPPYSUBJUGATEDATA would take
	 * 9157, after checking that no other group uses it.
	 */
	public static final int ORA_GETGOLD							= 9002;
	public static final int ORA_SETCACHECLEARFLAG				= 9003;
	public static final int ORA_DOBAZAARPURCHASE				= 9004;
	public static final int ORA_GETLOGINSTATUSFORWEB			= 9005;
	public static final int ORA_GETSTORAGEINFO					= 9006;
	public static final int ORA_GETITEMBASICLIST				= 9007;
	public static final int ORA_GETHOUSEADDRESSLIST				= 9008;
	public static final int ORA_GETHOUSINGDATA					= 9009;
	public static final int ORA_GETHOUSINGSTORAGEINDEX			= 9010;
	public static final int ORA_GETITEMDATA						= 9011;
	public static final int ORA_GETLARGECATEGORYCOUNTLIST		= 9012;
	public static final int ORA_GETSMALLCATEGORYCOUNTLIST		= 9013;
	public static final int ORA_GETBAZAARITEMCOUNTLIST			= 9014;
	public static final int ORA_GETMYBAZAARITEMLIST				= 9015;
	public static final int ORA_DELBAZAARITEM					= 9016;
	public static final int ORA_GETITEMSTORAGEBASICDATA			= 9017;
	public static final int ORA_GETACCOUNT						= 9018;
	public static final int ORA_GETCHARADATALIST				= 9019;
	public static final int ORA_GETCURRENTJOB					= 9020;
	public static final int ORA_GETJOBFULLDATA					= 9021;
	public static final int ORA_GETPOSITIONDATA					= 9022;
	public static final int ORA_GETPCSESSIONSTATUS				= 9023;
	public static final int ORA_GETISREGISTERED					= 9024;
	public static final int ORA_GETHIREDCONTRACTS				= 9025;
	public static final int ORA_GETFRIENDSWITHSOCIALDATA		= 9026;
	public static final int ORA_GETMAILBOXLIST					= 9027;
	public static final int ORA_DOOPENMAILBOX					= 9028;
	public static final int ORA_DELMAILBOXCONTENT				= 9029;
	public static final int ORA_GETMAILBOXUSAGE					= 9030;
	public static final int ORA_GETMERCENARYBONUS				= 9031;
	public static final int ORA_GETHIRINGLIST					= 9032;
	public static final int ORA_GETHIREDLIST					= 9033;
	public static final int ORA_GETPSEUDOCISID					= 9034;
	public static final int ORA_DOLUCKYREGISTRATION				= 9035;
	public static final int ORA_GETESHOPACCOUNT					= 9036;
	public static final int ORA_SETESHOPACCOUNT					= 9037;
	public static final int ORA_DOGLOBALPCLOCK					= 9038;
	public static final int ORA_GETLIVEPARAMS					= 9039;
	public static final int ORA_SETLIVEPARAMS					= 9040;
	public static final int ORA_SETPASSEDBYLIST					= 9041;
	public static final int ORA_GETALLSERVERSTATUS				= 9042;
	public static final int ORA_GETTEAMINFOBYPCNO				= 9043;
	public static final int ORA_GETLUCKYSAVEDATA				= 9044;
	public static final int ORA_GETSYSTEMDATA					= 9045;
	public static final int ORA_SETISOVER20FLAG					= 9046;
	public static final int ORA_GETPLAYTIMEDATA					= 9047;
	public static final int ORA_GETITEMFULLDATALIST				= 9048;
	public static final int ORA_SETMAILBOXFROMWEB				= 9049;
	public static final int ORA_DECRGOLD						= 9050;
	public static final int ORA_GETEQUIPMENT					= 9051;
	public static final int ORA_GETPROFILE						= 9052;
	public static final int ORA_GETCURRENTWORKMANID				= 9053;
	public static final int ORA_SETMAILBOXFROMWEB2				= 9054;
	public static final int ORA_GETLUCKYCISUSERIDDATA			= 9055;
	public static final int ORA_SETLUCKYCISUSERIDDATA			= 9056;
	public static final int ORA_GETACTIVEPARAMSFULLSET			= 9057;
	public static final int ORA_GETJOBDATA						= 9058;
	public static final int ORA_GETITEMSTORAGESIZE				= 9059;
	public static final int ORA_SETBAZAARITEMFROMWEB			= 9060;
	public static final int ORA_DORETRIEVEMAILBOX				= 9061;
	public static final int ORA_DECRSAFEGOLD					= 9062;
	public static final int ORA_INCRGOLD						= 9063;
	public static final int ORA_GETSAVEBINARY					= 9064;
	public static final int ORA_GETWORKMANDATA					= 9065;
	public static final int ORA_GETGARDENHISTORY				= 9066;
	public static final int ORA_GETFLOWERDATA					= 9067;
	public static final int ORA_SETGARDENINGWATERFORWEB			= 9068;
	public static final int ORA_SETGARDENINGFERTILIZER			= 9069;
	public static final int ORA_SETGARDENHISTORY				= 9070;
	public static final int ORA_INCRSAFEGOLD					= 9071;
	public static final int ORA_DELBAZAARITEM_FROM_WEB			= 9072;
	public static final int ORA_DOBAZAARPURCHASE_FROM_WEB		= 9073;
	public static final int ORA_GETHOUSEOWNERLIST				= 9074;
	public static final int ORA_GETBAZAARITEMFORWEB				= 9075;
	public static final int ORA_GETHOUSENAME					= 9076;
	public static final int ORA_GETBAZAARENTRYDATA				= 9077;
	public static final int ORA_GETPICTURECOUNT					= 9078;
	public static final int ORA_INCRTOTALHAPPYSTAMP				= 9079;
	public static final int ORA_SETHAPPYSAVEDATA				= 9080;
	public static final int ORA_GETGARDENINGDATA				= 9081;
	public static final int ORA_GETBLACKLIST					= 9082;
	public static final int ORA_DOHIREMERCENARY					= 9083;
	public static final int ORA_DOFIREMERCENARY					= 9084;
	public static final int ORA_GETMERCENARYLIST				= 9085;
	public static final int ORA_GETMERCENARYSTATUS				= 9086;
	public static final int ORA_GETMERCENARYLISTBYMERCENARYNO	= 9087;
	public static final int ORA_GETMERCENARYCOMMENT				= 9088;
	public static final int ORA_GETPCLOADINGCOMMENT				= 9089;
	public static final int ORA_GETITEMBASICLISTFORWEB			= 9090;
	public static final int ORA_SETTITLEFLAGS					= 9091;
	public static final int ORA_GETTITLEFLAGS					= 9092;
	public static final int ORA_GETPCCASINODATA					= 9093;
	public static final int ORA_SETPLAYTIMEDATA					= 9094;
	public static final int ORA_GETPLAYTIMEDATA_GENKICHARGE		= 9095;
	public static final int ORA_SETITEMSTACKCOUNT				= 9096;
	public static final int ORA_DELITEM							= 9097;
	public static final int ORA_SETITEMDATAFORHAPPY				= 9098;
	public static final int ORA_DOCOPYITEM						= 9099;
	public static final int ORA_GETMERCENARYHIREGROUP			= 9100;
	public static final int ORA_ISFRIENDORTEAMMEMBER			= 9101;
	public static final int ORA_SETMERCENARYTACTICS				= 9102;
	public static final int ORA_SETNEWITEMDATA					= 9103;
	public static final int ORA_SETPCLOADINGCOMMENT				= 9104;
	public static final int ORA_GETALLMONSTERDATAFORWEB			= 9105;
	public static final int ORA_SETMERCENARYSTATUS				= 9106;
	public static final int ORA_GETMONSTERACTIVEDATA			= 9107;
	public static final int ORA_GETPCSESSIONSTATUSFORWEB		= 9108;
	public static final int ORA_GETPARTYFRIENDHIST				= 9109;
	public static final int ORA_SETPARTYFRIENDHIST				= 9110;
	public static final int ORA_GETWORKMANDATAADDEXPGOLD		= 9111;
	public static final int ORA_INCRWORKMANDATAADDEXPGOLD		= 9112;
	public static final int ORA_GETPCBATTLEHISTORYITEMFLAGS		= 9113;
	public static final int ORA_SETPCBATTLEHISTORYITEMFLAGS		= 9114;
	public static final int ORA_GETHOUSINGFURNITURES			= 9115;
	public static final int ORA_SETGARDENINGDATA				= 9116;
	public static final int ORA_DELGARDENINGFLOWER				= 9117;
	public static final int ORA_DELGARDENINGFARM				= 9118;
	public static final int ORA_SETGARDENINGFLOWERSTATUS		= 9119;
	public static final int ORA_DECRLIVETOOLCOUNT				= 9120;
	public static final int ORA_SETWORKMANDATA					= 9121;
	public static final int ORA_GETSENDMAILHIST					= 9122;
	public static final int ORA_GETALLWORKMANDATA				= 9123;
	public static final int ORA_INCRWORKMANFAMEBYUNIQUENO		= 9124;
	public static final int ORA_INCRMONSTERFARMDATA				= 9125;
	public static final int ORA_GETHOUSINGFURNITURESLIGHT		= 9126;
	public static final int ORA_GETFRIENDSFORHAPPY				= 9127;
	public static final int ORA_GETTEAMMEMBERFORHAPPY			= 9128;
	public static final int ORA_GETGAMEINSTATUSFORWEB			= 9129;
	public static final int ORA_GETHOUSINGSUMMARY				= 9130;
	public static final int ORA_GETMANNEQUINDATA				= 9131;
	public static final int ORA_GETRMTINFO						= 9132;
	public static final int ORA_SETMAILBOXWITHMESSAGES			= 9133;
	public static final int ORA_GETLETTERSENTHISTORY			= 9134;
	public static final int ORA_SETPCBATTLEHISTORYORDERQUEST	= 9135;
	public static final int ORA_GETPCBATTLEHISTORYORDERQUEST	= 9136;
	public static final int ORA_GETPICTAUCTION					= 9137;
	public static final int ORA_GETMERCENARYLISTBYFRIENDS		= 9138;
	public static final int ORA_GETMERCENARYLISTBYTEAM			= 9139;
	public static final int ORA_GETVALIDITEMBASICLIST			= 9140;
	/**
	 * The sequence steps from 9140 on the line above to 9142 here, then rises by one per line up
	 * to 9156.
	 */
	public static final int ORA_GETPCBATTLEHISTORYTYPED			= 9142;
	public static final int ORA_GETMAILDESTINATIONHIST			= 9143;
	public static final int ORA_GETHOUSINGBAZAARHISTORY			= 9144;
	public static final int ORA_GETHAPPYSUBJUGATEDATA			= 9145;
	public static final int ORA_INCRHAPPYSUBJUGATEDATA			= 9146;
	public static final int ORA_INCRPICTTOP10TIPCHARGE			= 9147;
	public static final int ORA_GETPICTAUCTOP10FLAG				= 9148;
	public static final int ORA_GETPICTTOP10					= 9149;
	public static final int ORA_SETPICTAUCTOP10FLAG				= 9150;
	public static final int ORA_SETFRIENDFORHAPPY				= 9151;
	public static final int ORA_DOBAZAAR_PRICE_CHANGE			= 9152;
	public static final int ORA_SETPCCASINODATA_FOR_HAPPY		= 9153;
	public static final int ORA_GETFISHINGFULLDATA				= 9154;
	public static final int ORA_INCRPCCASINODATA_FOR_HAPPY		= 9155;
	public static final int ORA_SETHAPPYSUBJUGATEDATA			= 9156;
	
	/** DqxTools関連 */
	
	public static final int DQX_TOOLS_SESSION_INVALID	= 100401;	// セッションが無効
	
	/** 課金エラー用 */
	public static final int DQX_TOOLS_PURCHASE_SETUP_FAILED		= 100996;	// google play側でのIAB setup段階でエラーが発生
	/**
	 * These four purchase codes, 100996 to 100999, sit just below the network block that starts at
	 * 101000, so the two groups meet without overlapping. DQX_TOOLS_SESSION_INVALID above uses
	 * 100401.
	 */
	public static final int DQX_TOOLS_NO_GOOGLE_ACCOUNT			= 100997;	// Googleアカウントが無い場合
	public static final int DQX_TOOLS_GEM_PURCHASE_CANCEL		= 100998;	// 商品購入をキャンセルした
	public static final int DQX_TOOLS_GEM_PURCHASE_BAN			= 100999;	// 購入が禁止されている場合
	
	/** ネットワーク関連 */
	public static final int DQX_TOOLS_NETOWRK_EXCEPTION			= 101000;	// ネットワーク例外
	/**
	 * The network codes run from 101000 to 101004 in declaration order.
	 */
	public static final int DQX_TOOLS_NETWORK_ERROR				= 101001;	// ネットワークエラー
	public static final int DQX_TOOLS_NETWORK_DISCONNECT		= 101002;	// ユーザーがインターネットに接続していない場合
	public static final int DQX_TOOLS_NETOWRK_TIMEOUT			= 101003;	//	タイムアウト
	public static final int DQX_TOOLS_NETWORK_UNKNOWN_HOST		= 101004;	//	ホストが見つからない
	
	/** クライアント側のエラー用 */
	public static final int DQX_TOOLS_JSON_NULL					= 200010;	// Jsonデータがnull
	/**
	 * The client-side codes use 200010 to 200013, well above every other DQX_TOOLS value;
	 * DQX_TOOLS_SERVER_MAINTENANCE below is only 99999.
	 */
	public static final int DQX_TOOLS_JSON_EXCEPTION			= 200011;	// JsonExceptionが発生した場合
	public static final int DQX_TOOLS_PURCHASE_FAILED			= 200012;	// 購入に失敗した場合
	public static final int DQX_TOOLS_ILLEGAL_STATE				= 200013;	// 不正な状態
	
	/** ゲーム内対応 */
	public static final int DQX_TOOLS_SERVER_MAINTENANCE		= 99999;	// DQXサーバーがメンテナンス中の場合
	
	/** ライブカメラ関連 */
	public static final int LIVECAMERA_NO_UPDATE				= 8001;		// 更新が無い

	/** SNSニュース関連 */
	public static final int SNSNEWS_NOTFOUND						= 50001;	// ニュースが見つからない

	/** OS_VERSION関係 */
	public static final int OS_VERSION_INVALID_3D_DISPLAY		= 1000100;	// 3D表示に対応していないOSバージョン
	
	/** クライアント用共通エラーコード */
	public static final int SYSTEM_MEMORY_LESS_CAUTION			= 1000000;	// 機種スペック不足(メモリー等)
	
	
	/** 共通エラーコード */	
	public static final int NOW_GAME_LOGIN				= 101;	// 既にゲームにログインしている
	/**
	 * The shared codes fill 101 to 116, but 103 is declared before 102. The value just below this
	 * range, 100, belongs to USER_OBJ_NULL in the server-state group.
	 */
	public static final int SERVICE_END					= 103;		// サービスが終了した
	public static final int NEED_CLIENT_VERSION_UP		= 102;	// クライアントのバージョンアップが必要
	public static final int NOW_GAME_PLAY_STATUS				= 104;	// ゲームプレイ中
	public static final int NOW_GAME_PLAY_STATUS_MERCENARY		= 105;	//　傭兵としてプレイ中
	public static final int NOW_PC_GAMEIN						= 106;	//　ゲームイン中
	public static final int NOW_API_START						= 107;	// API処理開始中
	public static final int API_STATUS_NOTFOUND					= 108;	// APIステータスが見つからない
	public static final int NOW_API_FINISH						= 109;	// API処理終了
	public static final int API_STATUS_UNKOWN					= 110;	// APIステータスが不明
	public static final int FRIEND_MAX							= 111;	// フレンド数が上限
	/**
	 * From 112 the shared codes rise by one per line to 116 at the end of the class.
	 */
	public static final int REQUEST_PARAM_ERROR					= 112; // 無効なパラメータを送ってきた場合
	public static final int TAIKENBAN							= 113; // 体験版
	public static final int LIMITED_ACCOUNT_2ND					= 114;// 制限付きアカウント
	public static final int ADDITIONAL_MASTERY					= 115;// 追加マスタリー
	/**
	 * 116 is the largest shared code. The largest value in the whole class is 1000100
	 * (OS_VERSION_INVALID_3D_DISPLAY), with SYSTEM_MEMORY_LESS_CAUTION at 1000000 just below it.
	 */
	public static final int CACHED_SAVEDATA_IS_NOT_SYNCED		= 116;// セーブデータがCacheと異なる場合
}
