/*
 * Stand-in for the Tencent QQ sign-in SDK's listener of a sign-in result (com.tencent.tauth).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
