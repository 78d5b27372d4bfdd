/*
 * Bank screen that shows the gold the character carries and the gold held at the bank, using
 * values fetched from the server. requestApiGold asks Util.updateGoldInfo for the figures, and
 * onResult converts the bank's unit count to gold, fills the text views, and enables or disables
 * the two buttons. Those buttons open the deposit or withdraw screen with the current amounts as
 * extras. On return from either screen, or on pull-to-refresh, the figures are fetched again.
 */
package com.valvirio.dqxtools_core.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.ApiRequest;
import main.Def;
import main.GlobalData;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BankActivity extends ActivityBase implements ApiRequest.OnApiJsonResult {
	private static final int REQUEST_CODE_DEPOSIT = 2;
	private static final int REQUEST_CODE_WITHDRAW = 1;

	/**
	 * Both fields are in gold and are filled only by onResult; before the first answer they are 0.
	 */
	protected int m_GoldPocket = 0;	// 懐のゴールド
	protected int m_GoldBank = 0;	// 預り所のゴールド

	// ================
	// ライフサイクル
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		if (!RebootCheck())
		{
			// 「戻る」ボタンを有効にする
			setBackEnabled(true);

			setContentView(R.layout.activity_bank);
			openTutorial(Def.HelpType.GOLD_BANK);

			// キャラクター名を設定
			String name = GlobalData.inst().getMyCharacterName();			
			Util.setText(this, R.id.TextViewBankHeader, getString(R.string.bank050, name));			
			
			// APIリクエスト
			this.requestApiGold();
		}
	}
	private void requestApiGold()
	{
		// Passes this activity as the listener, so the answer arrives in onResult and is handled
		// under request code 0.
		Util.updateGoldInfo(this, this);
	}

	/**
	 * 画面リロード
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// APIリクエスト
		this.requestApiGold();
	}

	// ================
	// UIイベント
	public void onClickWithdraw(View view)	// おろす
	{
		// The two request codes differ, but onActivityResult ignores them and reloads the gold for
		// any return.
		this.onClickTrade(BankWithdrawActivity.class, REQUEST_CODE_WITHDRAW);
	}
	public void onClickDeposit(View view)	// あずける
	{
		this.onClickTrade(BankDepositActivity.class, REQUEST_CODE_DEPOSIT);
	}
	
	/**
	 * Shared launcher for both trade screens; the click guard keeps a double tap from opening two
	 * of them.
	 */
	private void onClickTrade(Class<?> cls, int requestCode)
	{
		// デバウンス処理
		if (!this.setClicked(true))
		{
			Intent intent = new Intent(this, cls);
			// Only "gold" and "safegold" are sent, so the trade screen falls back to
			// Def.BANK_GOLD_UNIT for its unit size.
			intent.putExtra("gold", m_GoldPocket);	// 懐
			intent.putExtra("safegold", m_GoldBank);	// 預り所
			startActivityForResult(intent, requestCode);
		}
	}
	// ================
	
	// ================
	// APIリクエスト
	@Override
	public boolean onResult(int aRequestCode, JSONObject aJson) throws JSONException
	{
		JSONObject jRoot = aJson;

		switch (aRequestCode)
		{
		case 0:	// API：お金の情報
			// グローバル保持
			GlobalData.inst().setMyGoldJson(jRoot);

			TextView TextViewPocketAndBank = (TextView) findViewById(R.id.TextViewPocketAndBank);	// ゴールドの合計欄
			TextView TextViewPocket = (TextView) findViewById(R.id.TextViewPocket);	// 懐の欄
			TextView TextViewBank = (TextView) findViewById(R.id.TextViewBank);			// 預り所の欄
			Button btnWithdraw = (Button)findViewById(R.id.ButtonWithdraw);	// おろすボタン
			Button btnDeposit = (Button)findViewById(R.id.ButtonDeposit);	// あずけるボタン
			//
			int gold = jRoot.optInt("gold", 0);
			// The server reports bank gold as a count of units; for a unit of 1000, a safegold of
			// 3 becomes 3000 gold.
			int safegold = jRoot.optInt("safegold", 0) * Def.BANK_GOLD_UNIT;
			//
			TextViewPocketAndBank.setText(Util.convertToNumberFormat(gold + safegold));
			TextViewPocket.setText(Util.convertToNumberFormat(gold));
			TextViewBank.setText(Util.convertToNumberFormat(safegold));
			// A button is enabled only if that side holds at least one whole unit; with a 1000
			// unit, 999 gold in the pocket disables deposit.
			btnWithdraw.setEnabled(safegold >= Def.BANK_GOLD_UNIT);
			btnDeposit.setEnabled(gold >= Def.BANK_GOLD_UNIT);
			m_GoldPocket = gold;
			m_GoldBank = safegold;
			break;
		}

		// Request codes other than 0 are accepted and ignored.
		return true;
	}
	// ================
	// 更新リクエスト
	@Override
	protected void onPullToRefresh()
	{
		// The base handler runs first, then the figures are fetched again.
		super.onPullToRefresh();	// 基底クラスをコール

		// APIリクエスト
		this.requestApiGold();
	}


}
