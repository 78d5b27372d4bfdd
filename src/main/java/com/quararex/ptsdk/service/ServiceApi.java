/*
 * Builds GET request URLs for the auth server's login, guid, challenge and logout endpoints and
 * hands them to HttpClient with the caller's callback. setAppId must be called first: it sets the
 * static flag that every request method checks. Without that flag a method reports
 * ERROR_INIT_FAILED to the callback at once and sends no request. appendCommonParams adds the app
 * and area ids plus fixed product, locale and platform parameters to every URL except logout's.
 * destroy clears the ids and the flag, so requests fail again until setAppId is called anew.
 */
package com.quararex.ptsdk.service;

import android.util.Log;

import com.quararex.ptsdk.common.network.HttpClient;
import com.quararex.ptsdk.common.network.ObjectCallbackImp;
import com.quararex.ptsdk.common.network.ServiceException;
import com.quararex.ptsdk.constants.ErrorCode;
import com.quararex.ptsdk.model.LoginResult;
import com.quararex.ptsdk.model.LogoutResult;
import com.quararex.ptsdk.utils.EncoderUtil;
import java.util.Locale;

public class ServiceApi {
    /**
     * Scheme and host of the auth server that every request goes to; a start or test may point it
     * at another server.
     */
    public static String authHost = "https://auth.service.example";
    private static String appId;
    private static String areaId;
    /**
     * Set only by setAppId and cleared by destroy. setareaId does not touch it, so a missing
     * areaId alone does not block requests.
     */
    private static boolean initFlag = false;

