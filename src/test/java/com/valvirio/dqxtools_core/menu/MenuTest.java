/*
 * Walks every tappable row of the menu's two tabs and checks the screen each opens, then checks
 * the slide menu's badges and its character-switch row. rows() picks the tappable children of a
 * tab's list, label() reads a row's text, and badge() searches both tabs of a root view for a
 * label. Web rows must start a browser at the server's base URL plus a path. Game rows must open
 * AppActivity, and other rows must open their menu item's m_NextAct class. Before the next row is
 * tapped, each opened screen is finished until the menu is current again. Failures are gathered so
 * that one broken row does not hide the rest.
 */
package com.valvirio.dqxtools_core.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirio.dqxtools_core.bazaar.BazaarActivity;
import com.valvirio.dqxtools_core.bingo.BingoActivity;
import com.valvirio.dqxtools_core.bookviewer.BookViewerActivity;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivityMenu;
import com.valvirio.dqxtools_core.logout.LogoutActivity;
import com.valvirio.dqxtools_core.monsterranch.MonsterRanchActivity;
import com.valvirio.dqxtools_core.slot.SlotActivity;
import com.valvirio.dqxtools_core.storage.StorageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.GlobalData;
import standin.AppHost;

/** The menu and the slide menu, both tabs, their badges, and the screen each row opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** The rows a finger can tap on the tab's list (0 basic, 1 premium). */
	private static List<View> rows(View root, int tab) {
		// Tab 0 reads linearLayout1 and tab 1 reads linearLayout2; any other tab number also reads
		// linearLayout2.
		ViewGroup list = root.findViewById(AppHost.id(tab == 0 ? "linearLayout1" : "linearLayout2"));
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without a click listener are left out.
			if (list.getChildAt(i).hasOnClickListeners()) rows.add(list.getChildAt(i));
		}
		// Rows keep the list's child order, so index i refers to the same row on each fresh call.
		return rows;
	}

	private static String label(View row) {
		return ((TextView) row.findViewById(AppHost.id("textView1"))).getText().toString();
	}

	/** The badge count on the row with this label, "" when none shows. */
	private static String badge(View root, String label) {
		// The first row in either tab whose label matches decides the result, and the tabs are
		// searched in order 0 then 1.
		for (int tab = 0; tab < 2; tab++) {
			for (View row : rows(root, tab)) {
				if (!label.equals(label(row))) continue;
				TextView b = row.findViewById(AppHost.id("textView2"));
				// A badge that is present but not VISIBLE counts as none and gives "".
				return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
			}
		}
		// An unknown label fails the test instead of returning "".
		throw new AssertionError("no row " + label);
	}

	@Test
	public void everyRowOfBothTabsOpensItsScreen() throws Exception {
		AppHost host = new AppHost();
		Activity menu = host.loginToMenu();
		// Maps each web row's target class to the path that must follow the server's base URL in
		// the browser intent.
		Map<Class<?>, String> web = Map.of(MenuBase.HirobaClass.class, "/hiroba/",
				MenuBase.HirobaNewsClass.class, "/hiroba/timeline/", MenuBase.BoardInfoWebClass.class, "/hiroba/oshirase/");
		// These rows' targets are not the screen that opens: AppActivity is expected instead.
		Set<Class<?>> games = Set.of(BingoActivity.class, SlotActivity.class, MonsterRanchActivity.class, BookViewerActivity.class);
		// Each failing row adds one "label -> Class: error" line. The single assertion at the end
		// prints them all.
		List<String> failed = new ArrayList<>();
		for (int tab = 0; tab < 2; tab++) {
			// the menu opens on the first tab, its button disabled while shown
			if (tab == 1) host.click(AppHost.id("button2"));
			// The shown tab's scroll view must be visible before its rows are counted.
			assertEquals(View.VISIBLE, menu.findViewById(AppHost.id(tab == 0 ? "scrollView1" : "scrollView2")).getVisibility());
			int n = rows(menu.getWindow().getDecorView(), tab).size();
			// More than five rows guards against a tab whose list came up empty or short.
			assertTrue(n > 5);
			for (int i = 0; i < n; i++) {
				View row = rows(menu.getWindow().getDecorView(), tab).get(i);
				// A row's tag must be a MenuListItem, or the cast throws outside the try below and
				// ends the test.
				Class<?> next = ((MenuListItem) row.getTag()).m_NextAct;
				String what = label(row) + " -> " + next.getSimpleName();
				if (web.containsKey(next)) {
					// The web rows ask the server where to go, then open the browser there.
					AppHost.tap(row);
					Intent browser = null;
					// Polls at most 500 times, idling the main looper and then sleeping 10 ms, so
					// about five seconds before giving up. If no intent starts, browser stays null
					// and the next assertion fails on a null action.
					for (int k = 0; k < 500 && (browser = shadowOf(menu).getNextStartedActivity()) == null; k++) {
						shadowOf(Looper.getMainLooper()).idle();
						Thread.sleep(10);
					}
					assertEquals(what, Intent.ACTION_VIEW, browser == null ? null : browser.getAction());
					// For the news row the browser must open baseUrl + "/hiroba/timeline/".
					assertEquals(what, host.server.baseUrl() + web.get(next), browser.getDataString());
				} else {
					try {
						Activity screen = host.clickView(row);
						// the games' launchers open the game itself on a roomy device
						assertEquals(what, games.contains(next) ? AppActivity.class : next, screen.getClass());
						// Bazaar and storage rows appear on both tabs, and the tab decides the
						// "mode" extra. For example, storage on tab 1 expects "bazaar_sell" and
						// bazaar on tab 0 expects "bazaar_search".
						if (next == BazaarActivity.class || next == StorageActivity.class) {
							String[] modes = next == BazaarActivity.class ? new String[] {"bazaar_search", "bazaar_purchase"}
									: new String[] {"normal", "bazaar_sell"};
							assertEquals(what, modes[tab], screen.getIntent().getStringExtra("mode"));
						}
					} catch (Throwable e) {
						failed.add(what + ": " + e);
					}
					// Finishes screens one at a time and settles after each, until the menu is the
					// current activity again.
					while (host.current() != menu) {
						host.current().finish();
						host.settle();
					}
				}
				menu.onWindowFocusChanged(true);	// the menu has the focus again
			}
		}
		assertEquals("rows that did not open their screen", List.of(), failed);
	}

	@Test
	public void slideMenuShowsBadgesAndOpensTheRowsScreen() throws Exception {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		// The news count goes into the "happy" preferences before login, and the news badge must
		// then read 3.
		app.getSharedPreferences("happy", Context.MODE_PRIVATE).edit().putInt("news_num", 3).commit();
		Activity menu = host.loginToMenu();
		// The push counts are set on the saved data after login, and the inbox and gardening
		// badges read them as 2 and 4.
		GlobalData.inst().m_NowSaveData.m_push_mail = 2;
		GlobalData.inst().m_NowSaveData.m_push_watering = 4;

		// The menu key on a screen that has the slide menu.
		host.clickRow("登出");
		assertEquals(LogoutActivity.class, host.current().getClass());
		// The menu key is sent as a key-down only. Here it opens the slide menu on a screen other
		// than the menu itself.
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		host.settle();
		// The slide menu is taken as the most recently shown dialog, which must be a MenuDialog or
		// the cast fails.
		MenuDialog dialog = (MenuDialog) ShadowDialog.getLatestDialog();
		View slide = dialog.getWindow().getDecorView();
		// The slide menu's header shows the logged-in character's name.
		assertEquals("艾莉娜", ((TextView) slide.findViewById(AppHost.id("textView1"))).getText().toString());
		assertEquals("2", badge(slide, "收件箱"));
		assertEquals("3", badge(slide, "新闻"));
		assertEquals("4", badge(slide, "园艺"));
		// The friends row shows no visible badge, so badge() returns "".
		assertEquals("", badge(slide, "好友"));

		for (View row : rows(slide, 0)) {
			// Every row labelled 切换角色 on the slide menu's first tab is clicked.
			if (label(row).equals("切换角色")) host.clickView(row);
		}
		assertEquals(LoginCharaSelectActivityMenu.class, host.current().getClass());
		// Opening the character switch closes the slide menu.
		assertTrue(!dialog.isShowing());
		host.current().finish();
		// Finishing the switch screen returns to MenuActivity, not to the logout screen the menu
		// key was pressed on.
		assertEquals(MenuActivity.class, host.settle().getClass());
		// The inbox count set earlier still shows on the menu's own list.
		assertEquals("2", badge(host.current().getWindow().getDecorView(), "收件箱"));
	}
}
