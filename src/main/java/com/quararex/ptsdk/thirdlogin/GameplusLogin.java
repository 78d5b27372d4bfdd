/*
 * Logs in through the GHome SDK and reports the outcome to ThirdLoginManager.SdkLoginCallback as
 * GAMEPLUS_LOGIN. Every login call re-reads the GHOME_GAME_ID manifest value and initializes
 * GHome. The initialize callback posts ON_COMPLETE or ON_ERROR to a Handler, and only ON_COMPLETE
 * goes on to call GHome login. login returns true as soon as initialization is started, so the
 * real result arrives only through ThirdLoginManager. logout calls GHome logout only after such an
 * init, then clears the flag.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quararex.ghome.sdk.GHome;
import com.quararex.ghome.sdk.common.IGHomeApi;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;
import java.util.Map;

public class GameplusLogin implements IThirdLoginFactory {
    private final static String TAG = "GameplusLogin";
    private String GHOME_GAME_ID;
    private Activity mContext;
    /**
     * Set to true right after initialize is started, before its callback reports success. logout
     * reads it to decide whether to call GHome logout.
     */
    private boolean _isInit = false;

    private static final int ON_CANCEL = 2;
    private static final int ON_COMPLETE = 0;
    private static final int ON_ERROR = 1;
    private static final int ON_LOGOUT = 3;

    /**
     * Bound to the Looper of the thread that creates this object. The GHome login call and its
     * reports therefore run on that thread, whatever thread the initialize callback used.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            L.d(TAG, "handleMessage msg.what=" + Integer.toBinaryString(msg.what));
            switch (msg.what) {
                case ON_COMPLETE:
                    // Only logs whether mContext is set. GHome login is called with it either way.
                    if (mContext == null) {
                        L.d(TAG, "handleMessage null msg.what=" + Integer.toBinaryString(msg.what));
                    } else {
                        L.d(TAG, "handleMessage not null msg.what=" + Integer.toBinaryString(msg.what));
                    }

                    // Runs only after a successful initialize. Code 0 passes the GHome "ticket" on
                    // as "token", and -100 reports cancel (1). Any other code reports failure (-1).
                    GHome.getInstance().login(mContext, new IGHomeApi.Callback() {
                        @Override
                        public void callback(int code, String message, Map<String, String> data) {
                            L.d(TAG, "callback code=" + Integer.toString(code) + ", message="+ message.toString());
                            if(code == 0) {
                                Map<String, String> mapdata = new HashMap<String, String>();
                                mapdata.put("token", data.get("ticket"));
                                LoginCallback(0, "ok", mapdata);
                            }

                            else if(code == -100) {
                                Map<String, String> mapdata = new HashMap<String, String>();
                                LoginCallback(1, "gameplus login cancel", mapdata);
                            } else {
                                LoginCallback(-1, "gameplus login failed", new HashMap<String, String>());
                            }
                        }
                    });
                    break;

                case ON_ERROR:
                    // An init failure gives two -1 reports sharing the same map: one made directly
                    // with "failure", and one through LoginCallback with "gameplus init failed".
                    Map<String, String> mapdata = new HashMap<String, String>();
                    ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.GAMEPLUS_LOGIN, -1, "failure", mapdata);

                    LoginCallback(-1, "gameplus init failed", mapdata);
                    break;

                case ON_LOGOUT:
                    L.d(TAG, "ON_LOGOUT");
                    GHome.getInstance().logout(mContext, new IGHomeApi.Callback() {
                        @Override
                        public void callback(int code, String message, Map<String, String> data) {
                            L.d(TAG, "GHome logout");
                        }
                    });
                    break;
            }
        }
    };

    private void LoginCallback(int code, String msg, Map<String, String> mapdata) {
        // Logs the code in binary, so -1 appears as 32 ones and 1 as "1".
        L.d(TAG, "LoginCallback code" + Integer.toBinaryString(code) + ", message="+ msg);
        ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.GAMEPLUS_LOGIN, code, msg, mapdata);
    }

    /**
     * The callback parameter is not used, since results go through mHandler. The method returns
     * true before GHome answers, and anything thrown by getMetaData or initialize propagates to
     * login.
     */
    private boolean init(Activity context, final GHPSDKApi.Callback callback) {
        L.d(TAG, "init");

        GHOME_GAME_ID = ManifestUtil.getMetaData(context, "GHOME_GAME_ID");
        mContext = context;
        L.d(TAG, "init gameid=" + GHOME_GAME_ID + ", context="+ context.toString());
        GHome.getInstance().initialize(context, GHOME_GAME_ID, new IGHomeApi.Callback() {
            @Override
            public void callback(int code, String message, Map<String, String> data) {
                L.d(TAG, "callback 01 code=" + Integer.toString(code) + ", message="+ message.toString());
                if(code == 0) {

                    Message msg = mHandler.obtainMessage();
                    msg.what = ON_COMPLETE;
                    mHandler.sendMessage(msg);
                } else {

                    Message msg = mHandler.obtainMessage();
                    msg.what = ON_ERROR;
                    mHandler.sendMessage(msg);
                }
            }
        });
        _isInit = true;
        return true;
    }

    @Override
    public boolean login(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "login");
        // Clearing the flag first means the check below always passes, so each login
        // re-initializes GHome. If init throws, the exception is only logged and login returns
        // false.
        _isInit = false;

        boolean result = false;

        if (!_isInit) {
            try {
                result = init(context, callback);
            } catch (Exception ex) {
                L.d(TAG, "login 2 ex=" + ex.toString());
            }
            if (!result)
                return result;
        }

        // Reached only when init returned true, i.e. initialization was started, not finished.
        result = true;
        return result;
    }


    @Override
    public boolean logout(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "logout");
        // Nothing is sent to GHome unless a login has started initialization since the last
        // logout. The method returns true either way and ignores the GHome logout result.
        if(_isInit && GHome.getInstance() !=null) {

            L.d(TAG, "Logout logout");
            GHome.getInstance().logout(mContext, new IGHomeApi.Callback() {
                @Override
                public void callback(int code, String message, Map<String, String> data) {

                    L.d(TAG, "GHome logout 01");
                }
            });
            _isInit = false;
        } else {
            L.d(TAG, "init is false, or api is null.");
        }
        return true;
    }
}
