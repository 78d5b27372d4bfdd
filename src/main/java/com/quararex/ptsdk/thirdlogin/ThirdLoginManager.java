/*
 * Keeps a static registry of third-party login objects keyed by company id and routes login,
 * logout and result callbacks through it. A static block maps each id in Packages_Id to the
 * package name at the same index in Packages_Name. init must run first: it stores the activity and
 * callback in static fields and builds one object per id whose app is installed, with GAMEPLUS and
 * SDACCOUNTKEY built without that check. Login then launches ThirdAuthActivity, which calls
 * SdkLogin to run the stored object's login, and the objects report back through SdkLoginCallback
 * to LoginManager.ThirdLoginCallback. All of this state is static and shared by every caller.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.util.SparseArray;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.PackageHelper;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.ui.LoginManager;

import java.util.Map;

public class ThirdLoginManager {
    public final static String TAG = ThirdLoginManager.class.getSimpleName();

    public final static int SNDAPT_LOGIN = 0;
    public final static int QQ_LOGIN = 301;
    public final static int WEIBO_LOGIN = 302;
    public final static int GAMEPLUS_LOGIN = 303;
    public final static int WEIXIN_LOGIN = 300;
    public final static int SDACCOUNTKEY_LOGIN = 305;

    /**
     * Packages_Name and Packages_Id are parallel arrays, so both must keep the same length and
     * order; for example, index 1 pairs WEIXIN_LOGIN (300) with "com.tencent.mm".
     */
    public static final String[] Packages_Name = {
            "com.tencent.mobileqq",
            "com.tencent.mm",
            "com.sina.weibo",
            "com.ghom.com",
            "com.sdo.sdaccountkey"};
    public final static int[] Packages_Id = {QQ_LOGIN, WEIXIN_LOGIN, WEIBO_LOGIN, GAMEPLUS_LOGIN, SDACCOUNTKEY_LOGIN};

    /**
     * Holds only the ids whose login object was created, so a missing key means the app was absent
     * at init or the id is unknown; Login, SdkLogin and SdkLogout return false for such ids.
     */
    private static SparseArray<IThirdLoginFactory> m_thirdList = new SparseArray<IThirdLoginFactory>(0);
    public final static SparseArray<String> _Packages = new SparseArray<String>(0);
    public static final String COMPANY_KEY = "thirdauthcompanyid";

    /**
     * Set by init. CreateObj checks installs against mContext, and SdkLogin, LogoutAll and
     * SdkLogout pass mCallback to the login objects.
     */
    private static Activity mContext;
    private static GHPSDKApi.Callback mCallback;   

    static {
        L.d(TAG, "initdata");
        for (int i = 0; i < Packages_Id.length; i++) {
            _Packages.put(Packages_Id[i], Packages_Name[i]);
        }
    }

    /**
     * Returns null when the app package for QQ, WEIXIN or WEIBO is not installed, or when the id
     * matches no case. Because it reads mContext, it must run after init has stored it.
     */
    private static IThirdLoginFactory CreateObj(int companyId) {
        IThirdLoginFactory tmp = null;
        String pName = _Packages.get(companyId);
        L.d(TAG, "CreateObj companyId=" + java.lang.Integer.toString(companyId) + ",_packagelength=" + java.lang.Integer.toString(_Packages.size()) + ",packagename=" + pName);
        switch (companyId) {
        case QQ_LOGIN:
            if (!PackageHelper.isPackageExist(mContext, pName)) {
                Log.e(TAG, "package " + pName + " is not exist.");
                return tmp;
            }
            tmp = new QQLogin();
            break;
        case WEIXIN_LOGIN:
            if (!PackageHelper.isPackageExist(mContext, pName)) {
                Log.e(TAG, "package " + pName + " is not exist.");
                return tmp;
            }
            tmp = new WeiXinLogin();
            break;
        case WEIBO_LOGIN:
            if (!PackageHelper.isPackageExist(mContext, pName)) {
                Log.e(TAG, "package " + pName + " is not exist.");
                return tmp;
            }
            tmp = new WeiBoLogin();
            break;
        case GAMEPLUS_LOGIN:
            tmp = new GameplusLogin();
            break;
        case SDACCOUNTKEY_LOGIN:
            tmp = new SDAccountKeyLogin();
        default:
            break;
        }

        L.d(TAG, "### CreateObj companyId=" + java.lang.Integer.toString(companyId) + "  002 ");
        return tmp;
    }

    /**
     * Rebuilds the registry on each init: an existing entry for an id is replaced by the fresh
     * object, while an id whose app is now missing keeps any older entry.
     */
    private static void CreateThirdLoginObjs(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "CreateThirdLoginObjs packs=" + java.lang.Integer.toString(Packages_Id.length));
        for (int i = 0; i < Packages_Id.length; i++) {
            IThirdLoginFactory tmp = CreateObj(Packages_Id[i]);
            if (tmp != null) {
                IThirdLoginFactory loginObj = m_thirdList.get(Packages_Id[i]);
                if (loginObj != null) {
                    L.d(TAG, "CreateThirdLoginObjs remove context" + java.lang.Integer.toString(Packages_Id[i]));
                    m_thirdList.remove(Packages_Id[i]);
                }
                m_thirdList.put(Packages_Id[i], tmp);
            }
            L.d(TAG, "CreateThirdLoginObjs packs curIdx=" + java.lang.Integer.toString(Packages_Id[i]));
        }
        L.d(TAG, "CreateThirdLoginObjs listcount=" + java.lang.Integer.toString(m_thirdList.size()));
    }

    public static boolean init(Activity context, GHPSDKApi.Callback callback) {
        L.d(TAG, "init context=" + context.toString());
        if (context == null) {
            L.e(TAG, "init context is null");
            return false;
        }
        // The resource list is only checked for being non-empty; its contents do not decide which
        // objects are built, since CreateThirdLoginObjs always walks Packages_Id.
        int[] tmpIds = context.getResources().getIntArray(ResourceHelper.getId(context, "R.array.ptsdk_third_login_companyId_list"));
        if (tmpIds == null || tmpIds.length <= 0) {
            L.e(TAG, "companyId list is null");
            return false;
        }

        mContext = context;
        mCallback = callback;
        CreateThirdLoginObjs(context, callback);

        return true;
    }

    /**
     * Skips GAMEPLUS_LOGIN, which CheckThirdApp would always report as present, and returns true
     * at the first other provider that passes CheckThirdApp; returns false when none do.
     */
    public static boolean isAnyThirdLoginExist(Activity activity) {
        L.d(TAG, "isAnyThirdLoginExist");
        boolean flag = false;
        for (int i = 0; i < Packages_Id.length; i++) {
            if (Packages_Id[i] == GAMEPLUS_LOGIN) {
                L.d(TAG, "package name=" + Packages_Name[i] + " continue.");
                continue;
            }
            flag = CheckThirdApp(activity, Packages_Id[i]);
            if (flag) {
                return flag;
            } else {
                L.d(TAG, "package name=" + Packages_Name[i] + " isn't exist.");

            }
        }

        return flag;
    }

    /**
     * Linear scan for GAMEPLUS_LOGIN; a null or empty array gives false.
     */
    public static boolean hasGhomeLogin(int[] tmpIds) {
        boolean result = false;
        Log.d(TAG, "hasGhomeLogin");
        if (tmpIds == null || tmpIds.length == 0) {
            return result;
        }
        for (int i = 0; i < tmpIds.length; i++) {
            if (tmpIds[i] == GAMEPLUS_LOGIN) {
                Log.d(TAG, "hasGhomeLogin true");
                return true;
            }
        }
        return result;
    }

    /**
     * Same scan as hasGhomeLogin, but looking for SDACCOUNTKEY_LOGIN.
     */
    public static boolean hasSnAccount(int[] tmpIds) {
        boolean result = false;
        Log.d(TAG, "hasSnAccount");
        if (tmpIds == null || tmpIds.length == 0) {
            return result;
        }
        for (int i = 0; i < tmpIds.length; i++) {
            if (tmpIds[i] == SDACCOUNTKEY_LOGIN) {
                Log.d(TAG, "hasSnAccount true");
                return true;
            }
        }
        return result;
    }

    /**
     * GAMEPLUS_LOGIN is true without any package lookup. SDACCOUNTKEY_LOGIN must also have
     * versionCode 143 or higher, so an installed version 142 returns false before the existence
     * check. Other ids only need their package installed.
     */
    public static boolean CheckThirdApp(Activity activity, int companyId) {
        boolean result = false;
        L.d(TAG, "CheckThirdApp companyId=" + java.lang.Integer.toString(companyId));
        if (companyId == GAMEPLUS_LOGIN) {
            result = true;
        } else {
            if (companyId == SDACCOUNTKEY_LOGIN) {
                String pName = _Packages.get(companyId);
                PackageInfo pi = PackageHelper.getPackageInfo(activity, pName);
                if (pi == null) {
                    L.w(TAG, "CheckThirdApp false name=" + pName + ",companyId=" + companyId);
                    return result;
                }
                L.d(TAG, "CheckThirdApp name=" + pName + ",versionCode=" + pi.versionCode);
                // minimum supported account key app version
                if (pi.versionCode < 143) {
                    L.w(TAG, "CheckThirdApp false name=" + pName + ",versionCode=" + pi.versionCode);
                    return result;
                }
            }
            String pName = _Packages.get(companyId);
            result = PackageHelper.isPackageExist(activity, pName);
        }
        return result;
    }

    public static IThirdLoginFactory GetLoginObj(int companyId) {
        L.d(TAG, "GetLoginObj companyId=" + java.lang.Integer.toString(companyId));
        return m_thirdList.get(companyId);
    }

    /**
     * Returns true whenever a login object is registered, even if startActivity throws, because
     * the exception is only logged. The id travels in the COMPANY_KEY extra, which
     * ThirdAuthActivity reads in onCreate.
     */
    public static boolean Login(Activity activity, int companyId) {
        L.d(TAG, "Login companyId=" + java.lang.Integer.toString(companyId) + ", loginlistcount=" + java.lang.Integer.toString(m_thirdList.size()) + ", activity=" + activity.toString());
        boolean result = false;
        IThirdLoginFactory tmp = m_thirdList.get(companyId);
        if (tmp != null) {
            Intent i = new Intent(activity, ThirdAuthActivity.class);
            i.putExtra(COMPANY_KEY, companyId);
            try {
                activity.startActivity(i);
            } catch (Exception ex) {
                L.d(TAG, "Login companyId=" + java.lang.Integer.toString(companyId) + "  ex=" + ex.toString());
            }
            result = true;
        }

        return result;
    }

    public static boolean Logout(Activity activity, int companyId) {
        L.d(TAG, "Logout companyId=" + java.lang.Integer.toString(companyId));
        IThirdLoginFactory factory = m_thirdList.get(companyId);
        return false;
    }

    /**
     * ThirdAuthActivity passes itself as the activity here, so results from the provider's login
     * come back to it.
     */
    public static boolean SdkLogin(Activity activity, int companyId) {
        L.d(TAG, "SdkLogin companyId=" + java.lang.Integer.toString(companyId) + ", activity=" + activity.toString());
        IThirdLoginFactory tmp = m_thirdList.get(companyId);
        if (tmp != null) {
            return tmp.login(activity, mCallback);
        }

        return false;
    }

    /**
     * Calls logout on every registered object and returns true if at least one is registered,
     * ignoring each logout's own return value.
     */
    public static boolean LogoutAll(Activity activity) {
        boolean flag = false;
        for (int i = 0; i < Packages_Id.length; i++) {
            IThirdLoginFactory loginObj = m_thirdList.get(Packages_Id[i]);
            if (loginObj != null) {
                L.d(TAG, "CreateThirdLoginObjs remove context" + java.lang.Integer.toString(Packages_Id[i]));
                loginObj.logout(activity, mCallback);
                flag = true;
            }
        }
        return flag;
    }

    public static boolean SdkLogout(Activity activity, int companyId) {
        L.d(TAG, "SdkLogout companyId=" + java.lang.Integer.toString(companyId));
        IThirdLoginFactory tmp = m_thirdList.get(companyId);
        if (tmp != null) {
            return tmp.logout(activity, mCallback);
        }

        return false;
    }

    /**
     * Forwards unchanged to LoginManager.ThirdLoginCallback and returns true. Login objects pass
     * in the activity they stored at login.
     */
    public static boolean SdkLoginCallback(Activity context, int companyId, int code, String message, Map<String, String> data) {
        L.d(TAG, "SdkLoginCallback companyId=" + java.lang.Integer.toString(companyId) + ",context=" + context.toString());
        LoginManager.ThirdLoginCallback(context, companyId, code, message, data);
        return true;
    }

}
