/*
 * Outcome codes that Http passes to OnErrorCallback, each with a fixed number and a short message.
 */
package com.quararex.mcommon.network;

public enum ResultCode {
    Success(0, "成功"),
    NoNetwork(1, "无网络"),
    NetworkException(2, "网络异常"),
    RequestTimeout(3, "请求超时"),
    ServerException(4, "服务器异常"),
    DefaultException(5, "未知异常"),;
    public final int nativeInt;
    public final String msg;

    ResultCode(int ni, String msg) {
        nativeInt = ni;
        this.msg = msg;
    }
}
