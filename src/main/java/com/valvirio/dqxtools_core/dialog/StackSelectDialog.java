/*
 * Lets the user pick a minimum and maximum count by scrolling two lists of 1 to maxLimit, and
 * reports both through OnDecideListener when button1 is pressed. The lists are filled once, on the
 * first window focus change, and each is padded with a blank row at both ends. Scrolling sets the
 * value of whichever row's midpoint lies within that list's label. setTextValue keeps the minimum
 * no greater than the maximum by moving the other list. Both values live in the dialog fields
 * m_Min and m_Max, which both adapters write.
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

public class StackSelectDialog extends DialogBase
{
	/**
	 * Current picks; the constructor values are only starting positions and change as the lists
	 * scroll.
	 */
	int					m_Min			= 1;
	int					m_Max			= 1;
	int					m_MaxLimit		= 1;

	TextView			m_TextL;
	TextView			m_TextR;
	OnDecideListener	m_OnDecideListener		= null;

	ListItemArrayAdapter m_adapterL = null;
	ListItemArrayAdapter m_adapterR = null;

	/** 最小・最大の個数を選択するダイアログ */
	public StackSelectDialog(ActivityBase act, int min, int max, int maxLimit, OnDecideListener listener)
	{
		super(act, R.style.Theme_LvSelectDialog);
		setCanceledOnTouchOutside(false);
		m_Min = min;
		m_Max = max;
		m_MaxLimit = maxLimit;
		m_OnDecideListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_lv_select);
		m_TextL = (TextView) findViewById(R.id.textView2);
		m_TextR = (TextView) findViewById(R.id.textView3);

		Button ok = (Button) findViewById(R.id.button1);
		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (m_OnDecideListener != null)
				{
					m_OnDecideListener.onResult(m_Min, m_Max);
				}
				dismiss();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Fills the lists when the window gets focus rather than in onCreate; the null check
		// ensures later focus changes do not add rows again.
		if (m_adapterL == null)
		{
			ListView lViewL = (ListView) findViewById(R.id.listView1);
			ListView lViewR = (ListView) findViewById(R.id.listView2);

			m_adapterL = new ListItemArrayAdapter(lViewL, getContext(), m_TextL, true);
			m_adapterR = new ListItemArrayAdapter(lViewR, getContext(), m_TextR, false);

			// Blank value-0 rows at both ends keep the entries for 1 and maxLimit off the list
			// edges, and row index equals value for 1..maxLimit; for example, maxLimit 3 gives
			// rows 0,1,2,3,0.
			m_adapterL.add(new ListItem(0));
			for (int n = 1; n <= m_MaxLimit; ++n){
				m_adapterL.add(new ListItem(n));
			}
			m_adapterL.add(new ListItem(0));

			m_adapterR.add(new ListItem(0));
			for (int n = 1; n <= m_MaxLimit; ++n){
				m_adapterR.add(new ListItem(n));
			}
			m_adapterR.add(new ListItem(0));

			// Both adapters exist by this point, which setTextValue needs when it adjusts the
			// other list.
			m_adapterL.setValue(m_Min);
			m_adapterR.setValue(m_Max);
		}
	}

	class ListItem
	{
		ListItem(int val)
		{
			m_Val = val;
		}

		public View m_view = null;
		public int m_Val;
	}

	class ListItemArrayAdapter extends ArrayAdapter<ListItem> implements AbsListView.OnScrollListener
	{
		Context			m_context;
		ListView		m_listView;
		Boolean			m_bL = true;
		public TextView	m_TextView;

		public ListItemArrayAdapter(ListView lView, Context context, TextView view, Boolean bL)
		{
			super(context, 0, new ArrayList<ListItem>());

			m_context = context;
			m_listView = lView;
			m_TextView = view;
			m_listView.setAdapter(this);
			m_listView.setOnScrollListener(this);
			m_bL = bL;
		}

		public void setValue(int nLv)
		{
			// Puts row nLv-1 at the top, so the row for nLv is the second visible row; for
			// example, nLv 5 shows value 4 first with 5 below it. The label is also set directly,
			// without waiting for a scroll.
			m_listView.setSelection(nLv-1);
			setTextValue(nLv);
		}

		@Override
		public boolean isEnabled(int position){
			// Rows cannot be tapped; values change only by scrolling.
			return false;
		}

		// このメソッドはAdapterViewがItemViewを必要とする際に呼び出されます
		@Override
		public View getView(int pos, View view, ViewGroup viewgroup)
		{
			ListItem item = getItem(pos);

			if (view == null)
			{
				LayoutInflater li = LayoutInflater.from(getContext());

				view = li.inflate(R.layout.list_lv_select, null);

				TextView textView = ((TextView)view.findViewById(R.id.textView1));
				if( textView != null )
				{
					if( item.m_Val == 0 ){
						textView.setText(" ");
					}
					else{
						textView.setText( "" + item.m_Val + "个" );
					}
				}
				// Remembered so that onScroll can read where this item's row is drawn.
				item.m_view = view;
			}
			else
			{
				TextView textView = ((TextView)view.findViewById(R.id.textView1));
				if( textView != null )
				{
					if( item.m_Val == 0 ){
						textView.setText(" ");
					}
					else{
						textView.setText( "" + item.m_Val + "个" );
					}
				}
				item.m_view = view;
			}
			return view;
		}

		/**
		 * Example: with min 3 and max 5, the left list reaching 7 sets m_Min to 7, raises m_Max to
		 * 7 and scrolls the right list to 7; the right list's own setTextValue then finds min
		 * equal to max and stops.
		 */
		void setTextValue(int value){
			if (m_bL){
				m_Min = value;
				if (m_Min > m_Max)
				{
					m_Max = m_Min;
					m_adapterR.setValue(m_Max);
					m_adapterR.m_TextView.setText("" + m_Min + "个");
				}
			}
			else{
				m_Max = value;
				if (m_Min > m_Max)
				{
					m_Min = m_Max;
					m_adapterL.setValue(m_Min);
					m_adapterL.m_TextView.setText("" + m_Min + "个");
				}
			}
			m_TextView.setText("" + value + "个");
		}

		// スクロール時に呼ばれる。表示枠の中央にある項目の値を反映する
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			if( getCount() == 0 )return;

			Boolean bHit = false;
			for (int n=0; n<visibleItemCount; ++n){
				// A row that has not been drawn yet has no view to measure, so the whole pass is
				// abandoned.
				ListItem item = getItem(firstVisibleItem+n);
				if (item.m_view == null){
					return;
				}
				int top = item.m_view.getTop();
				int bottom = item.m_view.getBottom();
				// Row midpoint; for example, top 100 and bottom 160 give 130, which must lie
				// strictly between the label's top and bottom.
				int pos = top + ((bottom-top)/2);
				if (pos > m_TextView.getTop() && pos < m_TextView.getBottom())
				{
					// Blank padding rows count as the hit but leave the value unchanged.
					if (item.m_Val > 0){
						setTextValue( item.m_Val );
					}
					bHit = true;
					break;
				}
			}
			if (bHit == false){
				// When no midpoint falls inside the label, the second visible row is used, which
				// is the same row that setValue places.
				ListItem item = getItem(firstVisibleItem+1);
				if (item.m_view != null){
					if (item.m_Val > 0){
						setTextValue( item.m_Val );
					}
				}
			}
		}

		// スクロールの状態が変化した時に呼ばれる
		public void onScrollStateChanged(AbsListView view, int scrollState){

		}
	}

	public interface OnDecideListener
	{
		public void onResult(int lvMin, int lvMax);
	}
}
