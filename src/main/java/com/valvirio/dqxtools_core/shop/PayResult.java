/*
 * Splits a payment result string into its resultStatus and result values; memo and any other keys
 * are dropped.
 */
package com.valvirio.dqxtools_core.shop;

/**
 * 支付宝の支付結果
 * PayTask.payが返す "resultStatus={9000};memo={...};result={...}" 形式の文字列を項目に分けます。
 */
public class PayResult {
	private String m_ResultStatus;
	private String m_Result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			// A null input leaves both values null.
			return;
		}
		// Each item must read key={value}; for example, "resultStatus={9000}" gives key
		// resultStatus and value 9000. An item with no "={" or no closing brace is skipped.
		for (String item : rawResult.split(";")) {
			int start = item.indexOf("={");
			if (start < 0 || !item.endsWith("}")) {
				continue;
			}
			String key = item.substring(0, start);
			String value = item.substring(start + 2, item.length() - 1);
			if (key.equals("resultStatus")) {
				m_ResultStatus = value;
			} else if (key.equals("result")) {
				m_Result = value;
			}
		}
	}

	/** 状態コード("9000":成功 "8000":確認中) */
	public String getResultStatus() {
		return m_ResultStatus;
	}

	/** 検証用の結果情報 */
	public String getResult() {
		return m_Result;
	}
}
