/*
 * Stand-in for the in-app billing helper's Base64 codec (see IabHelper): standard Base64 with
 * padding and no line breaks, handed on to the JDK's encoder.
 */
package com.android.vending.billing.util;

public class Base64 {
    public static String encode(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
