/*
 * Stand-in for the Tencent QQ sign-in SDK's error of a sign-in (com.tencent.tauth).
 */
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
