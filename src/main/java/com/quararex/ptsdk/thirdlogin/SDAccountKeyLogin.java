/*
 * Starts a login through an external account-key app by firing a GET_TICKET intent for a result,
 * then turns that result into a login callback routed through ThirdLoginManager. login stores the
 * activity, and it must run before onActivityResult, because the result path passes that stored
 * activity to SdkLoginCallback. The result reaches this object through
 * ThirdAuthActivity.onActivityResult, which fetches it from ThirdLoginManager's registry.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class SDAccountKeyLogin implements IThirdLoginFactory{

    private static final String TAG = "SDAccountKeyLogin";

    private String SDACCOUNTKEY_GAME_ID;
    private String PACKAGE_NMAE;
    private boolean _isInit = false;
    private Activity _context;
    IUiListener loginListener;
    
    @Override
    public boolean login(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "login");
        if (context == null) {
            Log.w(TAG, "login context is null");
        }

        SDACCOUNTKEY_GAME_ID = ManifestUtil.getMetaData(context, "SDACCOUNTKEY_GAME_ID");
        PACKAGE_NMAE = context.getPackageName();
        // fixed game id, overrides the manifest value
        SDACCOUNTKEY_GAME_ID = "4021";
        Log.d(TAG, "login gameid=" + SDACCOUNTKEY_GAME_ID + ", packagename=" + PACKAGE_NMAE);
        _isInit = true;
        _context = context;
        
        Intent intent = new Intent(
                        "com.sdo.sdaccountkey.ACTION.GET_TICKET");
        intent.putExtra("appId", SDACCOUNTKEY_GAME_ID);
        intent.putExtra("accountType", 1); 
        intent.putExtra("packageName", PACKAGE_NMAE); 
        // The request code SDACCOUNTKEY_LOGIN is what ThirdAuthActivity matches to route the
        // result back here; returning true only means the intent was fired, not that login
        // succeeded.
        context.startActivityForResult(intent, ThirdLoginManager.SDACCOUNTKEY_LOGIN);

        return true;
    }

    @Override
    public boolean logout(Activity context, GHPSDKApi.Callback callback) {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Any result other than RESULT_OK, including the user backing out, is reported as code 1
        // with an empty map; on success the ticket extra "st" is passed on under the key "token".
        if (resultCode == Activity.RESULT_OK) {
            L.d(TAG, "onActivityResult ok");
            Map<String, String> retData = new HashMap<String, String>();
            retData.put("token", data.getStringExtra("st"));
            LoginCallback(0, "ok", retData);
        } else {
            L.d(TAG, "onActivityResult failed.");
            Map<String, String> retData = new HashMap<String, String>();
            ThirdLoginManager.SdkLoginCallback(_context, ThirdLoginManager.SDACCOUNTKEY_LOGIN, 1, "SDAccountKey login cancel", retData);
            Map<String, String> mapdata = new HashMap<String, String>();
            LoginCallback(1, "SDAccountKey login cancel", mapdata);
        }
    }
    private void LoginCallback(int code, String msg, Map<String, String> data) {
        // toBinaryString logs the code in base 2, so code 1 appears as "1" and code 0 as "0".
        L.d(TAG, "LoginCallback code" + java.lang.Integer.toBinaryString(code) + ", message=" + msg);
        ThirdLoginManager.SdkLoginCallback(_context, ThirdLoginManager.SDACCOUNTKEY_LOGIN, code, msg, data);
    }

    /**
     * Only records the activity; it returns true only after login has run at least once, since
     * login is the only place that sets _isInit.
     */
    private boolean init(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "init");
        _context = context;
        return _isInit;
    }

}