    /**
     * Marks the API as initialised even for a null id. The id is only sent when areaId is also
     * set.
     */
    public static void setAppId(String id) {
        appId = id;
        initFlag = true;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setareaId(String id) {
        areaId = id;
    }

    public static String getareaId() {
        return areaId;
    }

    public static void destroy() {
        appId = null;
        areaId = null;
        initFlag = false;
    }

    /**
     * Appends "&" only when the URL already holds a query value. For getChallenge, whose URL ends
     * in "?", the next text follows the "?" directly. For autoLogin, "...?autoLoginSessionKey=k"
     * becomes "...?autoLoginSessionKey=k&appId=...". The ids are added only as a pair: if either
     * is null, both are left out and the fixed parameters follow.
     */
    private static String appendCommonParams(String url) {
        StringBuilder param = new StringBuilder();
        param.append(url);
        if (url.contains("=")) {
            param.append("&");
        }
        if (!(appId == null || areaId == null)) {
            param.append("appId=" + appId + "&areaId=" + areaId);
        }
        param.append("&productVersion=");
        param.append("1.0.0.1");
        param.append("&locale=zh_CN");
        param.append("&productId=9");
        param.append("&frameType=4");
        param.append("&endpointOS=4");
        param.append("&authenSource=1");
        return param.toString();
    }

    /**
     * Every caller value passes through EncoderUtil.encode before it goes into the query. The name
     * and password travel in the GET URL with encryptFlag=0, autoLoginFlag=1 and a keep time of
     * 30, and deviceId is sent as "mac".
     */
    public static void staticLogin(String userName, String password, String deviceId, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?inputUserId=%s&password=%s&encryptFlag=0&checkCodeFlag=0&autoLoginFlag=1&mac=%s&autoLoginKeepTime=30", new Object[]{authHost + "/authen/staticLogin.json", EncoderUtil.encode(userName), EncoderUtil.encode(password), EncoderUtil.encode(deviceId)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * Sends only the session key plus the common parameters, with no user name or password.
     */
    public static void autoLogin(String autoLoginSessionKey, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?autoLoginSessionKey=%s", new Object[]{authHost + "/authen/autoLogin.json", EncoderUtil.encode(autoLoginSessionKey)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * The verification code is sent in the "password" parameter alongside the guid.
     */
    public static void checkCodeLogin(String guid, String vcode, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?guid=%s&password=%s", new Object[]{authHost + "/authen/checkCodeLogin.json", EncoderUtil.encode(guid), EncoderUtil.encode(vcode)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * The format leaves the URL ending in "?". appendCommonParams relies on this to skip its
     * leading "&".
     */
    public static void getChallenge(ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?", new Object[]{authHost + "/authen/getChallenge.json"})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * Locale.US makes %d format loginType with ASCII digits whatever the device locale is. The
     * other format calls use only %s.
     */
    public static void dynamicLogin(String guid, int loginType, String password, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format(Locale.US, "%s?guid=%s&loginType=%d&password=%s&encryptFlag=0", new Object[]{authHost + "/authen/dynamicLogin.json", EncoderUtil.encode(guid), Integer.valueOf(loginType), EncoderUtil.encode(password)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * Unlike most endpoints here, this path has no ".json" suffix, and generateDynamicKey is fixed
     * at 0.
     */
    public static void GetGuid(ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?generateDynamicKey=0", new Object[]{authHost + "/authen/getGuid"})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * The first log line comes before the init check, so the call is logged even when it then
     * fails with ERROR_INIT_FAILED.
     */
    public static void thirdPartyLogin(String guid, String companyId, String token, ObjectCallbackImp<LoginResult> callback) {
        Log.d("ServiceApi", "thirdPartyLogin ");
        if (initFlag) {
            // The keep time here is sent as "30s", whereas staticLogin sends 30.
            String req = appendCommonParams(String.format("%s?guid=%s&companyId=%s&token=%s&autoLoginFlag=1&autoLoginKeepTime=30s", new Object[]{authHost + "/authen/thirdpartylogin", EncoderUtil.encode(guid), EncoderUtil.encode(companyId), EncoderUtil.encode(token)}));
            HttpClient.get(req, callback);
            // the full request carries the token, so only the endpoint is logged
            Log.d("ServiceApi", "thirdPartyLogin url=" + authHost + "/authen/thirdpartylogin");
            return;
        }
        callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
    }

    /**
     * Sends the tgt with the real name, ID card number and email, each passed through
     * EncoderUtil.encode.
     */
    public static void fcmLogin(String tgt, String realName, String idCard, String email, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?tgt=%s&realName=%s&idCard=%s&email=%s", new Object[]{authHost + "/authen/fcmLogin.json", EncoderUtil.encode(tgt), EncoderUtil.encode(realName), EncoderUtil.encode(idCard), EncoderUtil.encode(email)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    public static void ssoLogin(String tgt, String guid, ObjectCallbackImp<LoginResult> callback) {
        if (initFlag) {
            HttpClient.get(appendCommonParams(String.format("%s?tgt=%s&guid=%s", new Object[]{authHost + "/authen/ssoLogin.json", EncoderUtil.encode(tgt), EncoderUtil.encode(guid)})), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * The log line prints every argument except the ticket, and it runs before the init check.
     */
    public static void ticketLogin(String ticket, String areaId, String deviceId, String packageName, String appSign, ObjectCallbackImp<LoginResult> callback) {
        Log.d("ServiceApi", "ticketLogin, areaId=" + areaId + ",deviceId=" + deviceId + ",packageName=" + packageName + ",appSign=" + appSign);
        if (initFlag) {
            // "&serviceUrl=..." is appended after String.format, so that fixed value does not pass
            // through EncoderUtil.
            HttpClient.get(appendCommonParams(String.format("%s?ticket=%s&deviceId=%s&packageName=%s&appSign=%s", new Object[]{authHost + "/authen/ticketLogin.json", EncoderUtil.encode(ticket), EncoderUtil.encode(deviceId), EncoderUtil.encode(packageName), EncoderUtil.encode(appSign)}) + "&serviceUrl=www.service.example"), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }

    /**
     * This URL skips appendCommonParams, so no appId, areaId or fixed product parameters are sent.
     * type is fixed at 2, and the callback is typed for LogoutResult.
     */
    public static void logout(String tgt, String autoLoginSessionKey, ObjectCallbackImp<LogoutResult> callback) {
        if (initFlag) {
            HttpClient.get(String.format("%s?tgt=%s&autoLoginSessionKey=%s&type=2", new Object[]{authHost + "/authen/logout.json", EncoderUtil.encode(tgt), EncoderUtil.encode(autoLoginSessionKey)}), callback);
        } else {
            callback.onFailure(new ServiceException(ErrorCode.ERROR_INIT_FAILED), null);
        }
    }
}
