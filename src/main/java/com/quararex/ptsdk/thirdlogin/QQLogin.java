/*
 * Starts a QQ login through the Tencent SDK. Each login call re-reads QQ_SCOPE and QQ_APP_ID from
 * the manifest and creates a Tencent instance and a BaseUIListener subclass. It then passes that
 * listener to Tencent.login, and the listener's handler reports the result to ThirdLoginManager.
 * onActivityResult forwards the host Activity's result to the current Tencent instance. logout
 * calls the SDK's logout only after a successful init.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QQLogin implements IThirdLoginFactory {
    private final static String TAG = "QQLogin";
    IUiListener loginListener;
    private boolean _isInit = false;
    private String QQ_SCOPE;
    private String QQ_APP_ID;
    private Activity _context;
    Tencent _tencent;

    private boolean init(Activity context, final GHPSDKApi.Callback callback) {
        L.d(TAG, "init");

        _context = context;
        QQ_SCOPE = ManifestUtil.getMetaData(context, "QQ_SCOPE");
        QQ_APP_ID = ManifestUtil.getMetaData(context, "QQ_APP_ID");
        // Stores the token, expiry and openid on _tencent and reports success when all three are
        // non-empty. A missing key or an empty value ends silently with no report.
        // BaseUIListener's own handler reports completions without calling this method.
        loginListener = new BaseUIListener(context) {
            protected void doComplete(JSONObject values) {
                L.d(TAG, "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

                try {
                    String token = values.getString("access_token");
                    String expires = values.getString("expires_in");
                    String openId = values.getString("openid");

                    if (!TextUtils.isEmpty(token) &&
                            !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                        _tencent.setAccessToken(token, expires);
                        _tencent.setOpenId(openId);

                        Map<String, String> data = new HashMap<String, String>();
                        data.put("token", token);

                        ThirdLoginManager.SdkLoginCallback(_context, ThirdLoginManager.QQ_LOGIN, 0, "ok", data);
                    }
                } catch (Exception e) {
                }

            }
        };
        _tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        // Init succeeds only if createInstance returned an instance. Otherwise login returns false
        // before any SDK login call.
        _isInit = _tencent != null;
        return _isInit;
    }

    @Override
    public boolean login(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "login");
        boolean result = false;
        // Reset so the check below always passes, making every login build a fresh listener and
        // Tencent instance.
        _isInit = false;
        if (!_isInit) {
            result = init(context, callback);
            if (!result) {
                return result;
            }

        }
        _context = context;
        // These null checks only log. login continues, and _tencent.login is still called.
        if (_tencent == null) {
            L.d(TAG, "tencent sdk login _tencent is null");
        }

        if (context == null) {
            L.d(TAG, "tencent sdk login context is null");
        }

        if (loginListener == null) {
            L.d(TAG, "tencent sdk login QQLogin is null");
        }

        L.d(TAG, "tencent sdk login");

        // Returns true only when the SDK's login returns 0. The actual outcome arrives later
        // through loginListener.
        if (_tencent.login(context, QQ_SCOPE, loginListener) == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean logout(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "logout");
        // Returns true whether or not the SDK logout was called. Clearing _isInit makes a second
        // logout do nothing until the next successful login.
        if (_isInit && _tencent != null) {

            if (_tencent != null) {
                L.d(TAG, "tencent sdk logout");
                _tencent.logout(context);
            }
            _isInit = false;
        } else {
            L.d(TAG, "init is false, or api is null.");
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult");
        // Uses the _tencent created by the last init, so it needs an earlier login call to have
        // set it.
        _tencent.onActivityResult(requestCode, resultCode, data);
    }
}
