/*
 * Confirms a purchase by showing the quantity, formatted by Util.convertToNumberFormat with a
 * currency suffix, and the price with a yen sign, both passed to the constructor. button1 reports
 * code 1 to the listener and leaves the dialog open, so the caller decides when to close it.
 * button2 closes the dialog without calling the listener. The radio2 option is shown disabled, so
 * it cannot be chosen.
 */
package com.valvirio.dqxtools_core.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.Util;

public class PaySelectDialog extends DialogBase 
{
	public interface OnDecideListener {
	    void onResult( int nButtonCode );
	}
		
	// 課金確認ダイアログ

	int m_Num = 0;						// 購入数
	String m_Price = "";				// 価格
	OnDecideListener m_OnDecideListener = null;

	//コンストラクタ
	public PaySelectDialog(ActivityBase act, int num, String price, OnDecideListener onDecideListener)
	{
		// Reuses the level-select dialog theme.
		super( act, R.style.Theme_LvSelectDialog );
		// 外をクリックしたら消えない
		setCanceledOnTouchOutside( false );
		m_Num = num;
		m_Price = price;
		m_OnDecideListener = onDecideListener;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView( R.layout.dialog_pay_select );
		
		// 価格表示
		TextView t = (TextView)findViewById(R.id.textView4); 
		t.setText( "" + Util.convertToNumberFormat(m_Num) + "宝石币" );
		t = (TextView)findViewById(R.id.textView6); 
		t.setText( "¥" + m_Price );
		findViewById(R.id.radio2).setEnabled(false);
		
		findViewById( R.id.button1 ).setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick( View arg0 ) 
			{
				// Does not dismiss; the dialog stays open after the listener returns.
				m_OnDecideListener.onResult( 1 );
			}
		} );
		
		findViewById( R.id.button2 ).setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick( View arg0 ) 
			{
				dismiss();
			}
		} );
		
	}

	// 起動時に表示される、フォーカスを取得した時呼び出される
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
	}
	
	public boolean isEnabled( int position )
	{
		return false;
	}

}
