/*
 * Shows a settings screen where the user picks how many notices to receive, from three fixed
 * choices: 1, 5 or 10. createView builds one radio group inside the table. addMenu inflates one
 * button per choice, uses the count itself as the view id, and checks the button whose count
 * equals SysData.m_NumberOfNotification. A tap runs onClickSelect, which copies the id back into
 * SysData, saves it under "m_NumberOfNotification", calls GCMUtil.updatePush and finishes with
 * RESULT_OK.
 */
package com.valvirio.dqxtools_core.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.Sys;
import lib.view.FlowerRadioButtonBasic;
import lib.view.FlowerRadioGroup;

import main.GCMUtil;
import main.SysData;
import main.Util;

/**
 * お知らせ受信数
 * 
 */
public class ConfigNotificationSelectActivity  extends ActivityBase {
	
	/** お知らせ受信数 1 */
	private static final int NOTIFICATION_NUMBER_INDEX_1 = 1;
	/** お知らせ受信数 2 */
	private static final int NOTIFICATION_NUMBER_INDEX_2 = 5;
	/** お知らせ受信数 3 */
	private static final int NOTIFICATION_NUMBER_INDEX_3 = 10;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When RebootCheck() returns true, setup stops before any layout is set.
        if( RebootCheck() ) return;			// 再起動チェック
        
        // スライドメニューを有効化
        setSlideMenuEnabled(true);
        setContentView(R.layout.activity_config_notification_select);
        createView();
    }
    
    /**
     * ビューを生成
     */
    protected void createView() {

    	//お知らせ受信数のサイズ分だけ項目を作る
    	TableLayout table = (TableLayout)findViewById(R.id.TableLayoutSelect);
		// Clearing the table first keeps a repeated call from stacking a second group of buttons.
		table.removeAllViews();
    	FlowerRadioGroup group = new FlowerRadioGroup(this);
    	table.addView(group);
    	addMenu(group, NOTIFICATION_NUMBER_INDEX_1);	// お知らせ受信数 1
    	addMenu(group, NOTIFICATION_NUMBER_INDEX_2);	// お知らせ受信数 2
    	addMenu(group, NOTIFICATION_NUMBER_INDEX_3);	// お知らせ受信数 3
    	Util.setStripeBackground(group);
    }
    
    /**
     * 項目追加
     * @param FlowerRadioGroup group
     * @param aNotificationNum   お知らせ受信数
     */
    protected void addMenu(FlowerRadioGroup group, int aNotificationNum) {
    	FlowerRadioButtonBasic view = (FlowerRadioButtonBasic)getLayoutInflater().inflate(  R.layout.layout_radio_button_basic, null);
    	// The id doubles as the stored value: the button for 5 gets id 5, which onClickSelect
    	// later reads back with getId().
    	view.setId(aNotificationNum);
        view.setText(getString( R.string.config027, aNotificationNum ));
        FlowerRadioGroup.LayoutParams params = new FlowerRadioGroup.LayoutParams(FlowerRadioGroup.LayoutParams.MATCH_PARENT, FlowerRadioGroup.LayoutParams.WRAP_CONTENT);
        group.addView(view, params);
        
        // Only the button whose count equals the saved value starts checked; a saved value other
        // than 1, 5 or 10 leaves none checked.
        if (aNotificationNum == SysData.m_NumberOfNotification ) {
        	view.setChecked(true);
        }
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSelect(v);
			}
		});
    }
    
    /**
     * 選択時の処理
     * @param v
     */
    public void onClickSelect(View v) {
	   	// The click is ignored when setClicked(true) returns true.
	   	if( setClicked( true ) ) return;

	   	SysData.m_NumberOfNotification = v.getId();
        // 選択ボタンを保存
		Sys.saveDataPrv("m_NumberOfNotification", SysData.m_NumberOfNotification);
		
		GCMUtil.updatePush(v.getContext());
		
    	// The result intent carries no extras, so the caller only learns RESULT_OK.
    	Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    	finish();
    }
}
