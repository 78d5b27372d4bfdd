/*
 * Tests the bazaar search screen through AppHost: conditions are set by tapping rows, pads and
 * dialogs, and the fields sent to /capi/bazaar/search/ are checked in the request body. The first
 * test also checks the result rows, a result's detail and the search history, whose entry can be
 * locked and restores its conditions when chosen. The second sets equipment-only conditions and
 * checks how each one is encoded.
 */
package com.valvirio.dqxtools_core.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Bazaar search: conditions, search, result rows and the history of past searches. */
@RunWith(RobolectricTestRunner.class)
public class BazaarSearchTest {
	/**
	 * Returns the body of the last request to the path, or null if there was none; later matches
	 * overwrite earlier ones.
	 */
	static String lastBody(AppHost host, String path) {
		String body = null;
		for (standin.StandInServer.Request r : host.server.requests()) if (r.path.equals(path)) body = r.body;
		return body;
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
		// Enters 1000 as four digit taps on the number pad.
		for (String d : new String[] {"1", "0", "0", "0"}) host.clickText(d);
		host.clickText("确定");
		String screen = host.screen();
		// Each label is followed by a line break in the screen text, which keeps 铜剑 from matching
		// inside a longer name.
		assertTrue(screen, screen.contains("单手剑\n") && screen.contains("铜剑\n") && screen.contains("1,000G ～"));

		host.click(AppHost.id("ButtonSearch"));
		assertEquals("BazaarSearchResultActivity", host.current().getClass().getSimpleName());
		screen = host.screen();
		assertTrue(screen, screen.contains("1,500G") && screen.contains("5,200G") && screen.contains("02:03"));
		String body = lastBody(host, "/capi/bazaar/search/");
		// Fragments are matched with their & delimiters, so a neighbouring field's value cannot
		// satisfy them; with no upper limit set, pricemax is sent as 9999999999.
		assertTrue(body, body.contains("largecategoryid=1&smallcategoryid=1&webitemid=w1001&")
				&& body.contains("pricemin=1000&pricemax=9999999999&"));

		// a result's detail
		host.clickRow("铜剑");
		assertTrue(host.screen(), host.screen().contains("用铜打造的朴素的剑。") && host.screen().contains("用宝石购买这个商品"));
		// This back leaves the detail; the next one leaves the results for the search screen.
		host.back();

		// the search is kept in the history; cleared conditions come back from it, locked
		host.back();
		host.click(AppHost.id("ButtonClear"));
		assertTrue(host.screen().contains("请选择"));
		host.clickText("搜索履历");
		// Tapping 未锁定 locks the history entry and its label changes to 已锁定.
		host.clickRow("未锁定");
		assertTrue(host.screen(), host.screen().contains("已锁定"));
		// Choosing the history entry refills the cleared conditions and returns to the search
		// screen.
		host.clickRow("铜剑");
		assertEquals("BazaarActivity", host.current().getClass().getSimpleName());
		screen = host.screen();
		assertTrue(screen, screen.contains("铜剑\n") && screen.contains("1,000G ～"));
		// The one search made so far sits at index 0 and keeps its lock.
		assertTrue(main.GlobalData.inst().m_BazaarHistory.get(0).m_IsLock);
	}

	/**
	 * Sets the text directly, then settle lets the screen's text watchers react before the next
	 * check.
	 */
	static void type(AppHost host, String id, String text) {
		((android.widget.EditText) host.current().findViewById(AppHost.id(id))).setText(text);
		host.settle();
	}

	@Test
	public void equipmentConditions() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("集市");
		host.clickRow("种类");
		host.clickRow("武器");
		host.clickRow("武器全部");
		host.clickRow("装备等级");
		// The 装备等级 row opens the level picker dialog.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.valvirio.dqxtools_core.dialog.LvSelectDialog);
		host.clickText("确定");
		// The screen reacts to its window regaining focus after the dialog, so the test reports it
		// itself.
		host.current().onWindowFocusChanged(true);	// the screen's window has the focus again, as Android tells it
		host.clickRow("可装备的职业");
		host.clickRow("战士");
		host.clickRow("品质");
		host.clickRow("以上");
		host.clickRow("炼金效果数");
		host.clickRow("＋1以上");
		host.clickRow("炼金效果１");
		host.clickRow("攻击力");
		host.clickRow("效果的合计值１");
		// 5 shows on screen as ＋5以上 but goes into the request as renkinsearchmin=5000.
		host.clickText("5");
		host.clickText("确定");
		host.clickRow("制作者的名字");
		type(host, "editText1", "巴洛克");
		type(host, "EditText01", "C+");
		type(host, "EditText02", "234");
		type(host, "EditText03", "567");
		// With C+ in the first ID field the confirm button stays disabled; after cd it is enabled
		// and the ID shows uppercased as CD234-567.
		assertFalse("an ID of letters only", host.current().findViewById(AppHost.id("button1")).isEnabled());
		type(host, "EditText01", "cd");
		host.click(AppHost.id("button1"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("战士") && screen.contains("★1以上") && screen.contains("＋5以上") && screen.contains("巴洛克(CD234-567)"));

		host.click(AppHost.id("ButtonSearch"));
		String body = lastBody(host, "/capi/bazaar/search/");
		// The typed creator name 巴洛克 appears URL-encoded as UTF-8, and the ID joins the three
		// fields with a hyphen.
		assertTrue(body, body.contains("&job=1&levelmin=44&levelmax=56&") && body.contains("&qualitymin=1&qualitymax=3&renkinmin=1&renkinmax=8&renkinsearchcategory=1&")
				&& body.contains("&renkinsearchmin=5000&") && body.contains("&creatorname=%E5%B7%B4%E6%B4%9B%E5%85%8B&smileuniqueno=CD234-567&"));
	}
}
