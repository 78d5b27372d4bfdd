/*
 * Builds a debug dialog for the ten-draw lottery screen that writes override values straight into
 * fields of the owning Lottery10Activity. The constructor clears m_DebugRank and m_DebugRichplay.
 * The rich-play radio group sets m_DebugRichplay from the selected button's tag, and the reset
 * button clears both fields again. A further button calls /debug/clearrenzokuresult/ through the
 * activity's API object and closes the dialog.
 */
package com.valvirio.dqxtools_core.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.lottery.normal10.Lottery10Activity;

import main.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

//
public class DebugLottery10Dialog extends DialogBase {

    // 上的活动对象
	Lottery10Activity	m_Activity;
	
	//***************************************************************
	public DebugLottery10Dialog( Lottery10Activity act ) {
		super(act);

		m_Activity = act;
		
		// Each new dialog starts from zeroed overrides, so values picked in an earlier one don't
		// carry over.
		m_Activity.m_DebugRank = 0;
		m_Activity.m_DebugRichplay = 0;
	}

	//***************************************************************
	public void Msg( String msg ) {
		Toast.makeText( m_Activity , msg , Toast.LENGTH_SHORT ).show();
	}

	//***************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 画面
		setContentView(R.layout.dialog_debug);
		
		// 本体
		LinearLayout llt = (LinearLayout)findViewById(R.id.LinearLayout);

		//ボタン：１０連リセット
		Button bbox = new Button(m_Activity);
		llt.addView( bbox );
		bbox.setText("１０連リセット");
		bbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Msg uses the activity as its context, so the confirmation toast can still appear
				// after dismiss() below has closed the dialog.
				m_Activity.m_Api.getHttps("/debug/clearrenzokuresult/", false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int code, JSONObject data) throws JSONException {
						if( code == 0 )
							Msg("１０連リセット");
						return true;
					}
				});
				dismiss();
			}
		});

		//---------
		// テキスト
		TextView tv = new TextView(m_Activity);
		tv.setText("リッチプレイ");
		tv.setBackgroundColor( Color.LTGRAY );
		llt.addView( tv );
		//ラジオ
		RadioGroup radio = new RadioGroup( m_Activity );
		llt.addView( radio );
		radio.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				// Each tag is the button's index in texts, so lottery_rich_0 sets 0 and
				// lottery_rich_1 sets 1.
				int rich = (Integer)rb.getTag();
				m_Activity.m_DebugRichplay = rich;
			}
		});
		int		texts[] = {
				R.string.lottery_rich_0 ,
				R.string.lottery_rich_1 ,
		};
		for( int cnt=0 ; cnt<texts.length ; cnt++ ){
			RadioButton rb = new RadioButton( m_Activity );
			radio.addView( rb );
			rb.setText( texts[cnt] );
			rb.setTag( cnt );
		}
		
		//---------
		bbox = new Button(m_Activity);
		llt.addView( bbox );
		bbox.setText("リセット");
		bbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears both overrides back to the constructor's state, then closes the dialog.
				m_Activity.m_DebugRank = 0;
				m_Activity.m_DebugRichplay = 0;
				dismiss();
			}
		});
	}
    
}
