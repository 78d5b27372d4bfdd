/*
 * Debug screen that builds a push-style Intent from the entered fields and passes it to
 * GCMUtil.setNotification, so a device notification can be raised without a real push; the target
 * field starts with the selected character's number from GlobalData.
 */
package com.valvirio.dqxtools_core.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvirio.dqxtools.GCMActivity;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import lib.Sys;

import main.GCMUtil;
import main.GlobalData;

/**
 * お知らせテスト(デバッグ)
 * 入力した内容でPUSH通知を受けた時と同じ処理(GCMUtil.setNotification)を行い、端末に通知を出します。
 */
public class DebugNoticeActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 再起動時
		if (RebootCheck()) {
			// Returning here skips setContentView and the prefill below.
			return;
		}
		setContentView(R.layout.activity_debug_notice);

		// 対象キャラは選択中のキャラ
		((EditText) findViewById(R.id.EditTextNoticePn)).setText(GlobalData.inst().m_WebPcNo);
	}

	/**
	 * 通知ボタン
	 */
	public void onClickSend(View v) {
		String message = getInput(R.id.EditTextNoticeMessage);
		// All extras are raw field strings; the message goes in both as the body extra and as the
		// separate text argument.
		Intent push = new Intent();
		push.putExtra("type", getInput(R.id.EditTextNoticeType));
		push.putExtra("no", getInput(R.id.EditTextNoticeNo));
		push.putExtra("pn", getInput(R.id.EditTextNoticePn));
		push.putExtra("body", message);
		try {
			GCMUtil.setNotification(this, message, push, new Intent(this, GCMActivity.class));
		} catch (NumberFormatException e) {
			Sys.Msg(getString(R.string.debugnotice006));
		}
	}

	private String getInput(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}
}
