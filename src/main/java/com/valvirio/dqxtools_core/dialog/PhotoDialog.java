/*
 * Shows an image from a URL in a transparent dialog, in one of two modes chosen by whether a click
 * listener was given. With the five-argument constructor and a non-null listener, a Yes/No
 * selector and a message built from the prize and storage names appear. Each button dismisses the
 * dialog and then reports BUTTON_POSITIVE or BUTTON_NEGATIVE, passing this dialog as the
 * DialogInterface. Without a listener, the selector is hidden, and tapping the layout or outside
 * the dialog closes it. The fields at the bottom hold the constructor values, and the two-argument
 * constructor leaves the listener and names null.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

import lib.view.UrlImageView;

public class PhotoDialog extends DialogBase {
	public PhotoDialog(Context context, String imageUrl) {
		super(context);

		m_ImageUrl = imageUrl;
	}

	public PhotoDialog(Context context, String imageUrl,
			DialogInterface.OnClickListener onClickListener,
			String prizeName, String storageName) {
		super(context);

		m_ImageUrl = imageUrl;
		m_OnClickListener = onClickListener;
		m_PrizeName = prizeName;
		m_StorageName = storageName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//背景を透明
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		setContentView(R.layout.dialog_photo);

		UrlImageView urlImageView = (UrlImageView) findViewById(R.id.UrlImageView);
		// Hands the URL to UrlImageView, which loads and displays the image.
		urlImageView.setUrlImage(m_ImageUrl);

		// Show/Hide selector
		boolean isShowSelector = m_OnClickListener != null;
		findViewById(R.id.LinearLayoutSelector).setVisibility(isShowSelector ? View.VISIBLE : View.GONE);
		if (isShowSelector) {
			View v = findViewById(R.id.ButtonYes);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();

					if (m_OnClickListener != null) {
						m_OnClickListener.onClick(PhotoDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});

			v = findViewById(R.id.ButtonNo);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();

					if (m_OnClickListener != null) {
						m_OnClickListener.onClick(PhotoDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});

            TextView textViewMessage = (TextView) findViewById(R.id.TextViewMessage);
            // lottery071 is formatted with the prize name first and the storage name second.
            String s = getContext().getString(R.string.lottery071,
                    m_PrizeName,
                    m_StorageName);
            textViewMessage.setText(s);
        }

		// Not show selector, tap to close
		if (!isShowSelector) {
			// Touch-outside closing is enabled only in this mode, so the Yes/No choice can't be
			// skipped by tapping outside.
			setCanceledOnTouchOutside(true);

			findViewById(R.id.LinearLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoDialog.this.dismiss();
				}
			});
		}
	}

	private String m_ImageUrl = null;
	private DialogInterface.OnClickListener m_OnClickListener = null;
	private String m_PrizeName = null;
	private String m_StorageName = null;
}
