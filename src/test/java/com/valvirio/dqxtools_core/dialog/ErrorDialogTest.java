package com.valvirio.dqxtools_core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** A non-zero resultCode shows the text for that code and screen, else for the code, else the general one. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {
	@Test
	public void textByScreenThenCodeThenGeneral() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/ErrorDialogTest"));
		host.loginToMenu();
		// reading the settings: 106 has a text of its own (code106)
		host.clickRow("设置");
		assertTrue(host.screen(), host.screen().contains("== dialog\n角色正在游戏中，无法操作。\n[确定]"));
		host.clickText("确定");
		// sending them: 123456 has none (codexx, with the code split at the thousands)
		host.click(AppHost.id("toggleButton3"));
		host.clickText("保存设置");
		assertTrue(host.screen(), host.screen().contains("== dialog\n发生错误。\n（错误代码：123-456）"));
		assertFalse(host.screen().contains("设置已保存。"));
		host.clickText("确定");
		host.refocus();
		host.back();

		// exchanging charge time: 4013 has a text for this screen (code4013.GenkiChargeActivity)
		host.clickRow("元气充能");
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("仓库1");
		host.clickText("确定");
		host.clickView(host.current().findViewById(AppHost.id("SpinBoxViewGenkidamaS")).findViewById(AppHost.id("ButtonPlus")));
		host.click(AppHost.id("ButtonExchange"));
		host.clickText("兑换");
		assertTrue(host.screen(), host.screen().contains("== dialog\n仓库1已满，无法放入兑换的元气弹。"));
		assertEquals("GenkiChargeActivity", host.current().getClass().getSimpleName());
	}
}
