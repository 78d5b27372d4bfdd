/*
 * Handles GCM callbacks for the sender id from Def. It stores the registration id in GlobalData,
 * and turns each message's "body" extra into a notification through GCMUtil that targets
 * GCMActivity. The unregister and error callbacks do nothing.
 */
package com.valvirio.dqxtools;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import lib.Sys;

import main.Def;
import main.GCMUtil;
import main.GlobalData;

public class GCMIntentService extends GCMBaseIntentService {
	
    public GCMIntentService() {
        super(Def.getGcmSenderId()); 
    }
 
    @Override
    public void onRegistered(Context context, String registrationId) {
        Sys.LogWarning("registration id:", registrationId);
        GlobalData.m_registrationId = registrationId;
    }
 
	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}
 
	@Override
	public void onError(Context context, String errorId) {

	}
 
	@Override
	protected void onMessage(Context context, Intent intent) {
		// If the "body" extra is absent this is null, and it is logged and passed on as is.
		String message = intent.getStringExtra("body");
		Sys.LogWarning("message:", message); 
		
        Intent i = new Intent(this, GCMActivity.class);
        GCMUtil.setNotification(this, message, intent, i);
	}
}
