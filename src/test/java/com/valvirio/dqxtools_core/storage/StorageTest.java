/*
 * Browses the storage screens: the storage list, the item bag, the doll, and sent and received
 * letters, deleting one received letter. The second test reaches the storage chooser from a bazaar
 * result and routes the purchase to a friend's mailbox. The chosen recipient is kept in
 * GlobalData's current save data and reappears as a history row on the next visit. Request log
 * checks confirm which APIs ran and, where they must, in which order.
 */
package com.valvirio.dqxtools_core.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.valvirio.dqxtools_core.bazaar.BazaarPurchaseTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.GlobalData;
import standin.AppHost;

/** Storage: my storages, a storage's items, the doll, sent letters, received letters; a friend's mailbox as receiver. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	/**
	 * Asserts the current activity's simple class name first, so the text returned belongs to the
	 * expected screen.
	 */
	private static String screenOf(AppHost host, String activity) {
		assertEquals(activity, host.current().getClass().getSimpleName());
		return host.screen();
	}

	@Test
	public void browseStoragesDollSentLettersAndDeleteReceivedLetter() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("仓库");
		String s = screenOf(host, "StorageActivity");
		// Rows show used/capacity; own storages, the doll and the shared storages appear under
		// separate headings.
		assertTrue(s, s.contains("艾莉娜的保管处\n道具袋\n2/60") && s.contains("指导者人偶") && s.contains("可使用的共享保管处\n住宅的衣柜\n0/30"));

		host.clickRow("道具袋");
		s = screenOf(host, "StorageItemActivity");
		assertTrue(s, s.contains("药草\n12个") && s.contains("圣水\n3个"));
		host.back();
		host.clickRow("指导者人偶");
		s = screenOf(host, "StorageDollActivity");
		// The empty shield and head slots show only their labels, with no item after them.
		assertTrue(s, s.contains("武器　\n铜剑") && s.contains("身体上　\n皮甲") && s.contains("盾　\n头　"));
		host.back();
		host.clickRow("寄出的信件");
		assertTrue(screenOf(host, "StorageItemActivity").contains("给露娜的信件\n1个"));
		host.clickRow("给露娜的信件");
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		host.back();
		// Two backs leave the letter's item screen and then the sent-letter list, returning to the
		// storage list.
		host.back();

		// a received letter is thrown away from its detail; the list is read again
		host.clickRow("收到的信件");
		host.clickRow("露娜的信");
		host.click(AppHost.id("ButtonOption1"));
		host.clickText("丢弃");
		assertTrue(host.screen(), host.screen().contains("已丢弃信件“露娜的信”。"));
		host.clickText("确定");
		assertEquals("StorageItemActivity", host.current().getClass().getSimpleName());
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/profile/storagelist2/, GET /capi/profile/itemlist/0/0/, GET /capi/profile/doll/1/"));
		assertTrue(log, log.contains("GET /capi/postoffice/sendmailhist/, GET /capi/postoffice/sendmailhistdetail/7/"));
		// endsWith fixes the delete call and the re-read of list 3 as the last two requests made.
		assertTrue(log, log.endsWith("GET /capi/item/deletereceivemail/L0000301/, GET /capi/profile/itemlist/3/0/]"));
	}

	@Test
	public void purchaseGoesToFriendsMailboxKeptInHistory() throws Exception {
		AppHost host = new AppHost();
		// The host carries on from a bazaar result opened by BazaarPurchaseTest's helper, not from
		// the menu.
		BazaarPurchaseTest.openFirstResult(host);
		host.click(AppHost.id("ReceiptStorageView"));
		String s = screenOf(host, "StorageActivity");
		// a weapon: the item bag is not offered; the post office is
		assertTrue(s, s.contains("装备袋\n1/60\n仓库1\n0/100\n邮箱") && !s.contains("道具袋"));

		// the team list leaves out the player
		host.clickText("从队伍中选择");
		s = screenOf(host, "StorageSendSelectAddressActivity");
		assertTrue(s, s.contains("队伍成员\n雷恩") && !s.contains("艾莉娜"));
		host.back();
		host.clickText("从好友中选择");
		host.clickRow("露娜");
		assertTrue(host.screen().contains("要把购买的商品送到露娜的信箱吗？"));
		host.clickText("送到这里");
		s = screenOf(host, "ItemProfileActivity");
		assertTrue(s, s.contains("存放处：\n露娜的邮箱"));
		// The friend's web number becomes the first entry of the save data's m_SendToList.
		assertEquals("100003", GlobalData.inst().m_NowSaveData.m_SendToList.get(0).m_WebPcNo);

		host.click(AppHost.id("ReceiptStorageView"));
		s = screenOf(host, "StorageActivity");
		assertTrue(s, s.contains("送到其他角色的信箱\n露娜\nEF345-678"));
		assertFalse(s, s.contains("雷恩"));
		// pulled down to refresh: the history row is shown once still
		View pull = host.find(v -> v instanceof PullToRefreshFrameLayout);
		// These are down at y 10, move to y 1000 and up at y 1000, all at x 10: a 990-pixel
		// downward pull. passTime lets the reload finish.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}})
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		host.passTime(500);
		s = screenOf(host, "StorageActivity");
		// indexOf equal to lastIndexOf proves the friend's id appears once, so the refresh did not
		// add a second history row.
		assertTrue(s, s.contains("露娜\nEF345-678") && s.indexOf("EF345-678") == s.lastIndexOf("EF345-678"));

		// bought into her mailbox
		host.back();
		host.click(AppHost.id("ButtonPurchase"));
		host.clickText("购买");
		assertTrue(host.screen(), host.screen().contains("已购买铜剑，送到了露娜的邮箱。"));
		// The purchase path carries the friend's number 100003 and the price 1500.
		assertTrue(host.server.requests().toString().contains("GET /capi/bazaar/dopurchaseotherwithdraw/99/3000000001/w1001/100003/1/1500/0/"));
	}
}
