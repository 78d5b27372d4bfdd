/*
 * Runs the SDK login flow through static methods that share one activity, one callback and the
 * session state: guid, tgt, auto-login session key, device id and package signature. Entry points
 * such as login, getTicket, ticketLogin and the third-party methods store the activity and
 * callback, then start a ServiceApi request whose ObjectCallbackImp shows progress through
 * loadProgress and passes the server result to nextAction. nextAction stores the guid and tgt,
 * then either reports sndaId and ticket to the callback or shows a dialog fragment asking for the
 * next credential, which leads to calls such as staticLogin, checkCodeLogin or dynamicLogin.
 * Because the state is static, an entry point must run before these per-step methods, and destroy
 * clears the session values and references.
 */
package com.quararex.ptsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.PackageHelper;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.mcommon.util.SharedPreferencesUtil;
import com.quararex.mcommon.util.SystemInfo;
import com.quararex.ptsdk.api.GHPSDKApi.Callback;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.app.Fragment;
import com.quararex.ptsdk.app.FragmentActivity;
import com.quararex.ptsdk.app.FragmentManager;
import com.quararex.ptsdk.app.FragmentTransaction;
import com.quararex.ptsdk.common.network.LoadProgress;
import com.quararex.ptsdk.common.network.ObjectCallbackImp;
import com.quararex.ptsdk.common.network.ServiceException;
import com.quararex.ptsdk.model.LoginResult;
import com.quararex.ptsdk.model.LogoutResult;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.thirdlogin.ThirdLoginManager;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    public static final String TAG = LoginManager.class.getSimpleName();

    // Callback object
    private static Callback mCallback;

    // guid of the current login session
    private static String mGuid = "";
    
    // Tgt for authentication
    private static String mTgt = "0";
    
    // Package name of android
    private static String mPackageName;
    
    // Signature of Android package
    private static String mAppSign;
    
    // use for auto login
    private static String mAutoLoginSessionKey;
    
    // Context of android
    private static Activity mContext;
    
    // FragmentManager of android
    private static FragmentManager fm;
   
    // FragmentTransaction of android
    private static FragmentTransaction ft;
    
    /**
     * Starts at -1, meaning no back-stack entry is recorded. replaceFragment sets it to the value
     * returned by show() when it replaces a StaticLoginFragment while it is still -1.
     */
    private static  int mBackStackId = -1;
    
    /**
     * Filled on first use from SystemInfo by staticLogin, ticketLogin or ThirdLoginCallback, then
     * reused for later requests.
     */
    private static String  mDeviceId;
    
    /**
     * thirdLogin and LoginByThirdAccount check this flag and reject a call with a busy message
     * while it is true. The code sets it and clears it around the setup that runs on the calling
     * thread, so it is already false again by the time a network response arrives.
     */
    private static boolean mIsLogining = false;
    /**
     * When true, nextAction keeps the current tgt and does not save the auto-login session key.
     * Only LoginByThirdAccount sets it to true; login, getTicket, ticketLogin and thirdLogin reset
     * it to false.
     */
    private static boolean mIsThirdLogin = false;
    /**
     * Only stored and read through the two accessors below.
     */
    private static boolean mIsCloseEnable = true;
    
    
    public static boolean IsLogining() {
        return mIsLogining;
    }
    public static boolean IsThirdLogin() {
        return mIsThirdLogin;
    }
    
    public static  boolean IsCloseEnable()
    {
        return mIsCloseEnable;
    }
    public static void setCloseEnable(boolean isClose)
    {   
       mIsCloseEnable = isClose;
    }
    
    /**
     * Logs when no callback is set but still returns null, so callers must handle null themselves.
     */
    public static Callback GetCallback() {
        if (mCallback == null) {
            L.d(TAG, "mCallback is null");
        }
        return mCallback;
    }

    public static Activity GetContext() {
        if (mContext == null) {
            L.d(TAG, "mContext is null");
        }
        return mContext;

    }

    // get the progress indicator

    private static LoadProgress loadProgress = new LoadProgress() {
        // Uses a different tag from "dialog_fragment", so replaceFragment and closeFragment never
        // find or remove the loading view.
        private static final String KEY = "loading_fragment";

        @Override
        public void showMessage(String message) {
            // The message is always logged. The toast uses the application context and is skipped
            // when mContext is null, for example after destroy.
            L.w(TAG, message);
            if (mContext != null) {
                Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void showLoadingView(Activity activity) {
            // Gets a fragment manager from a wrapper around the given activity and reuses the
            // single loadingFragment instance. The shared fm and ft fields are set back to null
            // afterwards, the same way replaceFragment and closeFragment do.
            fm = new FragmentActivity(activity).getSupportFragmentManager();
            ft = fm.beginTransaction();
            if (loadingFragment == null) {
                loadingFragment = new LoadingFragment();
            }
            loadingFragment.show(ft, KEY);
            ft = null;
            fm = null;
        }

        @Override
        public void hideLoadingView(Activity activity) {
            // Dismisses the cached fragment but keeps the instance, so the next showLoadingView
            // shows the same object again.
            if (loadingFragment != null) {
                loadingFragment.dismiss();
            }
        }
    };

    /**
     * One loading dialog shared by every request that passes loadProgress. It is created lazily in
     * showLoadingView.
     */
    private static LoadingFragment loadingFragment;


    public static void setGuid(String guid) {
        mGuid = guid;
    }

    /**
     * An empty string is the value for "no guid".
     */
    private static void clearGuid() {
        mGuid = "";
    }

    /**
     * Resets the area id held by ServiceApi. ThirdLoginCallback later reads it back with getareaId
     * for ticket login.
     */
    private static void clearAreaId() {
        ServiceApi.setareaId("");
    }
    
    public static void setTgt(String tgt) {
        mTgt = tgt;
    }
    /**
     * Sets the tgt back to "0", the same as its initial value. getTicket and fcmLogin send this
     * value to the server when no tgt has been stored.
     */
    private static void clearTgt(){
        mTgt="0";
    }
    /**
     * Always updates the value in memory, but writes it to shared preferences only when it is
     * non-null and non-empty, so an empty value never overwrites a stored key. Needs mContext to
     * be set.
     */
    private static void saveAutoLoginSessionKey(String autoLoginSessionKey){
        L.d(TAG, "saveAutoLoginSessionKey");
        mAutoLoginSessionKey = autoLoginSessionKey;
        if(mAutoLoginSessionKey!=null && !mAutoLoginSessionKey.equals(""))
            SharedPreferencesUtil.setSharedPreferences(mContext.getApplicationContext(), "autoLoginSessionKey",mAutoLoginSessionKey);
    }
    /**
     * Writes an empty key to shared preferences. The next autoLogin reads that as "no key" and
     * shows the static login form.
     */
    private static void clearAutoLoginSessionKey()
    {
        L.d(TAG, "clearAutoLoginSessionKey");
        mAutoLoginSessionKey = "";
        SharedPreferencesUtil.setSharedPreferences(mContext.getApplicationContext(), "autoLoginSessionKey", "");
    }
    /**
     * Overwrites the shared activity and callback on every call. It reloads the session key from
     * shared preferences with "" as the default, which autoLogin needs because the field is null
     * until then.
     */
    public static void init(Activity context, Callback callback) {
        L.d(TAG, "init");
        mContext = context;
        mCallback = callback;
        mPackageName = context.getPackageName();
        mAutoLoginSessionKey = SharedPreferencesUtil.getSharedPreferencesValue(mContext.getApplicationContext(), "autoLoginSessionKey", "");
        ThirdLoginManager.init(context, callback);
    }
    /**
     * Clears tgt, guid and area id but not the auto-login session key. logout also clears that
     * key, while destroy keeps it.
     */
    private static void clearCookies(){
        clearTgt();
        clearGuid();
        clearAreaId();
    }
    /**
     * Login entry
     * 
     * @param context
     *            Activity of Android
     * @param callback
     *            The callback
     */
    public static void login(Activity context, Callback callback) {
        // The orientation is set before autoLogin, because autoLogin either shows the
        // StaticLoginFragment at once or starts a request that later shows a dialog.
        mIsThirdLogin = false;
        mIsLogining = true;
        
        init(context, callback);
        setOrientation(context);
        autoLogin(callback);
        
        mIsLogining = false;
    }
    /**
     * Logs out of every third-party session first, then sends the current tgt and session key to
     * the server. Local state and the stored key are cleared only on success. On failure they
     * stay, and the server's code and message go to the caller. A null progress object is passed,
     * so no loading view is used.
     */
    public static void logout(Activity context, final Callback callback){
        ThirdLogoutAll();
        ServiceApi.logout(mTgt,mAutoLoginSessionKey,new ObjectCallbackImp<LogoutResult>(context,null) {
            @Override
            protected void onSuccess(LogoutResult response) {
                clearCookies();
                clearAutoLoginSessionKey();
                if(callback!=null)
                callback.callback(0, "logout ok", null);
            }

            @Override
            public void onFailure(ServiceException serviceException, LogoutResult response) {
                super.onFailure(serviceException, response);
                if(callback!=null)
                callback.callback((int) serviceException.getReturnCode(), serviceException.getReturnMessage(), null);
            }});
    }
    /**
     * Chooses between reporting an error and continuing the flow. If both arguments are null,
     * nothing is reported. An exception with no result is reported as an error. An exception whose
     * result has nextAction 0 is also reported as an error, not as success. Any other case with a
     * result goes to nextAction(loginResult). For example, a failure that carries a result with
     * nextAction 8 shows the verification-code dialog and does not report the error.
     */
    public static void nextAction(LoginResult loginResult,ServiceException e){
        if(loginResult == null && e==null)
            return;
        if(e != null && loginResult==null)
        {
            mCallback.callback((int) e.getReturnCode(), e.getReturnMessage(), null);
        }
        else if(e != null && loginResult.nextAction ==0)
        {
            mCallback.callback((int) e.getReturnCode(), e.getReturnMessage(), null);
        }
        else if (loginResult != null) {
            nextAction(loginResult);
        }
        else if(e!=null)
        {
            mCallback.callback((int) e.getReturnCode(), e.getReturnMessage(), null);
        }
    }
    public static void nextAction(LoginResult loginResult) {
        // The guid is always replaced with the server's value. The tgt is replaced only outside a
        // third-party login, so fcmLogin and getTicket send the latest tgt.
        L.d(TAG,"nextAction nextaction="+loginResult.nextAction+",mIsThirdLogin="+mIsThirdLogin);
        setGuid(loginResult.guid);
         if(!IsThirdLogin())
           setTgt(loginResult.tgt);
        Bundle bundle = new Bundle();
        // A nextAction value with no case below changes only guid and tgt; no dialog is shown and
        // no callback is made.
        switch (loginResult.nextAction) {
            // Success: the caller receives code 0, "ok" and a map with keys "sndaId" and "ticket".
            // The open login dialog is removed before the callback.
            case 0: {
                //on success;   
                Map<String,String> backdataMap = new HashMap<String, String>();
                backdataMap.put("sndaId",loginResult.sndaId);
                backdataMap.put("ticket",loginResult.ticket);
                L.d(TAG,"nextAction  ddd,mIsThirdLogin="+mIsThirdLogin);
                if(!IsThirdLogin())                  
                  saveAutoLoginSessionKey(loginResult.autoLoginSessionKey);
                
                closeFragment();
                mCallback.callback(0,"ok", backdataMap);
            }
                break;
            // Server asks for username and password again, so the static login form is shown.
            case 2:
                // static
                StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
                replaceFragment(staticLoginFragment);
                break;
            // The image URL for the verification code is passed to the dialog as "checkCodeUrl".
            case 8:
                // verification code
                bundle.putString("checkCodeUrl", loginResult.checkCodeUrl);
                CheckVerificationCodeFragment checkVerificationCodeFragment = new CheckVerificationCodeFragment();
                checkVerificationCodeFragment.setArguments(bundle);
                replaceFragment(checkVerificationCodeFragment);
                break;
            // Shows the user data form with no arguments.
            case 202:
                // user data fill
                L.d(TAG,"NEXTACTION_FCM");
                UserDataFillFragment userDataFillFragment = new UserDataFillFragment();
                replaceFragment(userDataFillFragment);
                break;
            // Calls equals on deviceDisplayType, so this case needs that field to be non-null. The
            // same challenge value goes to the dialog as "challengeCode" when the type is "A8",
            // and as "secret" otherwise.
            case 13:

                if (loginResult.deviceDisplayType.equals("A8")) {
                    // challenge key
                    bundle.putString("challengeCode", loginResult.challenge);
                    CheckChallengeKeyFragment checkChallengeKeyFragment = new CheckChallengeKeyFragment();
                    checkChallengeKeyFragment.setArguments(bundle);
                    replaceFragment(checkChallengeKeyFragment);
                } else {
                    // secret key
                    bundle.putString("secret", loginResult.challenge);
                    CheckSecretKeySixFragment checkSecretKeySixFragment = new CheckSecretKeySixFragment();
                    checkSecretKeySixFragment.setArguments(bundle);
                    replaceFragment(checkSecretKeySixFragment);
                }
                break;
            // The challenge value is passed as "card".
            case 18:
                // 密保卡
                bundle.putString("card", loginResult.challenge);
                CheckSecurityCardFragment checkSecurityCardFragment = new CheckSecurityCardFragment();
                checkSecurityCardFragment.setArguments(bundle);
                replaceFragment(checkSecurityCardFragment);
                break;
        }
    }

    /**
     * Every login dialog uses the tag "dialog_fragment", so the previous one is removed in the
     * same transaction that adds the new one. If the previous dialog was a StaticLoginFragment and
     * no back-stack id is recorded, the transaction is added to the back stack and committed
     * through show, and the returned id is kept. Otherwise the fragment is added and committed
     * with commitAllowingStateLoss. Example: static login to verification code uses the back
     * stack; verification code to security card uses a plain add.
     */
    public static void replaceFragment(DialogFragment fragment) {
        L.d(TAG,"replaceFragment mBackStackId="+mBackStackId+",fragment="+fragment.toString());
        fm = new FragmentActivity(mContext).getSupportFragmentManager();
        if (fm == null) {
            L.e(TAG, "fm is null");
        }
        ft = fm.beginTransaction();
        if (ft == null) {
            L.e(TAG, "ft is null");
        }

        Fragment prev = fm.findFragmentByTag("dialog_fragment");
        if (prev != null) {
            L.d(TAG,"prev is not null");
            ft.remove(prev);
        }
    
        if (prev instanceof StaticLoginFragment && mBackStackId == -1) {
            ft.addToBackStack(null);
            // Commit the transaction
            mBackStackId = fragment.show(ft, "dialog_fragment");
        }
        else {
            L.d(TAG,"prev not staticlogin");
            ft.add(fragment, "dialog_fragment");
            ft.commitAllowingStateLoss();
        }

        ft = null;
        fm = null;
    }

    /**
     * Removes the current login dialog, found by the shared tag, and commits even when none is
     * open. The loading view is left as it is.
     */
    private static void closeFragment() {
        L.d(TAG,"closeFragment");
        fm = new FragmentActivity(mContext).getSupportFragmentManager();
        ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog_fragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commitAllowingStateLoss();
        fm = null;
        ft = null;
    }

    /**
     * Needs init to have run first, because the key field is null until init loads it. With an
     * empty key, the static login form is shown without any network call. Otherwise the stored key
     * is sent, the loading view is shown, and the result goes to nextAction.
     */
    public static void autoLogin(Callback callback) {
        if (mAutoLoginSessionKey.isEmpty()) {
            StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
            replaceFragment(staticLoginFragment);
            return;
        }
        ServiceApi.autoLogin(mAutoLoginSessionKey, new ObjectCallbackImp<LoginResult>(mContext,
                loadProgress) {
            @Override
            protected void onSuccess(LoginResult loginResult) {
                nextAction(loginResult);
            }

            @Override
            public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                super.onFailure(serviceException, loginResult);                
                nextAction(loginResult,serviceException);
            }
        });
    }

    /**
     * static login
     * 
     * @param userName
     *            account name
     * @param password
     *            account password
     */
    public static void staticLogin(String userName, String password) {
        // Needs a shared activity from an earlier entry point. Without one, the call is only
        // logged. The device id is read once and cached.
        if (mContext == null) {
            L.e(TAG, "Activity is null");
        } else {
            if (mDeviceId == null && mContext != null) {
                SystemInfo systemInfo = new SystemInfo(mContext);
                mDeviceId = systemInfo.getDeviceId();
            }
            ServiceApi.staticLogin(userName, password,mDeviceId,new ObjectCallbackImp<LoginResult>(mContext,
                    loadProgress) {
                @Override
                protected void onSuccess(LoginResult loginResult) {
                    nextAction(loginResult);
                }

                @Override
                public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                    super.onFailure(serviceException, loginResult);                    
                    nextAction(loginResult,serviceException);
                }
            });
        }
    }

    /**
     * ID card authentication in China
     * 
     * @param name
     *            name of china citizen
     * @param sfzcode
     *            code for ID number of China citizen
     * @param mail
     *            mail address
     */
    public static void fcmLogin(String name, String sfzcode, String mail) {
        // Sends the current tgt, so the server must have returned one through an earlier
        // nextAction.
        if (mContext == null) {
            L.e(TAG, "Activity is null");
        } else {
            ServiceApi.fcmLogin(mTgt, name, sfzcode, mail, new ObjectCallbackImp<LoginResult>(
                    mContext, loadProgress) {
                @Override
                protected void onSuccess(LoginResult loginResult) {
                    nextAction(loginResult);
                }

                @Override
                public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                    super.onFailure(serviceException,loginResult);
                    nextAction(loginResult,serviceException);
                }
            });
        }
    }

    /**
     * verification code login
     * 
     * @param param
     *            user input
     */
    public static void checkCodeLogin(String param) {
        // Sends the guid stored by the nextAction that asked for the verification code.
        if (mContext == null) {
            L.e(TAG, "Activity is null");
        } else {
            ServiceApi.checkCodeLogin(mGuid, param, new ObjectCallbackImp<LoginResult>(mContext,
                    loadProgress) {
                @Override
                protected void onSuccess(LoginResult loginResult) {
                    nextAction(loginResult);
                }

                @Override
                public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                    super.onFailure(serviceException, loginResult);
                    nextAction(loginResult,serviceException);
                }
            });
        }
    }
    /**
     * get ticket for other login entries
     * @param context
     * @param callback
     */

    public static void getTicket(Activity context,Callback callback)
    {
        // Sends the tgt and guid left from an earlier login in this process; init does not reset
        // them. On success, nextAction case 0 passes the ticket to the callback.
        mIsThirdLogin=false;
        init(context, callback);
        ServiceApi.ssoLogin(mTgt, mGuid, new ObjectCallbackImp<LoginResult>(mContext,loadProgress) {

            @Override
            protected void onSuccess(LoginResult loginResult) {
                nextAction(loginResult);
            }

            @Override
            public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                super.onFailure(serviceException,loginResult);
               //-10515004  tgt is no longer valid
                if(serviceException.getReturnCode() == -10515004L){
                    // The tgt is cleared before nextAction runs, so later calls send "0" in place
                    // of the rejected value.
                    clearTgt();
                }
                
                nextAction(loginResult,serviceException);
             }
        });
    }
    /**
     * login by ticket
     * 
     * @param ticket
     *            ticket of other system
     * @param regionCode
     *            region code of login
     */
    public static void ticketLogin(Activity context, String ticket, String regionCode,Callback callback) {
        mIsThirdLogin=false;
        init(context, callback);
        // The package signature and device id are computed on first use and cached. The package
        // name comes from the init call just above.
        if (mAppSign == null) {
            mAppSign = PackageHelper.getPackageSign(context, mPackageName);
        }
        if (mDeviceId == null) {
            SystemInfo systemInfo = new SystemInfo(context);
            mDeviceId = systemInfo.getDeviceId();
        }
        ServiceApi.ticketLogin(ticket, regionCode, mDeviceId,
                mPackageName, mAppSign, new ObjectCallbackImp<LoginResult>(
                        mContext, loadProgress) {
                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        L.d(TAG, "ticketLogin onSuccess nextaction="+loginResult.nextAction);
                        nextAction(loginResult);
                    }

                    @Override
                    public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                        super.onFailure(serviceException, loginResult);
                        nextAction(loginResult,serviceException);
                    }
                });
    }

    /**
     * Forwards the caller's type and input together with the guid stored by the previous step.
     */
    public static void dynamicLogin(int dynamicLoginType, String param) {
        if (mContext == null) {
            L.e(TAG, "Activity is null");
        } else {
            ServiceApi.dynamicLogin(mGuid, dynamicLoginType, param,
                    new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
                        @Override
                        protected void onSuccess(LoginResult loginResult) {
                            nextAction(loginResult);
                        }

                        @Override
                        public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                            super.onFailure(serviceException, loginResult);
                            nextAction(loginResult,serviceException);
                        }
                    });
        }
    }

    public static void setOrientation(Activity context) {
        // A preset orientation takes priority. Only when it is UNSPECIFIED is the orientation
        // computed from the activity.
        if (ScreenOrientationUtil.getPresetScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            context.setRequestedOrientation(ScreenOrientationUtil.getScreenOrientation(context));
        } else {
            context.setRequestedOrientation(ScreenOrientationUtil.getPresetScreenOrientation());
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // / Third party login
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        
    public static void ShowThirdLoginFragment() {
        L.d(TAG, "ShowThirdLoginFragment");
        ThirdLoginFragment thirdLoginFragment = new ThirdLoginFragment();
        replaceFragment(thirdLoginFragment);
    }
    
    
    /**
     * Each of these third-party helpers logs and forwards to ThirdLoginManager, using the shared
     * activity except in CheckThirdApp.
     */
    static boolean isAnyThirdLoginExist() {
        L.d(TAG, "isAnyThirdLoginExist");
        return ThirdLoginManager.isAnyThirdLoginExist(mContext);
    }
    
    static boolean CheckThirdApp(Activity activity, int companyId) 
    {
        L.d(TAG, "CheckThirdApp companyid=" + Integer.toString(companyId));
        return ThirdLoginManager.CheckThirdApp(activity, companyId);
    }

    static boolean ThirdLogin(int companyId) {
        L.d(TAG, "ThirdLogin companyid=" + Integer.toString(companyId));
        return ThirdLoginManager.Login(mContext,companyId);
    }
    
    static boolean ThirdLogoutAll() 
    {
        L.d(TAG, "ThirdLogoutAll");
        return ThirdLoginManager.LogoutAll(mContext);
    }

    static boolean ThirdLogout(int companyId) 
    {
        L.d(TAG, "ThirdLogout companyid=" + Integer.toString(companyId));
        return ThirdLoginManager.Logout(mContext, companyId);
    }

    /**
     * Receives the result of a third-party sign-in. Code 0 builds a request callback that finishes
     * the activity returned by GetActivity, then continues through nextAction. The
     * SDACCOUNTKEY_LOGIN company goes through ticketLogin with the returned token and the current
     * area id; any other company goes through thirdPartyLogin with the guid. A non-zero code only
     * finishes the given activity. Returns false only when no activity is shared or the callback
     * cannot be created.
     */
    public static boolean ThirdLoginCallback(final Activity context, final int companyId, int code, String msg, final Map<String, String> backDataMap) {
        L.d(TAG, "ThirdLoginCallback code=" + Integer.toString(code) + ", companyId=" + companyId);
                               
        if (mContext == null) {
            L.e(TAG, "Activity is null");
            return false;
        
        } 
        if (code == 0) {
            ObjectCallbackImp<LoginResult> oci;
            try{
                 oci= new ObjectCallbackImp<LoginResult>(context, loadProgress) {
                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        L.w(TAG, "onSuccess");
                        Activity a = GetActivity();
                        if (a != null) {
                            a.finish();
                        }
                        
                        nextAction(loginResult);     
                    }

                    @Override
                    public void onFailure(ServiceException serviceException,LoginResult loginResult) {
                        super.onFailure(serviceException, loginResult);
                        L.e(TAG, "onFailure 1");
                        Activity a = GetActivity();
                        if (a != null) {
                            a.finish();
                        }

                        nextAction(loginResult,serviceException);
                    }

                };
            }
            catch(Exception ex)
            {
                L.e(TAG, "ThirdLoginCallback 4 code="+ex.toString());
                return false;
            }
                        
            if (companyId == ThirdLoginManager.SDACCOUNTKEY_LOGIN) {

                // The device id and signature are cached the same way as in ticketLogin.
                if (mDeviceId == null && mContext != null) {
                    SystemInfo systemInfo = new SystemInfo(mContext);
                    mDeviceId = systemInfo.getDeviceId();
                }
                if (mAppSign == null) {
                    mAppSign = PackageHelper.getPackageSign(context, mPackageName);
                }
                // backDataMap must be non-null because its "token" entry is read here.
                ServiceApi.ticketLogin(backDataMap.get("token"), ServiceApi.getareaId(), mDeviceId, mPackageName,
                        mAppSign, oci);
            }                    
            else {               
                ServiceApi.thirdPartyLogin(mGuid, Integer.toString(companyId),
                        backDataMap.get("token"), oci);
            }
        }
        else {
            if(context!=null)
            {
                context.finish();
                L.d(TAG, "ThirdLoginCallback 5 context="+context.toString());
            }
            
        }
        L.d(TAG, "ThirdLoginCallback code=" + Integer.toString(code));
        return true;
    }
    /**
     * Returns true only when companyType appears in the resource array
     * ptsdk_third_login_companyId_list and CheckThirdApp accepts that id. Example: with a list of
     * {1, 2} and type 2, the loop reaches 2 and returns the result of checking app 2. It returns
     * false for a null or finishing activity.
     */
    public static boolean IsCompanyExist(Activity context,int companyType)
    {
        if (context == null||context.isFinishing()) {
            L.w(TAG, "IsCompanyExist param error.");
            return false;
        }
        int tmpCompanyId = 0;
       
        {
            int[] tmpIds = context.getResources().getIntArray(ResourceHelper.getId(context, "R.array.ptsdk_third_login_companyId_list"));

            for (int i = 0; i < tmpIds.length; i++) {
                tmpCompanyId = tmpIds[i];
                if (companyType == tmpCompanyId && CheckThirdApp(context, tmpIds[i])) {
                    L.w(TAG, "IsCompanyExist success type="+companyType);
                    return true;
                }
            }
            return false;
        }        
    }
    /**
     * An invalid activity is reported through the callback stored by an earlier call, not the one
     * passed in. SNDAPT_LOGIN runs the normal login flow. For other types with no stored session
     * key, it checks that the company is available and that no login is in progress, then starts
     * the third-party login directly. With a stored key, it tries auto-login first.
     */
    public static boolean thirdLogin(Activity context,int companyType,Callback callback)
    {
        L.d(TAG, "thirdLogin type="+companyType);
        if (context == null||context.isFinishing()) {
            mCallback.callback(-1, "Activity 参数无效.", null);
            return false;
        }
        
        mIsThirdLogin=false;
        if(companyType==ThirdLoginManager.SNDAPT_LOGIN)
        {
            //static login
            login(context, callback);            
        }
        else
        {
            mContext = context;
            mCallback = callback;
            //third login  
            
           //using orientation of preset or sensor
            //autoLogin with sessionkey
            
            if(mAutoLoginSessionKey==null || mAutoLoginSessionKey.isEmpty()) // not login yet
            {
                if(!IsCompanyExist(context, companyType))
                {
                    mCallback.callback(-1,"此登录方式不可用。",null);
                    return false;
                }
                else if(mIsLogining==true)
                {
                    mCallback.callback(-1,"服务忙，请稍后再试.",null);
                    return false;
                }
                else
                {//same as execute to login
                    mIsLogining=true;        
                    mPackageName = context.getPackageName();
                    ThirdLoginManager.init(context, callback);                                    
                    mIsLogining = false;
                                        
                    return ThirdLogin(companyType);
                }                
            }
            // Unlike the branch above, this path calls init and sets the orientation before the
            // request. The flag is cleared right after the request starts.
            mIsLogining=true;
            init(context, callback);
            setOrientation(context);
            ServiceApi.autoLogin(mAutoLoginSessionKey, new ObjectCallbackImp<LoginResult>(mContext,
                    loadProgress) {
                @Override
                protected void onSuccess(LoginResult loginResult) {
                    nextAction(loginResult);
                }

                @Override
                public void onFailure(ServiceException serviceException, LoginResult loginResult) {
                    super.onFailure(serviceException, loginResult);
                    // When auto-login fails, it repeats the availability and busy checks and
                    // starts the third-party login using the activity and callback shared at that
                    // moment. Exceptions are only printed.
                    try{
                        if(!IsCompanyExist(mContext, companyType))
                        {
                            mCallback.callback(-1,"此登录方式不可用。",null);
                        }
                        else if(mIsLogining==true)
                        {
                            mCallback.callback(-1,"服务忙，请稍后再试.",null);
                        }
                        else
                        {
                            mIsLogining=true;        
                            mPackageName = mContext.getPackageName();
                            ThirdLoginManager.init(mContext, mCallback);                     
                            mIsLogining = false;
                            
                            ThirdLogin(companyType);
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    
                }
            }); 
            mIsLogining = false;
            
        }
        return true;
    };
    
    /**
     * Sets mIsThirdLogin so that a later nextAction keeps the tgt and does not save a session key.
     * SNDAPT_LOGIN shows the static login form directly, without init or orientation setup. Other
     * types pass the same availability and busy checks as thirdLogin, with no auto-login attempt.
     */
    public static boolean LoginByThirdAccount(Activity context,int companyType, Callback callback)
    {
        L.d(TAG, "LoginByThirdAccount type="+companyType);
        if (context == null||context.isFinishing()) {
            mCallback.callback(-1, "Activity 参数无效.", null);
            return false;
        }
        
        mIsThirdLogin=true;
        mContext = context;
        mCallback = callback;
        if(companyType==ThirdLoginManager.SNDAPT_LOGIN)
        {
            //static login
            mIsLogining = true;
            StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
            replaceFragment(staticLoginFragment);
            mIsLogining = false;
        }
        
        else
        {
            //third login  
            
            if(!IsCompanyExist(context, companyType))
            {
                mCallback.callback(-1,"此登录方式不可用。",null);
                return false;
            }
            else if(mIsLogining==true)
            {
                mCallback.callback(-1,"服务忙，请稍后再试.",null);
                return false;
            }
            else
            {//same as execute to login
                mIsLogining=true;        
                mPackageName = context.getPackageName();
                ThirdLoginManager.init(context, callback);                                    
                mIsLogining = false;
                                    
                return ThirdLogin(companyType);
            }                
        }
        return true;
    };
    /**
     * Clears session values and drops the activity and callback. The session key stays in shared
     * preferences, so a later login can still auto-login. Per-step methods only log until an entry
     * point sets an activity again.
     */
    public static void destroy() {
        clearCookies();
        mContext = null;
        mCallback = null;
    }
}
