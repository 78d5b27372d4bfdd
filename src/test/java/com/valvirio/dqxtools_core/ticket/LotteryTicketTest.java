package com.valvirio.dqxtools_core.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Lottery tickets from genkidama (premium menu): storages to take from and to keep in, counts, the exchange. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTicketTest {
	/** Opened on a fresh install (no storage chosen before); tickets kept in 道具袋, genkidama taken from 仓库1: 2 small and 1 large. */
	private static AppHost openAndSetUp(Path... data) throws Exception {
		AppHost host = new AppHost(data);
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("兑换福引券");
		assertEquals("LotteryTicketActivity", host.current().getClass().getSimpleName());
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("道具袋");
		host.click(AppHost.id("ButtonDecide"));
		// Clicking the row showing 道具袋 again and then 仓库1 sets the storage the genkidama are taken
		// from; the later check for 将消耗仓库1里的元气玉 depends on this pair of clicks.
		host.clickRow("道具袋");
		host.clickRow("仓库1");
		View s = host.current().findViewById(AppHost.id("SpinBoxViewGenkidamaS"));
		View l = host.current().findViewById(AppHost.id("SpinBoxViewGenkidamaL"));
		host.clickView(s.findViewById(AppHost.id("ButtonPlus")));
		host.clickView(s.findViewById(AppHost.id("ButtonPlus")));
		host.clickView(l.findViewById(AppHost.id("ButtonPlus")));
		// 仓库1 holds one large: no second
		assertFalse(l.findViewById(AppHost.id("ButtonPlus")).isEnabled());
		host.click(AppHost.id("ButtonExchange"));
		return host;
	}

	@Test
	public void exchangeGenkidamaFromPickedStorage() throws Exception {
		AppHost host = openAndSetUp();
		String s = host.screen();
		// 2×1 + 1×5 tickets
		assertTrue(s, s.contains("将消耗仓库1里的元气玉。") && s.contains("可兑换的福引券合计\n7"));
		assertTrue(s, s.contains("要用\n元气弹（小）：2个\n元气弹（大）：1个\n兑换7张福引券吗？\n消耗宝石：10个"));
		host.clickText("兑换");
		assertTrue(host.screen(), host.screen().contains("兑换了7张福引券，放入了道具袋。"));
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("可兑换的福引券合计\n0"));
		String log = host.server.requests().toString();
		// The log is List.toString of every request, so the order is checked too: the exchange
		// call, then the genkidama and storage lists fetched again.
		assertTrue(log, log.contains("GET /capi/genki/fukubikiken2/2/0/1/0/4/0/0/0, GET /capi/genki/genkidamalist/, GET /capi/profile/storagelist/"));
	}

	@Test
	public void gemShortageAnswerLeadsToShop() throws Exception {
		// This folder is searched before the default data, so its answer to the exchange is the
		// gem shortage instead of success, with the same set-up clicks.
		AppHost host = openAndSetUp(Paths.get("src/test/resources/standin/LotteryTicketTest"));
		host.clickText("兑换");
		assertTrue(host.screen(), host.screen().contains("晶石不足。需要10晶石。"));
		host.clickText("购买晶石");
		assertEquals("ShopActivity", host.current().getClass().getSimpleName());
	}
}
