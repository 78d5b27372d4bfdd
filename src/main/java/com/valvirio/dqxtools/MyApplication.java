/*
 * Starts a SmartBeat session when the application process is created.
 */
package com.valvirio.dqxtools;

import android.app.Application;

import com.smrtbeat.SmartBeat;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		// スマートビート
		SmartBeat.initAndStartSession(this, "YOUR_SMARTBEAT_API_KEY");
	}
}
