/*
 * Displays a notice dialog whose content depends on the layout resource passed in. For one layout
 * it fills a text view with a bundled raw text file. For another it first refreshes gem info
 * through Util.updateGemInfo. Inside that callback it reads a second raw file and replaces two
 * placeholder lines with the player's free and paid gem counts. Any other layout is shown as
 * inflated, and in every case the window gets a transparent background and is stretched to fill
 * the screen.
 */
package com.valvirio.dqxtools_core.shop;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.DialogBase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CautionDialog extends DialogBase implements DialogInterface.OnDismissListener {
	ActivityBase m_Activity;
	int m_LayoutResID;
	
	public CautionDialog( ActivityBase act, int layoutResID ) {
		super( act );
		m_Activity = act;
		m_LayoutResID = layoutResID;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setCanceledOnTouchOutside( true );
		setContentView( m_LayoutResID );

		// readLine strips line terminators, so "\n" is appended back to each line. On an
		// IOException the stack trace is printed, and whatever text was read up to that point is
		// still shown.
		if( m_LayoutResID == R.layout.activity_caution_tokutei ) {		
			Resources res = getContext().getResources();
			InputStream is = res.openRawResource( R.raw.tokutei );
			DataInputStream dStream = new DataInputStream( new BufferedInputStream( is ) );
			BufferedReader in = new BufferedReader( new InputStreamReader( dStream ) );
			StringBuffer text = new StringBuffer();
			try {
				while( true ) {
					String line = in.readLine();
					if( line == null ) break;
					text.append( line + "\n" );
				}
			    in.close();
			    dStream.close();
			} catch( IOException e ) {
			    e.printStackTrace();
			}
			TextView txt = (TextView)findViewById( R.id.textView1 );
			txt.setText( text );
		} else if( m_LayoutResID == R.layout.activity_caution_shikin ) {
			// The text is built only inside this callback, so the text view keeps its layout
			// content until the gem request answers. A code of 0 is treated as success.
			Util.updateGemInfo( m_Activity, new ApiRequest.OnApiJsonResult() {
				public boolean onResult( int code, JSONObject json ) throws JSONException {
					Data.CharaProfile profile = GlobalData.inst().getMyCharaProfile();
					
					Resources res = getContext().getResources();
					InputStream is = res.openRawResource( R.raw.shikin );
					DataInputStream dStream = new DataInputStream( new BufferedInputStream( is ) );
					BufferedReader in = new BufferedReader( new InputStreamReader( dStream ) );
					StringBuffer text = new StringBuffer();
					try {
						while( true ) {
							String line = in.readLine();
							if( line == null ) break;
							
							// The free-gem marker is checked first, so a line holding both markers
							// gets only that one replaced. For example, with code 0 and
							// m_FreeGemNum of 120 the marker becomes "無料配布分：120ジェム". With any
							// other code the count is shown as question marks.
							int idx = line.indexOf( "免费发放部分：＊＊＊" );
							if( idx >= 0 ) {
								if( code == 0 ) {
									line = line.replace( "免费发放部分：＊＊＊", "無料配布分：" + profile.m_FreeGemNum + "ジェム" );
								} else {
									line = line.replace( "免费发放部分：＊＊＊", "無料配布分：？？？？" );
								}
							} else {
								idx = line.indexOf( "购买的部分：＊＊＊" );
								if( idx >= 0 ) {
									if( code == 0 ) {
										line = line.replace( "购买的部分：＊＊＊", "購入分：" + profile.m_PaidGemNum + "ジェム" );
									} else {
										line = line.replace( "购买的部分：＊＊＊", "購入分：？？？？" );
									}
								}
							}
							
							text.append( line + "\n" );
						}
					    in.close();
					    dStream.close();
					} catch( IOException e ) {
					    e.printStackTrace();
					}
					TextView txt = (TextView)findViewById( R.id.textView1 );
					txt.setText( text );
					
					return false;
				}
			} );
		} else {	// gem
		}

		Window win = getWindow();
		win.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
				
		// Setting FILL_PARENT for width and height after setContentView makes the dialog window
		// span the whole screen instead of wrapping its content.
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		win.setAttributes(params);
	
		setOnDismissListener( this );
	}

	@Override
	public void onDismiss( DialogInterface dialog ) {
		
	}
}
