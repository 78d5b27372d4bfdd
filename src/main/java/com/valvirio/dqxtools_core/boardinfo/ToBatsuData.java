/*
 * Holds one entry of a region's tobatsuList: quest number, counts, points, status, special flag,
 * monster name, area and crown image URL, plus the country count and issue date copied from the
 * enclosing region.
 */
package com.valvirio.dqxtools_core.boardinfo;

import org.json.JSONObject;

public class ToBatsuData {
	
	public int m_QuestNo;							// クエスト番号
	public boolean m_IsAcceptedTicket;				// チケット受注済みフラグ
	
	public int m_Count;								// カウント
	public int m_Point;								// 獲得ポイント
	public int m_TotalCount;						// 現在の累計
	public int m_QuestStatus;						// クエスト状態
	public boolean m_IsSpecial;						// 特別フラグ
	public String m_MonsterName;					// モンスター名
	public String m_CrownUrl;						// 王冠のURL
	public String m_Area;							// エリア
	
	public String m_IssueDate;						// 発行日
	public int m_CountrySize;						// 国数
	public String m_ContinentName;					// 大陸名

	/**
	 * Missing keys give 0, false or null. countrySize and issueDate come from the caller
	 * (ContinentData passes its own values), m_IsAcceptedTicket is reset to false on every call,
	 * and m_ContinentName is not assigned here.
	 */
	public void setData(JSONObject jObj, int countrySize, String issueDate) {
		m_QuestNo = jObj.optInt("questNo", 0);
		m_Count = jObj.optInt("count", 0);
		m_Point = jObj.optInt("point", 0);
		m_TotalCount = jObj.optInt("totalCount", 0);
		m_QuestStatus = jObj.optInt("questStatus", 0);
		m_IsSpecial = jObj.optBoolean("isSpecial", false);
		m_MonsterName = jObj.optString("monsterName" , null);
		m_Area = jObj.optString("area" , null);
		m_CrownUrl = jObj.optString("tobatsuCrownUrl" , null);
		// 国数
		m_CountrySize = countrySize;
		// 発行日を取得
		m_IssueDate = issueDate;
		// チケットの選択
		m_IsAcceptedTicket = false;
		return;
	}
}
