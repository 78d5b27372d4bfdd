package main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.android.vending.billing.util.IabHelper;

/**
 * 課金対応するためのユーティリティ
 *
 */
public class BillingUtil {
    //---------------------------------------------------

    /**
     * 課金時にGoogleアカウントを持っているかを確認する
     *
     * @param context アクティビティのコンテキスト
     * @return ture:所持している  false:所持していない
     *
     */
    public static boolean isHaveGoogleAccount(Context context) {
        // Stays false when the device has no accounts.
        boolean bGoogle = false;

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            // Only accounts of type "com.google" count, and the loop stops at the first one.
            if (account.type.equals("com.google")) {
                bGoogle = true;
                break;
            }
        }
        return bGoogle;
    }

    //---------------------------------------------------

    /**
     * IABヘルパー作成
     *
     * @param context アクティビティのコンテキスト
     * @param setupFinishedListener 作成終了リスナー
     * @return IABヘルパーのインスタンス作成
     */
    static public IabHelper createHelper(Context context, IabHelper.OnIabSetupFinishedListener setupFinishedListener) {
        // 公開鍵は先頭8文字を末尾へ移した形で復元する
        String key = Def.BILL_BASE64PUBLICKEY;
        // The key must be at least 8 characters long, or substring throws
        // StringIndexOutOfBoundsException. Example: "ABCDEFGHIJ" becomes "IJABCDEFGH".
        String keyref = key.substring(8);
        String keyref2 = key.substring(0,8);
        key = keyref + keyref2;

        // Create the helper, passing it our context and the public key to verify signatures with
        IabHelper helper = new IabHelper(context, key);

        // enable debug logging (for a production application, you should set this to false).
        helper.enableDebugLogging(Def.BILL_DEBUG);

        try {
            // A NullPointerException during setup yields null instead of a helper, so callers must
            // check the return value before use.
            helper.startSetup(setupFinishedListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
            helper = null;
        }
        return helper;
    }

    /**
     * IABヘルパー開放
     *
     * @param helper IABヘルパー
     */
    static public void dispose(IabHelper helper) {
        // Null is ignored, and an IllegalArgumentException from dispose is only logged, so neither
        // case throws to the caller.
        if(helper != null) {
            try {
                helper.dispose();
            }catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
