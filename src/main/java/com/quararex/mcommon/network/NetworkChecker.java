/*
 * Reads the active network from ConnectivityManager to tell whether the device is offline or on
 * Wi-Fi.
 */
package com.quararex.mcommon.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
	/**
	 * 检测当前是否没有可用网络
	 */
	public static boolean isOffline(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null)
			return true;

		NetworkInfo info = conManager.getActiveNetworkInfo();
		// A network that is still connecting counts as online; a missing service or no active
		// network counts as offline.
		if (info == null || !info.isConnectedOrConnecting())
			return true;
		return false;
	}

	public static boolean isWifiAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();

		// Checks only the active network's type, not whether it is connected.
		return activeInfo != null ? (activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
				: false;
	}

}
