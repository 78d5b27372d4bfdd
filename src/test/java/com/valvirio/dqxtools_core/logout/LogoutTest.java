/*
 * Logs in, opens the logout screen from the menu row and presses its logout button, which must
 * land on the character list. It then collects the messages of the dialogs still showing. The
 * shared helper checks the request log's tail and returns each visible dialog message on its own
 * line. One test uses the default server answers and expects the success text. The other points
 * the AppHost at a LogoutTest data directory and expects the failure text while still returning to
 * the list.
 */
package com.valvirio.dqxtools_core.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.valvirio.dqxtools_core.login.LoginCharaSelectActivity;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;

/** Logging out of every character from the menu. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	private static String logOut(AppHost host) {
		host.loginToMenu();
		// The row must open LogoutActivity before the button is searched for.
		assertEquals(LogoutActivity.class, host.clickRow("登出").getClass());
		assertEquals(LoginCharaSelectActivity.class,
				host.clickView(host.find(v -> v instanceof Button && "登出".contentEquals(((Button) v).getText()))).getClass());
		// endsWith pins the order: the logout-all call comes last but for the character list's
		// coin and login-bonus fetches.
		assertTrue(host.server.requests().toString().endsWith(
				"GET /capi/login/logoutall/, GET /capi/purchase/coin, GET /capi/incentive/loginbonus/]"));
		// The answer's dialog, under the list's own wait dialog.
		StringBuilder shown = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Dialogs that are dismissed, or that have no textViewMessage view, add nothing to the
			// result.
			TextView m = d.isShowing() ? d.findViewById(AppHost.id("textViewMessage")) : null;
			if (m != null) shown.append(m.getText()).append('\n');
		}
		return shown.toString();
	}

	@Test
	public void logoutReturnsToTheCharacterListAndSaysSo() throws Exception {
		assertTrue(logOut(new AppHost()).contains("已从所有角色登出。"));
	}

	@Test
	public void failedLogoutStillReturnsButSaysItFailed() throws Exception {
		Path data = Paths.get("src/test/resources/standin/LogoutTest");
		// Only the data directory differs from the first test, so the failure message comes from
		// the answers found there.
		assertTrue(logOut(new AppHost(data)).contains("登出失败。请稍后再试。"));
	}
}
