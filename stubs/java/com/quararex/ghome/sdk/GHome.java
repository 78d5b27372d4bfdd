/*
 * Stand-in for the GHome sign-in SDK (com.quararex.ghome.sdk), which is not part of this source.
 * It answers as a GHome service with no account signed in: initialize succeeds when a game id is
 * given, and login answers -100, which the caller takes as a cancelled sign-in.
 */
package com.quararex.ghome.sdk;

import android.app.Activity;

import com.quararex.ghome.sdk.common.IGHomeApi;

public class GHome {
    private static final GHome instance = new GHome();
    private String gameId;

    public static GHome getInstance() {
        return instance;
    }

    public void initialize(Activity activity, String gameId, IGHomeApi.Callback callback) {
        if (gameId == null) {
            callback.callback(-1, "缺少 GHome 游戏编号", null);
            return;
        }
        this.gameId = gameId;
        callback.callback(0, "ok", null);
    }

    public void login(Activity activity, IGHomeApi.Callback callback) {
        callback.callback(-100, "GHome 未登录", null);
    }

    public void logout(Activity activity, IGHomeApi.Callback callback) {
        callback.callback(0, "ok", null);
    }
}
