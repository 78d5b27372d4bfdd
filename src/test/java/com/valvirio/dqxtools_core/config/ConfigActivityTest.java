/*
 * Opens settings from the menu, reads the push switches the server returns for character 100001,
 * turns one off and saves. It then checks the request's bit total, the saved fields and the return
 * to the menu. The count screen is started directly by intent. A second case walks the terms,
 * credits and hints screens, backing out each time.
 */
package com.valvirio.dqxtools_core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.GlobalData;
import standin.AppHost;

/** Settings from the menu's row: the server's push switches, sending them, terms and credits; hints. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
	/**
	 * Read through CompoundButton, so it works for any toggle or switch id.
	 */
	private static boolean on(AppHost host, String id) {
		return ((CompoundButton) host.current().findViewById(AppHost.id(id))).isChecked();
	}

	private static String screenName(AppHost host) {
		return host.current().getClass().getSimpleName();
	}

	@Test
	public void pushSwitchesReadChangedAndSent() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("设置");
		assertEquals("ConfigActivity", screenName(host));
		// The character id 100001 in the path is the one whose stored data is read after the save.
		assertTrue(host.server.requests().toString().contains("GET /capi/setting/getpush/100001/"));
		assertTrue(host.screen(), host.screen().contains("艾莉娜的通知"));
		// isDisableGemReport and isDisableHousing2 are set; the rest are on
		assertFalse(on(host, "toggleButtonDqOsusume"));
		assertFalse(on(host, "toggleButton7"));
		assertTrue(on(host, "toggleButton3"));

		host.click(AppHost.id("toggleButton3"));
		host.clickText("保存设置");
		// bit 0, mail 0x4, weak 0x10, recommendations 0x80
		assertTrue(host.server.requests().toString().contains("GET /capi/setting/push2/100001/149/"));
		assertTrue(host.screen(), host.screen().contains("设置已保存。"));
		host.clickText("确定");
		assertEquals("MenuActivity", screenName(host));
		// The save also updates the character's stored copy, read here by its id.
		assertEquals(1, GlobalData.inst().getData("100001").m_config_Tuchi);
		assertEquals(1, GlobalData.inst().getData("100001").m_config_Weak);

		// the count screen, which no row here opens, offers three different counts
		host.start(new Intent(host.current(), ConfigNotificationSelectActivity.class));
		assertTrue(host.screen(), host.screen().contains("1条\n5条\n10条\n"));
	}

	@Test
	public void termsCreditsAndHints() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("设置");
		host.clickText("使用条款");
		assertEquals("CreditActivity", screenName(host));
		assertEquals("使用条款", ((TextView) host.current().findViewById(AppHost.id("TextViewCaption"))).getText());
		host.back();
		host.clickText("制作人员");
		assertTrue(host.screen(), host.screen().contains("感谢您的使用！"));
		host.back();
		// Two Backs leave the credits and then settings, so the hint row is looked up on the menu.
		host.back();

		host.clickRow("使用提示");
		assertEquals("HintActivity", screenName(host));
		assertTrue(host.screen(), host.screen().contains("向右滑动画面即可打开菜单。"));
	}
}
