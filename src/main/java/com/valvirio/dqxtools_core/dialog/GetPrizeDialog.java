package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

import lib.view.UrlImageView;

/**
 * Shows a non-cancelable prize result with a rank title, a message and an optional remote image,
 * and reports the OK tap to the caller's listener. The first constructor makes a text-only dialog.
 * The second adds an image URL and can format the prize name with its id label. onCreate picks the
 * layout and the visible views from these fields.
 */
public class GetPrizeDialog extends DialogBase {
	private String                 		m_ImageUrl = null;
	private OnClickListener       m_OnClickListener = null;
	private String						m_RankName = null;
	private String						m_Message = null;
	private Boolean				m_IsSpecial = false;

	public GetPrizeDialog(Context context, String rankName, String message, OnClickListener onClickListener) {
		super(context);
		m_ImageUrl=null;
		m_RankName = rankName;
		m_Message = message;
		m_IsSpecial = false;
		m_OnClickListener = onClickListener;
	}

	public GetPrizeDialog(Context context, String url, String rankName, String prizeName, String prizeIdLabel, Boolean isSpecial, OnClickListener onClickListener) {
		super(context);
		m_ImageUrl = url;
		m_RankName = rankName;
		// Without an id label the prize name is shown alone; otherwise lottery072 formats the name
		// and the label together.
		if( prizeIdLabel == null ){
			m_Message = prizeName;
		}else{
			m_Message = getContext().getString(R.string.lottery072, prizeName, prizeIdLabel);
		}
		m_IsSpecial = isSpecial;
		m_OnClickListener = onClickListener;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Special prizes use dialog_get_prize3 and others use dialog_get_prize; the lookups below
		// need both layouts to define the same view ids.
		setContentView(m_IsSpecial ? R.layout.dialog_get_prize3 : R.layout.dialog_get_prize );

		TextView rank = (TextView)findViewById(R.id.TextViewTitle);
		rank.setText(m_RankName);

		UrlImageView imageView = (UrlImageView)findViewById(R.id.UrlImageView);
		TextView	 message = (TextView)findViewById(R.id.TextViewMessage);

		// A null URL means text only. The image and the first message view are hidden, keeping
		// their space because they are INVISIBLE, and TextViewMessage2 shows the message.
		if( m_ImageUrl != null ){
			imageView.setUrlImage(m_ImageUrl);
			message.setText(m_Message);
		}else{
			imageView.setVisibility(View.INVISIBLE);
			message.setVisibility(View.INVISIBLE);
			TextView message2 = (TextView)findViewById(R.id.TextViewMessage2);
			message2.setVisibility(View.VISIBLE);
			message2.setText(m_Message);
		}

		View buttonYes = findViewById(R.id.ButtonOk);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs; the listener receives this dialog
				// and BUTTON_POSITIVE, and a null listener just closes it.
				dismiss();
				if( m_OnClickListener != null ){
					m_OnClickListener.onClick(GetPrizeDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		setCancelable(false);
	}


}
