/*
 * Shows the login bonus notice in a titleless, transparent dialog, with two modes chosen by the
 * constructor flag. When opened from the character select screen, it shows a message and an OK
 * button that only closes it, and the cancel button is hidden. Otherwise the decide button closes
 * it and brings LoginCharaSelectActivity forward, and cancel just closes. A static flag is set
 * true when an instance is constructed and false in onDismiss, and isAlive exposes it.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;

public class LoginBonusDialog extends DialogBase implements DialogInterface.OnDismissListener{

	ActivityBase m_Activity;
	
	/**
	 * True when the caller is the character select screen, where there is nowhere further to
	 * navigate.
	 */
	boolean m_IsCharaSelect;
	
    /**
     *  生存判定
     */
    static boolean m_IsAlive = false;

    
	/**
	 * コンストラクタ
	 */
	public LoginBonusDialog(ActivityBase act, boolean isCharaSelect){
		super(act);
		m_Activity = act;
		m_IsCharaSelect = isCharaSelect;
    	// Set at construction rather than at show, so isAlive is already true before the dialog
    	// appears.
    	m_IsAlive = true;
	}

	/**
	* 作成
	*/
	@Override
	public void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//タイトルをなくして背景を透明
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_login_bonus);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		if(m_IsCharaSelect){
			((TextView)findViewById(R.id.textView1)).setText(R.string.present101);
			
			//キャラ選択画面から呼ばれた場合は閉じるだけ
			((Button)findViewById(R.id.buttonDecide)).setText(R.string.dialog_ok);
			((Button)findViewById(R.id.buttonDecide)).setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					LoginBonusDialog.this.dismiss();
				}
			});
			// Hidden because OK is the only action in this mode.
			findViewById(R.id.buttonCancel).setVisibility(View.GONE);
		}
		else{
	        //アクティビティがキャラ選択でないとき
			//キャラ選択に移動
			((Button)findViewById(R.id.buttonDecide)).setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					LoginBonusDialog.this.dismiss();
					
		            //呼び出し元のアクティビティでは、キャラ選択画面にリダイレクトしたいのでIntentを追加
        			Intent intentLoginCharaSelect = new Intent(LoginBonusDialog.this.m_Activity, LoginCharaSelectActivity.class);
        			// setFlags replaces any flags on the intent, so it must come before addFlags
        			// or CLEAR_TOP would be wiped.
        			intentLoginCharaSelect.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        			intentLoginCharaSelect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			m_Activity.startActivity(intentLoginCharaSelect);
				}
			});
			
			//閉じる
			((Button)findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginBonusDialog.this.dismiss();
				}
			});
		}
		
	    //dialogを閉じる時イベント
	    this.setOnDismissListener(this);
	}

	
    /**
     * dialogを閉じる時
     */
    @Override
    public void onDismiss(DialogInterface dialog){
    	// One class-wide flag, cleared by whichever instance is dismissed.
    	m_IsAlive = false;
    }

    
    /**
     * 生存判定
     * @return
     */
    public static boolean isAlive(){
    	return m_IsAlive;
    }
	
}
