/*
 * Shows the prizes just won, split into items kept in the prize storage and items sent away, then
 * hands control back. The extras are keepItemList, sendItemList and prizeStorage; createView shows
 * each section only when its list is non-empty. On OK, if any items are kept, the screen opens
 * Lottery10ConciergeActivity and relays that screen's result code through onActivityResult;
 * otherwise it finishes with RESULT_OK.
 */
package com.valvirio.dqxtools_core.lottery.normal10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.lottery.Lottery;

import java.util.ArrayList;

import lib.view.UrlImageView;

import main.Data;
import main.Util;

/**
 * 福引き　当選結果表示
 */
public class Lottery10GetPrizeResultActivity extends ActivityBase {
	
	// 前画面から渡されるデータ
	private Data.StorageData m_PrizeStorageData = null;			// 景品を入れる倉庫情報
	/**
	 * Both lists must be passed: createView and onClickOk call size() on them without a null
	 * check.
	 */
	private ArrayList<Lottery.GiftItemData> m_KeepItemList = null;	// おまかせ以外で選択した景品（受け取る事が出来る）
	private ArrayList<Lottery.GiftItemData> m_SendItemList = null;	// おまかせした景品（宝の小箱に入れる）

	/**
	 * This is the only request code handled in onActivityResult.
	 */
	private static final int REQUEST_CODE_CONCIERGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// リブート
		if (!RebootCheck()) {
			setBackButtonEnabled(false);
			setContentView(R.layout.activity_lottery10_get_prize_result);
			// MainView starts hidden and is made visible by createView once the screen is built.
			findViewById(R.id.MainView).setVisibility(View.INVISIBLE);

			// パラメータ取得
			Bundle e = getIntent().getExtras();
			if (e != null) {
				m_KeepItemList = (ArrayList<Lottery.GiftItemData>)e.getSerializable("keepItemList");
				m_SendItemList = (ArrayList<Lottery.GiftItemData>)e.getSerializable("sendItemList");
				m_PrizeStorageData = (Data.StorageData)e.getSerializable("prizeStorage");
			}
			createView();
		}
	}
	
	// 子画面からの復帰
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The concierge's result code is forwarded unchanged, so a cancel there also cancels here;
		// other request codes are ignored.
		switch (requestCode) {
		case REQUEST_CODE_CONCIERGE:
			Intent i = new Intent();
			setResult(resultCode, i);
			finish();
			break;
		}
	}

	// view作成
	private void createView() {
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		if (m_KeepItemList.size() > 0) {
			findViewById(R.id.LinearLayoutKeep).setVisibility(View.VISIBLE);
			TextView textViewDescKeep = (TextView) findViewById(R.id.TextViewDescKeep);
			// The storage name appears in both descriptions, so prizeStorage is required whenever
			// either list has items.
			textViewDescKeep.setText(getString(R.string.lottery221, new Object[] {m_PrizeStorageData.m_StorageName}));
			ViewGroup tableLayoutKeep = (ViewGroup) findViewById(R.id.TableLayoutKeep);
			tableLayoutKeep.removeAllViews();
			for (Lottery.GiftItemData d : m_KeepItemList)
				addTable(tableLayoutKeep, d);
			Util.setStripeBackground(tableLayoutKeep);
		} else {
			findViewById(R.id.LinearLayoutKeep).setVisibility(View.GONE);
		}
		if (m_SendItemList.size() > 0) {
			findViewById(R.id.LinearLayoutSend).setVisibility(View.VISIBLE);
			TextView textViewDescSend = (TextView) findViewById(R.id.TextViewDescSend);
			textViewDescSend.setText(getString(R.string.lottery223, new Object[] {m_PrizeStorageData.m_StorageName}));
			ViewGroup tableLayoutSend = (ViewGroup) findViewById(R.id.TableLayoutSend);
			tableLayoutSend.removeAllViews();
			for (Lottery.GiftItemData d : m_SendItemList)
				addTable(tableLayoutSend, d);
			Util.setStripeBackground(tableLayoutSend);
		} else {
			findViewById(R.id.LinearLayoutSend).setVisibility(View.GONE);
		}
	}

	// 景品追加
	@SuppressLint("InflateParams")
	private void addTable(ViewGroup parent, Lottery.GiftItemData d) {
		View row = getLayoutInflater().inflate(R.layout.table_lottery10_prize, null);
		UrlImageView urlImageView = (UrlImageView)row.findViewById(R.id.UrlImageView);
		urlImageView.setUrlImage(d.m_IconUrl);
		// The line reads item name, a full-width space, then the stack count and unit; for example
		// a stack of 3 shows the name followed by "3" and R.string.unit_item.
		String text = d.m_ItemName +"　"+d.m_StackCount+this.getString(R.string.unit_item);
		TextView textViewPrizeName = (TextView)row.findViewById(R.id.TextViewPrizeName);
		textViewPrizeName.setText(text);
		parent.addView(row);
	}

	public void onClickOk(View v) {
		if (!setClicked(true)) {
			// Only kept items need the concierge; sent items need nothing more, so the result is
			// returned at once.
			if (m_KeepItemList.size() > 0) {
				// 受け取る物がある場合、倉庫番画面を開く
				Intent i = new Intent(Lottery10GetPrizeResultActivity.this, Lottery10ConciergeActivity.class);
				startActivityForResult(i, REQUEST_CODE_CONCIERGE);
			} else {
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		}
	}

}
