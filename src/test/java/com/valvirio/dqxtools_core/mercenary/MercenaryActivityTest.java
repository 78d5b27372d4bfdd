/*
 * Runs the mercenary tavern from the premium menu through the hired list, search values, results,
 * detail, hiring by period, firing, and replacing when all slots are full. Each test starts at the
 * tavern screen through toResults and checks dialogs by their text under the "== dialog" marker of
 * host.screen(). It also checks the mercenary requests in the server log. The third test uses its
 * own data directory, in which three mercenaries are already hired.
 */
package com.valvirio.dqxtools_core.mercenary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Mercenaries: hired list, search values, search, detail, hire by period with discounts, fire, replace. */
@RunWith(RobolectricTestRunner.class)
public class MercenaryActivityTest {
	/** From the menu's premium tab to the search results for anyone in the level range. */
	private static AppHost toResults(AppHost host) {
		// Stops on the tavern screen with the default search values; each test clicks 搜索佣兵 itself.
		host.loginToMenu();
		host.clickText("高级菜单");
		host.clickRow("佣兵酒馆");
		return host;
	}

	private static void assertDialog(AppHost host, String text) {
		// Requires the text to start right after a "== dialog" line, so a match in the screen's
		// own views does not count.
		assertTrue(host.screen(), host.screen().contains("== dialog\n" + text));
	}

	@Test
	public void searchHireForADayThenFire() throws Exception {
		AppHost host = toResults(new AppHost());
		String top = host.screen();
		// hired list in slot order, remaining time from seconds
		assertTrue(top, top.contains("莉莉\n僧等级:50\n剩余时间：12小时0分\n橡木棍\n[解雇]\n托马斯\n武等级:48\n剩余时间：2小时3分"));
		// The level range defaults to 45～55.
		assertTrue(top, top.contains("等级\n45～55"));
		host.clickRow("职业");
		host.clickRow("战士");
		host.clickRow("武器种类");
		// only the weapons a warrior can hold are offered
		assertTrue(host.screen(), host.screen().contains("武器种类\n单手剑\n") && !host.screen().contains("杖"));
		host.clickRow("单手剑");
		host.clickText("搜索佣兵");
		assertEquals("MercenaryResultActivity", host.current().getClass().getSimpleName());
		// The list request carries the level range 45 and 55 from the search values.
		assertTrue(host.server.requests().toString().contains("GET /capi/mercenary/list/1/45/55/1/1"));
		assertTrue(host.screen(), host.screen().contains("搜索结果：3人\n排序：等级从高到低"));

		host.clickRow("赛拉");
		assertTrue(host.screen(), host.screen().contains("雇佣费\n30,000G\n持有金币\n123,456G"));
		// 3 days cost 5 times the price: more than the gold held
		host.clickRow("72小时");
		host.click(AppHost.id("ButtonHire"));
		assertDialog(host, "金币不足。");
		host.clickText("确定");
		// Tells the screen it has the focus again after the dialog closes.
		host.current().onWindowFocusChanged(true);
		host.clickRow("24小时");
		host.click(AppHost.id("ButtonHire"));
		// The 24-hour fee of 60,000G is twice the 30,000G price.
		assertDialog(host, "要雇佣赛拉吗？\n雇佣时间： 24小时\n雇佣费：60,000G\n消耗宝石： 10个");
		host.clickText("是");
		// slot 2 is the free one
		assertTrue(host.server.requests().toString().contains("GET /capi/mercenary/dohire/2/M100006/24/0/"));
		// 123,456G held minus the 60,000G fee leaves 63,456G.
		assertTrue(host.screen(), host.screen().contains("持有金币\n63,456G"));
		assertDialog(host, "已雇佣赛拉！");
		host.clickText("确定");
		assertEquals("MercenaryActivity", host.current().getClass().getSimpleName());

		host.clickText("解雇");
		assertDialog(host, "要解雇莉莉吗？");
		host.clickText("是");
		// 莉莉 is first in the hired list, so firing her uses slot 1 and her M300002 id.
		assertTrue(host.server.requests().toString().contains("GET /capi/mercenary/dofire/1/M300002/"));
		assertDialog(host, "已解雇莉莉。");
	}

	@Test
	public void friendsHireFreeTeamMembersAtHalf() throws Exception {
		AppHost host = toResults(new AppHost());
		host.clickText("搜索佣兵");
		host.clickRow("赛拉");
		// 下一个 moves the detail to the next search result.
		host.clickText("下一个");
		host.click(AppHost.id("ButtonHire"));
		// The fee is halved for a team member, to 1,000G for 12 hours.
		assertDialog(host, "卡尔是你的部队成员，雇佣费减半！\n要雇佣吗？\n雇佣时间： 12小时\n雇佣费：1,000G");
		host.clickText("取消");
		host.current().onWindowFocusChanged(true);
		host.clickText("下一个");
		host.click(AppHost.id("ButtonHire"));
		// A friend's fee drops to 0G.
		assertDialog(host, "雷恩是你的好友，雇佣费全免！\n要雇佣吗？\n雇佣时间： 12小时\n雇佣费：  0G");
	}

	@Test
	public void allSlotsFullReplacesAChosenMercenary() throws Exception {
		// With this data directory all three slots are taken, so hiring offers a replacement.
		AppHost host = toResults(new AppHost(Paths.get("src/test/resources/standin/MercenaryActivityTest")));
		host.clickText("搜索佣兵");
		host.clickRow("赛拉");
		host.click(AppHost.id("ButtonHire"));
		assertDialog(host, "已雇佣了3名佣兵。\n要换下其中一人，改为雇佣赛拉吗？");
		host.clickText("是");
		assertEquals("MercenaryChangeActivity", host.current().getClass().getSimpleName());
		host.clickRow("托马斯");
		assertDialog(host, "要解雇托马斯，改为雇佣赛拉吗？");
		host.clickText("是");
		assertDialog(host, "要雇佣赛拉吗？");
		host.clickText("是");
		// The replacement hire goes to slot 3 for 12 hours.
		assertTrue(host.server.requests().toString().contains("GET /capi/mercenary/dohire/3/M100006/12/1/"));
		assertDialog(host, "已解雇托马斯，雇佣了赛拉！");
	}
}
