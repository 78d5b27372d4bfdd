/*
 * Lets the user choose letter recipients from the friend or team list that PostSendActivity holds
 * in static fields, with one checkbox row per character. onCreate reads the mode and the current
 * recipient list from the intent extras, sets the recipient limit from the mode, and calls
 * createView to build the rows. onCheck adds or removes the tagged character in m_SendToList, and
 * CheckBoxRun then hides unchecked boxes while the limit is reached. onClickOk copies sort numbers
 * from both static lists onto the chosen entries, sorts them, and returns the list as the "sendTo"
 * extra with RESULT_OK.
 */
package com.valvirio.dqxtools_core.post;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lib.view.UrlImageView;

import main.Data.ToListData;
import main.Def;
import main.GlobalData;
import main.Util;

public class PostSendSelectAddressActivity extends ActivityBase {
	/**
	 * "friend" and "one_friend" pick the friend list; any other value, including the empty string,
	 * picks the team list.
	 */
	String m_Mode = "";
	ArrayList<ToListData> m_SendToList;
	/**
	 * Upper bound on recipients; the two "one_" modes replace it with SEND_COUNT_MAX_WITH_BAGGAGE.
	 */
	int m_LimitSender = Def.SEND_COUNT_MAX;

//-----------------------------------------------------------------------------
// Override
//-----------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When RebootCheck returns true, onCreate stops before the layout is set or any extras are
		// read.
		if( RebootCheck() )
			return;

		setSlideMenuEnabled(true);
		setBackEnabled(true);

	    //extra取得
	    Bundle bundle = getIntent().getExtras();
	    if( bundle != null ) {
			m_Mode = bundle.getString("mode");
			m_SendToList = (ArrayList<ToListData>) bundle.getSerializable("sendTo");
		}
	    // Bundle.getString gives null for a missing key, so it is set to "" here and the equals
	    // calls below need no null check.
	    if( m_Mode == null ) m_Mode = "";
		if( m_Mode.equals("one_friend") || m_Mode.equals("one_team") ) {
			// Only the single-recipient modes change the limit; every other mode keeps the
			// SEND_COUNT_MAX set at the field.
			m_LimitSender = Def.SEND_COUNT_MAX_WITH_BAGGAGE;
		}

		setContentView(R.layout.activity_post_sendto_select);
		
	    createView();
	}
    
