/*
 * Drives the gem shop through age selection, product purchase and the monthly spending limit for
 * minors. The first test sets a device id on the telephony shadow, places an order and polls until
 * the payment failure toast appears. The second seeds the saved total and last purchase time
 * through Sys before the host is created. GlobalData holds the age flag, the running total and the
 * last purchase time, which both the screen and the test read and write.
 */
package com.valvirio.dqxtools_core.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.Sys;
import main.GlobalData;
import standin.AppHost;

/** Gem shop: products, age and monthly limits, the Alipay order that is never paid. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
	/**
	 * The header must be visible before its gem text is read.
	 */
	public static String gems(Activity a) {
		View header = a.findViewById(AppHost.id("HeaderGem"));
		assertEquals(View.VISIBLE, header.getVisibility());
		return ((TextView) header.findViewById(AppHost.id("textGem"))).getText().toString();
	}

	/** The buy button of the product at this price; as the screen has its focus back. */
	private static void buy(AppHost host, String price) {
		// Refocuses first because a dialog may just have closed. The product is matched by the
		// m_Price string in its ProductData tag, not by screen text.
		host.refocus();
		host.clickView(host.find(v -> v.getTag() instanceof ShopActivity.ProductData
				&& ((ShopActivity.ProductData) v.getTag()).m_Price.equals(price)));
	}

	@Test
	public void alipayOrderIsSentAndNeverPaid() throws Exception {
		// The device id is set before the host starts; it reappears as the name field of the
		// alibuy body.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("晶石商店");
		assertTrue(host.server.requests().toString().contains("GET /capi/purchase/, "));
		host.clickText("20岁以上");
		assertTrue(GlobalData.inst().m_IsOver20);
		String screen = host.screen();
		// 680 gems plus 60 bonus gems give the 740 offered for 68.
		assertTrue(screen, screen.contains("740晶石\n68\n※680晶石+ 60晶石额外赠送"));

		buy(host, "68");
		assertTrue(host.screen(), host.screen().contains("740宝石币\n价格\n¥68"));
		host.clickText("购买");
		assertTrue(host.screen(), host.screen().contains("要购买740晶石吗？\n价格：68"));
		host.clickText("购买");
		assertTrue(host.server.requests().toString(), host.server.requests().stream().anyMatch(
				r -> r.path.equals("/capi/purchase/alibuy/") && r.body.equals("ctrProductNameRefId=晶石 680个&name=356938035643809")));
		// The payment result comes back off the main thread, so this polls up to 100 times at 20
		// ms each, about 2 s, settling each round.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			host.settle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The failed payment leaves the gem count at 150.
		assertEquals("150", gems(host.current()));
	}

	@Test
	public void under15MonthlyLimit() throws Exception {
		// Sys needs the application before saving. Values saved before the host is created are in
		// place when login starts.
		Sys.init(RuntimeEnvironment.getApplication());
		Sys.saveDataPrv("TotalAmount", 4990);
		Sys.saveLongDataPrv("LastPurchaseTime", System.currentTimeMillis());
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("晶石商店");
		host.clickText("未满15岁");
		assertTrue(host.screen(), host.screen().contains("每月购买金额上限为5000元"));
		host.clickText("已取得同意");

		// 4990 + 68 is over 5000: refused
		buy(host, "68");
		assertTrue(host.screen(), host.screen().contains("超过了本月的购买上限（5000元）。"));
		host.clickText("是");
		// 4990 + 6 is within it
		buy(host, "6");
		assertTrue(host.screen(), host.screen().contains("¥6\n"));
		host.clickText("取消");

		// last purchase in an earlier month: this month's total starts again from 0
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		GlobalData.inst().m_LastPurchaseTime = lastMonth.getTimeInMillis();
		buy(host, "68");
		// The total was reset to 0, so the 68 product is offered. No alibuy request appears
		// because no order was confirmed in this test.
		assertEquals(0, GlobalData.inst().m_TotalAmount);
		assertTrue(host.screen(), host.screen().contains("¥68"));
		assertFalse(host.server.requests().toString().contains("alibuy"));
	}
}
