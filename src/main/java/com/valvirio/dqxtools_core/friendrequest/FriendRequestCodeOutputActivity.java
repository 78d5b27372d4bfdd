/*
 * Shows a friend code fetched from the server, counts down how long it stays valid, and polls the
 * server for characters that have entered it, so the user can pick one and confirm the friendship.
 * While the activity is resumed, a Timer ticks once a second. Each tick posts the countdown
 * refresh to the UI thread through m_Handler and calls checklMatchingApiCall, which fetches the
 * list every POLLING_TIME ticks. m_State gates that polling: only WAIT_MACHING lets it run, and
 * each API result or dialog choice sets it again. The main view stays hidden until the first code
 * request answers and createView runs.
 */
package com.valvirio.dqxtools_core.friendrequest;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.view.UrlImageView;

import main.ApiRequest;
import main.ErrorCode;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestCodeOutputActivity extends ActivityBase {
	/**
	 * Ticks between list fetches: with the one-second timer the counter goes 5, 4, 3, 2, 1, 0, so
	 * a fetch starts on every fifth tick while waiting.
	 */
	private static final int POLLING_TIME = 5;

	private FriendRequestCodeOutputActivity.State m_State = State.NONE;
	private String m_FriendCode = "";
	/**
	 * Validity in seconds, counted from m_IssuedTime. 0 means no usable code, which shows a zero
	 * countdown and enables reissue.
	 */
	private int m_ExpireSeconds = 0;
	private Date m_IssuedTime = new Date();;
	private List<FriendRequest.MatchingCharaData> m_MatchingCharaList = new ArrayList<FriendRequest.MatchingCharaData>();

	private Timer m_ExecTimer = null;
	private int m_PollingTimer = POLLING_TIME;
	private Handler m_Handler = new Handler();

	private static enum State {
		NONE,
		WAIT_MACHING,
		MACHING,
		REQUESTING,
		EXPIRATION
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ( !RebootCheck() ) {
			setSlideMenuEnabled(true);
			openTutorial();
			setContentView(R.layout.activity_friend_request_code_output);
			// Stays invisible until the first answer to the code request, success or error,
			// reaches createView.
			findViewById(R.id.MainView).setVisibility(View.INVISIBLE);

			getFriendCode(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		updateRemainTime();

		// One timer per resume. onPause cancels and nulls it, so the countdown and polling stop
		// while the activity is paused.
		if ( m_ExecTimer == null ) {
			m_ExecTimer = new Timer();
			m_ExecTimer.schedule(
					new TimerTask() {
						@Override
						public void run() {
							// TimerTask runs on the Timer's own thread, so the view update is
							// posted to the UI thread while the polling check runs here directly.
							m_Handler.post(new Runnable() {
								@Override
								public void run() {
											updateRemainTime();
								}
							});
							checklMatchingApiCall();
						}
					}, 0, 1000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if ( m_ExecTimer != null ) {
			m_ExecTimer.cancel();
			m_ExecTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * isDispDialog is true only from the reissue button, which adds a success dialog. Success
	 * stores the code, restarts the validity clock and resets polling with a full POLLING_TIME.
	 * Any other code keeps the previous code, time and state.
	 */
	private void getFriendCode(boolean isDispDialog) {
		m_Api.getHttps("/matching/friendcode/", false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json)
			{
				switch (code) {
				case 0:
				{
					m_FriendCode = Util.getStringFromJSON(json, "friendCode", "");
					m_ExpireSeconds = json.optInt("expireSeconds");
					m_IssuedTime = new Date();
					m_State = State.WAIT_MACHING;
					m_PollingTimer = POLLING_TIME;

					if ( isDispDialog ) {
						new RoxanneDialog.Builder(FriendRequestCodeOutputActivity.this)
								.setMessage(R.string.FCODE_REISSUE_SUCCESS_DLG)
								.setPositiveButton(R.string.dialog_ok, null)
								.show();
					}
					break;
				}
				default:
					break;
				}

				// Runs for every result code, so the view appears even when the request failed.
				createView();

				return true;
			}
		});
	}

	/**
	 * Example: 600 seconds issued 125.4 seconds ago gives diff 125 and returns 475. A clock now
	 * earlier than m_IssuedTime gives a negative diff, clamped to 0, so the full 600 is returned.
	 * Past expiry, the result stays 0.
	 */
	private int getRemainSecond() {
		int remain = 0;
		if ( m_ExpireSeconds > 0 ) {
			Date now = new Date();
			int diff = (int)((now.getTime()-m_IssuedTime.getTime())/1000);
			if ( diff < 0 ) {
				diff = 0;
			}

			if ( m_ExpireSeconds > diff ) {
				remain = m_ExpireSeconds - diff;
			}
		}

		return remain;
	}

	/**
	 * Example: 475 seconds shows 07 and 55 as minutes and seconds. While time remains, the code is
	 * black and reissue is disabled. At 0 the code turns gray and reissue is enabled.
	 */
	private void updateRemainTime() {
		int remain = getRemainSecond();
		int minute = remain/60;
		int second = remain%60;
		String text = getString(R.string.FREQUEST_CODE_REMAIN_TEXT, String.format("%02d分%02d秒", minute, second));
		((TextView)findViewById(R.id.TextViewRemain)).setText(text);

		if ( remain > 0 ) {
			Util.setFontColor((TextView) findViewById(R.id.TextViewCode), Util.FontColor.BLACK);
			findViewById(R.id.ButtonReissue).setEnabled(false);
		} else {
			Util.setFontColor((TextView) findViewById(R.id.TextViewCode), Util.FontColor.GRAY);
			findViewById(R.id.ButtonReissue).setEnabled(true);
		}
	}

	@SuppressLint("InflateParams")
	private void createView() {
		findViewById(R.id.MainView).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.TextViewCode)).setText(m_FriendCode);
		updateRemainTime();

		ViewGroup group = (ViewGroup)findViewById(R.id.LinearLayoutList);
		group.removeAllViews();
		if ( m_MatchingCharaList.size() > 0 ) {
			for( FriendRequest.MatchingCharaData chara : m_MatchingCharaList ) {
				View view = getLayoutInflater().inflate(R.layout.table_friend_request_chara, null);
				// The tag lets onClickSelect recover the row's character.
				view.setTag(chara);

				((UrlImageView) view.findViewById(R.id.urlImageFace)).setUrlImage(chara.m_IconUrl, true);
				((TextView)view.findViewById(R.id.TextViewName)).setText(chara.m_CharacterName);
				((TextView)view.findViewById(R.id.TextViewId)).setText(chara.m_SmileUniqueNo);
				group.addView(view);
			}
			Util.setStripeBackground(group);
			group.setVisibility(View.VISIBLE);
			findViewById(R.id.TextViewListNone).setVisibility(View.GONE);
		} else {
			group.setVisibility(View.GONE);
			findViewById(R.id.TextViewListNone).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from the timer thread. It counts only in WAIT_MACHING, so ticks in any other state
	 * neither count down nor fetch.
	 */
	private void checklMatchingApiCall() {
		if ( m_State == State.WAIT_MACHING ) {
			if ( m_PollingTimer > 0 ) --m_PollingTimer;
			if ( m_PollingTimer <= 0 ) {
				getMatchingData();
			}
		}
	}

	/**
	 * Clears the list on the UI thread. If time remains, it then starts a fetch and moves to
	 * MACHING, which halts polling until the callback sets the state again. Otherwise it moves to
	 * EXPIRATION and redraws the emptied list.
	 */
	protected boolean getMatchingData() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				m_MatchingCharaList.clear();
			}
		});

		if ( getRemainSecond() > 0 ) {
			m_Api.getHttpsCustom("/matching/friendcode/list/" + m_FriendCode, false, false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException
				{
					switch (code) {
						case 0: {
							m_MatchingCharaList.clear();
							JSONArray jArray = json.optJSONArray("friendCodeList");
							if (jArray != null) {
								for (int cnt = 0; cnt < jArray.length(); ++cnt) {
									JSONObject jObj = jArray.optJSONObject(cnt);
									FriendRequest.MatchingCharaData chara = new FriendRequest.MatchingCharaData();
									chara.setCodeData(jObj, m_FriendCode);
									m_MatchingCharaList.add(chara);
								}
							}

							createView();

							m_State = State.WAIT_MACHING;
							m_PollingTimer = POLLING_TIME;
							break;
						}
						case ErrorCode.DQX_TOOLS_NETWORK_UNKNOWN_HOST:
						{
							m_State = State.WAIT_MACHING;
							m_PollingTimer = POLLING_TIME;
							return false;
						}
						// Zeroing m_ExpireSeconds makes the countdown read 0 and enables reissue.
						// The state is left as MACHING, so polling stays stopped until
						// getFriendCode succeeds.
						case ErrorCode.MATCHING_FRIENDCODE_NOTFOUNDS:
						{
							//「フレンドコード期限切れエラー」
							ErrorDialog.setActivityName("friendcode_list");
							m_ExpireSeconds = 0;
							break;
						}
						case ErrorCode.FRIEND_MAX:
							m_State = State.WAIT_MACHING;
							m_PollingTimer = POLLING_TIME;
							return false;
						default:
							m_State = State.WAIT_MACHING;
							m_PollingTimer = POLLING_TIME;
							break;
					}

					return true;
				}
			});
			m_State = State.MACHING;
		} else {
			m_State = State.EXPIRATION;
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					createView();
				}
			});
		}

		return true;
	}

	public void onClickReissue(View v) {
		if ( !setClicked(true) ) {
			getFriendCode(true);
		}
	}

	public void onClickSelect(View v) {
		if ( !setClicked(true) ) {
			final FriendRequest.MatchingCharaData chara = (FriendRequest.MatchingCharaData)v.getTag();

			// Polling pauses while the confirm dialog is open. The negative button resumes it at
			// once; the positive path resumes it when the request completes.
			m_State = State.REQUESTING;
			FriendRequest.dispConfirmDialog(
					this,
					chara,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendFriendSuccessRequest(chara);
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							m_State = State.WAIT_MACHING;
						}
					}
			);
		}
	}

	public void sendFriendSuccessRequest(final FriendRequest.MatchingCharaData chara) {
		String url = String.format("/matching/friendcode/success/%s/%s/", m_FriendCode, chara.m_WebPcNo);

		m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
			@Override
			public boolean onResult(int code, JSONObject json) {
				if (code == 0) {
					String characterName = Util.getStringFromJSON(json, "characterName");
					if ( json.optBoolean("isSuccess") ) {
						String msg = getString(R.string.FRIEND_SUCCESS_DLG, characterName);
						new RoxanneDialog.Builder(FriendRequestCodeOutputActivity.this)
								.setMessage(msg)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.show();
					} else {
						String msg = getString(R.string.FREQUEST_ERROR_NOFRIEND_WAITING_DLG, characterName);
						new RoxanneDialog.Builder(FriendRequestCodeOutputActivity.this)
								.setEmotion(RoxanneDialog.Emotion.SAD)
								.setMessage(msg)
								.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.show();
					}
				} else {
					// For a code no longer found, zeroing m_ExpireSeconds ends the countdown. For
					// a target at its friend limit, the error text is formatted with the
					// character's name.
					switch ( code ) {
						case ErrorCode.MATCHING_FRIENDCODE_NOTFOUNDS:
							//「フレンドコード期限切れエラー」
							ErrorDialog.setActivityName("friendcode_success");
							m_ExpireSeconds = 0;
							break;
						case ErrorCode.MATCHING_TARGETPC_FRIENDMAX:
							String message = ErrorDialog.getText(FriendRequestCodeOutputActivity.this, code);
							ErrorDialog.setText(String.format(message, chara.m_CharacterName));
							break;
					}
				}

				// Whatever the result, the chosen character leaves the list. The loop breaks right
				// after remove, because continuing a for-each over a list changed this way throws
				// ConcurrentModificationException.
				for( FriendRequest.MatchingCharaData data : m_MatchingCharaList ) {
					if ( chara.m_WebPcNo.equals(data.m_WebPcNo) ) {
						m_MatchingCharaList.remove(data);
						break;
					}
				}
				// Polling restarts with a full POLLING_TIME, ending the REQUESTING pause set in
				// onClickSelect.
				m_State = State.WAIT_MACHING;
				m_PollingTimer = POLLING_TIME;
				createView();

				return true;
			}
		});
	}
}
