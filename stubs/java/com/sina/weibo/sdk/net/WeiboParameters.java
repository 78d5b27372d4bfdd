/*
 * Stand-in for the Sina Weibo SDK's request parameters (com.sina.weibo.sdk.net), which are not
 * served as a library.
 */
package com.sina.weibo.sdk.net;

public class WeiboParameters {
    private final String appKey;

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }
}
