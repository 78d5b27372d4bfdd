/*
 * Lets the user type a seven-digit friend code on a numeric keypad and look up the character it
 * belongs to. Each change to m_FriendCode is followed by updateCodeView, which shows the code and
 * enables the decide button only at exactly seven digits. onClickDecide requests
 * "/matching/friendcode/info/" plus the code. On success it either reports that the character is
 * already a friend, or shows the confirmation dialog whose positive button opens
 * FriendRequestDialog. The code is cleared after a successful request and after some error codes,
 * so the user starts over; other failures keep it for another try.
 */
package com.valvirio.dqxtools_core.friendrequest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.ErrorDialog;
import com.valvirio.dqxtools_core.dialog.RoxanneDialog;

import main.ApiRequest;
import main.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestCodeInputActivity extends ActivityBase {

	/**
	 * The decide button is enabled only at exactly this length, and onClickNumber never appends
	 * past it.
	 */
	private static final int FRIEND_CODE_LENGTH = 7;
	private String m_FriendCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (RebootCheck()) {
			return;
		}
		setSlideMenuEnabled(true);
		openTutorial();

		setContentView(R.layout.activity_friend_request_code_input);

		// 表示更新
		updateCodeView();

	}

	void updateCodeView() {
		TextView textViewCode = (TextView) findViewById(R.id.TextViewCode);
		textViewCode.setText(String.valueOf(m_FriendCode));
		if (m_FriendCode.length() == FRIEND_CODE_LENGTH) {
			findViewById(R.id.ButtonDecide).setEnabled(true);
		} else {
			findViewById(R.id.ButtonDecide).setEnabled(false);
		}
	}

	public void onClickClear(View v) {
		m_FriendCode = "";
		updateCodeView();
	}

	// 数字選択
	public void onClickNumber(View v) {
		// Extra key presses are ignored once seven digits are entered.
		if (this.m_FriendCode.length() >= FRIEND_CODE_LENGTH) {
			return;
		}
		String number;
		// A view id that is not one of the ten digit buttons adds nothing.
		int id = v.getId();
		if (id == R.id.button0) {
			number = "0";
		} else if (id == R.id.button1) {
			number = "1";
		} else if (id == R.id.button2) {
			number = "2";
		} else if (id == R.id.button3) {
			number = "3";
		} else if (id == R.id.button4) {
			number = "4";
		} else if (id == R.id.button5) {
			number = "5";
		} else if (id == R.id.button6) {
			number = "6";
		} else if (id == R.id.button7) {
			number = "7";
		} else if (id == R.id.button8) {
			number = "8";
		} else if (id == R.id.button9) {
			number = "9";
		} else {
			return;
		}
		// Appends the digit, e.g. "123" followed by button 4 gives "1234".
		m_FriendCode = this.m_FriendCode + number;
		updateCodeView();
	}

	// 決定
	public void onClickDecide(View v) {
		if (setClicked(true)) {
			return;
		}
		m_Api.getHttpsCustom("/matching/friendcode/info/" + this.m_FriendCode, false, false, new ApiRequest.OnApiJsonResult() {

			@Override
			public boolean onResult(int anHttpStatus, JSONObject jObj) throws JSONException {

				// Built before the status check so that the error branch can also use the
				// character name.
				final FriendRequest.MatchingCharaData sendFriendData = new FriendRequest.MatchingCharaData();
				sendFriendData.setCodeData(jObj, String.valueOf(m_FriendCode));
				if (anHttpStatus == 0) {
					// A character who is already a friend gets an information dialog, and no
					// request is offered.
					if (jObj.optBoolean("isFriend")) {
						// 指定キャラクターが既にフレンドに登録されている

						String message = getString(R.string.FCODE_ERROR_ALREADY_FRIEND_DLG,
								sendFriendData.m_CharacterName);
						RoxanneDialog.Builder builder = new RoxanneDialog.Builder(FriendRequestCodeInputActivity.this)
								.setEmotion(RoxanneDialog.Emotion.SAD).setMessage(message).setPositiveButton(R.string.dialog_ok, null);
						builder.show();

					} else {
						// フレンド申請
						FriendRequest.dispConfirmDialog(FriendRequestCodeInputActivity.this, sendFriendData, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								FriendRequestDialog friendRequestDialog = new FriendRequestDialog(
										FriendRequestCodeInputActivity.this, sendFriendData,
										new FriendRequestDialog.OnFinishListener() {

											@Override
											public void onResult(boolean isSuccess, int aResponseCode) {
												// After a successful request the code is cleared.
												// Among failures, only a parameter error or a code
												// that was not found clears it; any other failure
												// keeps the code so the user can retry.
												if (isSuccess) {
													m_FriendCode = "";
												} else {
													switch (aResponseCode) {
													case ErrorCode.REQUEST_PARAM_ERROR:
													case ErrorCode.MATCHING_FRIENDCODE_NOTFOUNDS:
														m_FriendCode = "";
														break;
													}
												}
												updateCodeView();
											}
										});

								friendRequestDialog.show();

							}

						}, new DialogInterface.OnClickListener() {

							// Declining does nothing, so the entered code stays in place.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}

						});
					}
				} else {
					switch (anHttpStatus) {
					// For this error the error text is treated as a format string and filled with
					// the character name before it is passed to ErrorDialog.
					case ErrorCode.MATCHING_TARGETPC_FRIENDMAX:
						String message = ErrorDialog.getText(FriendRequestCodeInputActivity.this, anHttpStatus);
						message = String.format(message, sendFriendData.m_CharacterName);
						ErrorDialog.setText(message);
						break;
					}
					if (anHttpStatus == ErrorCode.MATCHING_FRIENDCODE_NOTFOUNDS) {
						// For a code that was not found, the code is cleared only when the error
						// dialog is dismissed.
						ErrorDialog.setListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								m_FriendCode = "";
								updateCodeView();
							}
						});
					}
				}

				return true;
			}
		});
	}

}
