/*
 * Shows a help image picked by Def.HelpType in a borderless, transparent dialog, and records in
 * SysData that this help has been seen. The constructor stores the type; onCreate maps it to a
 * drawable, and tapping the image calls the optional listener with (0, 0) and then dismisses.
 * Every dismissal, whether from a tap or a touch outside, reaches onDismiss. onDismiss sets the
 * matching SysData flag and saves it with saveParam, unless the flag is already set. The static
 * isAlreadyDisp reads the same flags, so callers can check whether a help screen has been shown
 * before creating the dialog.
 */
package com.valvirio.dqxtools_core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valvirio.dqxtools.R;

import main.Def;
import main.SysData;

public class HelpDialog extends DialogBase implements DialogInterface.OnDismissListener{
	
	Activity 			m_Activity;
	Def.HelpType 		m_HelpType;
	
	//ダイアログを閉じた後に呼ばれるリスナ
	public interface OnAfterDisListener{
	    /**
	     * Always called with (0, 0), and only when the image is tapped; it runs before dismiss.
	     */
	    void onResult(int nStringMsgId, int nTitle);
	}
	/**
	 * Stays null with the two-argument constructor, so the tap handler skips the callback.
	 */
	OnAfterDisListener m_OnAfterDisListener = null;

	
	/**
	 *  コンストラクタ
	 **/
	public HelpDialog(Activity act,Def.HelpType type)
	{
		super(act);
		m_Activity = act;
		m_HelpType = type;
		m_OnAfterDisListener = null;
	}

	/**
	 *  コンストラクタ(リスナ付き)
	 **/
	public HelpDialog(Activity act,Def.HelpType type,OnAfterDisListener onAfterDisListener)
	{
		super(act);
		m_Activity = act;
		m_HelpType = type;
		m_OnAfterDisListener = onAfterDisListener;
	}
	

	/**
	* 作成
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside closes the dialog without calling m_OnAfterDisListener, but onDismiss
        // still records the flag.
        setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_help);
		
		//画像表示
		int nResId = 0;
		switch( m_HelpType ){
			case ADD_CHARACTER:
				nResId = R.drawable.help_1;
				break;
			case SLIDE_MENU:
				nResId = R.drawable.help_2;
				break;
			case GOLD_BANK:
				nResId = R.drawable.help_gold;
				break;
			case GENKI_CHARGE:
				nResId = R.drawable.help_genkicharge;
				break;
			case LOTTERY_TICKET:
				nResId = R.drawable.help_lottery;
				break;
			case LOTTERY_FIRST:
				nResId = R.drawable.help_lottery_ticket;
				break;
			case SPLOTTERY_FIRST:
				nResId = R.drawable.help_sp_lottery_ticket;
				break;
			case SYOKUNIN_FIRST:
				nResId = R.drawable.help_guild;
				break;
			case SNS_FIRST:
				nResId = R.drawable.help_sns;
				break;
			case LOTTERY10_FIRST:
				nResId = R.drawable.help_lottery10;
				break;
			default:
				break;
		}
		// A type not in the switch leaves nResId at 0, so the layout's own image is kept.
		if( nResId > 0 ){
			((ImageView)findViewById(R.id.imageView1)).setImageResource(nResId);
		}
		
		//クリックイベントで閉じる
		findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//リスナを持っていたら呼び出す
			    if( m_OnAfterDisListener != null )
			    	m_OnAfterDisListener.onResult(0,0);
				HelpDialog.this.dismiss();
			}
		});
		
		//背景を透明
	    Window win = getWindow();
	    // A ColorDrawable of 0 has zero alpha, so only the help image is visible around the
	    // content.
	    win.setBackgroundDrawable(new ColorDrawable(0));
	    
	    //dialogを閉じる時イベント
	    this.setOnDismissListener(this);
	    	
	}
	
    /**
     * onDismissイベント
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    	// If the flag is already set, this returns early, so saveParam is not called again.
    	if( isAlreadyDisp(m_HelpType) ){
    		//すでに表示済みの場合は何もしない
    		return;
    	}
    	switch( m_HelpType ){
			case ADD_CHARACTER:
				SysData.m_bHelpView1 = true;
				break;
			case SLIDE_MENU:
				SysData.m_bHelpView2 = true;
				break;
			case GOLD_BANK:
				SysData.m_bHelpGoldBank = true;
				break;
			case GENKI_CHARGE:
				SysData.m_bHelpGenkiCharge = true;
				break;
			case LOTTERY_TICKET:
				SysData.m_bHelpLotteryTicket = true;
				break;
			case LOTTERY_FIRST:
				SysData.m_bHelpLotteryFirst = true;
				break;
			case SPLOTTERY_FIRST:
				SysData.m_bHelpSpLotteryFirst = true;
				break;
			case SYOKUNIN_FIRST:
				SysData.m_bHelpSyokuninFirst = true;
				break;
			case SNS_FIRST:
				SysData.m_bHelpSnsFirst = true;
				break;
			case LOTTERY10_FIRST:
				SysData.m_bHelpLottery10First = true;
				break;
			// Unmapped types return here, so nothing is marked and nothing is saved.
			default:
				return;
		}
    	
    	// Persists the flag just set, so the help counts as shown on later runs.
    	SysData.saveParam();
    }
	
	/**
	 * 指定のヘルプ画面がすでに表示されているかをしらべる
	 **/
	public static boolean isAlreadyDisp(final Def.HelpType helpType)
	{
		// Stays false for any type without a case, so such types always report as not shown.
		boolean bRet = false;
		//指定判定に応じてフラグを返す
    	switch( helpType ){
			case ADD_CHARACTER:
				bRet = SysData.m_bHelpView1;
				break;
			case SLIDE_MENU:
				bRet = SysData.m_bHelpView2;
				break;
			case GOLD_BANK:
				bRet = SysData.m_bHelpGoldBank;
				break;
			case GENKI_CHARGE:
				bRet = SysData.m_bHelpGenkiCharge;
				break;
			case LOTTERY_TICKET:
				bRet = SysData.m_bHelpLotteryTicket;
				break;
			case LOTTERY_FIRST:
				bRet = SysData.m_bHelpLotteryFirst;
				break;
			case SPLOTTERY_FIRST:
				bRet = SysData.m_bHelpSpLotteryFirst;
				break;
			case SYOKUNIN_FIRST:
				bRet = SysData.m_bHelpSyokuninFirst;
				break;
			case SNS_FIRST:
				bRet = SysData.m_bHelpSnsFirst;
				break;
			case LOTTERY10_FIRST:
				bRet = SysData.m_bHelpLottery10First;
				break;
			default:
				break;
		}
		
		return bRet;
	}
	
}
