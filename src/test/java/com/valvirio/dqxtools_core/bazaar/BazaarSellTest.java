/*
 * Drives the premium menu's bazaar sale of an item from the bag through the app host. It picks the
 * stack size and price, checks the fee summary, detours to the market survey and back, then lists
 * the item. Each step is checked against the screen text and the requests the host's server
 * logged. A second case starts from its own data directory, under which the sell frame is reported
 * full, so the flow stops at a dialog that leads to the mailbox.
 */
package com.valvirio.dqxtools_core.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Selling on the bazaar (premium menu): frame check, stack and price, market survey, listing. */
@RunWith(RobolectricTestRunner.class)
public class BazaarSellTest {
	@Test
	public void listFiveWithFeeAndProfit() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("集市出售");
		host.clickRow("道具袋");
		host.clickRow("药草");
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		host.click(AppHost.id("ButtonSell"));
		assertEquals("BazaarSellActivity", host.current().getClass().getSimpleName());

		host.clickRow("个数");
		host.clickText("5");
		host.click(AppHost.id("ButtonDecide"));
		host.clickRow("出售价格");
		// Digits are typed one at a time, so 1, 0, 0, 0 builds the price 1000, which the next
		// screen shows as 1,000.
		for (String d : new String[] {"1", "0", "0", "0"}) host.clickText(d);
		assertTrue(host.screen(), host.screen().contains("药草 5个") && host.screen().contains("200"));
		host.click(AppHost.id("ButtonDecide"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("5个") && screen.contains("1,000") && screen.contains("950G") && screen.contains("-  5G"));

		// market survey of the same item, and back to the sell screen
		host.clickText("查看行情");
		assertTrue(host.screen(), host.screen().contains("集市搜索结果") && host.screen().contains("1,500G"));
		// The survey's request carries the same bazaar number 99 that the final listing path uses.
		assertTrue(BazaarSearchTest.lastBody(host, "/capi/bazaar/search/").startsWith("bazaarno=99&largecategoryid=4&smallcategoryid=1&webitemid=w0101&"));
		host.clickText("返回出售设定");
		assertEquals("BazaarSellActivity", host.current().getClass().getSimpleName());

		host.click(AppHost.id("ButtonSell"));
		assertTrue(host.screen(), host.screen().contains("要出售药草×5吗？\n出售价格：1,000G\n消耗宝石：10个\n扣除手续费后的收入：950G"));
		host.clickText("出售");
		assertTrue(host.screen(), host.screen().contains("药草已在集市出售！"));
		// The last two path segments are the stack of 5 and the price of 1000 entered above.
		assertTrue(host.server.requests().toString().contains("GET /capi/bazaar/setbazaaritem/99/I0000101/0/0/5/1000"));
		host.clickText("确定");
		assertEquals("StorageActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void fullFrameLeadsToMailbox() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/BazaarSellTest"));
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("集市出售");
		host.clickRow("道具袋");
		assertTrue(host.screen(), host.screen().contains("集市的出售栏已满。"));
		host.clickText("前往信箱");
		assertEquals("PostRecvActivity", host.current().getClass().getSimpleName());
	}
}
