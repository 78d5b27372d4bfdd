/*
 * Drives the my-listings screen through AppHost against its scripted server: it cancels 铁剑 and
 * checks the message and the delitem request, then lowers 药草's price to 900 and checks the amount
 * shown, the second confirmation for a recent listing and the pricechange request. Each dialog is
 * opened and then confirmed by clicking the same label twice, and every check matches visible text
 * or an exact request path.
 */
package com.valvirio.dqxtools_core.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** My listings: detail, cancel into the receiving storage, and a price change. */
@RunWith(RobolectricTestRunner.class)
public class BazaarCancelTest {
	@Test
	public void cancelOneChangeAnothersPrice() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("取消出售");
		// Both listings' prices appear on the list before anything is chosen.
		assertTrue(host.screen(), host.screen().contains("1,000G") && host.screen().contains("8,000G"));
		host.clickRow("铁剑");
		String screen = host.screen();
		assertTrue(screen, screen.contains("用铁打造的坚固的剑。") && screen.contains("由艾莉娜制作") && screen.contains("2/2") && screen.contains("邮箱"));
		// The first click opens the confirmation dialog; the second, on its button of the same
		// label, confirms it.
		host.clickText("取消出售");
		host.clickText("取消出售");
		assertTrue(host.screen(), host.screen().contains("已取消出售铁剑，道具送到了邮箱。"));
		host.clickText("确定");
		assertEquals("BazaarCancelActivity", host.current().getClass().getSimpleName());
		// The request path must match in full, so a change in any of its segments fails here.
		assertTrue(host.server.requests().toString().contains("GET /capi/bazaar/delitem/99/3000000102/99/99/"));

		host.clickRow("药草");
		host.clickText("更改价格");
		host.clickRow("新的出售价格");
		// Digits typed one by one on the number pad build the price 900.
		for (String d : new String[] {"9", "0", "0"}) host.clickText(d);
		host.click(AppHost.id("ButtonDecide"));
		// After 900 is entered, the screen shows 855G.
		assertTrue(host.screen(), host.screen().contains("855G"));
		host.click(AppHost.id("ButtonSell"));
		assertTrue(host.screen(), host.screen().contains("要把药草×5的价格从1,000G改为900G吗？"));
		host.clickText("更改价格");
		// listed less than an hour ago: asked once more
		assertTrue(host.screen(), host.screen().contains("这个商品刚刚开始出售。"));
		host.clickText("更改价格");
		assertTrue(host.screen(), host.screen().contains("已更改药草的价格。"));
		// The request carries the listing's number and the new price 900.
		assertTrue(host.server.requests().toString().contains("GET /capi/bazaar/pricechange/3000000101/900"));
		host.clickText("确定");
		// Closing the message returns to the listing screen rather than the detail.
		assertEquals("BazaarCancelActivity", host.current().getClass().getSimpleName());
	}
}
