/*
 * Shows an age-bracket prompt with three buttons and reports the chosen bracket through a callback
 * once the dialog is dismissed. Each button handler records a result code in m_ResultIndex and
 * then dismisses. The dismiss listener registered in onCreate forwards that code to the caller's
 * OnDismissListener. The two younger brackets also open a follow-up notice whose negative button
 * finishes the owning activity.
 */
package com.valvirio.dqxtools_core.shop;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

public class AgeVerificationDialog extends DialogBase implements DialogInterface.OnDismissListener {

	private ActivityBase m_Activity;
	private OnDismissListener m_OnDismissListener = null;
	/**
	 * Result code sent to the listener: 1, 2 or 3 for the three buttons, or 0 if the dialog is
	 * dismissed before any button sets it.
	 */
	private int m_ResultIndex = 0;
	
	public AgeVerificationDialog(ActivityBase act, OnDismissListener onDismissListener) {
		super(act);
		m_Activity = act;
		m_OnDismissListener = onDismissListener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);		
		setContentView(R.layout.dialog_age_verification);
		
		Window win = getWindow();
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		findViewById(R.id.ButtonUnder15).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickUnder15(v);
			}
		});
		findViewById(R.id.ButtonUnder19).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickUnder19(v);
			}
		});
		findViewById(R.id.ButtonOver20).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickOver20(v);
			}
		});
		
		// This is called after setCanceledOnTouchOutside(true). Under standard Dialog rules a
		// non-cancelable dialog also ignores outside touches, so neither the back key nor a tap
		// outside closes it.
		setCancelable( false );
		
		setOnDismissListener( this );
	}

	public interface OnDismissListener {
		void onResult(int resultIndex);
	}
	
	/**
	 * Forwards whatever m_ResultIndex holds when the dialog is dismissed. Nothing is called when
	 * no listener was given.
	 */
	public void onDismiss(DialogInterface dialog) {
		if (m_OnDismissListener != null) {
			m_OnDismissListener.onResult(m_ResultIndex);
		}
	}
	
	public void onClickUnder15(View v) {
		// Returns early, setting no result and not dismissing, when setClicked(true) returns true.
		// All three handlers start with the same check.
		if( m_Activity.setClicked( true ) == true ) return;
		
		m_ResultIndex = 1;
		AgeVerificationDialog.this.dismiss();

		new RoxanneDialog.Builder(m_Activity)
		.setMessage(R.string.shop110)
		.setLayoutID(R.layout.dialog_simple)
		.setPositiveButton(R.string.shop112, null)
		.setNegativeButton(R.string.shop114, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				m_Activity.finish();
			}
		})
		.setCancelable(false)
		.show();
	}
	
	public void onClickUnder19(View v) {
		if( m_Activity.setClicked( true ) == true ) return;
		
		m_ResultIndex = 2;
		AgeVerificationDialog.this.dismiss();

		new RoxanneDialog.Builder(m_Activity)
		.setMessage(R.string.shop111)
		.setLayoutID(R.layout.dialog_simple)
		.setPositiveButton(R.string.shop113, null)
		.setNegativeButton(R.string.shop114, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				m_Activity.finish();
			}
		})
		.setCancelable(false)
		.show();
	}

	public void onClickOver20(View v) {
		if( m_Activity.setClicked( true ) == true ) return;
		
		m_ResultIndex = 3;
		AgeVerificationDialog.this.dismiss();
	}
	
}
