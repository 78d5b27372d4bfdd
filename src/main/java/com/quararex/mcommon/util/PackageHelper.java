/*
 * Looks up installed packages through the PackageManager: whether one exists, its PackageInfo, and
 * an MD5 fingerprint of its first signing certificate. A failed lookup returns null, or false for
 * isPackageExist, instead of throwing.
 */
package com.quararex.mcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quararex.mcommon.security.MD5;

public class PackageHelper {

    public static boolean isPackageExist(Context context, String packageName) {
        // Also false for a null context or package name, through the checks in getPackageInfo.
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * MD5 (hex) of the package's first signing certificate; null when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageSign(Context context, String packageName) {
        try {
            // GET_SIGNATURES is the flag that fills info.signatures; the hash is taken of the
            // certificate's hex character form from toCharsString, not of its raw bytes.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return MD5.digest(info.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            L.w("PackageHelper", e.toString());
        }
        return null;
    }
}
