package com.valvirio.dqxtools_core.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.GlobalData;
import standin.AppHost;

/** Bank: gold in the pocket and the bank, deposit and withdraw in units of 1000 G. */
@RunWith(RobolectricTestRunner.class)
public class BankActivityTest {
	private static String text(AppHost host, String id) {
		return ((TextView) host.current().findViewById(AppHost.id(id))).getText().toString().trim();
	}

	@Test
	public void depositCappedAtPocketThenWithdraw() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("银行");
		assertEquals("BankActivity", host.current().getClass().getSimpleName());
		// gold 123456, safegold 50000 (units of 1000 G)
		assertEquals("123,456", text(host, "TextViewPocket"));
		assertEquals("50,000,000", text(host, "TextViewBank"));
		assertEquals("50,123,456", text(host, "TextViewPocketAndBank"));

		host.click(AppHost.id("ButtonDeposit"));
		// 1, 5, 0 asks 150 units; the pocket holds 123: the screen keeps 123
		host.clickText("1");
		host.clickText("5");
		host.clickText("0");
		assertEquals("123,000", text(host, "TextViewWithdrawGold"));
		host.click(AppHost.id("ButtonDecide"));
		host.clickText("存入");
		assertTrue(host.screen(), host.screen().contains("已存入123,000金币。"));
		host.clickText("确定");
		assertEquals("BankActivity", host.current().getClass().getSimpleName());

		host.click(AppHost.id("ButtonWithdraw"));
		host.clickText("2");
		host.click(AppHost.id("ButtonDecide"));
		host.clickText("取出");
		assertTrue(host.screen(), host.screen().contains("已从存款中取出2,000金币。"));
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/profile/depositgoldtobank/123"));
		assertTrue(log, log.contains("GET /capi/profile/drawgoldfrombank/2"));

		// the process was ended meanwhile: the withdraw screen opened again hands over to the restart
		GlobalData.inst().m_Memory = null;
		host.start(new Intent(host.current(), BankWithdrawActivity.class));
		assertEquals("TitleActivity", host.current().getClass().getSimpleName());
	}
}
