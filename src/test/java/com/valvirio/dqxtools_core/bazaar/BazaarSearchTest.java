package com.valvirio.dqxtools_core.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Bazaar search: conditions, search, result rows and the history of past searches. */
@RunWith(RobolectricTestRunner.class)
public class BazaarSearchTest {
	static String lastBody(AppHost host, String path) {
		String body = null;
		for (standin.StandInServer.Request r : host.server.requests()) if (r.path.equals(path)) body = r.body;
		return body;
	}

	@Before
	public void newProcess() throws Exception {
		AppHost.newProcess();
	}

	@Test
	public void searchByCategoryItemAndPrice() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("集市");
		host.clickRow("种类");
		host.clickRow("武器");
		host.clickRow("单手剑");
		host.clickRow("铜剑");
		assertEquals("BazaarActivity", host.current().getClass().getSimpleName());
		host.clickRow("下限价格");
		for (String d : new String[] {"1", "0", "0", "0"}) host.clickText(d);
		host.clickText("确定");
		String screen = host.screen();
		assertTrue(screen, screen.contains("单手剑\n") && screen.contains("铜剑\n") && screen.contains("1,000G ～"));

		host.click(AppHost.id("ButtonSearch"));
		assertEquals("BazaarSearchResultActivity", host.current().getClass().getSimpleName());
		screen = host.screen();
		assertTrue(screen, screen.contains("1,500G") && screen.contains("5,200G") && screen.contains("02:03"));
		String body = lastBody(host, "/capi/bazaar/search/");
		assertTrue(body, body.contains("largecategoryid=1&smallcategoryid=1&webitemid=w1001&")
				&& body.contains("pricemin=1000&pricemax=9999999999&"));

		// the search is kept in the history; cleared conditions come back from it, locked
		host.back();
		host.click(AppHost.id("ButtonClear"));
		assertTrue(host.screen().contains("请选择"));
		host.clickText("搜索履历");
		host.clickRow("未锁定");
		assertTrue(host.screen(), host.screen().contains("已锁定"));
		host.clickRow("铜剑");
		assertEquals("BazaarActivity", host.current().getClass().getSimpleName());
		screen = host.screen();
		assertTrue(screen, screen.contains("铜剑\n") && screen.contains("1,000G ～"));
		assertTrue(main.GlobalData.inst().m_BazaarHistory.get(0).m_IsLock);
	}

	@Test
	public void levelRowOpensLevelDialog() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("集市");
		host.clickRow("种类");
		host.clickRow("武器");
		host.clickRow("武器全部");
		host.clickRow("装备等级");
		assertEquals("BazaarActivity", host.current().getClass().getSimpleName());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.valvirio.dqxtools_core.dialog.LvSelectDialog);
	}
}
