/*
 * Shows the outcome of a delivery, passed in as the serializable "result" extra: the item name
 * with its star, the experience and gold just earned, and the reward still remaining. The slide
 * menu and back button are disabled, so the return-to-top button is the way out. It finishes with
 * RESULT_OK.
 */
package com.valvirio.dqxtools_core.syokunin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import main.Util;

public class SyokuninRewardActivity  extends ActivityBase{
	private Syokunin.DeliverResult m_DeliverResult;
	
	@Override
	@SuppressLint("DefaultLocale")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (RebootCheck() == true)
			return;
		
		setSlideMenuEnabled(false);
		setBackButtonEnabled(false);
		
		// The extra is cast straight to Syokunin.DeliverResult, and createView reads its fields
		// directly.
		m_DeliverResult = (Syokunin.DeliverResult)this.getIntent().getExtras().getSerializable("result");
		
		setContentView(R.layout.activity_syokunin_reward);
		
		// View構築
		createView();
	}

	// ==================================================
	// 各種View処理
	// ==================================================

	// View生成
	void createView() {
		// 星付きの名前
		((TextView)findViewById(R.id.TextViewName)).setText(m_DeliverResult.getNameWithStar());

		// 獲得経験値,ゴールド
		((TextView)findViewById(R.id.TextViewNowExp)).setText(Util.convertToNumberFormat(m_DeliverResult.m_RewardExp) + "P");
		((TextView)findViewById(R.id.TextViewNowGold)).setText(Util.convertToNumberFormat(m_DeliverResult.m_RewardGold) + "G");

		// 残りの報酬経験値、ゴールド
		((TextView)findViewById(R.id.TextViewTotalExp)).setText(Util.convertToNumberFormat(m_DeliverResult.m_RemainingRewardExp) + "P");
		((TextView)findViewById(R.id.TextViewTotalGold)).setText(Util.convertToNumberFormat(m_DeliverResult.m_RemainingRewardGold) + "G");
	}
	
	// ==================================================
	// ボタン処理
	// ==================================================

	// 「トップに戻る」ボタンの処理
	public void onClickReturnTop(View v) {
		if (setClicked(true) == true) return;
		
		// An empty intent with RESULT_OK tells the caller that the reward screen was dismissed
		// normally.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		
		finish();
	}
}
