/*
 * Holds the data types for bazaar search filters, storage places, items and item details,
 * character profiles, farm, dress-up and feed entries, and saved account settings. Most of them
 * are filled by a setData-style method that reads one JSON object from the server, mostly through
 * opt* lookups, so a missing key gives zero, empty text or false rather than an exception.
 * BazaarSelectData carries the real rules: its setters keep numeric ranges and display labels in
 * step, setCateoryData drops an item or renkin choice that no longer fits a new category, and
 * checkEnableSection turns the current filter into flags for which filter sections to offer. Many
 * types implement Serializable, and PostBaggageData passes three of them to Util.deepCopy.
 */
package main;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.syokunin.Syokunin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.Sys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data {
	//---------------------------------------------
	// バザー検索情報
	public static class BazaarSelectData implements Serializable {

		/**
		 * Search filter for the bazaar screen. Each range is held as a numeric pair plus a
		 * ready-made display label, and the setters below update both together; a field changed
		 * directly leaves its label as it was. The constructor runs init, so a new instance
		 * already holds the default open filter.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID
		public int m_LargeCategoryNo;		//　バザー大分類ID
		public String m_LargeCategoryName;	//　バザー大分類名
		public int m_SmallCategoryNo;		// バザー小分類ID
		public String m_SmallCategoryName;	// バザー小分類名
		public int m_DetailMode;			// バザー種別

		/**
		 * Whether the chosen large category has small categories; checkEnableSection copies it
		 * into the small-category flag.
		 */
		public boolean m_IsSmallCategory;

		public String m_WebItemId;			//　アイテム名ハッシュ値
		public String m_ItemName;			// アイテム名

		public int m_JobNo;					//　職業ID
		public String m_JobName;			//　職業名

		public int m_LvMin;					//　最小Lv
		public int m_LvMax;					//　最大Lv

		public int m_StackMin;				//　最小スタック数
		public int m_StackMax;				// 最大スタック数
		public String m_StackName;			//　スタック数表示名

		public long m_PriceMin;				//　最小価格
		public long m_PriceMax;				//　最大価格
		public String m_PriceMinName;		// 最小価格表示名
		public String m_PriceMaxName;		//　最大価格表示名

		public int m_StarMin;				//　最小星
		public int m_StarMax;				//　最大星
		public String m_StarName;			//　星表示名

		public int m_RenkinMin;				//　最小錬金数
		public int m_RenkinMax;				//　最大錬金数
		public String m_RenkinNumName;		//　(+錬金数)錬金名表示

		public int m_RenkinNo;				//　錬金ID1
		public int m_RenkinNumType;			//　(+錬金数)1つ目タイプ
		public String m_RenkinName;			//　錬金名1
		public float m_RenkinValue;			//　(+錬金数)錬金値1

		public int m_RenkinNo2;				// 錬金ID２
		public int m_RenkinNumType2;		//　(+錬金数)2つ目タイプ
		public String m_RenkinName2;		//　錬金名２
		public float m_RenkinValue2;		// (+錬金数)錬金値2

		public String m_MakerName;			//　製作者名
		public String m_MakerSmileUniqueNo;	// 製作者スマイルID

		public int m_DiffMin;				// 推定難度 最小
		public int m_DiffMax;				//　推定難度最大
		public String m_DiffMinName;		//　推定難度表示名 ★◯ ～　最小
		public String m_DiffMaxName;		// 推定難度表示名 ～ ★◯ 　最大

		/**
		 * Stack size allowed by the current category; after init only setCateoryData changes it,
		 * and checkEnableSection offers the stack range only when it is above 1.
		 */
		public int m_MaxStackCount;			//　最大スタック数

		public boolean m_IsLock;			// バザー鍵

		public BazaarSelectData() {
			init();
		}

		/**
		 * Resets every filter field to its default. The level window is centred on the player's
		 * level from GlobalData, six either way, then clamped into SysData's level range; e.g.
		 * level 50 gives 44 to 56, and level 3 with a range starting at 1 gives 1 to 9. Both
		 * renkin slots are cleared and the difficulty spans 1 to Def.ITEM_DIFFICULTY_MAX.
		 */
		public void init() {
			int lv = GlobalData.inst().getMyCharacterLevel();

			m_LargeCategoryNo	= 0;
			m_LargeCategoryName	= "请选择";
			m_SmallCategoryNo	= 0;
			m_SmallCategoryName	= "";
			m_DetailMode		= Def.DETAIL_MODE_NONE;
			m_IsSmallCategory	= false;
			// A fresh filter assumes single items, so the stack section stays off until a category
			// with larger stacks is chosen.
			m_MaxStackCount		= 1;

			m_WebItemId			= "";
			m_ItemName			= "任意";

			m_JobNo				= 0;
			m_JobName			= "任意";

			m_LvMin				= lv - 6;
			m_LvMax				= lv + 6;

			m_StackMin			= 1;
			m_StackMax			= 99;
			m_StackName			= "1个 ~ 99个";

			m_PriceMin			= 0;
			// One of the two values setPrice labels as having no upper bound.
			m_PriceMax			= 9999999999L;
			m_PriceMinName		= "无下限";
			m_PriceMaxName		= "无上限";

			m_StarMin			= 0;
			m_StarMax			= Def.ITEM_QUALITY_MAX;
			m_StarName			= "任意";

			m_RenkinMin			= 0;
			m_RenkinMax			= Def.ITEM_RENKIN_MAX;
			m_RenkinNumName		= "任意";

			clearRenkinData(1);
			clearRenkinData(2);

			m_MakerName			= null;
			m_MakerSmileUniqueNo= null;

			setDifficultyData(1, Def.ITEM_DIFFICULTY_MAX);

			m_IsLock = false;

			if ( m_LvMin < SysData.m_MinLv ) {
				m_LvMin		= SysData.m_MinLv;
			}
			if ( m_LvMax > SysData.m_MaxLv ) {
				m_LvMax		= SysData.m_MaxLv;
			}

			// Reached only when the clamped minimum lies above the clamped maximum; the minimum is
			// then put six below the maximum so the pair is ordered again.
			if ( m_LvMin > m_LvMax ) {
				m_LvMin = m_LvMax - 6;
			}
		}

		/**
		 * Resets renkin slot 1 or 2 to "any" with id 0, type 0 and value 0; any other setNo
		 * changes nothing. The id of 0 is what checkEnableSection reads as no renkin chosen.
		 */
		public void clearRenkinData(int setNo) {
			switch ( setNo ) {
			case 1 :
				m_RenkinNo		= 0;
				m_RenkinNumType	= 0;
				m_RenkinName	= "任意";
				m_RenkinValue	= 0.0f;
				break;
			case 2 :
				m_RenkinNo2		= 0;
				m_RenkinNumType2= 0;
				m_RenkinName2	= "任意";
				m_RenkinValue2	= 0.0f;
				break;
			}
		}

		/**
		 * Stores a new category choice. Only when the large or small number actually differs is
		 * the item choice reset and the maximum stack count taken from stackCount, so re-selecting
		 * the same category keeps the chosen item. For equipment with slot 1 filled, each renkin
		 * slot is tested against SysData's equipment flag for the new category: if slot 1 has no
		 * data or no shared bit, both slots are cleared, since slot 2 is only offered once slot 1
		 * is set; otherwise slot 2 alone is cleared when it does not fit.
		 */
		public void setCateoryData(int largeNo, int smallNo, int detailMode, int stackCount, String largeName, String smallName, boolean isSmallCategory) {
			if ( m_LargeCategoryNo != largeNo || m_SmallCategoryNo != smallNo ) {
				m_WebItemId = "";
				m_ItemName = "任意";

				m_MaxStackCount = stackCount;
				// The test uses the incoming detailMode, so slots are filtered only when the new
				// category is equipment; m_RenkinNo > 0 skips the lookups when nothing is chosen.
				if ( detailMode == Def.DETAIL_MODE_EQUIPMENT && m_RenkinNo > 0 ) {
					int flag = SysData.getRenkinEquipmentFlag(largeNo, smallNo);

					SysData.RenkinData renkin1 = SysData.getRenkinData(m_RenkinNo);
					SysData.RenkinData renkin2 = SysData.getRenkinData(m_RenkinNo2);
					// An AND of 0 means the renkin's equipment flag shares no bit with the
					// category flag; e.g. flags 0b0100 and 0b0011 give 0 and the slot is cleared.
					if ( renkin1 == null || (renkin1.m_EquipmentFlag & flag) == 0 ) {
						clearRenkinData(1);
						clearRenkinData(2);
					} else {
						if ( renkin2 == null || (renkin2.m_EquipmentFlag & flag) == 0 ) {
							clearRenkinData(2);
						}
					}
				}
			}
			// Numbers, names, mode and the small-category flag are written on every call,
			// including when the numbers did not change.
			m_LargeCategoryNo	= largeNo;
			m_SmallCategoryNo	= smallNo;
			m_DetailMode		= detailMode;
			m_LargeCategoryName	= largeName;
			m_SmallCategoryName	= smallName;
			m_IsSmallCategory	= isSmallCategory;
		}

		/**
		 * Sets the star range and picks its label in this order: 0 to Def.ITEM_QUALITY_MAX is
		 * "any", 0 to 0 is "no stars", a rising range such as 3 to 5 gives "★3以上", and any other
		 * pair, such as 3 to 3, gives "★3のみ". Values are stored as given, without reordering.
		 */
		public void setQuality(int min, int max) {
			String name;
			if ( min == 0 && max == Def.ITEM_QUALITY_MAX ) {
				name = "任意";
			} else if (	min == 0 && max == 0 ) {
				name = "★なし";
			} else if ( min < max ) {
				name = "★" + min + "以上";
			} else {
				name = "★" + min + "のみ";
			}

			m_StarMin		= min;
			m_StarMax		= max;
			m_StarName		= name;
		}

		/**
		 * Sets the stack range; the label is the two numbers around "～", e.g. 1 and 99 give "1 ～
		 * 99". No clamping is done.
		 */
		public void setStack(int min, int max) {
			String name = min + " ～ " + max;

			m_StackMin		= min;
			m_StackMax		= max;
			m_StackName		= name;
		}

		/**
		 * Stores a price range after forcing min ≤ max. bIsHigh decides which bound survives a
		 * crossing: false keeps max and lowers min to it, true keeps min and raises max to it;
		 * e.g. min 500 with max 300 becomes 300/300 with false and 500/500 with true. A min of 0
		 * or 1 is labelled as no lower bound, a max of 999999999 or 9999999999 as no upper bound,
		 * and other values are formatted by Util.convertToNumberFormat with a G suffix.
		 */
		public void setPrice(long min, long max, boolean bIsHigh) {
			if ( bIsHigh == false ) {
				if ( max < min ) {
					min = max;
				}
			} else {
				if ( max < min ) {
					max = min;
				}
			}

			String minName;
			String maxName;
			if ( min == 0 || min == 1 ) {
				minName = "无下限";
			} else {
				minName = Util.convertToNumberFormat(min) + "G" + " ～";
			}
			if ( max == 999999999L || max == 9999999999L ) {
				maxName = "无上限";
			} else {
				maxName = "～ " + Util.convertToNumberFormat(max) + "G";
			}

			m_PriceMin = min;
			m_PriceMax = max;
			m_PriceMinName = minName;
			m_PriceMaxName = maxName;
		}

		/**
		 * Sets the renkin count range, with labels chosen in order: 0 to Def.ITEM_RENKIN_MAX is
		 * "any", 0 to 0 is "none", a rising range whose min is below 3 gives "＋min以上", and
		 * everything else "＋minのみ"; e.g. 1 to 3 gives "＋1以上" while 3 to 4 gives "＋3のみ".
		 * checkEnableSection reads m_RenkinMax to decide whether the renkin slots are offered.
		 */
		public void setRenkinCount(int min, int max) {
			String name;
			if ( min == 0 && max == Def.ITEM_RENKIN_MAX ) {
				name = "任意";
			} else if (	min == 0 && max == 0 ) {
				name = "无";
			} else if ( min < max && min < 3 ) {
				name = "＋" + min + "以上";
			} else {
				name = "＋" + min + "のみ";
			}

			m_RenkinMin		= min;
			m_RenkinMax		= max;
			m_RenkinNumName	= name;
		}

		/**
		 * Copies id, number type, name and minimum number from a SysData.RenkinData into slot 1 or
		 * 2, so the slot's value starts at that renkin's minimum. rData is dereferenced and must
		 * not be null; a setNo other than 1 or 2 stores nothing.
		 */
		public void setRenkinData(SysData.RenkinData rData, int setNo) {
			switch ( setNo ) {
			case 1 :
				m_RenkinNo		= rData.m_Id;
				m_RenkinNumType	= rData.m_NumType;
				m_RenkinName	= rData.m_Name;
				m_RenkinValue	= rData.m_MinNum;
				break;
			case 2 :
				m_RenkinNo2		= rData.m_Id;
				m_RenkinNumType2= rData.m_NumType;
				m_RenkinName2	= rData.m_Name;
				m_RenkinValue2	= rData.m_MinNum;
				break;
			}
		}

		/**
		 * Stores the difficulty range and builds its two labels. Steps 1 to 10 are half stars,
		 * step n showing n × 0.5 stars, so 1 gives "★0.5" and 10 gives "★5"; the min label gets a
		 * trailing "～" and the max label a leading one. A value outside 1 to 10 is stored but its
		 * label is empty.
		 */
		public void setDifficultyData(int min, int max) {
			String name;

			m_DiffMin		= min;
			switch ( min ) {
			case 1 :
				name = "★0.5 ～";
				break;
			case 2 :
				name = "★1 ～";
				break;
			case 3 :
				name = "★1.5 ～";
				break;
			case 4 :
				name = "★2 ～";
				break;
			case 5 :
				name = "★2.5 ～";
				break;
			case 6 :
				name = "★3 ～";
				break;
			case 7 :
				name = "★3.5 ～";
				break;
			case 8 :
				name = "★4 ～";
				break;
			case 9 :
				name = "★4.5 ～";
				break;
			case 10 :
				name = "★5 ～";
				break;
			default :
				name = "";
				break;
			}
			m_DiffMinName	= name;

			m_DiffMax		= max;
			switch ( max ) {
			case 1 :
				name = "～ ★0.5";
				break;
			case 2 :
				name = "～ ★1";
				break;
			case 3 :
				name = "～ ★1.5";
				break;
			case 4 :
				name = "～ ★2";
				break;
			case 5 :
				name = "～ ★2.5";
				break;
			case 6 :
				name = "～ ★3";
				break;
			case 7 :
				name = "～ ★3.5";
				break;
			case 8 :
				name = "～ ★4";
				break;
			case 9 :
				name = "～ ★4.5";
				break;
			case 10:
				name = "～ ★5";
				break;
			default :
				name = "";
				break;
			}
			m_DiffMaxName	= name;
		}

		/**
		 * Reports whether two filters select the same listings. Only the numeric filter fields,
		 * the item strings and maker fields are compared, so labels, m_DetailMode, m_JobName,
		 * renkin ids and names, m_MaxStackCount and m_IsLock play no part. The two renkin slots
		 * match in either order: the pairs also count as equal when this slot 1 equals the other's
		 * slot 2 and vice versa. Maker fields match when both are null or both hold equal text.
		 * m_WebItemId and m_ItemName are dereferenced on this instance, and float values are
		 * compared exactly.
		 */
		public boolean isEqual(BazaarSelectData data) {
			return ( 	    m_LargeCategoryNo	== data.m_LargeCategoryNo
					&&		m_SmallCategoryNo	== data.m_SmallCategoryNo
					&&		m_IsSmallCategory	== data.m_IsSmallCategory
					&&		m_WebItemId			.equals( data.m_WebItemId )
					&&		m_ItemName			.equals( data.m_ItemName )
					&&		m_JobNo				== data.m_JobNo
					&&		m_LvMin				== data.m_LvMin
					&&		m_LvMax				== data.m_LvMax
					&&		m_StackMin			== data.m_StackMin
					&&		m_StackMax			== data.m_StackMax
					&&		m_PriceMin			== data.m_PriceMin
					&&		m_PriceMax			== data.m_PriceMax
					&&		m_StarMin			== data.m_StarMin
					&&		m_StarMax			== data.m_StarMax
					&&		m_DiffMin			== data.m_DiffMin
					&&		m_DiffMax			== data.m_DiffMax
					&&		m_RenkinMin			== data.m_RenkinMin
					&&		m_RenkinMax			== data.m_RenkinMax
					&&		(		(			m_RenkinNumType		== data.m_RenkinNumType
									&&			m_RenkinValue		== data.m_RenkinValue
									&&			m_RenkinNumType2	== data.m_RenkinNumType2
									&&			m_RenkinValue2		== data.m_RenkinValue2		)
								||	(			m_RenkinNumType		== data.m_RenkinNumType2
									&&			m_RenkinValue		== data.m_RenkinValue2
									&&			m_RenkinNumType2	== data.m_RenkinNumType
									&&			m_RenkinValue2		== data.m_RenkinValue		)		)
					&&		( m_MakerName != null && data.m_MakerName != null ? m_MakerName.equals( data.m_MakerName ) : m_MakerName == data.m_MakerName )
					&&		( m_MakerSmileUniqueNo != null && data.m_MakerSmileUniqueNo != null ? m_MakerSmileUniqueNo.equals( data.m_MakerSmileUniqueNo ) : m_MakerSmileUniqueNo == data.m_MakerSmileUniqueNo )
				);
		}

		/**
		 * Builds the flags for which filter sections to enable, as a cascade that returns once a
		 * later section cannot apply. Without a large category only the large-category picker is
		 * on. Any category adds price; monster quests add stars and stop. Otherwise item needs a
		 * small category and stack needs m_MaxStackCount above 1; food adds stars and stops; only
		 * SYOKUNIN_TOOL and equipment modes go on to stars and maker, and only equipment reaches
		 * job, level and the renkin sections.
		 */
		public SectionEnableData checkEnableSection() {
			SectionEnableData data = new SectionEnableData();

			data.m_bLargeCategory = true;	// 初期値
			if ( m_LargeCategoryNo > 0 ) {
				data.m_bSmallCategory = m_IsSmallCategory;
			} else {
				return data;
			}

			data.m_bPrice = true;

			if ( m_DetailMode == Def.DETAIL_MODE_MONSTER_QUEST ) {
				data.m_bStar = true;
				return data;
			}
			if ( m_SmallCategoryNo > 0 ) {
				data.m_bItem = true;
			}
			if ( m_MaxStackCount > 1 ) {
				data.m_bStack = true;
			}

			if ( m_DetailMode == Def.DETAIL_MODE_FOOD ) {
				data.m_bStar = true;
				return data;
			}
			if ( m_DetailMode != Def.DETAIL_MODE_SYOKUNIN_TOOL && m_DetailMode != Def.DETAIL_MODE_EQUIPMENT ) {
				return data;
			}
			data.m_bStar		= true;
			data.m_bMaker		= true;

			if ( m_DetailMode != Def.DETAIL_MODE_EQUIPMENT ) {
				return data;
			}
			// Job and level only narrow an open search; once a specific item is chosen they are
			// not offered.
			if ( m_WebItemId == null || m_WebItemId.length() == 0 ) {
				data.m_bJob		= true;
				data.m_bLevel	= true;
			}
			data.m_bRenkinNum	= true;

			// Renkin slot 1 needs a renkin maximum above 0 and a star range other than exactly 0
			// to 0, and its value field follows once an id is picked; e.g. stars 0 to 0 with
			// renkin max 3 leave the slot off.
			if ( m_RenkinMax > 0  && ( m_StarMin != 0 || m_StarMax != 0 ) ) {
				data.m_bRenkinNo = true;
				if ( m_RenkinNo > 0 ) {
					data.m_bRenkinValue = true;
				}
			}
			//	星無しは錬金２無し

			if ( m_RenkinMax <= 1 || data.m_bRenkinNo == false || m_RenkinNo <= 0 || ( m_StarMin == 0 && m_StarMax == 0 ) ) {
				return data;
			}
			// Reached only when at least two renkins are allowed, slot 1 is enabled and filled,
			// and stars are not 0 to 0; e.g. renkin max 3, stars 1 to 5 and slot 1 set enable slot
			// 2, and its value field once m_RenkinNo2 is above 0.
			data.m_bRenkinNo2 = true;
			if ( m_RenkinNo2 > 0 ) {
				data.m_bRenkinValue2 = true;
			}
			return data;
		}

		// 検索条件の各項目が有効かどうか
		public class SectionEnableData {
			/**
			 * Result of checkEnableSection, one flag per filter section, all false until that
			 * method sets them. Being a non-static inner class, each instance is tied to the
			 * BazaarSelectData that created it.
			 */
			public boolean m_bLargeCategory;
			public boolean m_bSmallCategory;
			public boolean m_bItem;
			public boolean m_bJob;
			public boolean m_bLevel;
			public boolean m_bStack;
			public boolean m_bPrice;
			public boolean m_bStar;
			public boolean m_bRenkinNum;
			public boolean m_bRenkinNo;
			public boolean m_bRenkinValue;
			public boolean m_bRenkinNo2;
			public boolean m_bRenkinValue2;
			public boolean m_bMaker;

			public SectionEnableData() {
				m_bLargeCategory	= false;
				m_bSmallCategory	= false;
				m_bItem				= false;
				m_bJob				= false;
				m_bLevel			= false;
				m_bStack			= false;
				m_bPrice			= false;
				m_bStar				= false;
				m_bRenkinNum		= false;
				m_bRenkinNo			= false;
				m_bRenkinValue		= false;
				m_bRenkinNo2		= false;
				m_bRenkinValue2		= false;
				m_bMaker			= false;
			}
		}

	}
	//---------------------------------------------

	//---------------------------------------------
	// インベントリ収納データ
	public static class StorageData implements Serializable {
		/**
		 * Describes one place items can be kept: a server storage, the player's own post office,
		 * or another character's mailbox. m_Type records which of these it is and decides how
		 * isEqual identifies it.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public static final int TYPE_NONE		= 0;
		public static final int TYPE_STORAGE	= 1;
		public static final int TYPE_POST		= 2;
		public static final int TYPE_OTHER		= 3;

		/**
		 * One of the TYPE_* constants; TYPE_NONE until a set method runs.
		 */
		public int m_Type;
		public int m_StorageId;					// 収納ID
		public int m_StorageIndex;				// 収納index(ID内)
		public String m_StorageName;			// 収納名
		public String m_WebPcNo;				// 他人の場合のwebPcNo
		public int m_StorageMaxSize;			// 最大サイズ
		public int m_StorageUse;				// 現在使用
		/**
		 * Bit n set means bag type n may be stored here; isCanSet tests it, and isCanSellBazaar
		 * treats 0 as a storage that takes nothing.
		 */
		public int m_BagTypeNoFlag;				// 所持可能鞄タイプNoフラグ
		public int m_BagTypeNoFlagForDisplay;	// 表示可能鞄タイプNoフラグ
		public boolean m_bCanShare;

		public StorageData() {
			m_Type = TYPE_NONE;
		}

		/**
		 * Fills a server storage record and marks it TYPE_STORAGE. Missing keys give 0, empty text
		 * or false; m_WebPcNo is emptied because isEqual only reads it for TYPE_OTHER.
		 */
		public void setData(JSONObject jObj) {
			m_Type = TYPE_STORAGE;
			m_StorageId				= jObj.optInt( "storageId" );
			m_StorageIndex			= jObj.optInt( "storageIndex" );
			m_StorageName			= jObj.optString( "storageName" );
			m_WebPcNo				= "";
			m_StorageMaxSize		= jObj.optInt( "storageMaxSize" );
			m_StorageUse			= jObj.optInt( "storageUse" );
			m_BagTypeNoFlag			= jObj.optInt( "bagTypeNoFlag" );
			m_BagTypeNoFlagForDisplay = jObj.optInt( "bagTypeNoFlagForDisplay" );
			m_bCanShare				= jObj.optBoolean( "canShare" );
		}

		// 郵箱指定
		public void setPostOffice() {
			// The post office is identified by Def's storage id and index, which isPostOffice and
			// isEqual compare; size and use stay 0 because getFreeCount does not read them for it.
			m_Type = TYPE_POST;
			m_StorageId				= Def.STORAGE_ID_YUBINKYOKU;
			m_StorageIndex			= Def.STORAGE_INDEX_YUBINKYOKU;
			m_StorageName			= "邮箱";
			m_WebPcNo				= "";
			m_StorageMaxSize		= 0;
			m_StorageUse			= 0;
			m_BagTypeNoFlag			= 0xFFFF;	// 全ての鞄タイプを許可
			m_BagTypeNoFlagForDisplay= 0xFFFF;
			m_bCanShare				= false;
		}

		/**
		 * Targets another character's mailbox. Id and index are -1 and the label is the name
		 * followed by "的邮箱"; identity rests on webPcNo alone, so two records with the same webPcNo
		 * are equal whatever name they carry.
		 */
		public void setOtherPostData(String name, String webPcNo) {
			m_Type = TYPE_OTHER;
			m_StorageId				= -1;
			m_StorageIndex			= -1;
			m_StorageName			= name + "的邮箱";
			m_WebPcNo				= webPcNo;
			m_StorageMaxSize		= 0;
			m_StorageUse			= 0;
			m_BagTypeNoFlag			= 0xFFFF;	// 全ての鞄タイプを許可
			m_BagTypeNoFlagForDisplay= 0xFFFF;
			m_bCanShare				= false;
		}

		/**
		 * Builds a reference post-office record and compares against it, so this is true only when
		 * the type is TYPE_POST and id and index match Def's post-office values.
		 */
		public boolean isPostOffice() {
			StorageData data = new StorageData();
			data.setPostOffice();
			return isEqual(data);
		}

		/**
		 * Types must match first. For TYPE_OTHER the webPcNo strings are compared, with this
		 * record's dereferenced; for every other type, id and index. Null input gives false.
		 */
		public boolean isEqual(StorageData data) {
			if ( data == null ) {
				return false;
			}
			return ( 	m_Type == data.m_Type &&
					(	m_Type == TYPE_OTHER ?
							(	m_WebPcNo.equals( data.m_WebPcNo ) )
						:
							(	m_StorageId == data.m_StorageId &&
								m_StorageIndex == data.m_StorageIndex )
					)
			);
		}

		/**
		 * Tests one bit of the display mask; e.g. bagTypeNo 3 checks mask 8. Java uses only the
		 * low five bits of an int shift count, so 32 would test bit 0 again.
		 */
		public boolean isCanDisp(int bagTypeNo) {
			return (m_BagTypeNoFlagForDisplay & (1 << bagTypeNo)) != 0;
		}
		/**
		 * True when the display mask and bagTypeFlag share at least one bit.
		 */
		public boolean isCanDispByFlags(int bagTypeFlag) {
			return (m_BagTypeNoFlagForDisplay & bagTypeFlag) != 0;
		}

		/**
		 * Same single-bit test as isCanDisp, against the mask of bag types that may be stored
		 * here.
		 */
		public boolean isCanSet(int bagTypeNo) {
			return (m_BagTypeNoFlag & (1 << bagTypeNo)) != 0;
		}
		public boolean isCanSetByFlags(int bagTypeFlag) {
			return (m_BagTypeNoFlag & bagTypeFlag) != 0;
		}

		/**
		 * True for the TUKAUMONO and SOUBIHIN storages, which getLotteryStorageName relabels.
		 */
		public boolean isDougu(){
			return (m_StorageId == Def.STORAGE_ID_TUKAUMONO || m_StorageId == Def.STORAGE_ID_SOUBIHIN);
		}

		/**
		 * Returns the storage011 string resource for those two storages when Sys.CONTEXT is set;
		 * without a context, or for any other storage, the stored name is returned.
		 */
		public String getLotteryStorageName() {
			if( isDougu() && Sys.CONTEXT != null ) {
				Resources res = Sys.CONTEXT.getResources();
				return res.getString(R.string.storage011);
			} else {
				return m_StorageName;
			}
		}

		/**
		 * The post office reports 1 free slot so it never counts as full; others return maximum
		 * minus used, e.g. 50 and 48 give 2. A use above the maximum yields a negative count,
		 * which isFull also treats as full.
		 */
		public int getFreeCount(){
			if ( isPostOffice() == true ){
				return 1;
			} else {
				return ( m_StorageMaxSize - m_StorageUse );
			}
		}

		public boolean isFull(){
			return ( getFreeCount() <= 0 );
		}

		/**
		 * True unless the storage id is RECEIVEDLETTER, HISTORY_SENDMAIL, SAKANA or DOLL, or the
		 * storage is shareable; the conditions are joined with AND, so any one of them gives
		 * false.
		 */
		public boolean isUseSendGoods(){
			if (	m_StorageId != Def.STORAGE_ID_RECEIVEDLETTER &&
					m_StorageId != Def.STORAGE_ID_HISTORY_SENDMAIL &&
					m_StorageId != Def.STORAGE_ID_SAKANA &&
					m_StorageId != Def.STORAGE_ID_DOLL &&
					m_bCanShare == false ) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Storage record that also carries five stack counts read from the same JSON object.
	 */
	public static class GenkidamaStorageData extends StorageData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int m_GenkidamaSCount;
		public int m_GenkidamaMCount;
		public int m_GenkidamaLCount;
		public int m_GenkidamaTCount;
		public int m_MetalTCount;

		public GenkidamaStorageData() {
			m_GenkidamaSCount	= 0;
			m_GenkidamaMCount	= 0;
			m_GenkidamaLCount	= 0;
			m_GenkidamaTCount	= 0;
			m_MetalTCount		= 0;
		}

		/**
		 * The base parser runs first so m_Type becomes TYPE_STORAGE and the shared fields are set;
		 * the five counts then default to 0 when absent.
		 */
		@Override
		public void setData(JSONObject jObj) {
			super.setData(jObj);

			m_GenkidamaSCount	= jObj.optInt( "gdSStackCount" );
			m_GenkidamaMCount	= jObj.optInt( "gdMStackCount" );
			m_GenkidamaLCount	= jObj.optInt( "gdLStackCount" );
			m_GenkidamaTCount	= jObj.optInt( "tgdStackCount" );
			m_MetalTCount		= jObj.optInt( "meTStackCount" );
		}
	}

	/**
	 * Storage record with a main and a sub ticket stack count.
	 */
	public static class LotteryStorageData extends StorageData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int m_TicketCount;
		public int m_SubTicketCount;

		public LotteryStorageData() {
			m_TicketCount		= 0;
			m_SubTicketCount	= 0;
		}

		/**
		 * Base fields first, then the two counts, each 0 when its key is missing.
		 */
		@Override
		public void setData(JSONObject jObj) {
			super.setData(jObj);

			m_TicketCount		= jObj.optInt( "ticketStackCount" );
			m_SubTicketCount	= jObj.optInt( "subTicketStackCount" );
		}
	}

	/**
	 * Storage record with a single ticket stack count.
	 */
	public static class SpLotteryStorageData extends StorageData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int m_TicketCount;

		public SpLotteryStorageData() {
			m_TicketCount		= 0;
		}

		/**
		 * Base fields first, then the count from "spTicketStackCount", 0 when missing.
		 */
		@Override
		public void setData(JSONObject jObj) {
			super.setData(jObj);

			m_TicketCount		= jObj.optInt( "spTicketStackCount" );
		}
	}
	//---------------------------------------------

	//---------------------------------------------
	// インベントリアイテムデータ
	public static class ItemData implements Serializable {
		/**
		 * One item as shown in a list. Several setters fill it from different server shapes
		 * (inventory, bazaar listing, equipped piece, SYOKUNIN tool, equipment list); each writes
		 * only the fields its shape carries, so the rest keep earlier values.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public int m_DetailMode;					// 詳細モード(2:道具 3:装備)
		public String m_ItemName;					// アイテム名
		public String m_ItemUniqueNo;				// 個別アイテムNo
		public String m_WebItemId;					// アイテムハッシュ値
		public String m_IconUrl;					// アイコンURL
		public int m_StackCount;					// スタック数
		public int m_ItemQuality;					// 品質
		public int m_ItemQualityMax;				// 品質マックス
		public String m_PartName;					// 装備部位名
		/**
		 * Created in the constructor and cleared before each JSON refill; this class never assigns
		 * null to it.
		 */
		public List<ItemRenkin> m_RenkinList;		// 錬金リスト
		public String m_IraisyoWord;				// 依頼書の内容
		public String m_VariousStr;
		public boolean m_IsEquip;					// 装備中フラグ
		public boolean m_IsEquipForMonster;			// 仲間モンスター装備中フラグ
		public boolean m_IsNew;						// New！フラグ
		public boolean m_IsNotTradable;				// 取引不可フラグ
		public boolean m_IsNotAttachable;			// 添付不可フラグ
		public boolean m_IsProficient;				// 装備可能フラグ
		public boolean m_IsLock;					// ロック中フラグ
		public int m_BazaarNo;
		public long m_BazaarItemNo;
		public int m_BazaarPrice;					// バザーの価格
		public String m_SellerPcName;				// バザーの出品者
		public long m_RemainingDate;				// バザー期限
		public String m_KessyouNum;					// 結晶数
		public int m_StoregeId;						// 収納ID
		public int m_StoregaeIndex;					// 収納index(ID内)

		public boolean m_IsSendMail;				// 送り物
		public int m_SendMailSeqNo;					// 送り物SeqNo

		/**
		 * Starts as an unequipped item with no bazaar data; name, unique number, web id and icon
		 * URL stay null until a setter runs.
		 */
		public ItemData () {
			m_DetailMode		= Def.DETAIL_MODE_NONE;
			m_StackCount		= 0;
			m_ItemQuality		= 0;
			m_ItemQualityMax	= 0;
			m_RenkinList		= new ArrayList<ItemRenkin>();;
			m_IraisyoWord		= null;
			m_VariousStr		= null;
			m_IsEquip			= false;
			m_IsEquipForMonster	= false;
			m_IsNew				= false;
			m_IsNotTradable		= false;
			m_IsNotAttachable	= false;
			m_IsProficient		= false;
			m_IsLock			= false;
			m_BazaarNo			= 0;
			m_BazaarItemNo		= 0;
			m_BazaarPrice		= 0;
			m_SellerPcName		= null;
			m_RemainingDate		= 0;
			m_KessyouNum		= null;
			m_StoregeId			= 0;
			m_StoregaeIndex		= 0;

			m_IsSendMail		= false;
			m_SendMailSeqNo		= 0;
		}

		/**
		 * Fills the item from an inventory entry. Renkin rows come from "renkinListWithP", and
		 * entries that are not objects are skipped, so the list can be shorter than the array. The
		 * quest text is built only when targetMonster is present; otherwise m_IraisyoWord keeps
		 * its earlier value.
		 */
		public void setData(JSONObject jObj) {
			// アイテムの基本情報
			m_DetailMode	= jObj.optInt( "detailMode" );
			m_ItemName		= jObj.optString( "itemName" );
			m_ItemUniqueNo	= jObj.optString( "itemUniqueNo" );
			m_IconUrl		= jObj.optString( "iconUrl" );

			m_WebItemId		= jObj.optString( "webItemId" );
			m_VariousStr	= jObj.optString( "variousStr" );

			m_StackCount	= jObj.optInt( "stackCount" );
			m_ItemQuality	= jObj.optInt( "itemQuality" );
			m_ItemQualityMax= jObj.optInt( "itemQualityMax" );

			m_IsEquip		= jObj.optBoolean( "isEquip" );
			m_IsEquipForMonster	= jObj.optBoolean( "isEquipForMonster" );
			m_IsNew			= jObj.optBoolean( "isNew" );
			m_IsNotTradable	= jObj.optBoolean( "isNotTradable" );
			m_IsNotAttachable	= jObj.optBoolean( "isNotAttachable" );
			m_IsProficient	= jObj.optBoolean( "isProficient" );
			m_IsLock		= jObj.optBoolean( "isLock" );
			m_StoregeId		= jObj.optInt( "storageId" );
			m_StoregaeIndex	= jObj.optInt( "storageIndex" );

			m_RenkinList.clear();
			JSONArray renkinListWithP = jObj.optJSONArray( "renkinListWithP" );
			if ( renkinListWithP != null ) {
				for ( int jj=0; jj<renkinListWithP.length(); jj++ ) {
					JSONObject jRenk = renkinListWithP.optJSONObject( jj );
					if ( jRenk == null ) {
						continue;
					}
					ItemRenkin data = new ItemRenkin();
					data.m_Word			= jRenk.optString( "renkinWord" );
					data.m_NameType		= jRenk.optInt( "renkinNameType" );
					data.m_Name			= jRenk.optString( "renkinName" );
					data.m_IsParupunte	= jRenk.optBoolean( "isParupunte" );

					m_RenkinList.add( data );
				}
			}

			String theme = Util.getStringFromJSON( jObj, "targetMonster" );
			if ( theme != null ) {
				// The empty default means a missing reward still yields the two-line text, with
				// nothing after the reward label.
				String reward = Util.getStringFromJSON( jObj, "reward", "" );
				m_IraisyoWord = "讨伐对象：" + theme + "\n" + "报酬：" + reward;
			}

			// 文字列"null"はnull扱い
			if ( m_VariousStr != null ) {
				// optString turns a JSON null into the text "null", which is mapped back to a real
				// null here so callers can test the field against null.
				if ( m_VariousStr.equals( "null" ) == true ) {
					m_VariousStr = null;
				}
			}
		}

		/**
		 * Fills the item from a bazaar listing. Renkin rows come from "renkinList" here rather
		 * than "renkinListWithP", isNew defaults to false, and m_SellerPcName and m_KessyouNum
		 * come through Util.getStringFromJSON.
		 */
		public void setBazaarData(JSONObject jObj) {
			// アイテムの基本情報
			m_DetailMode	= jObj.optInt( "detailMode" );
			m_ItemName		= jObj.optString( "itemName" );
			m_ItemUniqueNo	= jObj.optString( "itemUniqueNo" );
			m_IconUrl		= jObj.optString( "iconUrl" );

			m_WebItemId		= jObj.optString( "webItemId" );

			m_StackCount	= jObj.optInt( "stackCount" );
			m_ItemQuality	= jObj.optInt( "itemQuality" );
			m_ItemQualityMax= jObj.optInt( "itemQualityMax" );
			m_IsNew			= jObj.optBoolean( "isNew", false );
			m_BazaarNo		= jObj.optInt( "bazaarNo" );
			m_BazaarItemNo	= jObj.optLong( "bazaarItemNo" );
			m_BazaarPrice	= jObj.optInt( "itemPrice" );
			m_SellerPcName	= Util.getStringFromJSON( jObj, "sellerPcName" );
			m_RemainingDate	= jObj.optLong( "remainingDate" );
			m_KessyouNum	= Util.getStringFromJSON( jObj, "kessyouNum" );
			m_StoregeId		= jObj.optInt( "storageId" );
			m_StoregaeIndex	= jObj.optInt( "storageIndex" );

			// A negative remaining time is floored at 0, so callers never see a negative value.
			if ( m_RemainingDate < 0 ) {
				m_RemainingDate = 0;
			}

			String theme = Util.getStringFromJSON( jObj, "targetMonster" );
			if ( theme != null ) {
				String reward = Util.getStringFromJSON( jObj, "reward", "" );

				m_IraisyoWord = "讨伐对象：" + theme + "\n" + "报酬：" + reward;
			}

			m_RenkinList.clear();
			JSONArray renkinListWithP = jObj.optJSONArray( "renkinList" );
			if ( renkinListWithP != null ) {
				for ( int jj=0; jj<renkinListWithP.length(); jj++ ) {
					JSONObject jRenk = renkinListWithP.optJSONObject( jj );
					if ( jRenk == null ) {
						continue;
					}
					ItemRenkin data = new ItemRenkin();
					data.m_Word			= jRenk.optString( "renkinWord" );
					data.m_NameType		= jRenk.optInt( "renkinNameType" );
					data.m_Name			= jRenk.optString( "renkinName" );
					data.m_IsParupunte	= jRenk.optBoolean( "isParupunte" );

					m_RenkinList.add( data );
				}
			}
		}

		/**
		 * Fills the item from an equipped piece; data must not be null. Stack is fixed at 1,
		 * m_IsEquip is true and m_WebItemId empty, while the renkin list, bazaar fields and
		 * storage position are left untouched.
		 */
		public void setEquipData(Equipment data, String partName) {
			m_DetailMode		= Def.DETAIL_MODE_EQUIPMENT;
			m_ItemName			= data.m_Name;
			m_ItemUniqueNo		= data.m_ItemUniqueNo;
			m_IconUrl			= data.m_IconUrl;
			m_WebItemId			= "";
			m_StackCount		= 1;
			m_ItemQuality		= data.m_Quality;
			m_ItemQualityMax	= data.m_QualityMax;
			m_IsEquip			= true;
			m_IsEquipForMonster	= false;
			m_IsProficient		= data.m_IsProficient;
			m_IsLock			= data.m_IsLock;
			m_PartName			= partName;
		}

		/**
		 * Fills a SYOKUNIN_TOOL item; the name comes from "name" rather than "itemName", and
		 * "isNowEquip" sets m_IsEquip. The renkin list is not touched.
		 */
		public void setToolData(JSONObject jObj) {
			// アイテムの基本情報
			m_DetailMode	= Def.DETAIL_MODE_SYOKUNIN_TOOL;
			m_ItemName		= jObj.optString( "name" );
			m_ItemUniqueNo	= jObj.optString( "itemUniqueNo" );
			m_IconUrl		= jObj.optString( "iconUrl" );
			m_StackCount	= jObj.optInt( "stackCount" );
			m_ItemQuality			= jObj.optInt( "itemQuality" );
			m_ItemQualityMax		= jObj.optInt( "itemQualityMax" );
			m_IsLock		= jObj.optBoolean( "isLock" );
			m_IsNew			= jObj.optBoolean( "isNew" );
			m_IsEquip		= jObj.optBoolean( "isNowEquip" );
			m_StoregeId		= jObj.optInt( "storageId" );
			m_StoregaeIndex	= jObj.optInt( "storageIndex" );
		}

		/**
		 * Same fields as setToolData in equipment mode, plus renkin rows from "renkinList". The
		 * list is cleared before the null check, so a response without the key leaves the item
		 * with no renkins.
		 */
		public void setEquipmentData(JSONObject jObj) {
			// アイテムの基本情報
			m_DetailMode	= Def.DETAIL_MODE_EQUIPMENT;
			m_ItemName		= jObj.optString( "name" );
			m_ItemUniqueNo	= jObj.optString( "itemUniqueNo" );
			m_IconUrl		= jObj.optString( "iconUrl" );
			m_StackCount	= jObj.optInt( "stackCount" );
			m_ItemQuality			= jObj.optInt( "itemQuality" );
			m_ItemQualityMax		= jObj.optInt( "itemQualityMax" );
			m_IsLock		= jObj.optBoolean( "isLock" );
			m_IsNew			= jObj.optBoolean( "isNew" );
			m_IsEquip		= jObj.optBoolean( "isNowEquip" );

			m_RenkinList.clear();
			JSONArray renkinList = jObj.optJSONArray( "renkinList" );
			if ( renkinList == null ) {
				return;
			}
			for ( int jj=0; jj<renkinList.length(); jj++ ) {
				JSONObject jRenk = renkinList.optJSONObject( jj );
				if ( jRenk == null ) {
					continue;
				}
				ItemRenkin data = new ItemRenkin();
				data.m_Word			= jRenk.optString( "renkinWord" );
				data.m_NameType		= jRenk.optInt( "renkinNameType" );
				data.m_Name			= jRenk.optString( "renkinName" );
				data.m_IsParupunte	= jRenk.optBoolean( "isParupunte" );

				m_RenkinList.add( data );
			}
		}

		/**
		 * An item may be put on the bazaar only when it is tradable, not locked, and its storage
		 * accepts at least one bag type; a null storage also gives false.
		 */
		public boolean isCanSellBazaar( StorageData sData ) {
			//バザーに販売可能か判定

			// 売れないアイテム
			if ( m_IsNotTradable == true ) {
				//取引不可能
				return false;
			}
			if ( m_IsLock == true ) {
				//ロック状態
				return false;
			}

			//鞄には入れられない
			if ( sData == null || sData.m_BagTypeNoFlag == 0 ) {
				return false;
			}

			return true;
		}

		/**
		 * Appends a full-width space and Util.getItemStarString for quality above 0; quality 0 or
		 * below returns the bare name.
		 */
		public String getNameWithStar() {
			if ( m_ItemQuality > 0 ) {
				return m_ItemName + "　" + Util.getItemStarString(m_ItemQuality);
			}
			return m_ItemName;
		}
	}
	//---------------------------------------------

	//---------------------------------------------
	//インベントリアイテム詳細データ
	public static class ItemDetail implements Serializable {
		/**
		 * Full detail for one item, filled by setData from a detail response. The constructor
		 * builds most lists; m_CustomStatusList, m_Parameter and the monster list may end up null.
		 */
		private static final long serialVersionUID = 1L;

		public int m_DetailMode;					// 詳細モード
		public List<String[]> m_CustomStatusList;	// ステータスリスト(["HP", "1000"]なら	⇒ HP 　1000)
		public List<String> m_DekinoyosaList;		// できのよさ
		public List<String> m_KisokoukaList;		// 基礎効果
		public List<ItemRenkin> m_RenkinList;		// 錬金リスト
		public List<Integer> m_EquipmentJobIdList;	// 装備可能職業リスト
		public String m_ItemCategory;				// アイテムカテゴリ
		public String m_ItemName;					// アイテム名
		public String m_IconUrl;					// アイコンURL
		public String m_ItemDetail;					// アイテム説明
		public String m_ItemDetail2;
		public List<String> m_CookEffectList;		// クックエフェクトレシピのレシピ詳細リスト
		public JSONObject m_MailJson;				// 送り物用

		public List<EquipMonsterData> m_EquipmentMonsterList;	// 装備可能アイテムのが装備可能なモンスター名一覧
		public boolean m_IsAllEquipMercenaryMonster;			// 全ての仲間モンスタ装備可
		public int m_BazaarLargeCategory;			// バザー大カテゴリ
		public int m_BazaarSmallCategory;			// バザー小カテゴリ
		public String m_Lv;							// 装備レベル
		public String m_Rare;						// レア
		public String m_WebItemId;					// アイテムハッシュNo
		public EquipmentParameter m_Parameter;		// 詳細パラメータ
		public int m_RenkinCount;					// 錬金枠数
		public int m_Quality;						// 品質
		public int m_QualityMax;					// 品質マックス
		public boolean m_IsEquipment;				// 装備部位判定用
		public boolean m_IsNowEquipment;			// 装備中判定用
		public boolean m_IsLock;					// ロック中判定用

		public boolean m_IsNotTradable;				// 取引不可フラグ
		public boolean m_IsNotAttachable;			// 添付不可フラグ
		public boolean m_IsBazaar;					// バザーフラグ
		public int m_BagTypeNo;						// 鞄タイプNo
		public int m_Tradein;
		public int m_Price;							// 値段
		public String m_Proficiencypoints;			// 熟練ポイント
		public String m_KessyouNum;					// 結晶数
		public int m_StackCount;					// スタック数

		public List<String[]> m_HistoryList;		// 履歴 ([日付, 内容])

		public ItemSetData m_ItemSetData;			//　アイテムセットデータ
		public int m_StorageId;
		public int m_StorageIndex;

		/**
		 * m_CustomStatusList and m_Parameter are not created here and stay null until setData
		 * finds their keys.
		 */
		public ItemDetail() {
			m_DekinoyosaList		= new ArrayList<String>();
			m_KisokoukaList			= new ArrayList<String>();
			m_RenkinList			= new ArrayList<ItemRenkin>();
			m_EquipmentMonsterList	= new ArrayList<EquipMonsterData>();
			m_CookEffectList		= new ArrayList<String>();
			m_EquipmentJobIdList	= new ArrayList<Integer>();
			m_HistoryList			= new ArrayList<String[]>();
			m_ItemSetData			= new ItemSetData();
		}

		/**
		 * Parses the whole detail object. Each list is cleared before filling, so repeated calls
		 * do not pile up entries. getJSONObject throws when an array element is not an object; the
		 * catch then ends parsing, leaving the rest of that list, every later section and all
		 * scalar fields at their previous values.
		 */
		public void setData(JSONObject jRoot) {
			try {
				//------------
				// 装備用のパラメータ
				m_Parameter = null;
				// m_Parameter stays null unless "parameter" holds an object.
				if ( jRoot.has( "parameter" ) ) {
					JSONObject jObj = jRoot.optJSONObject( "parameter" );
					if ( jObj != null ) {
						m_Parameter = new EquipmentParameter();
						m_Parameter.setData( jObj );
					}
				}

				//------------
				//ステータスリスト
				m_CustomStatusList = null;
				// Rebuilt rather than cleared, so this list is null whenever the key is absent or
				// not an array.
				if ( jRoot.has( "customStatusList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "customStatusList" );
					if ( jArray != null ) {
						m_CustomStatusList = new ArrayList<String[]>();
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);

							String[] ret = {
									jObj.optString("word"),
									jObj.optString("value")
							};
							m_CustomStatusList.add(ret);
						}
					}
				}

				//-----------
				//できのよさリスト
				m_DekinoyosaList.clear();
				if ( jRoot.has( "dekinoyosaList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "dekinoyosaList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);
							String ret = jObj.optString("dekinoyosaWord");
							m_DekinoyosaList.add(ret);
						}
					}
				}

				//-----------
				//基礎効果リスト
				m_KisokoukaList.clear();
				if ( jRoot.has( "kisokoukaList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "kisokoukaList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);
							String ret = jObj.optString("kisokoukaWord");
							m_KisokoukaList.add(ret);
						}
					}
				}

				//-----------
				//錬金リスト
				m_RenkinList.clear();
				if ( jRoot.has( "renkinList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "renkinList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);

							ItemRenkin data = new ItemRenkin();
							data.m_Word			= jObj.optString( "renkinWord" );
							data.m_NameType		= jObj.optInt( "renkinNameType" );
							data.m_Name			= jObj.optString( "renkinName" );
							data.m_IsParupunte	= jObj.optBoolean( "isParupunte" );

							m_RenkinList.add( data );
						}
					}
				}

				//------------
				//クックエフェクトレシピのレシピ詳細リスト
				m_CookEffectList.clear();
				if ( jRoot.has( "cookEffectList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "cookEffectList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							// Entries are read as strings with optString, not as objects.
							String ret = jArray.optString(ii);
							m_CookEffectList.add(ret);
						}
					}
				}

				//------------
				//装備可能職業IDリスト
				m_EquipmentJobIdList.clear();
				if ( jRoot.has( "equipmentJobIdList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "equipmentJobIdList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							m_EquipmentJobIdList.add( jArray.optInt(ii) );
						}
					}
				}

				//------------
				// 全ての仲間モンスタ装備可
				if ( m_EquipmentMonsterList != null ) {
					m_EquipmentMonsterList.clear();
				}
				m_IsAllEquipMercenaryMonster	= jRoot.optBoolean( "isAllEquipMercenaryMonster", false );
				// Three outcomes for the monster list: an absent key leaves the cleared list, a
				// non-array value sets it to null, and an array fills it, creating the list first
				// if an earlier call left it null.
				if ( jRoot.has( "equipMercenaryMonsterList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "equipMercenaryMonsterList" );
					if ( jArray != null ) {
						// Creation is skipped for an empty array because the loop below then has
						// nothing to add.
						if ( m_EquipmentMonsterList == null && jArray.length() > 0 ) {
							m_EquipmentMonsterList = new ArrayList<EquipMonsterData>();
						}
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);

							EquipMonsterData data = new EquipMonsterData();
							data.m_IconUrl			= jObj.optString( "iconUrl" );
							data.m_MonsterName		= jObj.optString( "name" );
							m_EquipmentMonsterList.add( data );
						}
					} else {
						m_EquipmentMonsterList = null;
					}
				}

				//------------
				//履歴リスト
				m_HistoryList.clear();
				if ( jRoot.has( "historyList" ) ) {
					JSONArray jArray = jRoot.optJSONArray( "historyList" );
					if ( jArray != null ) {
						for( int ii=0; ii<jArray.length(); ii++ ) {
							JSONObject jObj = jArray.getJSONObject(ii);
							String[] ret = {
									jObj.optString("historyDateStr"),
									jObj.optString("historyWord")
							};
							m_HistoryList.add(ret);
						}
					}
				}

				// A fresh ItemSetData is put in place on every call, so set data from an earlier
				// item never carries over to one without "itemSetData".
				m_ItemSetData = new ItemSetData();
				if(jRoot.has( "itemSetData" )){
					JSONObject jObj = jRoot.optJSONObject( "itemSetData" );
					if( jObj != null ) {
						m_ItemSetData = new ItemSetData();
						m_ItemSetData.setData(jObj);
					}
				}

				// 個別データ
				m_BagTypeNo				= jRoot.optInt( "bagTypeNo" );
				m_BazaarLargeCategory	= jRoot.optInt( "bazaarLargeCategory" );
				m_BazaarSmallCategory	= jRoot.optInt( "bazaarSmallCategory" );
				m_DetailMode			= jRoot.optInt( "detailMode" );
				m_IconUrl				= jRoot.optString( "iconUrl" );
				m_IsBazaar				= jRoot.optBoolean( "isBazaar" );
				m_IsEquipment			= jRoot.optBoolean( "isEquipment" );
				m_IsLock				= jRoot.optBoolean( "isLock" );
				m_IsNotAttachable		= jRoot.optBoolean( "isNotAttachable" );
				m_IsNotTradable			= jRoot.optBoolean( "isNotTradable" );
				m_IsNowEquipment		= jRoot.optBoolean( "isNowEquipment" );
				m_ItemCategory			= jRoot.optString( "itemCategory" );
				m_ItemDetail			= jRoot.optString( "itemDetail" );
				m_ItemDetail2			= Util.getStringFromJSON( jRoot, "itemDetail2" );
				m_ItemName				= jRoot.optString( "itemName" );
				m_StackCount			= jRoot.optInt( "stackCount" );
				m_Lv					= Util.getStringFromJSON( jRoot, "lv" );
				// -1 marks a missing price, distinct from a real price of 0.
				m_Price					= jRoot.optInt( "price", -1 );
				m_Quality				= jRoot.optInt( "quality" );
				m_QualityMax			= jRoot.optInt( "qualityMax" );
				m_Rare					= jRoot.optString( "rare" );
				m_RenkinCount			= jRoot.optInt( "renkinCount" );
				m_Tradein				= jRoot.optInt( "tradein" );
				m_WebItemId				= jRoot.optString( "webItemId" );

				m_KessyouNum			= Util.getStringFromJSON( jRoot, "kessyouNum" );
				m_Proficiencypoints		= Util.getStringFromJSON( jRoot, "proficiencypoints" );

				// Kept as the raw JSON object; null when "mail" is absent or not an object.
				m_MailJson				= jRoot.optJSONObject( "mail" );

				m_StorageId				= jRoot.optInt( "storageId" );
				m_StorageIndex			= jRoot.optInt( "storageIndex" );
				//------
			} catch (JSONException e) {
				// The failure is printed and setData returns normally, so the caller cannot tell a
				// partial parse from a full one.
				e.printStackTrace();
			}
		}
	}
	//---------------------------------------------

	//---------------------------------------------
	// 錬金データ
	public static class ItemRenkin implements Serializable {
		/**
		 * One renkin line of an item: word, name type, name and the isParupunte flag, copied by
		 * ItemData and ItemDetail from the JSON keys of the same names.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public boolean m_IsParupunte;
		public String m_Name;
		public int m_NameType;
		public String m_Word;
	}

	//---------------------------------------------
	// 装備パラメータ
	public static class EquipmentParameter implements Serializable {
		/**
		 * Equipment stats read from the "parameter" object of an item detail.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public double m_absorbmp;
		public boolean m_isPrintAbsorbmp;
		public boolean m_isPrintTateguard;
		public int m_kaifukumaryoku;
		public int m_kiyousa;
		public int m_kougekimaryoku;
		public int m_kougekiryoku;
		public int m_maxhp;
		public int m_maxmp;
		public int m_omosa;
		public int m_osyaresa;
		public int m_subayasa;
		public int m_syubiryoku;
		public double m_tateguard;

		/**
		 * A null object leaves every field unchanged. optDouble returns NaN for a missing absorbmp
		 * or tateguard, while the int fields fall back to 0 and the two isPrint flags to false.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_absorbmp			= jObj.optDouble( "absorbmp" );
			m_isPrintAbsorbmp	= jObj.optBoolean( "isPrintAbsorbmp" );
			m_isPrintTateguard	= jObj.optBoolean( "isPrintTateguard" );
			m_kaifukumaryoku	= jObj.optInt( "kaifukumaryoku" );
			m_kiyousa			= jObj.optInt( "kiyousa" );
			m_kougekimaryoku	= jObj.optInt( "kougekimaryoku" );
			m_kougekiryoku		= jObj.optInt( "kougekiryoku" );
			m_maxhp				= jObj.optInt( "maxhp" );
			m_maxmp				= jObj.optInt( "maxmp" );
			m_omosa				= jObj.optInt( "omosa" );
			m_osyaresa			= jObj.optInt( "osyaresa" );
			m_subayasa			= jObj.optInt( "subayasa" );
			m_syubiryoku		= jObj.optInt( "syubiryoku" );
			m_tateguard			= jObj.optDouble( "tateguard" );
		}
	}

	/**
	 * Fellow monster list plus the shared experience and farm-use flag.
	 */
	public static class FellowMonstersData {
		public long m_Exp;
		public boolean m_IsFarmUse;
		public List<FellowMonsterDetail> m_FellowMonsterList;

		public FellowMonstersData() {
			m_Exp = 0;
			m_IsFarmUse = false;
			m_FellowMonsterList = new ArrayList<FellowMonsterDetail>();
		}

		/**
		 * Reads experience and farm flag, then appends a FellowMonsterDetail for each object in
		 * "infoList", skipping other entries. The list is not cleared first, so two calls on one
		 * instance hold the monsters of both responses.
		 */
		public void setData(JSONObject jRoot) {
			m_Exp = jRoot.optLong( "monsterExp" );
			m_IsFarmUse = jRoot.optBoolean( "isFarmUse" );
			JSONArray jArray = jRoot.optJSONArray( "infoList" );
			if ( jArray != null ) {
				for( int ii=0; ii<jArray.length(); ii++ ) {
					JSONObject jObj = jArray.optJSONObject( ii );
					if ( jObj == null ) {
						continue;
					}

					FellowMonsterDetail monster_detail = new FellowMonsterDetail();
					monster_detail.setData( jObj );

					m_FellowMonsterList.add( monster_detail );
				}
			}
		}
	}

	public static class FellowMonsterDetail {
		public long m_WebPcNo;							// WebPC番号
		public String m_MonsterUniqueNo;				// 仲間モンスターのユニーク番号
		public String m_MonsterMercenaryStr;			// モンスター仲間データの一意なstr
		public String m_NickName;						// 仲間モンスター名
		public long m_MonsterLv;						// モンスターLV
		public int m_NatsukiPoint;						// なつきポイント
		public String m_Seikaku;						// 性格文章
		public long m_MeatExp;							// 肉用のexp
		public int m_MeatNatsuki;						// 肉用のなつき度
		public boolean m_IsLvMax;						// Lvが最大かどうか
		public boolean m_IsNatsukiMax;					// なつきが最大かどうか
		public boolean m_IsRebirthMax;					// 転生回数が最大かどうか
		public boolean m_IsForFreeJob;					// フリー職用モンスター
		public int m_RebirthCount;						// 転生回数
		public String m_IconUrl;						// アイコンのUrl

		/**
		 * Starts with non-null empty text and level 1.
		 */
		public FellowMonsterDetail() {
			m_WebPcNo = 0;
			m_MonsterUniqueNo = "";
			m_MonsterMercenaryStr = "";
			m_NickName = "";
			m_MonsterLv = 1;
			m_NatsukiPoint = 0;
			m_Seikaku = "";
			m_MeatExp = 0;
			m_MeatNatsuki = 0;
			m_IsLvMax = false;
			m_IsNatsukiMax = false;
			m_IsRebirthMax = false;
			m_IsForFreeJob = false;
			m_RebirthCount = 0;
			m_IconUrl = "";
		}

		/**
		 * Overwrites every field from jRoot; a missing monsterLevel gives 0 here, not the
		 * constructor's 1. Keys are matched exactly as written, spelling and case included.
		 */
		public void setData( JSONObject jRoot ){
			m_WebPcNo				= jRoot.optLong( "webPcNo" );
			m_MonsterUniqueNo		= jRoot.optString( "monsteruniqueno" );
			m_MonsterMercenaryStr	= jRoot.optString( "monsterMercenaryStr" );
			m_NickName				= jRoot.optString( "nickName" );
			m_MonsterLv				= jRoot.optLong( "monsterLevel" );
			m_NatsukiPoint			= jRoot.optInt( "natsukiPoint" );
			m_Seikaku				= jRoot.optString( "seikaku" );
			m_MeatExp				= jRoot.optLong( "meatExp" );
			m_MeatNatsuki			= jRoot.optInt( "meatNatuki" );
			m_IsLvMax				= jRoot.optBoolean( "isLvMax" );
			m_IsNatsukiMax			= jRoot.optBoolean( "isNatukiMax" );
			m_IsRebirthMax			= jRoot.optBoolean( "isRebirthMax" );
			m_IsForFreeJob			= jRoot.optBoolean( "isForFreeJob" );
			m_RebirthCount			= jRoot.optInt( "rebirthCount" );
			m_IconUrl				= jRoot.optString( "iconUrl" );
		}
	}

	public static class ItemSetData implements Serializable {
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public String m_Name;									// セット名
		/**
		 * Created at field initialisation and cleared on each setData; this class never sets it to
		 * null.
		 */
		public List<String> m_SetTextList = new ArrayList<String>();// セット効果リスト
		/**
		 * Each entry is [name, webItemNoHash, iconUrl] in that order.
		 */
		public List<String[]> m_SetList = new ArrayList<String[]>();// セット装備リスト

		/**
		 * Returns at once on null. Both lists are emptied before refilling, and m_Name is replaced
		 * even when the object has no name.
		 */
		public void setData( JSONObject jObj ){
			if( jObj == null ) return;

			m_Name = Util.getStringFromJSON( jObj , "name" );

			m_SetTextList.clear();
			if( jObj.has( "setTextList" ) ){
				JSONArray jArray = jObj.optJSONArray( "setTextList" );
				if( jArray != null ) {
					for( int ii=0; ii<jArray.length(); ii++ ) {
						String ret = jArray.optString(ii);
						m_SetTextList.add(ret);
					}
				}
			}

			m_SetList.clear();
			if( jObj.has( "setList" ) ){
				JSONArray jArray = jObj.optJSONArray( "setList" );
				if( jArray != null ) {
					for( int ii=0; ii<jArray.length(); ii++ ) {
						JSONObject jObjc = jArray.optJSONObject( ii );
						String[] ret = {
								jObjc.optString( "name" ),
								jObjc.optString( "webItemNoHash" ),
								jObjc.optString( "iconUrl" )
						};
						m_SetList.add(ret);
					}
				}
			}
		}
	}

	//---------------------------------------------
	//装備可能モンスターデータ
	//---------------------------------------------
	public static class EquipMonsterData implements Serializable {
		/**
		 * Icon and name of one monster that can use an item; ItemDetail fills a list of these.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_IconUrl;
		public String m_MonsterName;
	}

	//---------------------------------------------
	// メール送信操作用データ
	public static class SendMailData implements Serializable {
		/**
		 * One sent-mail entry; dates are stored as the strings found under the *DateStr keys.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public int m_SeqNo;
		public String m_MailMethod;
		public String m_CreatedDate;
		public String m_ItemIconUrl;
		public String m_MailMessage;
		public String m_SendDate;
		public String m_SendSmileUniqueId;
		public String m_Title;

		public SendMailData() {
			m_SeqNo				= 0;
		}

		public void setData(JSONObject jObj) {
			m_SeqNo				= jObj.optInt( "seqNo" );
			m_MailMethod		= jObj.optString( "mailMethod" );
			m_CreatedDate		= jObj.optString( "createdDateStr" );
			m_ItemIconUrl		= jObj.optString( "itemIconUrl" );
			m_MailMessage		= jObj.optString( "mailMessage" );
			m_SendDate			= jObj.optString( "sendDateStr" );
			m_SendSmileUniqueId	= jObj.optString( "sendSmileUniqueId" );
			m_Title				= jObj.optString( "title" );
		}
	}
	//---------------------------------------------

	//---------------------------------------------
	// 通知データ
	public static class NotificationData implements Serializable {
		/**
		 * Identifies a notification by character webPcNo, type and tag; setData only stores the
		 * three values.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_Tag;
		public int m_Type;
		public String m_WebPcNo;

		public void setData( String webpcno, int type, String tag ) {
			m_Tag		= tag;
			m_WebPcNo	= webpcno;
			m_Type		= type;
		}
	}

	//---------------------------------------------
	// 保存データ
	public static class SaveData implements Serializable {
		/**
		 * Account, character and notification settings kept as a serializable object. A stored
		 * object written with a different serialVersionUID is rejected by Java deserialisation.
		 */
		private static final long serialVersionUID = 6L;			// Serializable用バージョンID

		public String m_sqexID				= "";
		public String m_cisUserID			= "";
		public String m_sessionId			= "";
		public String m_characterName		= "";
		public String m_iconUrl				= "";
		public String m_smileUniqueNo		= "";
		public String m_webPcNo				= "";
		public int m_serverType				= 0;
		public int m_config_Tuchi			= 0;
		public int m_config_Watering		= 0;
		public int m_config_Weak			= 0;
		public int m_config_Harvest			= 0;
		public int m_config_Farm			= 0;
		public int m_config_DqOsusume		= 0;
		public int m_config_HirobaNews		= 0;
		public int m_config_Momon			= 0;
		public int m_config_Extra1			= 0;
		public int m_config_Extra2			= 0;
		public int m_config_Extra3			= 0;
		public int m_config_Extra4			= 0;
		public int m_config_Extra5			= 0;
		public int m_push_mail				= 0;
		public int m_push_watering			= 0;
		public int m_push_farm				= 0;
		public int m_push_hiroba			= 0;
		public int m_push_momon				= 0;
		public int m_push_extra1			= 0;
		public int m_push_extra2			= 0;
		public int m_push_extra3			= 0;
		public int m_push_extra4			= 0;
		public int m_push_extra5			= 0;
		public int m_push_dqnews			= 0;
		/**
		 * Null by default rather than empty, like the send-target list below; both are assigned
		 * outside this class.
		 */
		public Syokunin.ItemData m_SyokuninItemData	= null;
		public ArrayList<SendToData> m_SendToList	= null;

		// アカウントID(ID:サーバータイプ)を返す。IDが無ければnull
		@SuppressLint("DefaultLocale")
		public final String getAccountID() {
			// Returns "ID:serverType". A null m_sqexID is logged and replaced with a fixed
			// non-empty text, so the first branch then answers. A non-empty id is upper-cased,
			// e.g. "abc" on server 2 gives "ABC:2"; with an empty id the cis user id is used
			// unchanged, and null is returned when that is empty too.
			if ( m_sqexID == null ) {
				Sys.LogInfo( "SEC", "Data.java Line:90 m_sqexID == NULL" );
				m_sqexID = "データ";
			}
			if ( m_sqexID.length() > 0 ) {
				// toUpperCase uses the default locale, which the DefaultLocale lint check on this
				// method would otherwise flag.
				return m_sqexID.toUpperCase() + ":" + m_serverType;
			}
			if ( m_cisUserID.equals( "" ) ) {
				return null;
			}
			return m_cisUserID + ":" + m_serverType;
		}

		public static class SendToData implements Serializable {
			private static final long serialVersionUID = 1L;		// Serializable用バージョンID

			/**
			 * One saved send target: name, icon and the two ids, all starting as empty text.
			 */
			public String m_CharacterName	= "";
			public String m_IconUrl			= "";
			public String m_SmileUniqueNo	= "";
			public String m_WebPcNo			= "";
		}
	}

	//---------------------------------------------
	//アイテムバッグ
	//---------------------------------------------
	public static class StationeryData {
		/**
		 * Plain holder with no parsing of its own.
		 */
		public int m_ItemNo;// ：アイテムＩＤ
		public String m_BinsenImgUrl;// ：便箋画像ＵＲＬ
		public String m_ItemName;// ：アイテム名
		public int m_Price;// ：アイテムの値段
		public int m_DbFlag;// ：DB登録済みフラグ
	}

	//---------------------------------------------
	//コイン統合関係
	//---------------------------------------------
	public static class IntegrationData implements Serializable {
		/**
		 * Coin balances per platform, their sum, and the unite flag.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public int m_AndroidCoin;
		public int m_iOSCoin;
		public int m_SumCoin;
		public boolean m_IsUnite;

		/**
		 * Starts at zero coins with m_IsUnite true, the same value setData uses when the key is
		 * missing.
		 */
		public IntegrationData(){
			m_AndroidCoin	= 0;
			m_iOSCoin		= 0;
			m_SumCoin		= 0;
			m_IsUnite		= true;
		}

		/**
		 * Null input keeps the current values.
		 */
		public void setData(JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_AndroidCoin	= jObj.optInt("androidCoin");
			m_iOSCoin		= jObj.optInt("iOSCoin");
			m_SumCoin		= jObj.optInt("sumCoin");
			m_IsUnite		= jObj.optBoolean("isUnite", true);

		}
	}

	//---------------------------------------------
	//facebook連携関係
	//---------------------------------------------
	public static class FacebookNewsFeed implements Serializable {
		/**
		 * One feed entry with its gem reward details.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public String m_Id;
		public String m_Author;
		public String m_Title;
		public String m_Content;
		public String m_Alternate;
		public String m_Published;
		public String m_Picture;
		public int m_Gem;				// ：送付数
		public int m_GemPeriod;			// ：送付期間
		public boolean m_IsGemAlready;	// ：送付済み判定(true:すでに送っている false:まだ)

		public FacebookNewsFeed() { }

		/**
		 * Null input changes nothing. Fields read with defaults, and a JSON null picture, which
		 * optString returns as the text "null", is turned back into null.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_Id			= jObj.optString("id");
			m_Author		= jObj.optString("author");
			m_Title			= jObj.optString("title");
			m_Content		= jObj.optString("content");
			m_Alternate		= jObj.optString("alternate");
			m_Published		= jObj.optString("published");
			m_Picture		= jObj.optString("picture");
			m_Gem			= jObj.optInt("gem");
			m_GemPeriod		= jObj.optInt("gemPeriod");
			m_IsGemAlready	= jObj.optBoolean("isGemAlready");

			// 便宜上のnullチェック
			if ( m_Picture != null && m_Picture.equals("null") == true ) {
				m_Picture = null;
			}
		}
	}

	//---------------------------------------------
	//twitter連携関係
	//---------------------------------------------
	public static class TwitterTimeLine implements Serializable {
		/**
		 * One timeline entry with gem reward details; user and screen names come through
		 * setCommonData because setData does not read them.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public String m_UserName;			// ユーザー名
		public String m_ScreenName;			// スクリーン名

		public String m_Id;
		public String m_Text;
		public String m_CreateAt;
		public String m_BiggerProfileImgageUrl;		// プロフィール画像
		public String m_Picture;
		public int m_Gem;					// ：送付数
		public int m_GemPeriod;				// ：送付期間
		public boolean m_IsGemAlready;		// ：送付済み判定(true:すでに送っている false:まだ)

		public TwitterTimeLine() { }

		/**
		 * Missing keys give defaults, and the text "null" that optString returns for a JSON null
		 * is mapped to null for the profile image and picture.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}
			m_Id					= jObj.optString("id");
			m_Text					= jObj.optString("text");
			m_CreateAt				= jObj.optString("createdAt");
			m_Gem					= jObj.optInt("gem");
			m_GemPeriod				= jObj.optInt("gemPeriod");
			m_IsGemAlready			= jObj.optBoolean("isGemAlready");
			m_BiggerProfileImgageUrl= jObj.optString("biggerProfileImgageUrl");
			m_Picture				= jObj.optString("picture");

			// 便宜上のnullチェック
			if ( m_BiggerProfileImgageUrl != null && m_BiggerProfileImgageUrl.equals("null") == true ) {
				m_BiggerProfileImgageUrl = null;
			}
			if ( m_Picture != null && m_Picture.equals("null") == true ) {
				m_Picture = null;
			}
		}

		/**
		 * Stores the names shared by a timeline's entries; setData leaves these two fields alone,
		 * so the two setters can run in either order.
		 */
		public void setCommonData( String userName, String screenName ) {
			m_UserName		= userName;
			m_ScreenName	= screenName;
		}
	}

	//---------------------------------------------
	//SNS連携結果情報
	//---------------------------------------------
	public static class SnsResultData {
		/**
		 * Outcome of an SNS link or repost; the three flags start false and the ids stay null
		 * until set elsewhere.
		 */
		public boolean m_IsAuthOk;
		public boolean m_IsRePublishOk;
		public boolean m_IsAlreadyRePublished;
		public String m_Id;
		public String m_CreatedId;

		public SnsResultData() {
			m_IsAuthOk				= false;
			m_IsRePublishOk			= false;
			m_IsAlreadyRePublished	= false;
		}
	}

	//---------------------------------------------
	//ドラパラニュースデータ
	//---------------------------------------------
	public static class DoraparaNewsData implements Serializable {
		/**
		 * One news article; every value, gem included, is kept as text.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public String m_Sq;
		public String m_Name;
		public String m_Title;
		public String m_WrapUp;
		public String m_Thumbnail;
		public String m_Body;
		public String m_OpenAt;
		public String m_DetailUrl;
		public String m_Gem;
		public String m_CategoryIconUrl;

		public DoraparaNewsData() { }

		/**
		 * Null input changes nothing. The body comes from "body_android"; category icon and
		 * thumbnail become null when the server sent JSON null.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_Sq			= jObj.optString("sq");
			m_Name			= jObj.optString("name");
			m_Title			= jObj.optString("title");
			m_WrapUp		= jObj.optString("wrapup");
			m_Thumbnail		= jObj.optString("thumbnail");
			m_Body			= jObj.optString("body_android");
			m_OpenAt		= jObj.optString("open_at");
			m_DetailUrl		= jObj.optString("detailUrl");
			m_Gem			= jObj.optString("gem");
			m_CategoryIconUrl= jObj.optString("categoryIconUrl");

			// 便宜上のnullチェック
			if ( m_CategoryIconUrl != null && m_CategoryIconUrl.equals("null") == true ) {
				m_CategoryIconUrl = null;
			}
			if ( m_Thumbnail != null && m_Thumbnail.equals("null") == true ) {
				m_Thumbnail = null;
			}
		}
	}

	//---------------------------------------------
	//プレゼント情報
	//---------------------------------------------
	public static class PresentData implements Serializable {
		/**
		 * Present entry: type, coin amount and text.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public int m_Type;
		public int m_Coin;
		public String m_Text;

		public PresentData() {

		}

		/**
		 * Null input keeps the current values; missing keys give 0 or empty text.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_Type =jObj.optInt("type");
			m_Coin =jObj.optInt("coin");
			m_Text =jObj.optString("text");
		}

	}

	//---------------------------------------------
	//バナーリンク情報
	//---------------------------------------------
	public static class BannerData implements Serializable {
		/**
		 * Banner entry: image file URL, link URL and text.
		 */
		private static final long serialVersionUID = 1L;	// Serializable用バージョンID

		public String m_FileUrl;
		public String m_LinkUrl;
		public String m_Text;

		public BannerData() {

		}

		/**
		 * Null input keeps the current values; missing keys give empty text.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}

			m_FileUrl =jObj.optString("fileUrl");
			m_LinkUrl =jObj.optString("linkUrl");
			m_Text =jObj.optString("text");
		}

	}


	//---------------------------------------------
	//ファームデータ
	//---------------------------------------------
	public static class GardenData {
		/**
		 * Values of m_FlowerStatus as sent by the server.
		 */
		public static final int FLOWER_STATUS_NONE			= 0;//中身がない場合
		public static final int FLOWER_STATUS_SEED			= 1;
		public static final int FLOWER_STATUS_SPROUT		= 2;
		public static final int FLOWER_STATUS_BUD			= 3;
		public static final int FLOWER_STATUS_FAT_BUD		= 4;
		public static final int FLOWER_STATUS_BLOOM			= 5;
		public static final int FLOWER_STATUS_WEAK			= 6;
		public static final int FLOWER_STATUS_WITHER		= 7;
		public static final int FLOWER_STATUS_HARVEST		= 8;
		public static final int FLOWER_STATUS_COMPLETED		= 9;//完了

		/**
		 * Values for the three watering fields; the constructor starts all three at WATERING_NONE.
		 */
		public static final int WATERING_OK					= 0;
		public static final int WATERING_NONE				= 1;
		public static final int WATERING_NO_MEAN			= 2;

		/**
		 * False until setData receives a non-null object, which separates "no house data" from a
		 * house whose fields are empty.
		 */
		public boolean m_IsHaveHouse;			// 所有マイハウスフラグ

		public boolean m_IsOwnFirm;			// ：本人のファームかどうか
		public int m_NormalWater;			// ：水やり（如雨露）
		public int m_RareWater;				// ：水やり（レア如雨露）
		public int m_BudWater;				// ：水やり（肥料）

		public int m_FlowerStatus;			// ：ファームデータ(０：中身なし 1:種をまいた 2:芽が出た 3:蕾 4:膨らんだ蕾 5:開花 6:弱った 7:枯れた 8:収穫期 9:完了)
		public int m_HistoryFoundDateDiff;	// ：発見から経過した時間

		public String m_StageName;			// ：マイハウスの場所
		public String m_TyoumeName;			// ：マイハウスの場所
		public String m_BanchiName;			// ：マイハウスの場所

		public String m_HouseName;			// ：マイハウス名
		public String m_SeedName;			// ：種名
		public String m_SeedIconUrl;		// ：種アイコン
		public String m_IconUrl;			// ：花アイコン
		public String m_IconUrlKira;		// ：花アイコンキラ

		/**
		 * Defaults describe no house: location parts show "---", and names and icons are empty.
		 */
		public GardenData() {
			m_IsHaveHouse= false;
			m_IsOwnFirm = false;
			m_NormalWater = WATERING_NONE;
			m_RareWater = WATERING_NONE;
			m_BudWater = WATERING_NONE;
			m_FlowerStatus = FLOWER_STATUS_NONE;
			m_HistoryFoundDateDiff = 0;
			m_StageName = "---";
			m_TyoumeName = "---";
			m_BanchiName = "---";
			m_HouseName = "";
			m_SeedName = "";
			m_SeedIconUrl = "";
			m_IconUrl = "";
			m_IconUrlKira = "";
		}

		/**
		 * A null object leaves the defaults, m_IsHaveHouse false included. Any non-null object
		 * sets m_IsHaveHouse true even if it holds none of the expected keys.
		 */
		public void setData( JSONObject jObj ) {
			if ( jObj == null ) {
				return;
			}
			m_IsHaveHouse= true;
			m_IsOwnFirm	= jObj.optBoolean("isOwnFirm");
			m_NormalWater	= jObj.optInt("normalWaterStatus");
			m_RareWater		= jObj.optInt("waterStatus");
			m_BudWater		= jObj.optInt("fertilizerStatus");
			m_FlowerStatus	= jObj.optInt("flowerStatus");
			m_HistoryFoundDateDiff	= jObj.optInt("historyFoundDateDiff");
			m_StageName	= jObj.optString("stageName");
			m_TyoumeName	= jObj.optString("tyoumeName");
			m_BanchiName	= jObj.optString("banchiName");

			m_HouseName			= jObj.optString("houseName");
			m_SeedName			= jObj.optString("seedName");
			m_SeedIconUrl		= jObj.optString("seedIconUrl");

			m_IconUrl		= jObj.optString("iconUrl");
			m_IconUrlKira	= jObj.optString("iconUrlKira");
		}

		/**
		 * True only for the player's own farm when m_HistoryFoundDateDiff is strictly between 0
		 * and 720; e.g. 1 and 719 qualify, 0 and 720 do not.
		 */
		public boolean isDispWarning() {
			return (		m_IsOwnFirm == true
						&&	m_HistoryFoundDateDiff > 0
						&&	m_HistoryFoundDateDiff < 720
			);
		}
	}

	//---------------------------------------------
	//ステータス
	//---------------------------------------------
	public static class StatusParam {
		/**
		 * Character stats copied one-to-one from "statusParam" by CharaProfile.setCharacterDetail.
		 */
		public int		m_atk;
		public int		m_atkmagic;
		public int		m_bodydef;
		public int		m_charm;
		public int		m_def;
		public int		m_defmagic;
		public int		m_dex;
		public int		m_heavy;
		public int		m_hp;
		public int		m_mp;
		public int		m_power;
		public int		m_speed;
		public int		m_stylish;
		public boolean	m_isAtkLeft;
		public int		m_atk_left;
	}

	//---------------------------------------------
	//		システムデータ
	//---------------------------------------------
	public static class SystemData {
		/**
		 * Play totals read from "systemData" by CharaProfile.setCharacterDetail.
		 */
		public	long	m_totalPlayTime;
		public	int		m_totalRendezvousCount;
		public	int		m_totalRendezvousPoint;
	}

	//---------------------------------------------
	//チーム詳細
	//---------------------------------------------
	public static class TeamDetail {

		public String m_IconUrl;
		public String m_Slogn;
		public String m_TeamName;
		public String m_LeaderWebPcNo;
		public String m_ContinentName;
		public String m_Level;//　Lv
		public String m_Exp;
		public String m_NextExp;//無ければ"---"

		/**
		 * Reads team info. A missing slogan becomes empty text and a missing next exp "---"
		 * through Util.getStringFromJSON defaults; the other fields use optString.
		 */
		public void setData( JSONObject jObj ) {
			m_IconUrl		= jObj.optString("iconUrl");
			m_Slogn			= Util.getStringFromJSON(jObj, "slogn","");
			m_TeamName		= jObj.optString("teamName");
			m_LeaderWebPcNo	= jObj.optString("leaderWebPcNo");
			m_ContinentName	= jObj.optString("continentName");
			m_Level	= jObj.optString("level");
			m_Exp	= jObj.optString("exp");
			m_NextExp	= Util.getStringFromJSON(jObj, "nextexp","---");
		}
	}
	//---------------------------------------------
	//コーディネートデータ
	//---------------------------------------------
	public static class DressupEquipment implements Serializable {
		/**
		 * One dress-up piece with its two dye colours.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_Name;
		public String m_ItemNo;
		public String m_IconUrl;
		public String m_Category;
		public DressupColor m_Color1;
		public DressupColor m_Color2;
		public String m_DqxShopUrl;
		public boolean m_IsSet;//セット装備かの判定
		public boolean m_IsPrint;
		public boolean m_IsDressUp;
		public boolean m_IsBazaar;

		/**
		 * Both colour objects exist from construction, so setData fills them in place.
		 */
		public DressupEquipment() {
			m_Color1= new DressupColor();
			m_Color2= new DressupColor();
		}

		/**
		 * Both colours are read from this same object through their c1 and c2 key prefixes, not
		 * from nested objects.
		 */
		public void setData( JSONObject jObj ) {
			m_Name=Util.getStringFromJSON(jObj, "name");
			m_ItemNo=Util.getStringFromJSON(jObj, "itemNo");
			m_Category=Util.getStringFromJSON(jObj, "category","");
			m_IconUrl=Util.getStringFromJSON(jObj, "iconUrl","");
			m_IsSet=jObj.optBoolean("isSet");
			m_IsPrint=jObj.optBoolean("isPrint");
			m_IsDressUp=jObj.optBoolean("isDressUp");
			m_IsBazaar=jObj.optBoolean("isBazaar");
			m_DqxShopUrl =Util.getStringFromJSON(jObj, "dqxShopUrl");

			m_Color1.setDataC1(jObj);
			m_Color2.setDataC2(jObj);
		}
	}

	/**
	 * Dress-up view of one character: the pieces worn and the merged list of dyes they need.
	 */
	public static class DressupData implements Serializable {
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_PcName;		// 対象者の名前
		public String m_SmileUniqueId;		// 対象者のスマイルユニークID
		public String m_WebPcNo;		// 対象者のwebPCNo
		public String m_LargeUrl;	// キャラ画像のＵＲＬ
		public String m_Web3dUrl;
		public boolean m_IsEntry;

		public List<DressupEquipment> m_EquipmentList;
		public List<DressupColor> m_ColorList;


		public DressupData() {
			m_EquipmentList = new ArrayList<DressupEquipment>();
			m_ColorList = new ArrayList<DressupColor>();
		}

		/**
		 * Appends each equipment object, skipping entries that are not objects, and then builds
		 * the dye list. Neither list is cleared first, and setFlowerData walks every piece held,
		 * earlier ones included.
		 */
		public void setData(JSONObject jObj) {
			m_PcName		= Util.getStringFromJSON(jObj, "pcName");
			m_SmileUniqueId	= Util.getStringFromJSON(jObj, "smileUniqueId");
			m_WebPcNo		= Util.getStringFromJSON(jObj, "webPcNo", "");
			m_LargeUrl		= jObj.optString( "largeurl" );
			m_Web3dUrl		= Util.getStringFromJSON(jObj, "web3durl");

			m_IsEntry		= jObj.optBoolean("isEntry");

			JSONArray jArray = jObj.optJSONArray( "equipment" );
			if ( jArray != null ) {
				for ( int ii=0; ii<jArray.length(); ii++ ) {
					JSONObject jequipment = jArray.optJSONObject( ii );
					if ( jequipment == null ) {
						continue;
					}
					DressupEquipment data = new DressupEquipment();
					data.setData( jequipment );
					m_EquipmentList.add(data);
				}
			}

			this.setFlowerData();
		}

		/**
		 * Walks every piece, colour 1 then colour 2. A dye seen for the first time is added as
		 * that piece's own DressupColor object; a repeat adds its need to that object, so the
		 * first piece's colour ends up holding the total. E.g. two pieces each needing 2 of item
		 * "A" leave one list entry with need 4, shared with the first piece.
		 */
		public void setFlowerData() {
			for ( DressupEquipment eq : m_EquipmentList ) {		// 花データ生成
				if( this.checkFlowerData( eq.m_Color1.m_ItemNo, eq.m_Color1.m_ItemNeed ) == true ) {
					m_ColorList.add(eq.m_Color1);
				}

				if( this.checkFlowerData( eq.m_Color2.m_ItemNo, eq.m_Color2.m_ItemNeed ) == true ) {
					m_ColorList.add(eq.m_Color2);
				}
			}
		}

		// 未登録の花ならtrue、登録済みなら必要数を加算してfalse
		public boolean checkFlowerData( String itemNo, int colnum ) {
			// A null item number is never listed; since only non-null numbers enter m_ColorList,
			// cl.m_ItemNo is non-null in the loop.
			if ( itemNo == null ) {
				return false;
			}

			for ( DressupColor cl : m_ColorList ) {
				if ( cl.m_ItemNo.equals( itemNo ) == true ) {
					cl.m_ItemNeed += colnum;
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * One dye colour of a dress-up piece: names, light and shade RGB text, the dye item, how many
	 * are needed, and where the player holds it.
	 */
	public static class DressupColor implements Serializable {
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_Name;
		public String m_RgbLight;
		public String m_RgbShade;
		public String m_PartName;
		public String m_ItemName;
		public String m_ItemNo;
		public int m_ItemNeed;
		/**
		 * Inside this class the simple name StorageData means the nested DressupColor.StorageData,
		 * not Data.StorageData.
		 */
		public ArrayList<StorageData> m_StorageList;
		public DressupColor() {
			m_StorageList = new ArrayList<DressupColor.StorageData>();
		}

		/**
		 * Reads the c1-prefixed keys, with c1ItemSize as the needed count, and empties the storage
		 * list so holdings from an earlier colour are dropped.
		 */
		public void setDataC1( JSONObject jObj ) {
			m_Name=Util.getStringFromJSON(jObj, "c1Name");
			m_RgbLight=Util.getStringFromJSON(jObj, "c1RgbLight");
			m_RgbShade=Util.getStringFromJSON(jObj, "c1RgbShade");
			m_PartName=Util.getStringFromJSON(jObj, "c1PartName");

			m_ItemName=Util.getStringFromJSON(jObj, "c1ItemName");
			m_ItemNo=Util.getStringFromJSON(jObj, "c1ItemNo");
			m_ItemNeed = jObj.optInt("c1ItemSize");
			m_StorageList.clear();	//	クリア
		}
		/**
		 * Same as setDataC1 with the c2 prefix.
		 */
		public void setDataC2( JSONObject jObj ) {
			m_Name=Util.getStringFromJSON(jObj, "c2Name");
			m_RgbLight=Util.getStringFromJSON(jObj, "c2RgbLight");
			m_RgbShade=Util.getStringFromJSON(jObj, "c2RgbShade");
			m_PartName=Util.getStringFromJSON(jObj, "c2PartName");

			m_ItemName=Util.getStringFromJSON(jObj, "c2ItemName");
			m_ItemNo=Util.getStringFromJSON(jObj, "c2ItemNo");
			m_ItemNeed = jObj.optInt("c2ItemSize");
			m_StorageList.clear();	//	クリア
		}

		/**
		 * A named storage and how many of the dye it holds.
		 */
		public static class StorageData implements Serializable {
			private static final long serialVersionUID = 1L;			// Serializable用バージョンID

			public String m_Name;	// 収納名
			public int m_Num;

			public StorageData() {
			}
		}

		/**
		 * Sums m_Num over the storage list; an empty list gives 0.
		 */
		public int getTotalNum( ) {
			int num = 0;

			for ( StorageData st : m_StorageList ) {
				num += st.m_Num;
			}

			return num;
		}
	}
	//---------------------------------------------

	public static class ContinentData implements Serializable {
		/**
		 * A continent identified by index; index 0 marks an unset continent.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_Name;
		public int m_Index;

		public ContinentData() {
			m_Name  = "";
			m_Index = 0;
		}

		// 同じかどうか
		public boolean isEqual(ContinentData Mainland) {
			// Equality rests on the index alone; names are ignored and null gives false.
			if( Mainland == null ) {
				return false;
			} else {
				return ( m_Index == Mainland.m_Index );
			}
		}

		// 有効か
		public boolean isVaild() {
			// Any index other than 0 counts as valid, negatives included.
			if( m_Index == 0 ) {
				return false;
			} else {
				return true;
			}
		}
	}

	//---------------------------------------------
	//お知らせ
	public static class NewsData {
		public String m_newsNo;
		public String m_update;
		public String m_category;
		public String m_title;
		public String m_word;
		public boolean m_isnew;
	}

	//写真データ
	public static class Photo {
		public String m_largeurl;
		public String m_smallurl;
		public String m_date;
		public String m_comment;
		public String m_stagename;
	}
	//ライブカメラデータ
	public static class LiveCamData {
		public String m_WorldName;		// ワールド名
		public String m_ZoneName;		// 場所名
		public int m_reload;
		public boolean m_isMainte;		// メンテナンス中
		public String m_FileNameLarge;	// ライブカメラL画像
		public String m_FileNameSmall;	// ライブカメラS画像
		public String m_liveCamJsonUrl;	// URL
		public long  m_Timestamp;
	}

	//キャラクター詳細データ
	public static class CharacterDetail {
		/**
		 * Public profile of one character. The three setters read different response shapes and
		 * each writes only its own subset, so fields a shape lacks keep earlier values.
		 */
		public boolean	m_IsFriends;	//	登録判定
		public String	m_CharacterName;
		public String	m_Gender;
		public String	m_IconUrl;
		public int		m_IsLoggedin;
		public boolean	m_IsMercenaryRegisterd;
		public String	m_Job;
		public int		m_JobId;
		public int		m_Lv;
		public String	m_Race;
		public String	m_SmileUniqueNo;
		public String	m_Stage;
		public String	m_WebPcNo;
		public String	m_World;
		public int		m_FriendCount;
		public int		m_Gold;
		public String	m_ImgLastUpdateStr;
		public String	m_Katagaki;
		public String	m_LargeUrl;
		public int 		m_LoginStatus;
		public int		m_SafeGold;
		public String	m_SmallUrl;
		public String 	m_Web3dUrl;

		public boolean			m_IsOwnFirm;		//自分かどうか
		public boolean			m_IsSubLeader;		//　サブリーダーかどうか
		public long				m_ListedDate;
		public boolean			m_IsMemoNew;		//　メモ更新
		public String 			m_Memo;				//　メモ

		/**
		 * Short form: name from "name" rather than "characterName", plus icon and smile number.
		 */
		public void setHappyShareData( JSONObject JObj ) {
			m_CharacterName = JObj.optString("name");
			m_IconUrl = JObj.optString("iconUrl");
			m_SmileUniqueNo = JObj.optString("smileUniqueNo");
		}

		/**
		 * Summary form: name, icon, job, level (0 when absent), ids and login state, without gold,
		 * world or images.
		 */
		public void setTopData( JSONObject JObj ) {
			m_CharacterName = JObj.optString("characterName");
			m_IconUrl = JObj.optString("iconUrl");
			m_IsLoggedin = JObj.optInt("isLoggedin");
			m_Job = JObj.optString("job");
			m_JobId = JObj.optInt("jobId");
			m_Lv = JObj.optInt("lv",0);
			m_SmileUniqueNo = JObj.optString("smileUniqueNo");
			m_WebPcNo =	JObj.optString("webPcNo");
			m_LoginStatus = JObj.optInt("loginStatus");
		}

		/**
		 * Full form. The memo uses Util.getStringFromJSON with an empty default; every other field
		 * reads through an opt* default.
		 */
		public void setData( JSONObject JObj ) {
			m_CharacterName = JObj.optString("characterName");
			m_Gender = JObj.optString("gender");
			m_IconUrl = JObj.optString("iconUrl");
			m_IsLoggedin = JObj.optInt("isLoggedin");
			m_IsMercenaryRegisterd = JObj.optBoolean("isMercenaryRegisterd");
			m_Job = JObj.optString("job");
			m_JobId = JObj.optInt("jobId");
			m_Lv = JObj.optInt("lv",0);
			m_Race = JObj.optString("race");
			m_SmileUniqueNo = JObj.optString("smileUniqueNo");
			m_Stage = JObj.optString("stage");
			m_WebPcNo =	JObj.optString("webPcNo");
			m_World = JObj.optString("world");
			m_FriendCount =	JObj.optInt("friendCount");
			m_Gold = JObj.optInt("gold");
			m_ImgLastUpdateStr = JObj.optString("imgLastUpdateStr");
			m_Katagaki = JObj.optString("katagaki");
			m_LargeUrl = JObj.optString("largeurl");
			m_LoginStatus = JObj.optInt("loginStatus");
			m_SafeGold = JObj.optInt("safegold");
			m_SmallUrl = JObj.optString("smallurl");
			m_Web3dUrl = JObj.optString("web3durl");

			m_IsFriends = JObj.optBoolean("isFriends");
			m_IsMemoNew = JObj.optBoolean("isMemoNew");
			m_IsOwnFirm = JObj.optBoolean("isOwnFirm");
			m_ListedDate = JObj.optLong("listedDate");
			m_IsSubLeader = JObj.optBoolean("isSubLeader");
			m_Memo = Util.getStringFromJSON(JObj, "memo", "");
		}
	}
	//装備品データ
	public static class Equipment implements Serializable {
		/**
		 * One equipped piece from a profile's "equipmentList".
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String m_IconUrl;
		public String m_ItemUniqueNo;
		public String m_Name;
		public String m_Part;	//　装備部位
		public int m_Quality;
		public int m_QualityMax;
		public boolean m_IsProficient;
		public boolean m_IsLock;
		public boolean m_IsSet;
		public boolean m_IsNew;
		public boolean m_IsEquip;

		public Equipment() {
		}

		/**
		 * Reads with explicit defaults: text fields become null rather than empty when missing,
		 * flags false and qualities 0. m_Part is the key CharaProfile uses for its equipment map.
		 */
		public void setData( JSONObject jEquipment ) {
			m_IconUrl = jEquipment.optString( "iconUrl", null );
			m_IsProficient = jEquipment.optBoolean( "isProficient", false );
			m_IsLock = jEquipment.optBoolean( "isLock", false );
			m_IsSet = jEquipment.optBoolean( "isSet", false );
			m_IsNew = jEquipment.optBoolean( "isNew", false );
			m_IsEquip = jEquipment.optBoolean( "isEquip", false );
			m_ItemUniqueNo = jEquipment.optString( "itemUniqueNo", null );
			m_Name = jEquipment.optString( "name", null );
			m_Part = jEquipment.optString( "part", null );
			m_Quality = jEquipment.optInt( "quality", 0 );
			m_QualityMax = jEquipment.optInt( "qualityMax", 0 );
		}
	}

	//郵便で送る荷物データ
	public static class PostBaggageData {
		/**
		 * A mail parcel holds either an item or gold, as marked by m_Type.
		 */
		public static final int TYPE_NONE = 0;
		public static final int TYPE_ITEM = 1;
		public static final int TYPE_GOLD = 2;

		public int m_Type;
		public StorageData m_StorageData;
		public ItemData m_ItemData;
		public ItemDetail m_ItemDetail;
		public int m_StackCount;
		public int m_Gold;

		public PostBaggageData() {
			m_Type = TYPE_NONE;
			m_StorageData = null;
			m_ItemData = null;
			m_ItemDetail = null;
			m_StackCount = 0;
			m_Gold = 0;
		}

		/**
		 * Resets to the empty TYPE_NONE parcel; both setters call this first, so an item parcel
		 * never keeps gold from before and a gold parcel keeps no item.
		 */
		public void clear() {
			m_Type = TYPE_NONE;
			m_StorageData = null;
			m_ItemData = null;
			m_ItemDetail = null;
			m_StackCount = 0;
			m_Gold = 0;
		}

		public boolean isItemData() {
			return ( m_Type == TYPE_ITEM );
		}
		public boolean isGoldData() {
			return ( m_Type == TYPE_GOLD );
		}
		//セット - - - - - - - - - - - - - -- - - - - - - - - - - - - - - - - - - - - - - --- - - -- - - - --- - - - - - - 
		public void setItemData( StorageData sData, ItemData iData, ItemDetail iDetail, int count ) {
			// Storage, item and detail are stored as the results of Util.deepCopy, each cast back
			// to its own type; count is the stack amount to send.
			clear();
			m_Type			= TYPE_ITEM;
			m_StorageData	= (StorageData) Util.deepCopy( sData );
			m_ItemData		= (ItemData) Util.deepCopy( iData );
			m_ItemDetail	= (ItemDetail) Util.deepCopy( iDetail );
			m_StackCount	= count;
		}

		/**
		 * clear() drops any item fields left from an earlier setItemData before the gold is
		 * stored.
		 */
		public void setGoldData( int gold ) {
			clear();
			m_Type = TYPE_GOLD;
			m_Gold = gold;
		}
	}

	//	送り先リストデータ
	public static class ToListData implements Serializable {
		/**
		 * One candidate recipient; m_SortNo is the only field the constructor sets.
		 */
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		public String	m_CharacterName;
		public String	m_IconUrl;
		public int		m_IsSendValue;
		public String	m_Job;
		public int		m_JobId;
		public int		m_Lv;
		public String	m_SmileUniqueNo;
		public String	m_WebPcNo;

		public int		m_SortNo;
		public ToListData () {
			m_SortNo		= 0;
		}
	}

	/**
	 * Whole profile of a character: detail, stats, equipment, photos, friends, team and gem
	 * counts. setCharacterTop reads only the summary; setCharacterDetail reads the full response.
	 */
	public static class CharaProfile {
		public boolean		m_IsFriends			= false;

		public boolean		m_IsTeamMembers		= false;
		public CharacterDetail m_Detail			= new CharacterDetail();
		public boolean		m_IsOmoideAlbumPrint;
		public boolean		m_IsUpdateImagePrint;
		public String		m_LastUpdateStr;
		public int			m_ChargeTime		= 0;

		public StatusParam	m_Param;
		public List<Equipment> m_EquipmentList;
		/**
		 * Equipment keyed by m_Part; two pieces with the same part leave the later one in the map
		 * while the list keeps both, and a null part is accepted as a HashMap key.
		 */
		public HashMap<String, Equipment> m_EquipmentMap;
		public List<Photo> m_PhotoList;
		public SystemData	m_System;

		public List<CharacterDetail> m_FriendList;
		public int			m_FriendLength		= 0;

		public List<CharacterDetail> m_TeamList;
		public int			m_TeamLength		= 0;

		public TeamDetail	m_Team;

		public int			m_PaidGemNum		= 0;
		public int			m_FreeGemNum		= 0;

		public CharaProfile() {
			m_EquipmentList	= new ArrayList<Equipment>();
			m_EquipmentMap	= new HashMap<String, Equipment>();
			m_PhotoList		= new ArrayList<Photo>();
			m_FriendList	= new ArrayList<CharacterDetail>();
			m_TeamList		= new ArrayList<CharacterDetail>();
		}

		/**
		 * Updates only the detail's summary fields. getJSONObject throws JSONException when
		 * "characterDetail" is present but not an object, and the exception reaches the caller.
		 */
		public void setCharacterTop( JSONObject jRoot ) throws JSONException {

			//------------
			//TOPの人
			if ( jRoot.has( "characterDetail" ) ) {
				JSONObject jObj = jRoot.getJSONObject( "characterDetail" );
				m_Detail.setTopData(jObj);
			}
		}

		/**
		 * Returns a nonzero code from Util.getResultCode as is, before any full parse, e.g. 3
		 * stays 3; returns 100 when a JSONException is raised while parsing, and 0 after
		 * setCharacterDetail completes.
		 */
		public int setCharacterDetailString( String src) {
			try {
				int code = Util.getResultCode( src );
				if ( code != 0 ) {
					return code;
				}

				JSONObject jRoot = new JSONObject( src );

				setCharacterDetail( jRoot );

			} catch (JSONException e) {
				return 100;
			}

			return 0;
		}

		/**
		 * Overwrites the flags first, then each section present in jRoot. Stats and system data
		 * keep their previous objects when their keys are missing, while the team is reset to null
		 * first and so disappears when absent.
		 */
		public void setCharacterDetail(JSONObject jRoot) throws JSONException {
			m_IsFriends				= jRoot.optBoolean( "isFriends" );
			m_IsTeamMembers			= jRoot.optBoolean( "isTeamMembers" );
			m_IsOmoideAlbumPrint	= jRoot.optBoolean( "isOmoideAlbumPrint" );
			m_IsUpdateImagePrint	= jRoot.optBoolean( "isUpdateImagePrint" );
			m_LastUpdateStr			= jRoot.optString( "lastUpdateStr" );
			m_ChargeTime			= jRoot.optInt( "chargeTime" );


			//------------
			if ( jRoot.has( "characterDetail" ) ) {
				//------------
				//TOPの人
				JSONObject jObj = jRoot.getJSONObject( "characterDetail" );
				m_Detail.setData(jObj);
			}

			//------------
			//パラメータ
			if ( jRoot.has( "statusParam" ) ) {
				StatusParam sp = new StatusParam();

				JSONObject jObj = jRoot.getJSONObject( "statusParam" );
				sp.m_atk		= jObj.optInt( "atk" );
				sp.m_atkmagic	= jObj.optInt( "atkmagic" );
				sp.m_bodydef	= jObj.optInt( "bodydef" );
				sp.m_charm		= jObj.optInt( "charm" );
				sp.m_def		= jObj.optInt( "def" );
				sp.m_defmagic	= jObj.optInt( "defmagic" );
				sp.m_dex		= jObj.optInt( "dex" );
				sp.m_heavy		= jObj.optInt( "heavy" );
				sp.m_hp			= jObj.optInt( "hp" );
				sp.m_mp			= jObj.optInt( "mp" );
				sp.m_power		= jObj.optInt( "power" );
				sp.m_speed		= jObj.optInt( "speed" );
				sp.m_stylish	= jObj.optInt( "stylish" );
				sp.m_isAtkLeft	= jObj.optBoolean( "isAtkLeft" );
				sp.m_atk_left	= jObj.optInt( "atk_left" );

				m_Param			= sp;
			}

			// isNull screens out a JSON null, which getJSONObject would reject with an exception.
			if( jRoot.has( "systemData" ) && jRoot.isNull( "systemData" ) == false ) {
				SystemData sd = new SystemData();

				JSONObject jObj		= jRoot.getJSONObject( "systemData" );
				sd.m_totalPlayTime	= jObj.optLong("totalPlayTime");
				sd.m_totalRendezvousCount	= jObj.optInt( "totalRendezvousCount" );
				sd.m_totalRendezvousPoint	= jObj.optInt( "totalRendezvousPoint" );

				m_System		= sd;
			}

			m_Team = null;
			if ( jRoot.has( "teamDetail" ) ) {
				JSONObject jObj  = jRoot.optJSONObject( "teamDetail" );
				if ( jObj != null ) {
					TeamDetail td = new TeamDetail();

					td.setData(jObj);

					m_Team = td;
				}
			}

			//------------
			//装備品
			if ( jRoot.has( "equipmentList" ) ) {
				// Both collections are emptied whenever the key exists, so a JSON null value
				// leaves the profile with no equipment.
				m_EquipmentMap.clear();
				m_EquipmentList.clear();

				if ( jRoot.isNull( "equipmentList" ) == false ) {
					JSONArray jArray = jRoot.getJSONArray( "equipmentList" );
					for ( int ii=0; ii<jArray.length(); ii++ ) {
						JSONObject jObj = jArray.getJSONObject(ii);

						Equipment data = new Equipment();
						data.setData(jObj);

						m_EquipmentList.add(data);
						m_EquipmentMap.put(data.m_Part, data);
					}
				}
			}
		}
	}

	/**
	 * Mercenary stats read flat from one object.
	 */
	public static class Mercenary {
		public int		m_Exp;
		public int		m_Fame;
		public int		m_Gold;
		public boolean	m_IsLvCap;
		public boolean	m_IsTrainingMode;
		public String	m_Job;
		public int		m_JobId;
		public int		m_Lv;
		public int		m_NextExp;
		public long		m_TotalGold;
		public int		m_TrainingPoint;
		public int		m_TrainingPointTotal;

		public Mercenary() {

		}

		public void setData( JSONObject jRoot ) {
			m_Exp					= jRoot.optInt( "exp" );
			m_Fame					= jRoot.optInt( "fame" );
			m_Gold					= jRoot.optInt( "gold" );
			m_IsLvCap				= jRoot.optBoolean( "isLvCap" );
			m_IsTrainingMode		= jRoot.optBoolean( "isTrainingMode" );
			m_Job					= jRoot.optString( "job" );
			m_JobId					= jRoot.optInt( "jobId" );
			m_Lv					= jRoot.optInt( "lv" );
			m_NextExp				= jRoot.optInt( "nextExp" );
			m_TotalGold				= jRoot.optLong( "totalGold" );
			m_TrainingPoint			= jRoot.optInt( "trainingPoint" );
			m_TrainingPointTotal	= jRoot.optInt( "trainingPointTotal" );
		}
	}

	/**
	 * Per-continent map from prize rank to webItemId, kept as a list with at most one entry per
	 * rank, because setDefaultPrize updates an existing rank in place and the list is private.
	 */
	public static class DefaultPrizeData implements Serializable {
		private static final long serialVersionUID = 1L;			// Serializable用バージョンID

		private static class PrizeData implements Serializable {
			private static final long serialVersionUID = 1L;			// Serializable用バージョンID

			public int m_Rank;
			public String m_WebItemId;

			public PrizeData() {
				m_Rank = 0;
				m_WebItemId = "";
			}
		}

		public int m_Index;	//大陸No
		/**
		 * Only the methods below change this list.
		 */
		private List<PrizeData> m_PrizeList;

		public DefaultPrizeData( int index ) {
			m_Index = index;
			m_PrizeList = new ArrayList<DefaultPrizeData.PrizeData>();
		}

		/**
		 * Sets or replaces the item for a rank; a null webItemId removes that rank instead, and
		 * for a rank not held it changes nothing. Returning right after remove ends the for-each
		 * before its iterator advances again, which would otherwise throw
		 * ConcurrentModificationException.
		 */
		public void setDefaultPrize( int rank, String webItemId ) {
			for ( PrizeData data : m_PrizeList ) {
				if ( data.m_Rank == rank ) {
					if ( webItemId == null ) {
						m_PrizeList.remove(data);
					} else {
						data.m_WebItemId = webItemId;
					}
					return;
				}
			}

			if ( webItemId != null ) {
				PrizeData data = new PrizeData();
				data.m_Rank = rank;
				data.m_WebItemId = webItemId;
				m_PrizeList.add(data);
			}
		}

		/**
		 * Returns the item for rank, or null when none is set.
		 */
		public String getDefaultPrize( int rank ) {
			for ( PrizeData data : m_PrizeList ) {
				if ( data.m_Rank == rank ) {
					return data.m_WebItemId;
				}
			}
			return null;
		}

		/**
		 * Removes the entry for rank if present; the break after remove stops the for-each for the
		 * same reason as the return in setDefaultPrize.
		 */
		public void clear( int rank ) {
			for ( PrizeData data : m_PrizeList ) {
				if ( data.m_Rank == rank ) {
					m_PrizeList.remove(data);
					break;
				}
			}
		}

		public void clearAll( ) {
			m_PrizeList.clear();
		}
	}

	/**
	 * Debugアカウント情報を保持するクラス
	 */
	public static class DebugAccount {
		public String m_Name;
		public String m_ID;
		public String m_Pass;

		/**
		 * Stores the three given values unchanged.
		 */
		public DebugAccount(String name, String id, String pass) {
			m_Name = name;
			m_ID = id;
			m_Pass = pass;
		}
	}

}
