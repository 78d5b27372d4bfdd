/*
 * Reuses the bank trade screen as a gold picker for an outgoing mail. onCreate retitles it, hides
 * the description and the bank row, and caps the number input at the player's pocket gold;
 * onClickDecide then returns the chosen amount to the caller under "gold".
 */
package com.valvirio.dqxtools_core.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.bank.BankTradeActivityBase;

import lib.view.NumInputView;

import main.GlobalData;

public class PostSendAddGoldActivity extends BankTradeActivityBase
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//タイトルを設定
		TextView tv = (TextView)findViewById(R.id.TextViewTitle);
		tv.setText(R.string.post030);
		
		//出し入れ
		tv = (TextView)findViewById(R.id.TextViewDescription);
		tv.setVisibility(View.INVISIBLE);
		
		//メニュー部分を非表示化
		TableRow tr = (TableRow)findViewById(R.id.TableRowBank);
		tr.setVisibility(View.GONE);
		
		//決定ボタン。
		Button btnDecide = (Button)findViewById(R.id.ButtonDecide);
		btnDecide.setEnabled(false);
		
		m_GoldPocket = GlobalData.inst().getMyGold();
		
		//ポケットゴールドをNumInputViewのレンジの上限に設定
		long valueMax = m_GoldPocket;
		
		NumInputView nv = getNumInputView();
		// The long pocket total is narrowed to int for the input's range.
		nv.setValueRangeMax((int) valueMax);
		
		//最後に表示情報の更新
		updateGoldView(false);
	}
	public void onClickDecide(View v) {
		if(setClicked(true)){
			return;
		}

		Intent intent = new Intent();
		// The amount is m_GoldUnit times m_Bank_Gold_Unit, both fields of the base class.
		intent.putExtra("gold", m_GoldUnit*m_Bank_Gold_Unit);
		setResult(RESULT_OK,intent);
		finish();
	}
}
