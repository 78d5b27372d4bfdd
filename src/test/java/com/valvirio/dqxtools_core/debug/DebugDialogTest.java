/*
 * Turns on the static DEV_MODE flag before each case and restores it and the server number
 * afterwards. The case holds Back down on the menu to open the debug dialog, then sets the gem
 * count through a debug request and checks the toast and the balance. It then sets a canned result
 * code, which the bank's next request receives as its answer.
 */
package com.valvirio.dqxtools_core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.Def;
import main.GlobalData;
import main.SysData;
import standin.AppHost;

/** The debug tools that DEV_MODE opens with a long press on Back. */
@RunWith(RobolectricTestRunner.class)
public class DebugDialogTest {
	@Before
	public void devMode() throws Exception {
		Def.DEV_MODE = true;
	}

	@After
	public void releaseMode() {
		Def.DEV_MODE = false;
		// Both values are static, so without this reset they would carry into later tests in the
		// same process.
		SysData.m_ServerNo = 0;
	}

	/** Clicks the button with this text on the debug dialog. */
	private static void clickOn(AppHost host, Dialog d, String text) {
		// Searched breadth first from the dialog's own decor view, since the dialog's buttons are
		// not in the activity's view tree; a missing text throws.
		java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(d.getWindow().getDecorView()));
		for (View v; (v = views.poll()) != null; ) {
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				host.clickView(v);
				return;
			}
			if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
		}
		throw new IllegalStateException("no " + text);
	}

	@Test
	public void longPressBackOpensDebugToolsGemsAndCannedAnswer() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		// Back held down: the press, then the repeat that marks the long press
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// changeTimeRepeat copies the event with repeat count 1 and the long-press flag.
		host.current().dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK),
				0, 1, KeyEvent.FLAG_LONG_PRESS));
		host.settle();
		Dialog debug = ShadowDialog.getLatestDialog();
		assertTrue(debug instanceof DebugDialog);
		assertTrue(host.screen(), host.screen().contains("デバッグメニュー\n艾莉娜(100001)"));
		clickOn(host, debug, "晶石设为1000");
		// The two figures 400 and 600 add up to the 1000 the toast and balance report.
		assertTrue(host.server.requests().toString().contains("GET /capi/purchase/debugsetcoin/400/600/"));
		assertEquals("所持ジェム数を1000にしました", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, GlobalData.inst().getGemNum());

		// the next request gets a canned answer instead of the server's
		clickOn(host, debug, "JSON替换测试");
		assertEquals("DebugBreakJsonActivity", host.current().getClass().getSimpleName());
		((EditText) host.current().findViewById(AppHost.id("JSON_Result_Code"))).setText("106");
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("{\"resultCode\":106}"));
		host.clickText("确定");
		assertEquals("MenuActivity", host.current().getClass().getSimpleName());
		// Back on the still-open debug dialog clears it from over the menu before the bank row is
		// tapped.
		debug.onBackPressed();
		// the bank's first request: answered with the canned code
		host.clickRow("银行");
		assertTrue(host.screen(), host.screen().contains("角色正在游戏中，无法操作。"));
	}
}
