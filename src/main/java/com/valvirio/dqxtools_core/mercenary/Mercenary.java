/*
 * Turns server JSON into serializable mercenary profile objects and fills equipment views.
 * setHireData and setSearchData on ProfileData each record a DataType and run setCommonData.
 * setCommonData reads the shared fields and stats and builds a new ProfileCommon. ProfileCommon
 * parses the nested equipment into a map keyed by part, plus four string lists. setWeaponField
 * binds an icon URL and an Equipment name to two views found by id.
 */
package com.valvirio.dqxtools_core.mercenary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.view.UrlImageView;

import main.Data;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mercenary
{
	/**
	 * Records which setter last filled a ProfileData: Hired comes from setHireData, Searched from
	 * setSearchData.
	 */
	enum DataType
	{
		Hired,	// 雇用中
		Searched,	// 検索
	}

	/** 武器フィールドを設定する */
	static void setWeaponField(
			View view,
			int imageID,
			String imageUrl,
			int labelID,
			Data.Equipment data)
	{
		UrlImageView weaponIcon = (UrlImageView)view.findViewById(imageID);
		// An empty string and the literal "null" both hide the icon; any other value is loaded as
		// a URL.
		if (imageUrl.equals("") || imageUrl.equals("null"))
		{
			weaponIcon.setVisibility(View.INVISIBLE);
		}
		else
		{
			weaponIcon.setUrlImage(imageUrl);
		}
		weaponIcon.setScaleType(ImageView.ScaleType.FIT_XY );

		if (data != null)
		{
			// A set item is shown in parentheses and dark gray 0xff404040; for example, the name
			// Sword shows as (Sword).
			if (data.m_IsSet==true)
			{
				((TextView)view.findViewById(labelID)).setText("(" + data.m_Name + ")");
				((TextView)view.findViewById(labelID)).setTextColor(0xff404040);
			}
			else
			{
				((TextView)view.findViewById(labelID)).setText(data.m_Name);
			}
		}
		else
		{
			((TextView)view.findViewById(labelID)).setText("");
		}
	}





	/** 共通プロフィールデータ */
	public static class ProfileCommon implements Serializable
	{
		/**
		 * Fixed id for Java serialization of ProfileCommon.
		 */
		private static final long serialVersionUID = 1L;
		
		/** 装備データ */
		public HashMap<String, Data.Equipment> m_EquipmentMap = new HashMap<String, Data.Equipment>();
		/** じゅもんリスト */
		public ArrayList<String> m_JumonList = new ArrayList<String>();
		/** れんきんリスト */
		public ArrayList<String> m_RenkinList = new ArrayList<String>();
		/** スキルリスト */
		public ArrayList<String> m_SkillList = new ArrayList<String>();
		/** とくぎリスト */
		public ArrayList<String> m_TokugiList = new ArrayList<String>();

		/** 必殺技名 */
		public String m_Hissatsuwaza = "";

		/** 仲間 */
		public boolean m_IsFriends = false;
		/** チームメンバー */
		public boolean m_IsTeamMembers = false;

		/** データを設定する */
		public void setData(JSONObject obj) throws JSONException
		{
			if (obj != null)
			{
				// 装備
				if (obj.has("equipmentList"))
				{
					// If the key is present, old entries are cleared even when its value is null,
					// which leaves the map empty; if the key is absent, previous entries stay.
					m_EquipmentMap.clear();
					if (!obj.isNull("equipmentList"))
					{
						JSONArray array = obj.getJSONArray("equipmentList");
						for (int nn=0; nn<array.length(); nn++)
						{
							JSONObject aobj = array.getJSONObject(nn);
							Data.Equipment add = new Data.Equipment();
							add.setData(aobj);
							// Keyed by part, so a later entry with the same part replaces an
							// earlier one.
							m_EquipmentMap.put(add.m_Part, add);
						}
					}
				}

				// リスト
				parseList(obj, "jumonList", m_JumonList);
				// Each list is replaced only when its key holds an array; otherwise the earlier
				// contents stay.
				parseList(obj, "renkinList", m_RenkinList);
				parseList(obj, "skillList", m_SkillList);
				parseList(obj, "tokugiList", m_TokugiList);

				// optBoolean yields false when the key is missing.
				m_IsFriends = obj.optBoolean("isFriends");
				m_IsTeamMembers = obj.optBoolean("isTeamMembers");

				// isNull is true both for a JSON null and for a missing key, so either case gives
				// an empty string.
				if (obj.isNull("hissatsuwaza"))
				{
					// nullの場合は空にする
					m_Hissatsuwaza = "";
				}
				else
				{
					m_Hissatsuwaza = obj.optString("hissatsuwaza");
				}
			}
		}

		/** リストを設定する */
		protected void parseList(JSONObject obj, String name, ArrayList<String> list) throws JSONException
		{
			// optJSONArray returns null for a missing or non-array value; the list is then left
			// untouched rather than cleared.
			JSONArray array = obj.optJSONArray(name);
			if (array != null)
			{
				list.clear();
				for (int nn=0; nn<array.length(); nn++)
				{
					String item = array.getString(nn);
					list.add(item);
				}
			}
		}
	}

	/** プロフィールデータ */
	public static class ProfileData implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/** キャラクター名 */
		public String m_CharacterName;
		
		/** アイコン画像URL */
		public String m_IconUrl;
		
		/** 職業ID */
		public int m_JobId;

		/** レベル */
		public int m_Lv;

		/** ユニークNo */
		public String m_MercenaryNo;

		/** WEBキャラクターNo */
		public String m_WebPcNo;

		/** 装備(武器)アイコンURL */
		public String m_WeaponIconL = "";
		public String m_WeaponIconR = "";
		
		/** 雇用番号 */
		public int m_EmployeeNo;

		/** 雇用可能回数 */
		public int m_HireRemain;
		
		/** 持ち金 */
		public int m_Gold;

		/** 性別 */
		public String m_Gender;

		/** 種族 */
		public String m_Race;

		/** HP */
		public int m_Hp;

		/** MP */
		public int m_Mp;

		/** 攻撃力　*/
		public int m_Atk;

		/** 攻撃力(左手) */
		public int m_AtkLeft;

		/** 防御力 */
		public int m_Def;

		/**  体防御力*/
		public int m_BodyDef;

		/** 魔力 */
		public int m_AtkMagic;

		/** 魔防 */
		public int m_DefMagic;

		/** 速さ */
		public int m_Speed;

		/** 器用 */
		public int m_Dex;

		/** おしゃれ */
		public int m_Stylish;
		
		/** 重さ */
		public int m_Heavy;

		/** 二刀流 */
		public boolean m_IsAtkLeft;
		
		/** 共通プロフィール */
		public ProfileCommon m_ProfileCommon;
		
		/** データ受信タイプ */
		DataType m_DataType;
		
		/** 雇用中データを設定する */
		public void setHireData(JSONObject obj) throws JSONException
		{
			// The type is recorded before the null check, so a null object still marks the data as
			// hired while leaving every field as it was.
			m_DataType = DataType.Hired;
			if (obj != null)
			{
				setCommonData(obj);
				
				// optInt gives 0 for missing keys.
				m_EmployeeNo = obj.optInt("employeeno");
				m_HireRemain = obj.optInt("hireRemain");
			}
		}

		/** 検索データを設定する */
		public void setSearchData(JSONObject obj) throws JSONException
		{
			// m_Gold and m_Comment are written only by this setter; setHireData never touches
			// them.
			m_DataType = DataType.Searched;
			if (obj != null)
			{
				setCommonData(obj);

				m_Gold = obj.optInt("gold");
				m_Comment = Util.getStringFromJSON(obj, "comment", "");
			}
		}

		/** 共通データを設定する */
		protected void setCommonData(JSONObject obj) throws JSONException
		{
			// optString gives "" for missing keys; setWeaponField treats an empty icon URL as
			// having no icon.
			m_CharacterName = obj.optString("characterName");
			m_IconUrl = obj.optString("iconUrl");
			m_JobId = obj.optInt("jobId");
			m_Lv = obj.optInt("lv");
			m_MercenaryNo = obj.optString("mercenaryno");
			m_WebPcNo = obj.optString("webPcNo");

			m_WeaponIconL = obj.optString("weaponIconL");
			m_WeaponIconR = obj.optString("weaponIconR");

			m_Race = obj.optString("race");
			m_Gender = obj.optString("gender");

			JSONObject obj2;
			// Without statusParam, the stats keep their earlier values, which are 0 on a fresh
			// object.
			if (obj.has("statusParam"))
			{
				obj2 = obj.getJSONObject("statusParam");
				m_Hp = obj2.optInt("hp");
				m_Mp = obj2.optInt("mp");
				m_Atk = obj2.optInt("atk");
				m_AtkLeft = obj2.optInt("atk_left");
				m_Def = obj2.optInt("def");
				m_BodyDef = obj2.optInt("bodydef");
				m_AtkMagic = obj2.optInt("atkmagic");
				m_DefMagic = obj2.optInt("defmagic");
				m_Speed = obj2.optInt("speed");
				m_Dex = obj2.optInt("dex");
				m_Stylish = obj2.optInt("stylish");
				m_Heavy = obj2.optInt("heavy");
				m_IsAtkLeft = obj2.optBoolean("isAtkLeft");
			}

			obj2 = obj.getJSONObject("profileCommon");
			if (obj2 != null)
			{
				// A new ProfileCommon is built on each call, so nothing from an earlier
				// profileCommon carries over.
				m_ProfileCommon = new ProfileCommon();
				m_ProfileCommon.setData(obj2);
			}

		}
		
		/** コメント（検索データで設定される） */
		public String m_Comment = "";
		
	}

	/** 期間データ */
	public static class PeriodData implements Serializable
	{
		/**
		 * Plain serializable holder for an hour count and a multiplier; no code in this class
		 * fills it.
		 */
		private static final long serialVersionUID = 1L;
		
		/** 雇用時間 */
		public int m_Hour;
		
		/** 倍率 */
		public int m_Magnification;
	}
}