//-----------------------------------------------------------------------------
// Override
//-----------------------------------------------------------------------------
	@Override
	protected void onStart() {
		super.onStart();
		
		if( isRebootCheck() ) {
			return;
		}
	}
	
	void createView()
	{
		List<ToListData> tocharaList = null;
		int charaNum = 0;

		if( m_Mode.equals("friend") || m_Mode.equals("one_friend") ) {
			tocharaList = PostSendActivity.m_FriendListData;
			// charaNum only decides whether sorting runs and whether rows or the empty message are
			// shown; every list entry still goes through the add loop below.
			charaNum = tocharaList.size();
		}
		else {
			tocharaList = PostSendActivity.m_TeamListData;
			charaNum = tocharaList.size();
			// One entry is taken off the team count, so a team list of 4 gives 3, and a team list
			// of 1 gives 0, which shows the empty message and skips sorting.
			if( charaNum > 0 ) charaNum --;
		}
		
		//名前のソート
		if( charaNum > 1 ) {
		    final Comparator<ToListData> c = new Comparator<ToListData>() {
		        public int compare( final ToListData lhs, final ToListData rhs )
		        {
		        	String lStr = lhs.m_CharacterName;
		        	String rStr = rhs.m_CharacterName;
		            return Util.compareString(lStr,rStr);
		        }
		    };
			// Sorts the static list in place, so PostSendActivity's list keeps this name order
			// afterwards.
			Collections.sort(tocharaList, c);
		}
				
		// 詳細をもたないとき
		boolean bCharacter = false;
		if( charaNum > 0 ){
			bCharacter = true;
		}
		// The empty message and the row area with its footer are shown in turn; exactly one of the
		// two is visible.
		findViewById(R.id.TextViewNoFriends).setVisibility(bCharacter?View.GONE:View.VISIBLE);
		findViewById(R.id.LinearLayout1).setVisibility(bCharacter?View.VISIBLE:View.GONE);
		findViewById(R.id.Footer).setVisibility(bCharacter?View.VISIBLE:View.GONE);

		ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);
		// Clears old rows so that building the view again does not add duplicates.
		layout.removeAllViews();

		String myWebPcNo = GlobalData.inst().getMyWebPcNo();
		for( ToListData chara:tocharaList ){
			// The player's own character, matched by WebPcNo, never gets a row.
			if( !chara.m_WebPcNo.equals(myWebPcNo) ) {
				addTable(layout, chara);
			}
		}
		
		//ストライプの表示
		Util.setStripeBackground(layout);
		
		TextView textViewCaption = (TextView)findViewById(R.id.TextViewCaption);
		// The caption shows the chosen count and the limit; with two recipients chosen its
		// arguments are 2 and m_LimitSender.
		textViewCaption.setText(getString(R.string.post050,m_SendToList.size(),m_LimitSender));
		
		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
		if( m_Mode.equals("friend") || m_Mode.equals("one_friend") ) {
			textViewTitle.setText(getString(R.string.post055,GlobalData.inst().getMyCharacterName()));
			((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.post057);
		}
		else {
			textViewTitle.setText(getString(R.string.post056));
			// For the team list the empty message differs by whether the list has entries at all;
			// a single-entry list reaches post058 because charaNum became 0 above.
			if( tocharaList.size() > 0 ) {
				((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.post058);
			}
			else {
				((TextView)findViewById(R.id.TextViewNoFriends)).setText(R.string.post059);
			}
		}
		
		// Applies the limit state to the rows just built, so a list that already holds
		// m_LimitSender entries opens with the unchecked boxes hidden.
		CheckBoxRun();
	}
	    
	/**
	 * Inflates one row for a character, fills in icon, name, number, job and level, and tags its
	 * checkbox with the ToListData so onCheck can recover it.
	 */
	@SuppressLint("InflateParams")
	void addTable(ViewGroup layout,ToListData chara)
	{
		LayoutInflater li = LayoutInflater.from(this);			
    	View tableView = li.inflate(R.layout.table_sendto_select, null);
    	UrlImageView img = (UrlImageView)tableView.findViewById(R.id.urlImageView1);
    	img.setUrlImage(chara.m_IconUrl);
		((TextView)tableView.findViewById(R.id.textView1)).setText(chara.m_CharacterName);
	    ((TextView)tableView.findViewById(R.id.textView2)).setText(getString(R.string.post051,chara.m_SmileUniqueNo));
	    ((TextView)tableView.findViewById(R.id.textView3)).setText(getString(R.string.post052,chara.m_Job));
	    // A level of 0 shows the post054 text instead of the digit.
	    String Lv = (chara.m_Lv==0)? getString(R.string.post054) : Integer.toString( chara.m_Lv );
	    ((TextView)tableView.findViewById(R.id.textView4)).setText(getString(R.string.post053,Lv));
		tableView.findViewById(R.id.ImageViewDelete).setVisibility(View.GONE);
		tableView.findViewById(R.id.checkBox1).setTag(chara);
    	layout.addView(tableView);

    	// Rows are pre-checked by matching WebPcNo rather than object identity, since m_SendToList
    	// arrives through the intent as a serialized list.
    	for( ToListData sendChara: m_SendToList ) {
			if( sendChara.m_WebPcNo.equals(chara.m_WebPcNo) ) {
				((CheckBox)tableView.findViewById(R.id.checkBox1)).setChecked(true);
			}					    		    		
		}
        		
    	//送信できないキャラ
		if( chara.m_IsSendValue == 1 ) {
			// A character whose m_IsSendValue is 1 gets a disabled row with no visible checkbox;
			// CheckBoxRun tests isEnabled and so never turns that box back on.
			tableView.setEnabled(false);
			((CheckBox)tableView.findViewById(R.id.checkBox1)).setVisibility(View.INVISIBLE);
			((CheckBox)tableView.findViewById(R.id.checkBox1)).setEnabled(false);
			((TextView)tableView.findViewById(R.id.textView5)).setVisibility(View.VISIBLE);
		} else {
			((TextView)tableView.findViewById(R.id.textView5)).setVisibility(View.GONE);
		}
	}
	    
	public void onCheck(View v)
	{
		// The changed checkbox carries the row's ToListData as its tag, set in addTable.
		ToListData chara = (ToListData)v.getTag();
		if( !((CheckBox)v).isChecked() ) {
			Iterator<ToListData> it = m_SendToList.iterator();
			while( it.hasNext() ) {
				ToListData data = (ToListData)it.next();
				if( data.m_WebPcNo.equals(chara.m_WebPcNo) ) {
					// Only the first entry with a matching WebPcNo is removed.
					it.remove();
					break;
				}
			}
		}
		else {
			// A character is added only while the count is below the limit.
			if( m_SendToList.size() < m_LimitSender ) {
				m_SendToList.add(chara);
			}			
		}

		TextView textViewCaption = (TextView)findViewById(R.id.TextViewCaption);
		textViewCaption.setText(getString(R.string.post050,m_SendToList.size(),m_LimitSender));

		CheckBoxRun();
	}
	
	/**
	 * At or above the limit, every unchecked box on an enabled row is disabled and hidden and its
	 * name greyed; below the limit, every enabled row gets its box and normal colour back.
	 */
	public void CheckBoxRun()
	{
		// 色制御
		int enable = getResources().getColor(R.color.font_main_enable);
		int disable = getResources().getColor(R.color.font_main_disable);

		//キャラ一覧
		ViewGroup layout = (ViewGroup)findViewById(R.id.LinearLayout1);	    		
		int num = layout.getChildCount();

		if( m_SendToList.size() >= m_LimitSender ) {
			for( int n=0; n<num; n++ ) {
				View v = layout.getChildAt(n);
				if( !((CheckBox)v.findViewById(R.id.checkBox1)).isChecked() ) {
					if( v.isEnabled() == true ) {
						((TextView)v.findViewById(R.id.textView1)).setTextColor(disable);
						((CheckBox)v.findViewById(R.id.checkBox1)).setEnabled(false);
						((CheckBox)v.findViewById(R.id.checkBox1)).setVisibility(View.GONE);
					}
				}
			}
    	}
		else {
			for( int n=0; n<num; n++ ) {
				View v = layout.getChildAt(n);
				if( v.isEnabled() == true ) {
					((TextView)v.findViewById(R.id.textView1)).setTextColor(enable);
					((CheckBox)v.findViewById(R.id.checkBox1)).setEnabled(true);
					((CheckBox)v.findViewById(R.id.checkBox1)).setVisibility(View.VISIBLE);
				}
			}
		}		
	}

	public void onClickOk( View v )
	{
		if( setClicked(true) ) return;
		
		// ソート順を、リストから引き継ぐ
		for( ToListData base: PostSendActivity.m_TeamListData ) {
			for( ToListData send: m_SendToList ) {
				if( send.m_WebPcNo.equals(base.m_WebPcNo) ) {
					send.m_SortNo = base.m_SortNo;
					break;
				}
			}
		}
		// Friend list values are applied after team list values, so a character found in both
		// lists ends up with the friend list's m_SortNo.
		for( ToListData base: PostSendActivity.m_FriendListData ) {
			for( ToListData send: m_SendToList ) {
				if( send.m_WebPcNo.equals(base.m_WebPcNo) ) {
					send.m_SortNo = base.m_SortNo;
					break;
				}
			}			
		}
		Collections.sort( m_SendToList, new Comparator<ToListData>() {
			@Override
			public int compare(ToListData lhs, ToListData rhs) {
				// Ascending by m_SortNo: with 3 and 7 the result is -4, so the entry numbered 3
				// comes first.
				return lhs.m_SortNo - rhs.m_SortNo;
			}
		});

	    Intent data = new Intent(); // Intentの生成
	    // Uses the same "sendTo" key that onCreate reads, so the caller can pass the returned list
	    // straight back in.
	    data.putExtra("sendTo", m_SendToList); // 添付データ
	    setResult(RESULT_OK, data); //設定結果を投げる
		this.finish();
	}

}
