/*
 * Opens the bingo ticket screen from the premium menu, chooses a storage to receive into, and
 * checks the tickets held per storage, the weeks the concierge kept, the confirmation and the
 * requests made. The shared opener leaves the take prompt showing, so each case goes on from
 * there. One case uses a data directory under which the storage is full.
 */
package com.valvirio.dqxtools_core.bingoticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.Sys;
import main.Def;
import standin.AppHost;

/** Bingo tickets: those held per storage, those the concierge kept, and taking them into a storage. */
@RunWith(RobolectricTestRunner.class)
public class BingoTicketTest {
	/** Opened on a fresh install (no storage chosen before): taking waits for one; 仓库1 is chosen. */
	private static AppHost openAndChooseBag(Path... data) throws Exception {
		AppHost host = new AppHost(data);
		host.loginToMenu();
		host.click(AppHost.id("button2"));
		host.clickRow("领取宾果券");
		assertEquals("BingoTicketActivity", host.current().getClass().getSimpleName());
		// Taking stays disabled until a receiving storage is chosen.
		assertFalse(host.current().findViewById(AppHost.id("ButtonTake")).isEnabled());
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("仓库1");
		host.click(AppHost.id("ButtonDecide"));
		assertEquals("BingoTicketActivity", host.current().getClass().getSimpleName());
		// Focus is handed back to the screen after the storage picker closes, before Take is
		// pressed.
		host.refocus();
		host.click(AppHost.id("ButtonTake"));
		return host;
	}

	@Test
	public void keptTicketsAreTakenIntoTheChosenStorage() throws Exception {
		AppHost host = openAndChooseBag();
		String s = host.screen();
		assertTrue(s, s.contains("艾莉娜持有的宾果券\n道具袋\n2张\n仓库1\n5张"));
		assertTrue(s, s.contains("累积3周\n6张"));
		assertTrue(s, s.contains("要把累积3周的6张宾果券领取到仓库1吗？"));
		host.clickText("领取");
		assertTrue(host.screen(), host.screen().contains("领取了累积3周的6张宾果券，已送到仓库1。"));
		host.clickText("确定");
		String log = host.server.requests().toString();
		// The three requests must appear in this order and back to back in the log.
		assertTrue(log, log.contains("GET /capi/casino/getbingoticket/4/0/, GET /capi/casino/conciergeInfo/, GET /capi/profile/storagelist/"));
		// The choice is persisted under the RECEIVE_BINGO_TICKET storage slot.
		assertEquals("仓库1", Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_BINGO_TICKET).m_StorageName);
	}

	@Test
	public void fullStorageIsNamedInTheError() throws Exception {
		AppHost host = openAndChooseBag(Paths.get("src/test/resources/standin/BingoTicketTest"));
		host.clickText("领取");
		assertTrue(host.screen(), host.screen().contains("仓库1已满，无法放入。"));
	}
}
