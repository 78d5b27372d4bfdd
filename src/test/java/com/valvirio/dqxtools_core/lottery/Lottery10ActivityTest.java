/*
 * Covers the ten-draw lottery from the menu row through place choice, a default prize for one
 * rank, a skipped draw, the prize list, and the mailed result. It then checks the fukubiki
 * requests in the server log. A second test uses its own data directory so that a concierge entry
 * is offered, and hands one prize over to the mailbox. Both tests reuse the one-draw test's
 * openFromMenu and clickOnDialog helpers, which return a host already on the lottery screen with
 * its first-time help closed.
 */
package com.valvirio.dqxtools_core.lottery;

import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.clickOnDialog;
import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Lottery, ten draws: default prize, draw, prize choice, setitems, giftitems, result; concierge. */
@RunWith(RobolectricTestRunner.class)
public class Lottery10ActivityTest {
	@Test
	public void tenDrawsWithDefaultAndChosenPrizes() throws Exception {
		AppHost host = openFromMenu("十连福引");
		host.clickRow("请选择抽奖场所");
		host.clickRow("东方大陆 福引所");
		// rank 5 (四等) offers two prizes: 暗之石 becomes its default
		host.click(AppHost.id("ButtonSetting"));
		host.clickRow("精选锻造材料");
		host.clickRow("暗之石 3个");
		// Leaves the prize-setting screen so that the draw is started from the lottery screen.
		host.back();

		// skipped: every rank drawn is above 4
		host.click(AppHost.id("ToggleButtonSkip"));
		host.click(AppHost.id("ButtonDecide"));
		host.clickText("十连抽");
		// The result screen lists the drawn prizes one per line, rank first.
		assertTrue(host.screen(), host.screen().contains("四等　精选锻造材料\n九等　药草\n五等　种子礼包"));
		clickOnDialog(host, "ButtonOk");
		// the prize list: the default taken for 四等, 五等 still to choose
		assertTrue(host.screen(), host.screen().contains("四等\n暗之石 3个"));
		host.clickRow("未选择");
		host.clickRow("太阳花种子 2个");
		host.click(AppHost.id("ButtonDecide"));
		// The confirmation lines combine each rank with its chosen prize and count.
		assertTrue(host.screen(), host.screen().contains("四等　暗之石 3个\n九等　药草 5个\n五等　太阳花种子 2个"));
		clickOnDialog(host, "ButtonOk");
		assertTrue(host.screen(), host.screen().contains("以下奖品已送到邮箱。\n药草　25个"));
		host.clickText("OK");
		// After OK the user is back on the ten-draw lottery screen.
		assertEquals("Lottery10Activity", host.current().getClass().getSimpleName());

		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/fukubiki/renzokuplay/1/0/0/99/99"));
		// The setitems body carries ten ranks and ten indices, one pair per draw, matching
		// totalcount=10. Rank 5 with index 8 and rank 6 with index 11 each appear once among the
		// repeated 10/18 and 8/14 pairs.
		assertTrue(log, log.contains("POST /capi/fukubiki/setitems/ totalcount=10&continentid=1"
				+ "&ranks=10,8,10,5,10,6,10,8,10,10&indices=18,14,18,8,18,11,18,14,18,18&storageid=0&storageindex=0"));
		assertTrue(log, log.contains("POST /capi/fukubiki/giftitems/ indices=99&totalcount=10&sendstorageid=99&sendstorageindex=99"));
	}

	@Test
	public void conciergeHandsOverTheCheckedPrizes() throws Exception {
		// The LotteryActivityTest-style data directory here supplies answers in which prizes wait
		// with the concierge.
		AppHost host = openFromMenu("十连福引", Paths.get("src/test/resources/standin/Lottery10ActivityTest"));
		host.clickText("去领取");
		// Each waiting prize shows as number, name, count and a 领取 button.
		assertTrue(host.screen(), host.screen().contains("1\n光之石\n3个\n领取\n2\n药草\n5个\n领取"));
		host.clickRow("领取");
		host.clickText("领取到邮箱");
		// The mailbox confirmation names only the prize that was checked, 药草 5个.
		assertTrue(host.screen(), host.screen().contains("药草　5个\n已送到邮箱。"));
		String log = host.server.requests().toString();
		// The giftitems body sends indices=5 for the one checked prize, while the other fields
		// match the ten-draw result's request.
		assertTrue(log, log.contains("POST /capi/fukubiki/giftitems/ indices=5&totalcount=10&sendstorageid=99&sendstorageindex=99"));
	}
}
