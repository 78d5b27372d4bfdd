/*
 * Shows the player's friend list from the server, either every friend or only friends with a
 * non-empty memo, as a striped list of tappable rows. onCreate reads the "mode" and "displayType"
 * extras and hides the list area, then getServerData asks the API for the friend list; only a
 * status of 0 leads to createView, which reads the profile from GlobalData, filters and sorts, and
 * adds one row per friend. A row keeps its friend as its tag, so onClickSelect can either return
 * that friend to the caller in "select" mode or open the profile detail screen. Pull-to-refresh
 * repeats the same fetch and rebuild.
 */
package com.valvirio.dqxtools_core.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.profile.ProfileDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import main.ApiRequest;
import main.Data;
import main.GlobalData;
import main.Util;

public class FriendActivity extends ActivityBase {
	/**
	 * "select" makes a tap return the friend to the caller; any other value opens the profile
	 * screen instead.
	 */
	private String m_Mode = "";
	/**
	 * Any value other than 1 shows the full list, including 0, which Bundle.getInt gives when the
	 * extra is absent.
	 */
	private int m_DisplayType = 0; // 1.メモ一覧

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (RebootCheck()) {
			return;
		}
		setSlideMenuEnabled(true);
		openTutorial();

		// 初期化
		setContentView(R.layout.activity_friend_select);
		// Fills the header before any data arrives, so it is not blank while the request runs.
		setFriendCount(0);

