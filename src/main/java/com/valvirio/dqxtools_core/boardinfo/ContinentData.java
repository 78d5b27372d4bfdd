/*
 * Parses one region's JSON object into its name, country count, type, issue date and a list of
 * ToBatsuData entries. Each entry is built from an element of tobatsuList and receives this
 * region's country count and issue date.
 */
package com.valvirio.dqxtools_core.boardinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinentData {
	public String m_ContinentName;	// 地方名
	public int m_CountrySize;		// 国数
	public String m_IssueDate;		// 発行日
	public int m_Type;				// タイプ
	
	// 討伐データリスト
	public List<ToBatsuData>m_TobatuDataList = new ArrayList<ToBatsuData>();
	
	/**
	 * Missing keys give null for the name and date, -1 for the country count (read from the key
	 * "countySize") and 1 for the type.
	 */
	public void setData(JSONObject jObj) {
		try {
			/* 地方名を取得 */
			m_ContinentName = jObj.optString("continentName", null);
			/* 国数を取得 */
			m_CountrySize = jObj.optInt("countySize", -1);
			/* タイプを取得 */
			m_Type = jObj.optInt("type", 1);
			/* 発行日を取得 */
			m_IssueDate = jObj.optString("issuedDate", null);
			// Clearing the list first means a repeated setData replaces the entries rather than
			// appending to them.
			m_TobatuDataList.clear();
			if (jObj.has("tobatsuList") == true) {
				/* 討伐リスト取得 */
				JSONArray jArray2 = jObj.optJSONArray("tobatsuList");
				if (jArray2 != null) {
					for (int n = 0; n < jArray2.length(); n++) {
						JSONObject jObj2 = jArray2.getJSONObject(n);
						ToBatsuData tobatuData = new ToBatsuData();
						// m_CountrySize and m_IssueDate must be parsed above before this call,
						// since each entry copies them.
						tobatuData.setData(jObj2, m_CountrySize, m_IssueDate);
						m_TobatuDataList.add(tobatuData);
					}
				}
			}
		}catch(JSONException error){
			// If any element is not an object, the list is left empty rather than partial, while
			// the scalar fields keep their parsed values.
			m_TobatuDataList.clear();
		}
		return;
	}
}
