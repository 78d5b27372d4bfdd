package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

import lib.view.UrlImageView;

/**
 * Shows a non-cancelable crafting-success notice with a remote recipe image and a message naming
 * the recipe. Tapping OK dismisses the dialog and then passes BUTTON_POSITIVE to the caller's
 * listener.
 */
public class GuildSuccessDialog extends DialogBase {
	private String                 		m_ImageUrl = null;
	private OnClickListener       m_OnClickListener = null;
	private String						m_RecipeName = null;
	/**
	 * Selects which of two message strings onCreate formats with the recipe name.
	 */
	private Boolean					m_IsRenkin = false;

	public GuildSuccessDialog(Context context, String url, String recipeName, boolean isRenkin, OnClickListener onClickListener) {
		super(context);
		m_ImageUrl=url;
		m_RecipeName = recipeName;
		m_IsRenkin = isRenkin;
		m_OnClickListener = onClickListener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.dialog_guild_success);

		UrlImageView imageView = (UrlImageView)findViewById(R.id.UrlImageView);
		imageView.setUrlImage(m_ImageUrl);
		String msg;
		// True uses syokunin116 and false uses syokunin115, each formatted with m_RecipeName.
		if( m_IsRenkin ){
			msg = getContext().getString(R.string.syokunin116, m_RecipeName);
		}else{
			msg = getContext().getString(R.string.syokunin115, m_RecipeName);
		}

		TextView message = (TextView)findViewById(R.id.TextViewMessage);
		message.setText(msg);

		Button buttonYes = (Button)findViewById(R.id.ButtonOk);
		// The button label comes from syokunin162, replacing whatever the layout sets.
		buttonYes.setText(getContext().getString(R.string.syokunin162));
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs; a null listener only closes it.
				dismiss();
				if( m_OnClickListener != null ){
					m_OnClickListener.onClick(GuildSuccessDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		setCancelable(false);
	}


}
