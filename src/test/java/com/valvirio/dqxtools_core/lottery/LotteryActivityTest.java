package com.valvirio.dqxtools_core.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.AppHost;

/** Lottery, one draw: from the menu's row to the prize in the chosen receipt storage. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
	/** The app on the lottery row's screen, its first-time help closed; the device plays sounds. */
	static AppHost openFromMenu(String row, java.nio.file.Path... data) throws Exception {
		AppHost host = new AppHost(data);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow(row);
		clickOnDialog(host, "imageView1");
		return host;
	}

	/** Clicks the view with this id on the topmost dialog that shows one. */
	static void clickOnDialog(AppHost host, String id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(AppHost.id(id)) != null) {
				host.clickView(d.findViewById(AppHost.id(id)));
				return;
			}
		}
		throw new IllegalStateException("no dialog shows " + id + "\n" + host.screen());
	}

	/** East continent, receipt storage 仓库1, show skipped, one draw confirmed; the server's rank 6 (五等) is above 4. */
	private static void drawSkipped(AppHost host) {
		host.clickRow("请选择抽奖场所");
		host.clickRow("东方大陆 福引所");
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("仓库1");
		host.click(AppHost.id("ButtonDecide"));
		host.click(AppHost.id("ToggleButtonSkip"));
		host.click(AppHost.id("ButtonDecide"));
		host.clickText("抽奖");
	}

	@Test
	public void oneDrawSkippedToChosenPrizeAndHappyShare() throws Exception {
		AppHost host = openFromMenu("福引所");
		assertTrue(host.screen(), host.screen().contains("使用道具袋中的福引券。"));
		drawSkipped(host);
		assertTrue(host.screen(), host.screen().contains("五等\n种子礼包\n选择 ›"));
		assertTrue(host.screen(), host.screen().contains("抽中了五等！\n奖品：种子礼包"));
		clickOnDialog(host, "ButtonOk");
		assertTrue(host.screen(), host.screen().contains("请选择一件五等的奖品，奖品会送到仓库1。"));
		host.clickRow("太阳花种子 2个");
		host.clickText("确定");
		clickOnDialog(host, "ButtonOk");
		host.clickText("确定");
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("分享到幸福的伙伴：2人\n罗兰\nCD234-567\n米娅"));
		host.clickText("OK");
		assertEquals("LotteryActivity", host.current().getClass().getSimpleName());

		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/fukubiki/storageinfo/0/0/4/0/"));
		assertTrue(log, log.contains("GET /capi/fukubiki/play2/1/0/0/4/0"));
		assertTrue(log, log.contains("GET /capi/fukubiki/giftitem2/0/0/4/0/11"));
		assertTrue(log, log.endsWith("GET /capi/fukubiki/ticketlist/, GET /capi/profile/storagelist/]"));
	}

	@Test
	public void prizeRefusedWhenReceiptStorageIsFull() throws Exception {
		AppHost host = openFromMenu("福引所", Paths.get("src/test/resources/standin/LotteryActivityTest"));
		drawSkipped(host);
		clickOnDialog(host, "ButtonOk");
		host.clickRow("月光花种子 2个");
		host.clickText("确定");
		clickOnDialog(host, "ButtonOk");
		// the storage, the prize and the space still needed
		assertTrue(host.screen(), host.screen().contains("仓库1的空间不足，无法领取月光花种子 2个。\n仓库1：需要1个空位"));
		assertEquals("LotteryGetPrizeActivity", host.current().getClass().getSimpleName());
	}
}
