package com.valvirio.dqxtools_core.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import lib.Sys;
import main.GlobalData;
import standin.AppHost;

/** Bingo, slot, monster ranch and book viewer: the storage check, the mode saved, the game (stand-in) and where its answer leads. */
@RunWith(RobolectricTestRunner.class)
public class CocosGamesTest {
	/** Opens the menu row; the device has room, so the game starts with no storage warning. */
	private static Activity open(AppHost host, int tab, String row, String flag, String mode) {
		// the tab's button is disabled while its tab is shown
		View tabButton = host.current().findViewById(AppHost.id(tab == 0 ? "button1" : "button2"));
		if (tabButton.isEnabled()) host.clickView(tabButton);
		host.clickRow(row);
		assertEquals(AppActivity.class, host.current().getClass());
		assertTrue(host.screen(), host.screen().contains("模式：" + mode + "\n会话："));
		assertTrue(Sys.loadDataPrv(flag, false));
		return host.current();
	}

	@Test
	public void eachGameStartsInItsModeAndItsAnswerIsRouted() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();

		// bingo ends: the gem balance is fetched, then the menu
		open(host, 1, "宾果", "m_bOpenBingo", "bingo");
		host.clickText("结束游戏");
		assertEquals("MenuActivity", host.current().getClass().getSimpleName());
		assertEquals(2, host.current().getIntent().getIntExtra("profileMode", 0));
		assertFalse(Sys.loadDataPrv("m_bOpenBingo", false));
		assertTrue(host.server.requests().toString().endsWith("GET /capi/purchase/coin/]"));

		// the ranch clears its pushes
		GlobalData.inst().m_NowSaveData.m_push_farm = 2;
		open(host, 1, "怪物牧场", "m_bOpenFarm", "monsterRanch");
		assertEquals(0, GlobalData.inst().m_NowSaveData.m_push_farm);
		host.clickText("结束游戏");
		assertEquals("MenuActivity", host.current().getClass().getSimpleName());

		// the book viewer's link: the reader app isn't installed, so its store page; back from it, the viewer again
		open(host, 0, "电子书", "m_bOpenBookViewer", "bookViewer");
		AppActivity.callUrlSchemeInJava("ganganonline://comic/12");
		Activity viewer = host.settle();
		assertEquals("BookViewerActivity", viewer.getClass().getSimpleName());
		Intent store = host.outside.get(host.outside.size() - 1);
		assertEquals("market://details?id=com.ganganonline.ganganonline.a", store.getDataString());
		shadowOf(viewer).receiveResult(store, Activity.RESULT_CANCELED, null);
		assertEquals(AppActivity.class, host.settle().getClass());
		assertTrue(host.screen(), host.screen().contains("模式：bookViewer"));
		host.clickText("结束游戏");

		// the slot asks for the gem shop: the profile in its shop mode, which opens the shop
		open(host, 1, "老虎机", "m_bOpenSlot", "slot");
		host.clickText("晶石商店");
		assertEquals("ShopActivity", host.current().getClass().getSimpleName());
		assertFalse(Sys.loadDataPrv("m_bOpenSlot", false));
		host.back();
		assertEquals("ProfileActivity", host.current().getClass().getSimpleName());
		assertEquals(1, host.current().getIntent().getIntExtra("profileMode", 0));

		// a pull down on the profile refreshes it, and the shop stays closed
		int calls = host.server.requests().size();
		int[] at = new int[2];
		host.find(v -> v instanceof PullToRefreshFrameLayout).getLocationInWindow(at);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			host.current().dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], at[0] + 10, at[1] + 10 + e[1], 0));
		host.settle();
		assertTrue(host.server.requests().subList(calls, host.server.requests().size()).toString().contains("GET /capi/profile/top/"));
		assertEquals("ProfileActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void smallDeviceWarnsBeforeTheGame() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		// 300 MB of data storage, under the games' 350
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 76800, 50000, 50000);
		host.click(AppHost.id("button2"));
		host.clickRow("宾果");
		assertTrue(host.screen(), host.screen().contains("此设备的内存不足，可能无法正常运行。"));
		host.clickText("确定");
		assertEquals(AppActivity.class, host.current().getClass());
	}
}
