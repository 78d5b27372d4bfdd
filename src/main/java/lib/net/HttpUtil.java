/*
 * Builds HttpURLConnections with shared timeouts and, when needed, the app's session and client
 * headers. The two-argument overload fills in the current server number and session ID from global
 * state. The four-argument one decides on headers, opens the connection without connecting, and
 * returns it for the caller to connect.
 */
package lib.net;

import java.net.HttpURLConnection;
import java.net.URL;

import lib.Sys;

import main.Def;
import main.GlobalData;
import main.SysData;

/** HTTP処理ユーティリティ
 *
 */
public class HttpUtil {

	/*==============================================================================================
	 コネクション取得
	 ==============================================================================================*/
	public static HttpURLConnection getHttpConnection(String address ,String log) throws Exception {
		 return getHttpConnection(address, SysData.m_ServerNo, GlobalData.inst().m_SessionID, log);
	}
	
	/*==============================================================================================
	 コネクション取得
	 ==============================================================================================*/
	public static HttpURLConnection getHttpConnection(String address , int serverNo ,String sessionId,String log) throws Exception {
		URL url;
		HttpURLConnection http;
	 	boolean bHead = false;
	 	url = new URL(address);
	 	
		// Headers are added for any address containing "https:" anywhere in the string; otherwise
		// only for server numbers 0, 6 and 7, so plain http with server 3 gets none.
		if(address.indexOf("https:") != -1){
			//HTTPS
			bHead = true;
		}
	 	else{
		 	//コネクション設定
		 	switch(serverNo){
			case 0:
				bHead = true;
				break;
			case 6:
			case 7:
				bHead = true;
				break;
			}
	 	}

		http = (HttpURLConnection)url.openConnection();
		
		//HEADER設定
		if(bHead){
			setDefaultHeader(http,sessionId);
			// The log tag gains "+H" when headers were set, so "URL+B" is logged as "URL+B+H".
			Sys.LogDebug(log+"+H",address);
		}else{
			Sys.LogDebug(log,address);
		}
		//TIMEOUT設定
		http.setReadTimeout(Def.NET_TIMEOUT);
		http.setConnectTimeout(Def.NET_TIMEOUT);
		
		if(GlobalData.inst().m_IsHttpConnectionClose){
			// Asks the server to close the connection after this response instead of keeping it
			// open for reuse.
			http.setRequestProperty("Connection", "close");
		}
		
		return http;
	}

	/**	標準HEADERセット */
	private static void setDefaultHeader(HttpURLConnection http,String sessionId) {
		http.setRequestProperty("X-Smile-3DS-SESSIONID", sessionId);
		http.setRequestProperty("X-Smile-IOS-DEVICEID", GlobalData.m_registrationId);
		
		http.setRequestProperty("X-Smile-IOS-CLIENT-VERSION", GlobalData.m_ClientVersion);
		http.setRequestProperty("X-Smile-IOS-CLIENT-TYPE", "1");
		// The development header is sent only when DEV_MODE is on.
		if( Def.DEV_MODE == true ){
			http.setRequestProperty("X-Smile-IOS-DEVELOPMENT", "1");
		}
		if(GlobalData.inst().m_IsJsonCompressed){
			// The header is sent with an empty value; only its presence is set.
			http.setRequestProperty("X-Smile-COMPRESS-REQUEST", "");
		}
	}
}
