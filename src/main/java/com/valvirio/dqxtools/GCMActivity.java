/*
 * Opened from a notification, it shows a placeholder TextView and initialises Sys. It finishes at
 * once if Util reports the cocos screen can resume. Otherwise it hands the intent extras to
 * GCMUtil and brings MainActivity forward before finishing itself.
 */
package com.valvirio.dqxtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valvirio.dqxtools_core.MainActivity;

import lib.Sys;

import main.GCMUtil;
import main.Util;

public class GCMActivity extends Activity {
	 
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面をセット
        TextView tv = new TextView(this);
        tv.setText("起動");
        setContentView(tv);
        
        Sys.init(this);
        
        // cocos画面が復帰可能ならすぐに終了
        if (Util.isCocosWakeup()){
        	finish();
        	return;
        }

		// 通知データセット
        Bundle b = getIntent().getExtras();
        GCMUtil.setupNoticeData(b);
		
		// Mainアクティビティーを生成
		Intent newIntent = new Intent(this, MainActivity.class);
		
		// すでにアクティビティが生成されていた場合は歴史を移動して再利用
		newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one,
		// and NEW_TASK lets the start go into a task of its own.
		startActivity(newIntent);
		
		// このアクティビティを終了
		finish();
    }
}
