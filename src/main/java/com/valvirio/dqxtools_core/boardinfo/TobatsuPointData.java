/*
 * Reads the total point, total count and limit point from a JSON root. Missing keys become 0
 * through the optInt and optLong defaults.
 */
package com.valvirio.dqxtools_core.boardinfo;

import org.json.JSONObject;

public class TobatsuPointData {
	
	// 合計ポイント
	public int m_TotalPoint = 0;

	// 合計カウント
	public int m_TotalCount = 0;

	// 限界ポイント
	public long m_LimitPoint = 0;

	public void setData(JSONObject jRoot) {
		m_TotalPoint = jRoot.optInt("totalPoint");
		m_TotalCount = jRoot.optInt("totalCount");
		m_LimitPoint = jRoot.optLong("limitPoint");
		return;
	}
}
