/*
 * Builds a debug dialog for the normal lottery screen that writes override values straight into
 * fields of the owning LotteryActivity. The constructor zeroes m_DebugRank, m_DebugFake and
 * m_DebugRichplay. Three radio groups then set those fields from the tag of the chosen button, and
 * a reset button zeroes them again. A further button asks the server to reset the free-draw count
 * and closes the dialog.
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
import com.valvirio.dqxtools_core.lottery.Lottery;
import com.valvirio.dqxtools_core.lottery.normal.LotteryActivity;

import main.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

//
public class DebugLotteryDialog extends DialogBase {

    // 上的活动对象
	LotteryActivity		m_Activity;
	
	//***************************************************************
	public DebugLotteryDialog( LotteryActivity act ) {
		super(act);

		m_Activity = act;
		
		// Each new dialog starts from zeroed overrides, so values from an earlier one don't carry
		// over.
		m_Activity.m_DebugRank = 0;
		m_Activity.m_DebugFake = 0;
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

		//ボタン：無料ふくびき
		Button bbox = new Button(m_Activity);
		llt.addView( bbox );
		bbox.setText("無料ふくびき：3回");
		bbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Requests /fukubiki/setcount/0/ through the activity's API object. The toast
				// shows only on code 0 and uses the activity context, so it can appear after
				// dismiss() below.
				m_Activity.m_Api.getHttps("/fukubiki/setcount/0/", false, new ApiRequest.OnApiJsonResult() {
					@Override
					public boolean onResult(int code, JSONObject data) throws JSONException {
						if( code == 0 )
							Msg("無料ふくびき：ふっかつ");
						return true;
					}
				});
				dismiss();
			}
		});

		//---------
		// テキスト
		TextView tv = new TextView(m_Activity);
		tv.setText("等级");
		tv.setBackgroundColor( Color.LTGRAY );
		llt.addView( tv );
		//ラジオ
		RadioGroup radio = new RadioGroup( m_Activity );
		llt.addView( radio );
		radio.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				// Tags hold ranks 1 to 10, never 0, so the cleared value can't be chosen here; for
				// example, the fourth button sets rank 4.
				int rank = (Integer)rb.getTag();
				m_Activity.m_DebugRank = rank;
			}
		});
		// Each label comes from Lottery.getRankName for the same rank that is stored as the tag.
		for( int cnt=0 ; cnt<10 ; cnt++ ){
			int rank = cnt+1;
			RadioButton rb = new RadioButton( m_Activity );
			radio.addView( rb );
			rb.setText( Lottery.getRankName(rank) );
			rb.setTag( rank );
		}
		
		//---------
		tv = new TextView(m_Activity);
		tv.setText("Fake种类");
		tv.setBackgroundColor( Color.LTGRAY );
		llt.addView( tv );
		// ラジオ
		radio = new RadioGroup( m_Activity );
		llt.addView( radio );
		radio.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				// Fake tags run from 1 to 3 in the order of texts, so the second label sets 2.
				int fake = (Integer)rb.getTag();
				m_Activity.m_DebugFake = fake;
			}
		});
		for( int cnt=0 ; cnt<3 ; cnt++ ){
			String texts[] = { "舞蹈宝石" , "キングスライム" , "ばくだんいわ" };
			int fake = cnt+1;
			RadioButton rb = new RadioButton( m_Activity );
			radio.addView( rb );
			rb.setText( texts[cnt] );
			rb.setTag( fake );
		}

		//---------
		tv = new TextView(m_Activity);
		tv.setText("Richplay");
		tv.setBackgroundColor( Color.LTGRAY );
		llt.addView( tv );
		//ラジオ
		radio = new RadioGroup( m_Activity );
		llt.addView( radio );
		radio.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				// Rich-play tags are 0 and 1, labelled by the activity's getRichName, so choosing
				// the first button gives the same value as the cleared state.
				int rich = (Integer)rb.getTag();
				m_Activity.m_DebugRichplay = rich;
			}
		});
		for( int cnt=0 ; cnt<2 ; cnt++ ){
			int rich = cnt;
			RadioButton rb = new RadioButton( m_Activity );
			radio.addView( rb );
			rb.setText( m_Activity.getRichName(cnt) );
			rb.setTag( rich );
		}
		
		//---------
		bbox = new Button(m_Activity);
		llt.addView( bbox );
		bbox.setText("重置");
		bbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Zeroes all three overrides, matching the constructor, then closes the dialog.
				m_Activity.m_DebugRank = 0;
				m_Activity.m_DebugFake = 0;
				m_Activity.m_DebugRichplay = 0;
				dismiss();
			}
		});
	}
    
}
