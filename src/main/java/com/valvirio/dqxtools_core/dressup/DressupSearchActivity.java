/*
 * Search-condition screen that shows the current race, sex, target, category and sort values as
 * rows, and returns the final SearchParam to its caller. onCreate needs the "master" and "search"
 * extras. createView draws one row per parameter. Tapping a row opens DressupSelectActivity, whose
 * result replaces the SearchParam and triggers a redraw. onClickSearch confirms, then finishes
 * with RESULT_OK carrying "search".
 */
package com.valvirio.dqxtools_core.dressup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;
import com.valvirio.dqxtools_core.dressup.Dressup.MasterData;
import com.valvirio.dqxtools_core.dressup.Dressup.ParamType;
import com.valvirio.dqxtools_core.dressup.Dressup.SearchParam;

import java.util.ArrayList;

import main.Util;

/***
 * おしゃれキング/検索画面
 */
public class DressupSearchActivity extends ActivityBase {
	/**
	 * Request code for the select screen, the only one onActivityResult handles.
	 */
	private static final int REQUEST_CODE_SELECT = 1;

	/**
	 * These defaults are replaced in onCreate by the "master" and "search" extras.
	 */
	private MasterData m_MasterData = new MasterData();
	private SearchParam m_SearchParam = new SearchParam();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.RebootCheck()) return;
		this.setBackEnabled(true);
		
		Bundle extras = this.getIntent().getExtras();
		m_MasterData = (MasterData)extras.getSerializable("master");
		m_SearchParam = (SearchParam)extras.getSerializable("search");		
		
		this.setContentView(R.layout.activity_dressup_search);

		this.createView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK) return;

		Bundle extras = data.getExtras();
		
		switch(requestCode) {
		case REQUEST_CODE_SELECT:
			m_SearchParam = (SearchParam)extras.getSerializable("search");
			// m_Offset is set to 0 whenever conditions come back from the select screen.
			m_SearchParam.m_Offset = 0;
			this.createView();
			break;
		}
	}	
	
	void createView() {
		TableLayout table = (TableLayout)this.findViewById(R.id.TableLayoutSearchList);
		// Cleared so a redraw does not stack rows.
		table.removeAllViews();

		// 種族
		addMenu(table, ParamType.RACE, m_SearchParam.m_RaceType.m_Name);
		// 性別
		addMenu(table, ParamType.SEX, m_SearchParam.m_SexType.m_Name);
		// 対象
		addMenu(table, ParamType.TARGET, m_SearchParam.m_TargetType.m_Name);
		// カテゴリー
		addMenu(table, ParamType.CATEGORY, m_SearchParam.m_CategoryType.m_Name);
		// 表示順
		addMenu(table, ParamType.SORT, m_SearchParam.m_SortType.m_Name);		
		
		// Striping is applied once all five rows are in the table.
		Util.setStripeBackground(table);
	}  
	
	/***
	 * 各項目を追加する
	 * @param tableLayout
	 * @param type
	 * @param value
	 */
	protected void addMenu(ViewGroup tableLayout, ParamType type, String value) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.table_bazaar_search, null);
		
		int id = Dressup.getSearchTitleStringId(type);
		String name = this.getString(id);
		((TextView)view.findViewById(R.id.textView1)).setText(name);
		((TextView)view.findViewById(R.id.textView2)).setText(value);
		
		view.setTag(type);
		tableLayout.addView(view);
	}
	
    public void onClickSelect(View v) {
        if(this.setClicked(true)) return;
    	
    	// The tag set in addMenu identifies the tapped row.
    	ParamType type = (ParamType)v.getTag();

		// 種族を選択時は全部表示
		ArrayList<ParamType> typeList = new ArrayList<ParamType>();
    	// The race row sends all five types; any other row sends only its own, e.g. the sex row
    	// gives [SEX].
    	if(type == ParamType.RACE) {
    		typeList.add(ParamType.RACE);
    		typeList.add(ParamType.SEX);
    		typeList.add(ParamType.TARGET);
    		typeList.add(ParamType.CATEGORY);
    		typeList.add(ParamType.SORT);
    	} else {
    		typeList.add(type);
    	}
    	
		Intent intent = new Intent(this, DressupSelectActivity.class);
		intent.putExtra("master", m_MasterData);
		intent.putExtra("search", m_SearchParam);
		intent.putExtra("typeList", typeList);
		startActivityForResult(intent, REQUEST_CODE_SELECT);		
    }
    
    public void onClickSearch(View v) {
        if(this.setClicked(true)) return;
    	// Only the positive button returns a result; cancel keeps the screen open.
    	new RoxanneDialog.Builder(this).
    		setMessage(R.string.dress113).
    		setPositiveButton(R.string.dress114, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent();
					// The current m_SearchParam goes back to the caller under "search", the key
					// the caller reads.
					intent.putExtra("search", m_SearchParam);
					setResult(RESULT_OK, intent);
					DressupSearchActivity.this.finish();
				}
    		}).
    		setNegativeButton(R.string.dialog_cancel, null).
    		show();
    }      
}
