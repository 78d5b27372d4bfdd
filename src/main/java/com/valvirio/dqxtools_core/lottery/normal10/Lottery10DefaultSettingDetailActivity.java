/*
 * Lets the user choose which prize of one rank becomes the stored default for one continent, or
 * clear that default. The parent passes the continent and the rank as the serializable extras
 * "mainland" and "rankData". createView builds one radio button per prize and checks the one
 * matching Lottery.getDefaultPrize. Choosing a prize, either by checking its button or by pressing
 * OK in its photo dialog, goes through onSelectPrize, which stores and saves the choice and
 * finishes with RESULT_OK. Reselecting the button that is already checked finishes with
 * RESULT_CANCELED.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;
import com.valvirio.dqxtools_core.lottery.Lottery;

import lib.view.FlowerRadioButton;
import lib.view.FlowerRadioButtonLotteryPrize;
import lib.view.FlowerRadioGroup;

import main.Data;
import main.GlobalData;
import main.Util;

/**
 * 福引景品設定
 */
public class Lottery10DefaultSettingDetailActivity extends ActivityBase {

	//親画面から渡されるデータ
	private Data.ContinentData m_ContinentData = null;
	/**
	 * Stays null when no extras arrive, and createView reads m_RankData.m_Rank straight away, so
	 * callers must pass both extras.
	 */
	private Lottery.RankData m_RankData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//リブート
		if (!RebootCheck()) {
			setBackEnabled(true);
			//パラメータ取得
			Bundle e = getIntent().getExtras();
			if (e != null) {
				m_ContinentData = (Data.ContinentData)e.getSerializable("mainland");
				m_RankData = (Lottery.RankData)e.getSerializable("rankData");
			}
			// This must run before createView, because createView looks up the title and the radio
			// group by id.
			setContentView(R.layout.activity_lottery10_default_setting_detail);
			createView();
		}
	}

	// view作成
	@SuppressLint("InflateParams")
	private void createView() {
		//選択中の福引景品を取得する
		String selectedPrizeItemId = Lottery.getDefaultPrize(m_ContinentData, m_RankData.m_Rank);
		TextView textViewTitle = (TextView) findViewById(R.id.TextViewTitle);
		textViewTitle.setText(getString(R.string.lottery273, Lottery.getRankName(m_RankData.m_Rank)));
		FlowerRadioGroup radioGroup = (FlowerRadioGroup)findViewById(R.id.FlowerRadioGroupPrize);
		// Clearing the group first means each prize in m_RankData.m_PrizeList appears exactly
		// once.
		radioGroup.removeAllViews();
		for (final Lottery.PrizeData d : m_RankData.m_PrizeList) {
			FlowerRadioButtonLotteryPrize button = (FlowerRadioButtonLotteryPrize) getLayoutInflater().inflate(R.layout.layout_radio_button_lottery_prize, null);
			// The tag carries the PrizeData so that onCheckedChanged can get the prize back from
			// the checked button.
			button.setTag(d);
			button.setPrizeData(d);
			// The camera icon is shown only for prizes with a non-empty housing icon URL; pressing
			// OK in its photo dialog selects that prize without touching the radio group.
			if (d.m_HousingIconUrl.length() > 0) {
				button.findViewById(R.id.ImageViewCamera).setVisibility(View.VISIBLE);
				button.findViewById(R.id.ImageViewCamera).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The dialog opens only when setClicked(true) returns false, the same
						// guard that onClickClear uses.
						if (!setClicked(true)) {
							PhotoDialog dialog = new PhotoDialog(Lottery10DefaultSettingDetailActivity.this, d.m_HousingIconUrl, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										// OKボタンを押したので選択する
										onSelectPrize(d);
									}
								}
							}, d.getPrizeName(), "");
							dialog.show();
						}
					}
				});
			} else {
				button.findViewById(R.id.ImageViewCamera).setVisibility(View.GONE);
			}
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			radioGroup.addView(button, layoutParams);
			// The match is on m_WebItemId; when no default is stored (null id), every button is
			// left unchecked.
			if (selectedPrizeItemId!=null && selectedPrizeItemId.equals(d.m_WebItemId)) {
				// 選択中の福引景品のラジオボタンをチェックする
				radioGroup.check(button.getId());
			}
		}
		Util.setStripeBackground(radioGroup);
		// The listeners are attached only after the loop, so the initial check above does not fire
		// onSelectPrize and close the screen at once.
		setRadioGroupCallback(radioGroup);
	}
	
	// ラジオボタンのコールバックを設定する
	private void setRadioGroupCallback(FlowerRadioGroup radioGroup) {
		radioGroup.setOnCheckedChangeListener(new FlowerRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowerRadioGroup group, int checkedId) {
				// ラジオボタンが選択状態になったら
				FlowerRadioButtonLotteryPrize radioButton = (FlowerRadioButtonLotteryPrize)findViewById(checkedId);
				// The tag is the PrizeData that createView stored on each button.
				Lottery.PrizeData data = (Lottery.PrizeData)radioButton.getTag();
				onSelectPrize(data);
			}
		});
		radioGroup.setOnReselectedListener(new FlowerRadioGroup.OnReselectedListener() {
			@Override
			public void onReselected(FlowerRadioButton radioButton) {
				// 選択されたラジオボタンと新規に選択させようとするラジオボタンが同じ場合
				Intent i = new Intent();
				// Tapping the current default changes nothing, so the parent gets RESULT_CANCELED
				// with an empty intent.
				setResult(Activity.RESULT_CANCELED, i);
				finish();
			}
		});
	}
	
	// 景品を選択したので設定する
	public void onSelectPrize(Lottery.PrizeData selectPrizeData) {
		// The default is keyed by continent index and rank, and saveDefaultPrizeData then persists
		// all defaults; the result intent carries no extras, only the code.
		Lottery.setDefaultPrize(m_ContinentData.m_Index, m_RankData.m_Rank, selectPrizeData.m_WebItemId);
		GlobalData.inst().saveDefaultPrizeData(this);		// 情報を保持する
		//以下の情報を親画面に返す
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
	// 設定をクリアする
	public void onClickClear(View v) {
		if (!setClicked(true)) {
			// The entry for this continent and rank is removed, saved and reported as RESULT_OK,
			// the same path a new selection takes.
			Lottery.clearDefaultPrize(m_ContinentData.m_Index, m_RankData.m_Rank);
			GlobalData.inst().saveDefaultPrizeData(this);		// 情報を保持する
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}
	
}
