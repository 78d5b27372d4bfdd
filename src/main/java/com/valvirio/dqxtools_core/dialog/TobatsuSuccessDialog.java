/*
 * Shows a success message built from a monster name, with an image loaded from a URL. It closes
 * only through its OK button, which then calls the given listener with BUTTON_POSITIVE.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

import lib.view.UrlImageView;

public class TobatsuSuccessDialog extends DialogBase
{
	private String m_ImageUrl = null;
	private String m_MonsterName = null;
	private DialogInterface.OnClickListener m_OnClickListener = null;

	/**
	 * コンストラクタ
	 */
	public TobatsuSuccessDialog(Context context, String imageUrl, String monsterName, DialogInterface.OnClickListener onClickListener)
	{
		super(context);
		m_ImageUrl = imageUrl;
		m_MonsterName = monsterName;
		m_OnClickListener = onClickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 背景透明化
		setContentView(R.layout.dialog_tobatsu_success);
		UrlImageView imageView1 = (UrlImageView) findViewById(R.id.UrlImageView);
		imageView1.setUrlImage(m_ImageUrl);

		// The monster name fills the format argument of the dailytobatsu055 string resource.
		String s = getContext().getString(R.string.dailytobatsu055, m_MonsterName);

		final TextView messageView = (TextView) findViewById(R.id.TextViewMessage);
		messageView.setText(s);

		Button buttonYes = (Button) findViewById(R.id.ButtonOk);
		buttonYes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog is dismissed before the listener runs, so the listener acts after the
				// close has been requested.
				dismiss();
				if (m_OnClickListener != null)
				{
					m_OnClickListener.onClick(TobatsuSuccessDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		// Cancelling is turned off, leaving the OK button as the way to close the dialog.
		setCancelable(false);
	}
}
