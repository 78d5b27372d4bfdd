/*
 * A modal wait dialog that sends a friend request for one character. It uses the character's
 * friend code, or its WebPcNo when that code is empty. It repeats the send every RETRY_TIME
 * milliseconds until the server reports success, the retries run out, an error arrives or the user
 * cancels. m_IsRequest marks a send in flight, so the cancel button withdraws at once only when
 * none is outstanding; otherwise the pending callback sees m_IsCancel and withdraws. Clearing
 * m_ExecHandler disarms any scheduled retry, and the listener hears success, timeout or an error
 * code.
 */
package com.valvirio.dqxtools_core.friendrequest;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.DialogBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import main.ApiRequest;
import main.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestDialog extends DialogBase {
	public interface OnFinishListener {
		void onResult(boolean isSuccess, int errorCode);
	}
	private OnFinishListener m_OnFinishListener = null;
	private Handler m_ExecHandler = null;
	private int m_RetryCnt = RETRY_MAX;
	private boolean m_IsRequest = false;
	private boolean m_IsCancel = false;

	private ActivityBase m_Activity;
	private FriendRequest.MatchingCharaData m_CharaData;

	private static final int RETRY_MAX = 6;
	private static final int RETRY_TIME = 5000;

	public FriendRequestDialog(ActivityBase activity, FriendRequest.MatchingCharaData chara, OnFinishListener onFinishListener) {
		super(activity);
		// Closing is left to the cancel button and the server results, not outside touches or the
		// back key, so a request is never left unwithdrawn.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		m_Activity = activity;
		m_CharaData = chara;
		m_OnFinishListener = onFinishListener;
	}

	/** 生成時処理 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);				//タイトルを非表示
		getWindow().setBackgroundDrawable(new ColorDrawable(0));	//ダイアログの背景を透明に
		setContentView(R.layout.dialog_friend_request_wait);

		String msg = m_Activity.getString(R.string.FRIEND_PROCESS_DLG, m_CharaData.m_CharacterName);
		((TextView)findViewById(R.id.TextViewMessage)).setText(msg);
		((Button)findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.TextViewWait)).setText(R.string.FRIEND_CANCELING_DLG);
				m_IsCancel = true;
				((Button)findViewById(R.id.buttonCancel)).setEnabled(false);
				// With a send in flight, the withdrawal is left to that send's callback, which
				// checks m_IsCancel.
				if ( !m_IsRequest) {
					sendFriendCancelRequest();
				}
			}
		});

		sendFriendRequest();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// アニメーション設定
		ImageView imageView = (ImageView)findViewById(R.id.ImageViewSlime);
		AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
		frameAnimation.start();
	}

	private void sendFriendRequest() {
		// A retry that fires after cancel was pressed withdraws instead of sending again.
		if ( m_IsCancel ) {
			sendFriendCancelRequest();
		} else {
			String url;
			if ( m_CharaData.m_FriendCode.length() > 0 ) {
				url = "/matching/friendcode/send/" + m_CharaData.m_FriendCode;
			} else {
				url = "/matching/gps/send/" + m_CharaData.m_WebPcNo;
			}

			m_IsRequest = true;
			m_Activity.m_Api.getHttpsCustom(url, false, false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException {
					m_IsRequest = false;
					if ( code == 0 ) {
						if ( json.optBoolean("isSuccess") ) {
							// Nulling the handler first makes any retry already posted do nothing.
							m_ExecHandler = null;
							dismiss();

							String msg = m_Activity.getString(R.string.FRIEND_SUCCESS_DLG, m_CharaData.m_CharacterName);
							new RoxanneDialog.Builder(m_Activity)
									.setMessage(msg)
									.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (m_OnFinishListener != null) {
												m_OnFinishListener.onResult(true, 0);
											}
										}
									})
									.show();
						} else {
							if ( m_IsCancel ) {
								sendFriendCancelRequest();
							} else {
								// Post-decrement from RETRY_MAX 6: the test passes at 6, 5, 4, 3,
								// 2 and 1. So six retries follow the first send, about 30 seconds
								// of waiting, and the seventh unsuccessful answer reaches the
								// timeout branch.
								if (m_RetryCnt-- > 0) {
									if (m_ExecHandler == null) {
										m_ExecHandler = new Handler();
									}
									m_ExecHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											// A null handler means the dialog has finished or
											// withdrawn in the meantime, so the retry is dropped.
											if (m_ExecHandler != null) {
												sendFriendRequest();
											}
										}
									}, RETRY_TIME);
								} else {
									m_ExecHandler = null;
									dismiss();
									// The wait dialog closes and the request is withdrawn on the
									// server before the timeout message appears.
									sendFriendCancelRequest();

									String msg = m_Activity.getString(R.string.FREQUEST_ERROR_TIMEOUT_DLG, m_CharaData.m_CharacterName);
									new RoxanneDialog.Builder(m_Activity)
											.setEmotion(RoxanneDialog.Emotion.SAD)
											.setMessage(msg)
											.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													if (m_OnFinishListener != null) {
														m_OnFinishListener.onResult(false, 0);
													}
												}
											})
											.show();
								}
							}
						}
					}
					else{
						// Error texts are set before the listener runs. A parameter error gets the
						// friend-code prompt, and a target at its friend limit gets the message
						// formatted with the character's name. The request is then withdrawn.
						switch ( code ) {
							case ErrorCode.REQUEST_PARAM_ERROR:
								ErrorDialog.setRoxanneText(true, false, m_Activity.getString(R.string.FCODE_ERROR_PROMPT_DLG));
								break;
							case ErrorCode.MATCHING_TARGETPC_FRIENDMAX:
								String message = ErrorDialog.getText(m_Activity, code);
								ErrorDialog.setText(String.format(message, m_CharaData.m_CharacterName));
								break;
						}

						if (m_OnFinishListener != null) {
							m_OnFinishListener.onResult(false, code);
						}
						sendFriendCancelRequest();
					}
					return true;
				}
			});
		}
	}

	/**
	 * Only friend-code requests are withdrawn on the server; a GPS request just closes. Either way
	 * the retry handler is cleared and the dialog dismissed, and in the server case this happens
	 * whatever code comes back.
	 */
	private void sendFriendCancelRequest() {
		if ( m_CharaData.m_FriendCode.length() > 0 ) {
			m_Activity.m_Api.getHttpsCustom("/matching/friendcode/cancel/" + m_CharaData.m_FriendCode, false, false, new ApiRequest.OnApiJsonResult() {
				@Override
				public boolean onResult(int code, JSONObject json) throws JSONException {
					m_ExecHandler = null;
					dismiss();
					return false;
				}
			});
		} else {
			m_ExecHandler = null;
			dismiss();
		}
	}
}
