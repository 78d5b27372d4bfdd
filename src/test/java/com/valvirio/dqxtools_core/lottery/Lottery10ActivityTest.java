package com.valvirio.dqxtools_core.lottery;

import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.clickOnDialog;
import static com.valvirio.dqxtools_core.lottery.LotteryActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		System.out.println(host.screen());
		// rank 5 (四等) offers two prizes: 暗之石 becomes its default
		host.click(AppHost.id("ButtonSetting"));
		System.out.println(host.screen());
		host.clickRow("精选锻造材料");
		System.out.println(host.screen());
		host.clickRow("暗之石 3个");
		System.out.println(host.screen());
		host.back();
		System.out.println(host.screen());

		host.click(AppHost.id("ToggleButtonSkip"));
		host.click(AppHost.id("ButtonDecide"));
		System.out.println(host.screen());
		host.clickText("十连抽");
		System.out.println(host.screen());
		clickOnDialog(host, "ButtonOk");
		System.out.println(host.screen());
		host.clickRow("未选择");
		System.out.println(host.screen());
		host.clickRow("太阳花种子 2个");
		System.out.println(host.screen());
		host.click(AppHost.id("ButtonDecide"));
		System.out.println(host.screen());
		clickOnDialog(host, "ButtonOk");
		System.out.println(host.screen());
		host.clickText("OK");
		System.out.println(host.screen());
		System.out.println(host.server.requests());
	}
}
