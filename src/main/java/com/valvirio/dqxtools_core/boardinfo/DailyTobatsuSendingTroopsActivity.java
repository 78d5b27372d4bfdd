/*
 * Shows one daily tobatsu quest described by the caller's intent and sends troops to it. onCreate
 * keeps the quest's issue date, number and country size in fields, fills two texts, and disables
 * the button once the quest is accepted. onClickSend posts those three fields to the server; on
 * code 0 a success dialog appears, and its button closes the screen with RESULT_OK.
 */
package com.valvirio.dqxtools_core.boardinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.TobatsuSuccessDialog;

import main.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日替わり討伐 派遣画面
 * 選んだ討伐任務の情報を表示し、未挑戦(AcceptedStatus 0)なら派遣(受注)をサーバーに送ります。
 * 成功するとTobatsuSuccessDialogを出し、OKでRESULT_OKを返して閉じます。
 */
public class DailyTobatsuSendingTroopsActivity extends ActivityBase {

	/**
	 * These three fields are kept because onClickSend sends them as the request's parameters.
	 */
	private String m_IssueDate;
	private int m_QuestNo;
	private int m_CountrySize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 再起動時
		if (RebootCheck()) {
			// When RebootCheck returns true the rest of setup is skipped, so the views and these
			// fields stay unset.
			return;
		}
		setSlideMenuEnabled(true);
		setBackEnabled(true);

		setContentView(R.layout.activity_daily_tobatsu_sending_troops);

		Intent intent = getIntent();
		m_IssueDate = intent.getStringExtra("IssueDate");
		m_QuestNo = intent.getIntExtra("QuestNo", 0);
		m_CountrySize = intent.getIntExtra("CountrySize", 0);
		int webCount = intent.getIntExtra("WebCount", 0);
		int inGameCount = intent.getIntExtra("InGameCount", 0);
		// Any non-zero AcceptedStatus counts as accepted; a missing extra gives 0, not accepted.
		boolean isAccepted = (intent.getIntExtra("AcceptedStatus", 0) != 0);

		((TextView) findViewById(R.id.TextViewTroopsQuest)).setText(getString(R.string.troops002, m_QuestNo, m_IssueDate, m_CountrySize));
		((TextView) findViewById(R.id.TextViewTroopsCount)).setText(getString(R.string.troops003, webCount, inGameCount));

		Button button = (Button) findViewById(R.id.ButtonSendTroops);
		button.setText(isAccepted ? R.string.troops005 : R.string.troops004);
		// An accepted quest shows troops005 on a disabled button, so it cannot be sent again.
		button.setEnabled(!isAccepted);
	}

	/**
	 * 派遣ボタン
	 */
	public void onClickSend(View v) {
		// When setClicked(true) returns true the tap is ignored; the result callback calls
		// setClicked(false) first, whatever the code.
		if (setClicked(true)) return;

		// The parameters are "name=value" strings built from the fields set in onCreate.
		m_Api.postHttps("/tobatsu/sendingtroops/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) throws JSONException {
				setClicked(false);
				// Other codes show no dialog, and the screen stays open.
				if (code == 0) {
					// A missing tobatsuCrownUrl gives null and a missing monsterName gives an
					// empty string.
					new TobatsuSuccessDialog(DailyTobatsuSendingTroopsActivity.this,
							json.optString("tobatsuCrownUrl", null), json.optString("monsterName", ""),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									setResult(RESULT_OK);
									finish();
								}
							}).show();
				}
				// True is returned for every code.
				return true;
			}
		}, "issueDate=" + m_IssueDate, "questNo=" + m_QuestNo, "countrySize=" + m_CountrySize);
	}
}
