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
 * Shows a special-lottery win with a rank title, a remote image and a message built once in the
 * constructor. The OK button dismisses the dialog, then notifies the caller's listener with
 * BUTTON_POSITIVE. Cancelability is left as DialogBase sets it, since this class never calls
 * setCancelable.
 */
public class GetSpLotteryDialog extends DialogBase {
	private String                 		m_ImageUrl = null;
	private OnClickListener       m_OnClickListener = null;
	private String						m_RankName = null;
	private String						m_Message = null;

	public GetSpLotteryDialog(Context context, String url, String rankName, String prizeName, String prizeIdLabel, String spPrizeIdLabel, int spTicketCount, OnClickListener onClickListener) {
		super(context);
		m_ImageUrl = url;
		m_RankName = rankName;
		// The arguments follow the lottery134 format order: prize name, its id label, ticket
		// count, then the special prize id label.
		m_Message = getContext().getString(R.string.lottery134, prizeName, prizeIdLabel, spTicketCount, spPrizeIdLabel);
		m_OnClickListener = onClickListener;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// One fixed layout, dialog_get_prize2, is used, and the image is always loaded from
		// m_ImageUrl.
		setContentView(R.layout.dialog_get_prize2 );

		TextView rank = (TextView)findViewById(R.id.TextViewTitle);
		rank.setText(m_RankName);

		UrlImageView imageView = (UrlImageView)findViewById(R.id.UrlImageView);
		TextView	 message = (TextView)findViewById(R.id.TextViewMessage);

		imageView.setUrlImage(m_ImageUrl);
		message.setText(m_Message);

		View buttonYes = findViewById(R.id.ButtonOk);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss comes first, so the listener sees a closed dialog; a null listener only
				// closes it.
				dismiss();
				if( m_OnClickListener != null ){
					m_OnClickListener.onClick(GetSpLotteryDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
	}


}
