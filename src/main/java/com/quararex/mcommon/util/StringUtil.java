/*
 * Null-safe check that a string has at least one character.
 */
package com.quararex.mcommon.util;

public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
