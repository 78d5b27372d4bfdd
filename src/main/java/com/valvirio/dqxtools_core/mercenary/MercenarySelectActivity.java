/*
 * Shows a titled list of choices passed in by the caller and returns the one tapped. onCreate
 * reads the heading text and a list of SelectItem from the extras, and createView adds one row per
 * item with the item as its tag. onClickSelect sends back the same heading and the tapped item
 * with RESULT_OK, then closes.
 */
package com.valvirio.dqxtools_core.mercenary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.mercenary.MercenaryActivity.SelectItem;

import java.util.ArrayList;

import main.Util;

public class MercenarySelectActivity extends ActivityBase {

	private String m_Type = "";
	private ArrayList<SelectItem> m_SelectList = null;

	/**
	 * 作成
	 * @param savedInstanceState
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不正な状態からの復旧
		if (RebootCheck()) {
			return;
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			m_Type = extras.getString("type");
			// The list is expected in the extras, because createView iterates it without a null
			// check.
			m_SelectList = (ArrayList<SelectItem>) extras.getSerializable("list");
		}

		setContentView(R.layout.activity_mercenary_select);
		createView();
	}

	protected void createView() {
		// バックキーを有効にする
		setBackEnabled(true);

		updateHeader();

		// タイトルを設定
		TextView title = (TextView) findViewById(R.id.TextViewTitle);
		title.setText(m_Type);

		TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayoutSelect);
		tableLayout.removeAllViews();
		for (SelectItem item : m_SelectList) {
			addTable(tableLayout, item);
		}

		Util.setStripeBackground(tableLayout);
	}

	protected void addTable(ViewGroup tableLayout, SelectItem item) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_mercenary_select, null);
		// The whole item is stored so a click can return it without any lookup.
		view.setTag(item);

		TextView textView1 = (TextView) view.findViewById(R.id.TextView1);
		textView1.setText(item.m_Name);

		tableLayout.addView(view);
	}

	/**
	 * クリック処理
	 * @param view
	 */
	public void onClickSelect(View view) {
		SelectItem item = (SelectItem) view.getTag();
		Intent intent = new Intent();
		// The type is echoed back so the caller can tell which selection this result answers.
		intent.putExtra("type", m_Type);
		intent.putExtra("item", item);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
