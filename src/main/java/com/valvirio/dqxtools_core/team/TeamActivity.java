/*
 * Shows the player's team: name, icon, slogan, four stat rows and a member list. onCreate reads
 * the "mode" and "displayType" extras and hides the content. getServerData then asks for character
 * detail and, only if that succeeds, for team members. setView builds the screen from the profile
 * held in GlobalData and shows the content again. In display type 1 only members with a non-empty
 * memo are listed, and tapping a member either returns that member to the caller or opens the
 * member's profile.
 */
package com.valvirio.dqxtools_core.team;

import android.annotation.SuppressLint;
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
import com.valvirio.dqxtools_core.profile.ProfileDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

/**
 * チーム
 *
 */
public class TeamActivity extends ActivityBase {
	/**
	 * When this is "select", tapping a member returns that member through setResult and finishes;
	 * any other value opens the member's profile and keeps the team info block visible.
	 */
	private String m_Mode = "";
	private int m_DisplayType = 0;	// 0:デフォルト　1:掲示板
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if (RebootCheck()) {
	    	return;
	    }
		setSlideMenuEnabled( true );
		openTutorial();

		Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		if (extras.getString("mode") != null) {
				m_Mode = extras.getString("mode");
			}
    		// getInt yields 0 when the key is absent, so callers that omit it get the default
    		// layout.
    		m_DisplayType = extras.getInt("displayType");
    	}
    	if (m_Mode == null) {
    		m_Mode = "none";
    	}
    	
		setContentView(R.layout.activity_team);
		// Stays hidden until setView has filled the screen and makes it visible again at its end,
		// so a failed request on first load leaves it hidden.
		findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);
		getServerData();
	}
	@Override
	protected void onStart() {
		super.onStart();
	    if (isRebootCheck()) {
	    	return;
	    }
	}

	/**
	 * The member request starts only inside the success branch of the detail request, so setView
	 * runs only when both return code 0; setBackEnabled runs whatever the first result is.
	 */
	protected void getServerData() {
		// キャラ詳細取得
		m_Api.getCharacterDetail(new ApiRequest.OnApiResult() {
			@Override
			public void onResult(int code) {
				setBackEnabled( true );
				if (code == 0) {
					m_Api.getTeamMember(new ApiRequest.OnApiResult() {
						@Override
						public void onResult(int code) {
							if (code == 0) {
								setView();
							}
						}
					}, false);
				}
			}
		}, false);
	}
	
	void setView() {
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
		boolean isBelongToTeam = data.m_Team != null;
		// In select mode the team info block is hidden.
		boolean isMemberSelectMode = m_Mode.equals("select");
		List<Data.CharacterDetail> validList = new ArrayList<Data.CharacterDetail>();
		findViewById(R.id.TextViewNotBelong).setVisibility(isBelongToTeam ? View.GONE : View.VISIBLE);
		findViewById(R.id.LinearLayoutTeam).setVisibility(isBelongToTeam ? View.VISIBLE : View.GONE);
		findViewById(R.id.LinearLayoutTeamInfo).setVisibility(isMemberSelectMode ? View.GONE : View.VISIBLE);
		if (isBelongToTeam) {
			Util.setText(TeamActivity.this, R.id.TextViewTeamHeader, data.m_Team.m_TeamName);
			UrlImageView view = (UrlImageView)findViewById( R.id.urlImageView1 );
			view.setUrlImage(data.m_Team.m_IconUrl, false);
			TextView slogn = ((TextView)findViewById(R.id.textView3));
			String str = Util.convertBoxString(data.m_Team.m_Slogn, 32, 4);
			slogn.setText( str );
			TextView textView1 = ((TextView)findViewById(R.id.textView1));
			if (m_Mode.equals("select")) {
				textView1.setText(getString(R.string.team062));
			}
			else {
				textView1.setText(getString(R.string.team050, data.m_TeamLength));
			}
			if (m_DisplayType == 1) {	// 掲示板
				// Runs after the mode branch above, so in display type 1 this caption replaces
				// whichever one was just set.
				textView1.setText(getString(R.string.team062, data.m_Detail.m_CharacterName));
			}
			
	        TableLayout table2 = (TableLayout)findViewById( R.id.TableLayout2 );
	        // Cleared first so that a pull-to-refresh rebuilds the rows instead of appending
	        // duplicates.
	        table2.removeAllViews();
			int n = 0;
			this.addParam( table2, n++, getString(R.string.team051), data.m_Team.m_ContinentName, false);
			this.addParam( table2, n++, getString(R.string.team052), getString(R.string.team055, data.m_Team.m_Level), false);
			this.addParam( table2, n++, getString(R.string.team053), getString(R.string.team056, Util.convertToNumberFormat(data.m_Team.m_Exp)), false);
			this.addParam( table2, n++, getString(R.string.team054), getString(R.string.team056, Util.convertToNumberFormat(data.m_Team.m_NextExp)), true);
			Util.setStripeBackground( table2 );
			
			// メンバーを指定
			if (m_DisplayType == 1) {	// 掲示板
				findViewById(R.id.LinearLayoutTeamInfo).setVisibility(View.GONE);

				for (Data.CharacterDetail detailData : data.m_TeamList) {
					if (detailData.m_Memo == null || detailData.m_Memo.equals("")) {
						continue;
					}
					// 表示対象
					validList.add(detailData);
				}
				// Orders members by m_ListedDate, larger values first.
				Collections.sort(validList, new Comparator<Data.CharacterDetail>() {
					@Override
					public int compare(Data.CharacterDetail lhs, Data.CharacterDetail rhs) {
						return lhs.m_ListedDate - rhs.m_ListedDate == 0 ? 0 : (lhs.m_ListedDate - rhs.m_ListedDate > 0 ? -1 : 1); 
					}
				});
				// Collections.sort is stable, so this second pass moves members with new memos to
				// the front but keeps the date order within each group. Example: A(date 5, old),
				// B(date 9, old), C(date 3, new) becomes B, A, C after the first sort and C, B, A
				// after this one.
				Collections.sort(validList, new Comparator<Data.CharacterDetail>() {
					@Override
					public int compare(Data.CharacterDetail lhs, Data.CharacterDetail rhs) {
						return lhs.m_IsMemoNew == rhs.m_IsMemoNew ? 0 : (lhs.m_IsMemoNew ? -1 : 1); 
					}

				});

				TextView textTitle = (TextView)findViewById(R.id.TextViewCaption);
				textTitle.setText(getString(R.string.editmemo001));
			}
			else {
				// Outside the board view every team member is listed unfiltered, in the order
				// m_TeamList already has.
				validList = data.m_TeamList;
			}
			if (validList.size() > 0) {
				ViewGroup group = (ViewGroup)findViewById(R.id.LinearLayout1);
				group.setVisibility(View.VISIBLE);
				group.removeAllViews();
				for (Data.CharacterDetail detail : validList) {
					addMember(group, detail, data.m_Team.m_LeaderWebPcNo);
				}
				Util.setStripeBackground(group);
			}
		}

		
		if (m_DisplayType == 1) {	// 掲示板
			// With no memos to show, including when the player has no team, the list and info
			// block are hidden and a message is shown; setTeamMemo resets the caption to the
			// player's own name.
			if (validList.size() == 0) {
				findViewById(R.id.TextViewNotBelong).setVisibility(View.VISIBLE);
				findViewById(R.id.LinearLayoutTeamInfo).setVisibility(View.GONE);
				findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
				setTeamMemo();
				TextView textViewNot = (TextView)findViewById(R.id.TextViewNotBelong);
				// チームに所属していてメモを返していなければ、見れるようにする
				if (isBelongToTeam) {
					findViewById(R.id.LinearLayoutTeam).setVisibility(View.VISIBLE);
					textViewNot.setText(R.string.team063);
				}
				else {
					findViewById(R.id.LinearLayoutTeam).setVisibility(View.GONE);
					textViewNot.setText(R.string.team061);
				}
			}
		}

		
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPullToRefresh() {
		getServerData();
	}

    @SuppressLint("InflateParams")
	void addParam( TableLayout table, int num, String param1, String param2, boolean bBottm ) {
		// Inflates one label/value row and appends it to the table; the row is disabled so it does
		// not react to taps.
		LayoutInflater li = LayoutInflater.from(this);
		
		View view = li.inflate(R.layout.table_team_param, null);
		view.setEnabled	(false);
		((TextView)view.findViewById(R.id.textView1)).setText( param1 );
		((TextView)view.findViewById(R.id.textView2)).setText( param2 );
		table.addView(view);
	}	
    
    @SuppressLint("InflateParams")
	void addMember(ViewGroup group, Data.CharacterDetail detail, String leaderWebPcNo) {
		LayoutInflater li = LayoutInflater.from(this);
		
		View view = li.inflate(R.layout.table_friend_select, null);
		// The tag carries the member record so onClickSelect can read it back from the tapped
		// view.
		view.setTag(detail);

		Util.setFriendCharaView(view, detail, leaderWebPcNo);
		view.setEnabled	(true);	// これでOnClickが効く
		group.addView(view);
    }   
    
	void setTeamMemo() {
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
		TextView textView1 = ((TextView)findViewById(R.id.textView1));
		textView1.setText(getString(R.string.team062, data.m_Detail.m_CharacterName));		
	}    

	/**
	 * ボタンクリック
	 * @param v
	 */
	public void onClickSelect(View v) {
		if (setClicked(true)) {
			return;
		}
		// Tag set in addMember; the view passed in is the tapped member row.
		Data.CharacterDetail chara = (Data.CharacterDetail)v.getTag();
		if (m_Mode.equals("select")) {
			// 選択した情報を返す
			Intent intent = new Intent();
			// The caller receives these three extras together with RESULT_OK.
			intent.putExtra("webPcNo", chara.m_WebPcNo);
			intent.putExtra("characterName", chara.m_CharacterName);
			intent.putExtra("smileUniqueNo", chara.m_SmileUniqueNo);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		else {
			// 本人のプロフィール画面
			Intent intent = new Intent( this, ProfileDetailActivity.class );
			intent.putExtra("webPcNo", chara.m_WebPcNo);
			startActivityForResult(intent, 0);
		}
	}   
	
	/**
	 * ボタンクリック
	 * @param v
	 */
	public void onClickQuest(View v) {
		if (setClicked(true)) {
			return;
		}
		Intent intent = new Intent( this, TeamQuestActivity.class );
		startActivityForResult(intent, 0);
	}       

}
