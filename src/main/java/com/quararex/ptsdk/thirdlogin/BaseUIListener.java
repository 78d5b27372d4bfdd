/*
 * Receives the results of a QQ authorization through Tencent's IUiListener and reports them to
 * ThirdLoginManager.SdkLoginCallback as QQ_LOGIN with code 0, -1 or 1. Each callback becomes a
 * Message posted to a Handler, so the report is made on the handler's thread rather than the
 * caller's. Once cancel() is called, later callbacks are dropped before they reach the handler.
 * Subclasses can override doComplete, but the handler shown here never calls it.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.mcommon.util.L;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseUIListener implements IUiListener {
    private static final int ON_CANCEL = 2;
    private static final int ON_COMPLETE = 0;
    private final static String TAG = "BaseUIListener";
    private static final int ON_ERROR = 1;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the listener, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            L.d(TAG, "handleMessage msg.what=" + Integer.toBinaryString(msg.what));
            switch (msg.what) {
                case ON_COMPLETE:
                    // 统一公司的授权登陆，处理授权返回的值
                    JSONObject values = (JSONObject) msg.obj;
                    // getString throws JSONException when a key is missing. The catch turns that
                    // into the same -1 failure report that empty values get.
                    try {

                        String token = values.getString("access_token");
                        String expires = values.getString("expires_in");
                        String openId = values.getString("openid");

                        // All three values must be non-empty, but only the token is forwarded in
                        // the data map.
                        if (!TextUtils.isEmpty(token) &&
                                !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                            Map<String, String> data = new HashMap<String, String>();
                            data.put("token", token);

                            ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, 0, "ok", data);
                        } else {
                            ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, -1, "third login failure",
                                    new HashMap<String, String>());
                        }
                    } catch (Exception e) {
                        L.d(TAG, "handleMessage complete parse error=" + e.getMessage());
                        ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, -1, "third login failure",
                                new HashMap<String, String>());
                        break;
                    }
                    break;

                case ON_ERROR:
                    UiError error = (UiError) msg.obj;
                    // The UiError text is only logged. The report carries a generic failure
                    // message and an empty map.
                    L.d(TAG, "handleMessage msg.what=" + error.errorMessage);

                    Map<String, String> data = new HashMap<String, String>();
                    ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, -1, "third login failure", data);
                    break;

                case ON_CANCEL:
                    Map<String, String> data2 = new HashMap<String, String>();
                    // Cancel is reported with code 1, distinct from the -1 used for errors.
                    ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, 1, "third login cancel", data2);
                    break;
            }
        }
    };
    private String mScope;
    /**
     * Set by cancel() and never reset, so a cancelled listener stays silent from then on. It is
     * checked on the calling thread before posting, so a message posted before cancel() is still
     * delivered.
     */
    private boolean mIsCaneled;
    private Activity mContext;


    public BaseUIListener(Activity context) {
        L.d(TAG, "BaseUIListener");
        mContext = context;
    }

    /**
     * mScope is stored here, but the code shown never reads it.
     */
    public BaseUIListener(Activity context, String scope) {
        L.d(TAG, "BaseUIListener 2 scope" + scope);
        mContext = context;
        mScope = scope;
    }

    public void cancel() {
        L.d(TAG, "cancel");
        mIsCaneled = true;
    }

    public void onComplete(Object response) {
        L.d(TAG, "onComplete cancel=" + (mIsCaneled ? "true" : "false") );
        if (mIsCaneled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_COMPLETE;
        msg.obj = response;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(UiError error) {
        L.d(TAG, "onError cancel=" + (mIsCaneled ? "true" : "false") );
        if (mIsCaneled) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = ON_ERROR;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        L.d(TAG, "onCancel");
        if (mIsCaneled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_CANCEL;
        mHandler.sendMessage(msg);
    }


    public Context getmContext() {
        L.d(TAG, "getmContext");


        return mContext;
    }

    public void setmContext(Activity mContext) {
        // Calls toString on the argument in the log line, so a null Activity throws before the
        // field is set.
        L.d(TAG, "setmContext mContext=" + mContext.toString());
        this.mContext = mContext;
    }

    /**
     * Only logs the values. QQLogin overrides it, but the handler above never invokes it.
     */
    protected void doComplete(JSONObject values) {
        L.d(TAG, "doComplete value="+ values.toString());
    }
}
