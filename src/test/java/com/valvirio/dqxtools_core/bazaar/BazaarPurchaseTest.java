/*
 * Tests buying on the bazaar with gems from the premium menu. openFirstResult is public and static
 * so other tests can reach the same detail screen. buyIntoPickedStorage switches the receiving
 * storage from 邮箱 to 装备袋, buys, and checks the exact request and the refreshed gem and gold
 * counts; gemShortageAnswerLeadsToShop uses another server data folder whose answer reports too
 * few gems and follows the dialog into the shop.
 */
package com.valvirio.dqxtools_core.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Buying on the bazaar with gems (premium menu), into a storage picked on the receipt view. */
@RunWith(RobolectricTestRunner.class)
public class BazaarPurchaseTest {
	/** Premium menu, bazaar purchase, search 铜剑, the first result's detail. */
	public static void openFirstResult(AppHost host) {
		// Every step clicks a row by its visible text, so renaming any of these labels breaks the
		// tests that call this.
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("集市购买");
		host.clickRow("种类");
		host.clickRow("武器");
		host.clickRow("单手剑");
		host.clickRow("铜剑");
		host.click(AppHost.id("ButtonSearch"));
		// Opens the detail of the first result row named 铜剑.
		host.clickRow("铜剑");
	}

	@Test
	public void buyIntoPickedStorage() throws Exception {
		AppHost host = new AppHost();
		openFirstResult(host);
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		String screen = host.screen();
		// Before a pick, the receiving storage shown is 邮箱.
		assertTrue(screen, screen.contains("用铜打造的朴素的剑。") && screen.contains("巴洛克") && screen.contains("1,500G")
				&& screen.contains("邮箱") && screen.contains("1/2"));

		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("装备袋");
		// Confirming the pick returns to the same detail screen, now naming 装备袋.
		host.click(AppHost.id("ButtonDecide"));
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen().contains("装备袋"));

		host.click(AppHost.id("ButtonPurchase"));
		// The dialog text is matched with its line breaks, so a change to its layout fails here.
		assertTrue(host.screen(), host.screen().contains("要购买铜剑×1吗？\n价格：1,500G\n消耗宝石：10个"));
		host.clickText("购买");
		assertTrue(host.screen(), host.screen().contains("已购买铜剑，送到了装备袋。"));
		// The whole purchase path is compared, so a change to any of its segments fails this test.
		assertTrue(host.server.requests().toString().contains("GET /capi/bazaar/dopurchasewithdraw/99/3000000001/w1001/1/0/1/1500/0/"));
		// gems and gold as the server counts them after the purchase
		assertEquals("140", ((TextView) host.current().findViewById(AppHost.id("textGem"))).getText().toString().trim());
		// Gems go from 150 to 140, the 10 the dialog named; gold 123,456 minus the 1,500 price
		// gives 121,956.
		assertEquals("121,956G", ((TextView) host.current().findViewById(AppHost.id("TextViewGold"))).getText().toString());
		// Answering 是 leads back to the search results.
		host.clickText("是");
		assertEquals("BazaarSearchResultActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void gemShortageAnswerLeadsToShop() throws Exception {
		// A different data folder makes the server answer the purchase with a gem shortage.
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/BazaarPurchaseTest"));
		openFirstResult(host);
		host.click(AppHost.id("ButtonPurchase"));
		host.clickText("购买");
		assertTrue(host.screen(), host.screen().contains("晶石不足。需要10晶石。"));
		host.clickText("购买晶石");
		// The shortage dialog's 购买晶石 button opens the shop.
		assertEquals("ShopActivity", host.current().getClass().getSimpleName());
	}
}