		// 引数を取得
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("mode") != null) {
				m_Mode = extras.getString("mode");
			}
			m_DisplayType = extras.getInt("displayType");
		}
		if (m_Mode == null)
			m_Mode = "none";
		// Kept hidden until createView makes it visible as its last step.
		findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);

		// データ更新
		getServerData();
	}

	protected void getServerData() {

		// フレンドリスト取得
		m_Api.getFriend(new ApiRequest.OnApiResult() {
			@Override
			public void onResult(int httpStatus) {
				// Back is re-enabled on every status, but the list is built only on success, so a
				// failed first load leaves the list area hidden.
				setBackEnabled(true);
				if (httpStatus == 0) {
					createView(); // レスポンス成功時のみ画面作成
				}
			}
		}, false);

	}

	// リスト作成
	void createView() {
		int i;
		Data.CharacterDetail detailData;
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
		List<Data.CharacterDetail> dispList = new ArrayList<Data.CharacterDetail>();
		int listNum = data.m_FriendList.size();
		// Counts the whole friend list; in memo mode this first value only decides whether the
		// header is shown.
		boolean isList = (listNum > 0) ? true : false;

		final TextView textView2 = (TextView) findViewById(R.id.textView2);
		if (m_DisplayType == 1) {
			setFriendCountMemo(isList);

			// 説明文の出し分け
			if (listNum == 0) {
				textView2.setText(R.string.friend060);
			} else {
				textView2.setText(R.string.friend058);
			}

			// メモが存在するフレンドのみを抽出
			for (i = 0; i < listNum; i++) {
				detailData = data.m_FriendList.get(i);
				// Friends whose memo is null or empty are left out.
				if (detailData.m_Memo != null && !detailData.m_Memo.equals("")) {
					dispList.add(detailData);
				}
			}
			listNum = dispList.size();
			isList = (listNum > 0) ? true : false;

			// 更新時間で並び替え
			Collections.sort(dispList, new Comparator<Data.CharacterDetail>() {
				@Override
				public int compare(Data.CharacterDetail lhs, Data.CharacterDetail rhs) {
					if (lhs.m_ListedDate - rhs.m_ListedDate == 0) {
						return 0;
					} else if (lhs.m_ListedDate - rhs.m_ListedDate > 0) {
						return -1;
					} else {
						return 1;
					}
				}
			});

			// 未読の方を上に並び替え
			Collections.sort(dispList, new Comparator<Data.CharacterDetail>() {
				@Override
				public int compare(Data.CharacterDetail lhs, Data.CharacterDetail rhs) {
					if (lhs.m_IsMemoNew) {
						if (rhs.m_IsMemoNew) {
							return 0;
						} else {
							return -1;
						}
					} else {
						if (rhs.m_IsMemoNew) {
							return 1;
						} else {
							return 0;
						}
					}
				}
			});

			findViewById(R.id.LinearLayout1).setVisibility(
					isList ? View.VISIBLE : View.GONE);
			findViewById(R.id.textView2).setVisibility(
					isList ? View.GONE : View.VISIBLE);

			// タイトルを変更
			TextView textTitle = (TextView) findViewById(R.id.TextViewCaption);
			textTitle.setText(this.getString(R.string.editmemo001));
		} else {
			dispList = data.m_FriendList;
			textView2.setText(R.string.friend055);

			findViewById(R.id.LinearLayout1).setVisibility(
					isList ? View.VISIBLE : View.GONE);
			findViewById(R.id.textView2).setVisibility(
					isList ? View.GONE : View.VISIBLE);
			// The header text takes the name and m_FriendLength from the profile, not this
			// argument.
			setFriendCount(listNum);
		}

		// リスト作成
		if (isList) {
			ViewGroup layout = (ViewGroup) findViewById(R.id.LinearLayout1);
			// Clears the old rows so that a refresh does not add the same friends twice.
			layout.removeAllViews();
			for (i = 0; i < listNum; i++) {
				detailData = dispList.get(i);
				addTable((ViewGroup) layout, detailData);
			}
			// Applied after all rows exist, so the stripes follow the final order.
			Util.setStripeBackground(layout);
		}
		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);
	}

	// フレンド数を表示
	void setFriendCount(int friendNum) {
		String text = "";
		Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();

		TextView textView1 = (TextView) findViewById(R.id.textView1);
		if (m_Mode.equals("select")) {
			text = getString(R.string.friend059, data.m_Detail.m_CharacterName);
		} else {
			text = getString(R.string.friend050, data.m_Detail.m_CharacterName,
					data.m_FriendLength);
		}
		textView1.setText(text);
	}

	// フレンド数を表示
	void setFriendCountMemo(boolean anIsHasFriends) {
		String text = "";
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		// The count is taken before the memo filter. With no friends at all the header is hidden,
		// and no code here makes it visible again.
		if (anIsHasFriends) {
			Data.CharaProfile data = GlobalData.inst().getMyCharaProfile();
			text = getString(R.string.friend059, data.m_Detail.m_CharacterName);
			textView1.setText(text);
		} else {
			textView1.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPullToRefresh() {
		getServerData();
	}

	// テーブル追加
	@SuppressLint("InflateParams")
	void addTable(ViewGroup layout, Data.CharacterDetail chara) {
		LayoutInflater li = LayoutInflater.from(FriendActivity.this);
		View view = li.inflate(R.layout.table_friend_select, null);
		// onClickSelect reads this tag to know which friend was tapped.
		view.setTag(chara);

		Util.setFriendCharaView(view, chara, "");
		view.setEnabled(true);

		layout.addView(view);
	}

	// 選択
	public void onClickSelect(View v) {
		// Returns at once when setClicked(true) reports true, so no result is set and no screen is
		// started.
		if (setClicked(true))
			return;
		Data.CharacterDetail chara = (Data.CharacterDetail) v.getTag();
		if (m_Mode.equals("select")) {
			// 選択したフレンドを呼び出し元に返す
			Intent data = new Intent();
			// These three extras are what the calling activity receives with RESULT_OK.
			data.putExtra("webPcNo", chara.m_WebPcNo);
			data.putExtra("characterName", chara.m_CharacterName);
			data.putExtra("smileUniqueNo", chara.m_SmileUniqueNo);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// プロフィール詳細画面に遷移
			Intent intent = new Intent(FriendActivity.this,
					ProfileDetailActivity.class);
			intent.putExtra("webPcNo", chara.m_WebPcNo);
			startActivityForResult(intent, 0);
		}
	}

}
