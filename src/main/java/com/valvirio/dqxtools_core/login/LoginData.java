/*
 * Holds the account ids, account type and character list returned by the login endpoint, and is
 * Serializable so it can travel between activities as an intent extra.
 */
package com.valvirio.dqxtools_core.login;

import java.io.Serializable;
import java.util.ArrayList;

import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginData implements Serializable
{
 	private static final long serialVersionUID = 1L;
 	public String m_CisUserID = "";
	public String m_SessionID = "";
	public int m_AccountType = 0;
	public ArrayList<CharaData> m_CharaList = new ArrayList<CharaData>();

	public void setData(JSONObject json) throws JSONException
	{
		m_CisUserID = Util.getStringFromJSON(json, "cisuserid", "");
		m_SessionID = Util.getStringFromJSON(json, "sessionId", "");
		// optInt gives 0 when the key is missing, so isSQEXAccount then returns false.
		m_AccountType = json.optInt("accountType");
		
		// Cleared first so that a repeated parse replaces the list instead of appending to it.
		m_CharaList.clear();
		// Without characterList the list stays empty, while a value that is not an array throws
		// JSONException.
		if(json.has("characterList")){
			JSONArray jArray = json.getJSONArray("characterList");
			for (int n = 0; n < jArray.length(); n++) {
				JSONObject jObj = jArray.getJSONObject(n);
				CharaData data = new CharaData();
				data.setData(jObj);
				m_CharaList.add(data);
			}
		}		
	}

	public boolean isSQEXAccount(){
		return m_AccountType ==1;
	}

	public static class CharaData implements Serializable
    {
    	private static final long serialVersionUID = 1L;
    	public String m_CharacterName;
    	public String m_IconUrl;
    	public String m_Job;
    	public int m_JobId;
    	public int m_Lv;
    	public int m_SlotNo;
    	public String m_SmileUniqueNo;
    	public String m_WebPcNo;
    	
		public void setData(JSONObject jObj)
		{
			// optString yields an empty string and optInt yields 0 for missing keys, so a partial
			// entry still builds a CharaData.
			m_CharacterName = jObj.optString("characterName");
			m_IconUrl = jObj.optString("iconUrl");
			m_Job = jObj.optString("job");
			m_JobId = jObj.optInt("jobId");
			m_Lv = jObj.optInt("lv");
			m_SlotNo = jObj.optInt("slotNo");
			m_SmileUniqueNo = jObj.optString("smileUniqueNo");
			m_WebPcNo = jObj.optString("webPcNo");
		}
    }
}
