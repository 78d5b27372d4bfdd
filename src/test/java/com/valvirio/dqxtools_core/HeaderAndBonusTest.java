package com.valvirio.dqxtools_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valvirio.dqxtools_core.shop.ShopActivityTest;

import standin.AppHost;

/** The header's gem count and its "+" to the shop; the hourly login-bonus poll on return from the background. */
@RunWith(RobolectricTestRunner.class)
public class HeaderAndBonusTest {
	private static long count(AppHost host, String request) {
		return host.server.requests().stream().filter(r -> (r + " ").startsWith(request)).count();
	}

	@Test
	public void headerGemsPlusToShopAndBonusPollOnReturn() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("集市购买");
		// coin 120 + coinFree 30
		assertEquals("150", ShopActivityTest.gems(host.current()));
		long polls = count(host, "GET /capi/incentive/loginbonus/ ");

		// the character list checked the bonus just now: back within the hour, no poll
		host.leaveAndReturn();
		assertEquals(polls, count(host, "GET /capi/incentive/loginbonus/ "));
		// an hour later: polled, with gems and gold
		ActivityBase.m_LastBonusCheckTime -= 60 * 60 * 1000;
		host.leaveAndReturn();
		assertEquals(polls + 1, count(host, "GET /capi/incentive/loginbonus/ "));
		assertTrue(host.server.requests().toString().endsWith("GET /capi/purchase/coin/, GET /capi/profile/gold/]"));
		assertTrue(host.screen(), host.screen().contains("收到了登录奖励"));
		host.clickText("关闭");
		host.leaveAndReturn();
		assertEquals(polls + 1, count(host, "GET /capi/incentive/loginbonus/ "));

		host.clickText("＋");
		assertEquals("ShopActivity", host.current().getClass().getSimpleName());
		assertEquals("150", ShopActivityTest.gems(host.current()));
	}
}
