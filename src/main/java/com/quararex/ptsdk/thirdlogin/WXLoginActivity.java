/*
 * Receives the response to a Weixin auth request: onCreate and onNewIntent hand the incoming
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns a
 * SendAuth response into a WeiXinLogin callback, using the object ThirdLoginManager holds under
 * WEIXIN_LOGIN. It then finishes the activity whatever the response type.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXLoginActivity extends Activity implements IWXAPIEventHandler {

    private final String TAG = "WXLoginActivity";

    /**
     * Static, so each new instance's onCreate overwrites it with the WEIXIN_APP_ID manifest
     * meta-data.
     */
    private static String _APP_ID;
    private IWXAPI api;

    private WeiXinLogin _weinxiLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "onCreate, this=" + this.toString());
        _APP_ID = ManifestUtil.getMetaData(this, "WEIXIN_APP_ID");
        api = WXAPIFactory.createWXAPI(this, _APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 closes the activity; other results are ignored.
        switch (requestCode) {
            case 257 :
                finish();
                break;
            default :
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent" + intent.toString());
        // Needed when the activity is reused for a later response; without it the new intent would
        // never reach onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        L.d(TAG, "onReq " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d(TAG, "onResp 01:" + resp.toString() + ", errcode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            _weinxiLogin = (WeiXinLogin) ThirdLoginManager.GetLoginObj(ThirdLoginManager.WEIXIN_LOGIN);
            if (_weinxiLogin != null) {
                _weinxiLogin.check();

                // Used only for logging: 0 for success, 2 for cancel, 3 for denied and 4 for any
                // other code.
                int result = 0;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK :
                        // The response's code field is forwarded under the key "token"; the
                        // failure cases pass null data instead of a map.
                        String code = ((SendAuth.Resp) resp).code;
                        Map<String, String> mapdata = new HashMap<String, String>();
                        mapdata.put("token", code);
                        _weinxiLogin.WeiXinCallback(0, "ok", mapdata);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL :
                        _weinxiLogin.WeiXinCallback(1, "cancel", null);
                        result = 2;
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED :
                        _weinxiLogin.WeiXinCallback(-1, "auth denied", null);
                        result = 3;
                        break;
                    // Other error codes are reported as a failure.
                    default :
                        _weinxiLogin.WeiXinCallback(-1, "error " + resp.errCode, null);
                        result = 4;
                        break;
                }
                L.d(TAG, "onResp result=" + Integer.toString(result));
            }

        } else {
            L.d(TAG, "onResp 02:" + resp.toString() + ", errcode=" + resp.errCode);
        }
        // Finishing after every response, including non-auth ones, means the activity does not
        // stay open after a callback.
        finish();
    }
}
