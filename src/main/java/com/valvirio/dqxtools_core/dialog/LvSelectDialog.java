/*
 * Lets the user pick a level range from two scrolling lists, one for the lower bound and one for
 * the upper. Each list holds levels 1 to m_LvMaxLimit, padded at both ends by a 0 entry shown
 * blank. When the list scrolls, the level read is the row whose centre falls inside the bounds of
 * that list's TextView. setTextLvl writes the level into the shared m_LvMin and m_LvMax and moves
 * the other list whenever the lower bound would exceed the upper. The adapters are built on the
 * first focus change, after onCreate has found the text views. The close button reports (min, max)
 * to the listener and dismisses.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;

public class LvSelectDialog extends DialogBase
{
	public interface OnDecideListener {
	    void onResult(int nLvMin, int nLvMax);
	}

	//　レベル範囲指定ダイアログ

	int m_LvMin = 1;				// レベル下限
	int m_LvMax = 1;				// レベル上限
	/**
	 * Sets each list's length: with a limit of 99, each list holds 101 entries, the 99 levels plus
	 * two blank pads.
	 */
	int m_LvMaxLimit = 1;			// レベル最大
	TextView m_TextL;				// 下限表示text
	TextView m_TextR;				// 上限表示text
	OnDecideListener m_OnDecideListener = null;

	//listviewのadapter
	ListItemArrayAdapter m_adapterL = null;
	ListItemArrayAdapter m_adapterR = null;

	//コンストラクタ
	public LvSelectDialog(ActivityBase act, int nLvMin, int nLvMax, int nLvMaxLimit, OnDecideListener onDecideListener){
		super(act, R.style.Theme_LvSelectDialog);
		// 外をクリックしたら消えない
		setCanceledOnTouchOutside(false);
		m_LvMin = nLvMin;
		m_LvMax = nLvMax;
		m_LvMaxLimit = nLvMaxLimit;
		m_OnDecideListener = onDecideListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_lv_select);

		//レベル表示text
		m_TextL = (TextView)findViewById(R.id.textView2);
		m_TextR = (TextView)findViewById(R.id.textView3);

		//閉じる押下時イベント
		((Button)findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if( m_OnDecideListener != null ){
					m_OnDecideListener.onResult(m_LvMin, m_LvMax);
				}
				LvSelectDialog.this.dismiss();
			}
		});
	}

	// 起動時に表示される、フォーカスを取得した時呼び出される
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// 初回のみ両方設定
		// ListAdapter作成、設定
		if (m_adapterL == null) {
			// リストビューを取得
			ListView listViewL = (ListView)findViewById(R.id.listView1);
			ListView listViewR = (ListView)findViewById(R.id.listView2);

			m_adapterL = new ListItemArrayAdapter(listViewL, getContext(), m_TextL, true);
			m_adapterR = new ListItemArrayAdapter(listViewR, getContext(), m_TextR, false);

			// レベルリストデータ追加
			m_adapterL.add(new ListItem(0));
			for( int nLv = 1; nLv <= m_LvMaxLimit; nLv++ ){
				m_adapterL.add(new ListItem(nLv));
			}
			m_adapterL.add(new ListItem(0));

			// レベルリストデータ追加
			m_adapterR.add(new ListItem(0));
			for (int nLv = 1; nLv <= m_LvMaxLimit; nLv++) {
				m_adapterR.add(new ListItem(nLv));
			}
			m_adapterR.add(new ListItem(0));

			// 初期位置再セット
			m_adapterL.setLv(m_LvMin);
			// Each setLv also runs setTextLvl, so the initial values pass through the min <= max
			// adjustment.
			m_adapterR.setLv(m_LvMax);
		}
	}

	// リストの１項目の型
	class ListItem {
		ListItem(int val) {
			m_Val = val;
		}
		public int m_Val;
		/**
		 * The last row view bound to this item by getView; onScroll reads its position and skips
		 * work while it is null.
		 */
		public View m_view = null;
	}

	// リストのAdapter
	class ListItemArrayAdapter extends ArrayAdapter<ListItem> implements AbsListView.OnScrollListener{

		// コンストラクタパラメータを関数内からも使用できるよう変数を宣言
		Context m_context;
		ListView m_listView;
		public TextView m_TextView;
		Boolean m_bL = true;

		// コンストラクタ
		public ListItemArrayAdapter(ListView list, Context context, TextView view, Boolean bL) {
			super(context, 0, new ArrayList<ListItem>());
			m_context = context;
			m_listView = list;
			m_TextView = view;
			m_listView.setAdapter(this);

			m_listView.setOnScrollListener(this);
			m_bL = bL;
		}

		// レベル設定（リスト位置）
		public void setLv(int nLv) {
			// The leading pad shifts every level down one index, so level n sits at index n.
			// Selecting n - 1 puts level n in the second visible row; for example, level 1 selects
			// index 0, the blank row.
			m_listView.setSelection(nLv - 1);
			setTextLvl(nLv);
		}

		// getView()オーバーライド
		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			ListItem item = getItem(pos);
			// Both branches set the text and record the view in the item, so recycled rows never
			// show a stale level.
			if (view == null) {
				LayoutInflater li = LayoutInflater.from(getContext());
				view = li.inflate(R.layout.list_lv_select, null);
				TextView textView1 = (TextView) view.findViewById(R.id.textView1);
				if (textView1 != null) {
					if (item.m_Val == 0) {
						textView1.setText(" ");
					}
					else {
						textView1.setText("" + item.m_Val);
					}
				}
				item.m_view = view;
			}
			else {
				TextView textView1 = (TextView) view.findViewById(R.id.textView1);
				if (textView1 != null) {
					if (item.m_Val == 0) {
						textView1.setText(" ");
					}
					else {
						textView1.setText("" + item.m_Val);
					}
				}
				item.m_view = view;
			}
			return view;
		}

		/**
		 * Rows can't be clicked or selected; a level is chosen only by scrolling.
		 */
		@Override
		public boolean isEnabled(int position) {
			// 選択禁
			return false;
		}

		// レベル値設定
		void setTextLvl(int nLv) {
			// 下限テーブル？
			if (m_bL) {
				// Writes the outer dialog's field directly, so both adapters share one pair of
				// bounds.
				m_LvMin = nLv;
				// 上限より大きい場合は上限に設定
				if (m_LvMin > m_LvMax) {
					m_LvMax = m_LvMin;
					// The call back into setTextLvl on the right list stops after one step,
					// because min now equals max.
					m_adapterR.setLv(m_LvMax);
					m_adapterR.m_TextView.setText("" + m_LvMin);
				}
			}
			// 上限テーブル？
			else{
				m_LvMax = nLv;
				// 下限より小さい場合は下限に設定
				if (m_LvMin > m_LvMax) {
					m_LvMin = m_LvMax;
					m_adapterL.setLv(m_LvMin);
					m_adapterL.m_TextView.setText("" + m_LvMin);
				}
			}
			m_TextView.setText("" + nLv);
		}

		// スクロール
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Returns early while the list is empty, before the rows are added.
			if( getCount() == 0 ) return;

			Boolean bHit = false;
			// 中心のofsetを取得
			for (int n = 0; n < visibleItemCount; n++) {
				ListItem item = getItem(firstVisibleItem + n);
				if (item.m_view == null) {
					return;
				}

				// 画面上下端との位置
				int nTop = item.m_view.getTop();
				int nBottom = item.m_view.getBottom();
				// Example: a row with top 40 and bottom 100 has half-height 30, giving a centre of
				// 70.
				int nCenter = (nBottom - nTop) / 2;

				// TextViewとより中心の上に来ているもので判定
				nCenter = nCenter + nTop;
				// Uses strict bounds, so a centre exactly on the TextView's top or bottom edge
				// does not count.
				if (nCenter > m_TextView.getTop() && nCenter < m_TextView.getBottom()) {
					// レベル表示項目設定
					if (item.m_Val > 0){
						setTextLvl(item.m_Val);
					}
					bHit = true;
					break;
				}
			}

			// If no row centre falls inside the bounds, the second visible row is used, the same
			// row that setLv scrolls to.
			if (!bHit) {
				ListItem item = getItem(firstVisibleItem + 1);
				if (item.m_view == null) {
					return;
				}
				// レベル表示項目設定
				if (item.m_Val > 0) {
					setTextLvl(item.m_Val);
				}
			}
		}

		// スクロール状態変化
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
		}

	}

}
