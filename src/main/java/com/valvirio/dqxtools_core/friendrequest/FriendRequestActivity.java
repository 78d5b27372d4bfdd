/*
 * Shows how many friends are registered and how many slots remain, and starts the GPS search, code
 * output or code input screens only while a slot is free. getServerData resets both counts,
 * fetches "/matching/friendinfo/", and then createView redraws the count text whether or not the
 * request worked. An error result from a child screen reloads the counts unless it was a system
 * error.
 */
package com.valvirio.dqxtools_core.friendrequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import main.ApiRequest;
import main.Def;

import org.json.JSONObject;

public class FriendRequestActivity extends ActivityBase {

	private int m_FriendCount = 0;
	/**
	 * friendCountMax minus friendCount, e.g. a maximum of 50 with 48 friends leaves 2; it can go
	 * below zero.
	 */
	private int m_FriendRemainCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (RebootCheck()) {
			return;
		}
		setSlideMenuEnabled(true);
		openTutorial();

		setContentView(R.layout.activity_friend_request);
		findViewById(R.id.PullToRefreshView).setVisibility(View.INVISIBLE);
		// 初期化
		createView();

		// データ更新
		getServerData();

	}

	protected void getServerData() {
		// Reset first, so a failed request shows 0 and 0 and blocks all three routes through
		// isFullFriendNum.
		m_FriendCount = 0;
		m_FriendRemainCount = 0;
		m_Api.getHttps("/matching/friendinfo/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int httpStatus, JSONObject jObj) {

				if (httpStatus == 0) {
					m_FriendCount = jObj.optInt("friendCount");
					m_FriendRemainCount = jObj.optInt("friendCountMax") - m_FriendCount;
				}

				// Also called on failure, so the text always reflects the counts above.
				createView();
				return true;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Other result codes, including RESULT_OK, leave the shown counts as they are.
		if (resultCode == Def.ACTIVITY_RESULT_ERROR) {
			// システムエラー以外の場合は画面リロードを行う
			if (!ErrorDialog.isSystemError(intent)) {
				getServerData();
			}
		}
	}

	void createView() {
		// 友達登録数
		String text = getString(R.string.FREQUEST_FRIEND_COUNT_TEXT, m_FriendCount, m_FriendRemainCount);
		TextView textViewFriendInfo = (TextView) findViewById(R.id.TextViewFriendInfo);
		textViewFriendInfo.setText(text);

		findViewById(R.id.PullToRefreshView).setVisibility(View.VISIBLE);

	}

	@Override
	protected void onPullToRefresh() {
		getServerData();
	}

	// GPSに選択
	public void onClickSearchGPS(View v) {
		if (setClicked(true)) {
			return;
		}
		if (!isFullFriendNum()) {
			Intent intent = new Intent(FriendRequestActivity.this, FriendRequestGPSActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	// フレンドコード送信に選択
	public void onClickCodeOutput(View v) {
		if (setClicked(true)) {
			return;
		}
		if (!isFullFriendNum()) {
			Intent intent = new Intent(FriendRequestActivity.this, FriendRequestCodeOutputActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	// フレンドコード入力に選択
	public void onClickCodeInput(View v) {
		if (setClicked(true)) {
			return;
		}

		if (!isFullFriendNum()) {
			Intent intent = new Intent(FriendRequestActivity.this, FriendRequestCodeInputActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	private boolean isFullFriendNum() {
		// Any count of zero or less shows the sad dialog and returns true, so the caller does not
		// start the next screen.
		if (m_FriendRemainCount <= 0) {
			RoxanneDialog.Builder builder = new RoxanneDialog.Builder(this).setEmotion(RoxanneDialog.Emotion.SAD)
					.setMessage(R.string.FREQUEST_ERROR_FNUMBER_DLG).setPositiveButton(R.string.dialog_ok, null);
			builder.show();
			return true;
		}

		return false;
	}

}
