/*
 * Shared base for the deposit and withdraw screens: it inflates the trade layout, reads pocket
 * gold, bank gold and unit size from the intent, and shows them. The number input reports each
 * change through onValueChanged, which caps the value, stores it in m_GoldUnit and redraws the
 * amounts. Subclasses read these fields after super.onCreate and supply the confirm and send step.
 * requestApiGold reloads both amounts from the server and redraws them.
 */
package com.valvirio.dqxtools_core.bank;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.view.NumInputView;

import main.ApiRequest;
import main.Def;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BankTradeActivityBase extends ActivityBase implements NumInputView.OnValueChangedListener {
	protected int m_GoldPocket = 0;	// 懐の合計ゴールド
	protected int m_GoldBank = 0;		// 預り所のゴールド
	/**
	 * Number of units chosen in the input; starts at 0, so the decide button starts disabled.
	 */
	protected int m_GoldUnit = 0;		// 選択したゴールド単位
	/**
	 * Replaced by the "bankgoldunit" extra when present; the bank screen sends none, so the
	 * default stays.
	 */
	protected int m_Bank_Gold_Unit = Def.BANK_GOLD_UNIT;	// 1単位あたりのゴールド数(既定値1000)
	
	@Override
	public void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		
		if (!RebootCheck())
		{
			// 「戻る」ボタンを有効にする
			setBackEnabled(true);
			
			setContentView(R.layout.activity_bank_trade);
			this.openTutorial();
			
			// インテント
			Bundle extra = this.getIntent().getExtras();
			if (extra != null)
			{
				// getInt yields 0 for a missing key, so absent extras show zero gold.
				m_GoldPocket = extra.getInt("gold");	// 懐のゴールド
				m_GoldBank = extra.getInt("safegold");	// 預り所のゴールド
				m_Bank_Gold_Unit = extra.getInt("bankgoldunit", Def.BANK_GOLD_UNIT);	// 1単位のゴールド数を設定(既定値1000)
			}
			this.updateGoldView(false);

			// 値変更リスナー
			NumInputView numInputView = this.getNumInputView();
			// The listener is attached after the first draw, so only later input changes update
			// m_GoldUnit.
			numInputView.setOnValueChangedListener(this);
		}
	}

	protected void updateGoldView(boolean aNoCheck)
	{
		TextView TextViewPocket = (TextView)findViewById(R.id.TextViewPocket);				// 懐のゴールド
		TextView TextViewBank = (TextView)findViewById(R.id.TextViewBank);					// 預り所のゴールド
		TextViewPocket.setText(Util.convertToNumberFormat(m_GoldPocket));
		TextViewBank.setText(Util.convertToNumberFormat(m_GoldBank));

		TextView tvW = (TextView)findViewById(R.id.TextViewWithdrawGold);	// 交換ゴールド
		Button buttonDecide = (Button)findViewById(R.id.ButtonDecide);
		// Shows units times unit size, e.g. 3 units at 1000 each show 3,000.
		tvW.setText(Util.convertToNumberFormat(m_GoldUnit * m_Bank_Gold_Unit));
		// Passing true enables the decide button even when no units are chosen.
		if(!aNoCheck) {
			buttonDecide.setEnabled(m_GoldUnit > 0);
		}
		else {
			buttonDecide.setEnabled(true);
		}
	}
	
	@Override
	public void onValueChanged(int value, int oldValue) 
	{
		// 上限を超える入力は直前の値に戻す
		if (value > (Def.BANK_GOLD_LIMIT / m_Bank_Gold_Unit))
		{
			NumInputView layout = this.getNumInputView();
			layout.setValue(oldValue, false);
			// The local value is reset too, so m_GoldUnit keeps the previous valid number.
			value = oldValue;
		}
		m_GoldUnit = value;

		// 変更したゴールド数に合わせて、UpdateView
		updateGoldView(false);
	}

	/**
	 * サーバからゴールド情報を再度取得する
	 */
	protected void requestApiGold()
	{
		Util.updateGoldInfo(this, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int aRequestCode, JSONObject aJson) throws JSONException {
				JSONObject jRoot = aJson;
				m_GoldPocket = jRoot.optInt("gold", 0);
				// Same conversion as the bank screen: the server's unit count times
				// Def.BANK_GOLD_UNIT gives gold.
				m_GoldBank = jRoot.optInt("safegold", 0) * Def.BANK_GOLD_UNIT;
				updateGoldView(false);
				return true;
			}	
		});
	}

	protected NumInputView getNumInputView()
	{
		return (NumInputView) findViewById(R.id.NumInputView);
	}
}
