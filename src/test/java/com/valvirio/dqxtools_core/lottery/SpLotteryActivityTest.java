/*
 * Covers the SP lottery: it opens from the menu row, shows the SP ticket text and the top prize,
 * and draws one ticket with the show skipped. It then checks the received small medals and the gem
 * count, and asserts the sp fukubiki calls in the server log in order.
 */
package com.valvirio.dqxtools_core.lottery;

import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.clickOnDialog;
import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Special lottery: one SP ticket drawn, the server's small medals received. */
@RunWith(RobolectricTestRunner.class)
public class SpLotteryActivityTest {
	@Test
	public void spDrawSkippedToSmallMedals() throws Exception {
		AppHost host = openFromMenu("SP福引");
		assertTrue(host.screen(), host.screen().contains("使用道具袋中的SP福引券。"));
		// 六等 with 小徽章 is listed before any draw is made.
		assertTrue(host.screen(), host.screen().contains("六等\n小徽章"));
		// skipped: the server's rank 7 (六等) is above 4
		host.click(AppHost.id("ToggleButtonSkip"));
		host.click(AppHost.id("ButtonDecide"));
		host.clickText("抽奖");
		// small medals show the count held after receipt: 10 + 3
		assertTrue(host.screen(), host.screen().contains("六等\n小徽章 3张（持有数： 13）"));
		clickOnDialog(host, "ButtonOk");
		// Closing the result dialog keeps the user on the SP lottery screen.
		assertEquals("SpLotteryActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("宝石：\n140"));

		String log = host.server.requests().toString();
		// The play and giftitem calls sit next to each other in the log, so no prize-choice screen
		// comes between the draw and the receipt.
		assertTrue(log, log.contains("GET /capi/fukubiki/sp/play2/0/0/0/99/99, GET /capi/fukubiki/sp/giftitem2/0/0/99/99/24"));
		// The ticket list is refetched last, after the receipt.
		assertTrue(log, log.endsWith("GET /capi/fukubiki/sp/ticketlist/]"));
	}
}
