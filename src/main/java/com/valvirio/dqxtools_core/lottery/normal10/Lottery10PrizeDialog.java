/*
 * Dialog that lists lottery results one per line, above a fixed message and a single OK button.
 * The layout is dialog_prizelist_sp when special and dialog_ranklist otherwise. Each line is the
 * rank name plus the selected prize name, or plus the result's m_PrizeTitle when no prize is
 * selected. OK dismisses the dialog and then reports BUTTON_POSITIVE; with setCancelable(false),
 * the back key and outside taps do not close it.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.lottery.Lottery;

import java.util.List;

/**
 * 福引結果説明ダイアログ
 */
public class Lottery10PrizeDialog extends DialogBase {

	/**
	 * Optional; when null, OK only dismisses.
	 */
	private DialogInterface.OnClickListener m_OnClickListener = null;
	private List<Lottery.LotteryResult> m_RankList = null;
	/**
	 * Picks the layout in onCreate.
	 */
	private Boolean m_IsSpecial = false;

	public Lottery10PrizeDialog(Context context, List<Lottery.LotteryResult> rankList, boolean isSpecail, DialogInterface.OnClickListener okClickListener) {
		super(context);
		this.m_RankList = rankList;
		this.m_IsSpecial = isSpecail;
		this.m_OnClickListener = okClickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(m_IsSpecial ? R.layout.dialog_prizelist_sp : R.layout.dialog_ranklist);
		//結果表示
		String resultText = "";
		// A newline goes only between entries; an empty list leaves the result text empty.
		for (Lottery.LotteryResult r : m_RankList) {
			if (resultText.length() > 0)
				resultText += "\n";
			Lottery.PrizeData prizeData = r.getSelectedPrizseData();
			// Falls back to the result's own title when getSelectedPrizseData returns null.
			if (prizeData != null)
				resultText += Lottery.getRankName(r.m_PrizeRank)+"　"+prizeData.getPrizeName();
			else
				resultText += Lottery.getRankName(r.m_PrizeRank)+"　"+r.m_PrizeTitle;
		}
		TextView textViewResult = (TextView) findViewById(R.id.TextViewResult);
		textViewResult.setText(resultText);
		// メッセージ
		TextView textViewMessage = (TextView) findViewById(R.id.TextViewMessage);
		textViewMessage.setText(R.string.lottery265);
		// OK押下時
		View buttonYes = findViewById(R.id.ButtonOk);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissal comes before the callback, so the listener runs with the dialog
				// already closed.
				dismiss();
				if (m_OnClickListener != null)
					m_OnClickListener.onClick(Lottery10PrizeDialog.this, android.content.DialogInterface.BUTTON_POSITIVE);
			}
		});
		// The dialog can only be closed with OK, so the listener is always told about the close.
		setCancelable(false);
	}
}
