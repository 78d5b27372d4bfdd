/*
 * Withdraw screen built on BankTradeActivityBase, which has already read the amounts and wired the
 * number input. onCreate sets the title and caps the input at the whole units held at the bank.
 * The decide button asks for confirmation, then sends a withdraw request whose path carries the
 * unit count. The success answer shows a dialog that finishes the activity, returning to the bank
 * screen, which reloads its figures.
 */
package com.valvirio.dqxtools_core.bank;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import lib.view.NumInputView;

import main.ApiRequest;
import main.Def;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BankWithdrawActivity extends BankTradeActivityBase implements ApiRequest.OnApiJsonResult {
	@Override
	public void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		if (isRebootCheck()) return;	// The base set no content view: it is restarting the app.

		/** 画面初期化(引き出し) **/
		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		textViewTitle.setText(R.string.bank056);	// 画面タイトルの設定
		TextView textViewDescription = (TextView)findViewById(R.id.TextViewDescription);
		textViewDescription.setText(getString(R.string.bank001, Util.convertToNumberFormat(1000L)));
		
		// Integer division drops any remainder: 3000 gold at the bank with a 1000 unit allows at
		// most 3 units.
		int integerInputDigit = m_GoldBank / Def.BANK_GOLD_UNIT;
		NumInputView numInputView = this.getNumInputView();
		numInputView.setValueRangeMax(integerInputDigit);
	}
	
	/** UIイベント **/
	public void onClickDecide(View v)
	{
		// デバウンス処理
		if (!this.setClicked(true))
		{
			String sMessage = getString(R.string.bank100);
			// The amount shown is units times unit size, e.g. 3 units become 3,000 gold when the
			// unit is 1000.
			sMessage = String.format(sMessage, Util.convertToNumberFormat(m_GoldUnit * Def.BANK_GOLD_UNIT));
			new RoxanneDialog.Builder(this)
					.setMessage(sMessage)
					.setPositiveButton(R.string.bank058, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The path carries the number of units, not the gold amount.
							String request = String.format("/profile/drawgoldfrombank/%s", m_GoldUnit);
							m_Api.getHttps(request, false, BankWithdrawActivity.this);
						}
					})
					.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel releases the click guard so the button works again;
							// confirming leaves it set until the screen closes.
							BankWithdrawActivity.this.setClicked(false);
						}	
					})
					.show();
		}
	}
	
	/** サーバとの接続応答 **/
	@Override
	public boolean onResult(int aRequestCode, JSONObject aJson) throws JSONException
	{
		switch (aRequestCode)
		{
		/** 引き出す **/
		case 0:
			String sMessage = getString(R.string.bank102);
			sMessage = String.format(sMessage, Util.convertToNumberFormat(m_GoldUnit * Def.BANK_GOLD_UNIT));
			// The dialog cannot be dismissed by Back or an outside tap, so its OK button is the
			// only way out and always finishes the screen.
			new RoxanneDialog.Builder(this)
					.setMessage(sMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BankWithdrawActivity.this.finish();
						}
					})
					.show();
			break;
		}
		// Request codes other than 0 are ignored.
		return true;
	}
}
