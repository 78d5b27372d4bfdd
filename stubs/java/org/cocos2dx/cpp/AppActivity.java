/*
 * Stand-in for the cocos2d-x game activity (org.cocos2dx.cpp.AppActivity), which would run the
 * native game (bingo, slot, monster ranch, book viewer); no native game is here. It shows what
 * the game reads through InterfaceJni (the mode, the session, the server URL) and goes back to
 * the screen that started it with the answer the game gives in "reqView": "endCocos" when it
 * ends, "GemShop" when the gem shop is asked for, "callUrlScheme" with "reqUrl" for a link.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smile.interfacejni.InterfaceJni;

public class AppActivity extends Activity {
    public static Activity myACTIVITY = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myACTIVITY = this;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText("模式：" + InterfaceJni.getModeInJava()
                + "\n会话：" + InterfaceJni.getSessionIdInJava()
                + "\n服务器：" + InterfaceJni.getUrlHttpsInJava());
        layout.addView(info);
        Button end = new Button(this);
        end.setText("结束游戏");
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToCaller("endCocos", null);
            }
        });
        layout.addView(end);
        Button shop = new Button(this);
        shop.setText("晶石商店");
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceJni.startGemShopInJava();
            }
        });
        layout.addView(shop);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        if (myACTIVITY == this) {
            myACTIVITY = null;
        }
        super.onDestroy();
    }

    public static void startGemShopInJava() {
        returnToCaller("GemShop", null);
    }

    /** The end of one of the game's server requests; no request runs here, so nothing waits. */
    public static void endRequestInJava() {
    }

    public static void callUrlSchemeInJava(String url) {
        returnToCaller("callUrlScheme", url);
    }

    private static void returnToCaller(String reqView, String url) {
        Activity activity = myACTIVITY;
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("reqView", reqView);
        if (url != null) {
            data.putExtra("reqUrl", url);
        }
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
