/*
 * Launches the app from the launcher intent through AppHost and checks what start-up decides:
 * stopping on low storage, and how many saved characters survive given the slot SKU the billing
 * stub reports. It also checks the title's banners, news badge, update prompt and exit dialog, and
 * the terms screen shown once. The version-check time and the owned SKU list are static and kept
 * between tests, so they are reset before and after each test.
 */
package com.valvirio.dqxtools_core.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.valvirio.dqxtools_core.ActivityBase;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import main.Data;
import main.GlobalData;
import main.SysData;
import standin.AppHost;

/** Start-up with its slot check, the title screen, the terms of use. */
@RunWith(RobolectricTestRunner.class)
public class StartTitleTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Sets the static version-check time to 0 through reflection, so a value left by an earlier
	 * test does not carry over.
	 */
	@Before
	public void freshDevice() throws Exception {
		Field f = ActivityBase.class.getDeclaredField("m_LastAppVerCheckTime");
		f.setAccessible(true);
		f.setLong(null, 0L);
	}

	/**
	 * OWNED_SKUS is static in the billing stub, so without this clear a SKU added by one test
	 * would still be owned in the next.
	 */
	@After
	public void ownNothing() throws Exception {
		ownedSkus().clear();
	}

	/**
	 * Returns the stub's live list, so adding to it before launch changes what queryInventoryAsync
	 * reports as owned.
	 */
	@SuppressWarnings("unchecked")
	static List<String> ownedSkus() throws Exception {
		Field f = IabHelper.class.getDeclaredField("OWNED_SKUS");
		f.setAccessible(true);
		return (List<String>) f.get(null);
	}

	/**
	 * loadData runs first, so the list shows the characters as reloaded after the launch, in
	 * loaded order, rather than whatever was already in memory.
	 */
	private List<String> savedCharacters() {
		GlobalData.inst().loadData(app);
		List<String> pcs = new ArrayList<>();
		for (Data.SaveData d : GlobalData.inst().m_SaveDataList) pcs.add(d.m_webPcNo);
		return pcs;
	}

	/** Two characters saved while ten slots were bought; the store now owns nothing. */
	private AppHost startWithTwoCharacters() throws Exception {
		AppHost host = new AppHost();
		// The limit is 10 only while saving and is then set back to 1, so the launch starts with
		// two characters saved and a one-slot limit to settle.
		GlobalData.inst().m_MaxSlot = 10;
		AppHost.saveCharacter("100001", "艾莉娜", "AB123-456");
		AppHost.saveCharacter("100002", "巴尔特", "CD789-012");
		GlobalData.inst().m_MaxSlot = 1;
		return host;
	}

	@Test
	public void tooLittleFreeSpaceStopsTheStart() throws Exception {
		AppHost host = new AppHost();
		// Overrides AppHost's cache-dir figures. 100 free blocks, at the block size that makes
		// 50000 blocks 200 MB, are about 400 KB. The start must stop before any request is sent.
		ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100, 100);
		Activity main = host.launch();
		assertEquals("存储空间不足，无法启动。", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
		assertEquals(0, host.server.requests().size());
	}

	@Test
	public void startWithoutBoughtSlotsKeepsOnlyTheFirstCharacter() throws Exception {
		AppHost host = startWithTwoCharacters();
		assertEquals(TitleActivity.class, host.launch().getClass());
		assertEquals(1, GlobalData.inst().m_MaxSlot);
		assertEquals(List.of("100001"), savedCharacters());
	}

	@Test
	public void startWithBoughtSlotsKeepsEveryCharacter() throws Exception {
		AppHost host = startWithTwoCharacters();
		ownedSkus().add("character_unlock");
		assertEquals(TitleActivity.class, host.launch().getClass());
		assertEquals(10, GlobalData.inst().m_MaxSlot);
		assertEquals(List.of("100001", "100002"), savedCharacters());
		// Setting the local value to 1 and loading the params again shows that 10 was stored, not
		// only held in memory.
		SysData.m_MaxSlotLocal = 1;
		SysData.loadParam();
		assertEquals(10, SysData.m_MaxSlotLocal);
	}

	@Test
	public void titleShowsBannersAndNewsBadgeAndConfirmsExit() throws Exception {
		AppHost host = new AppHost();
		app.getSharedPreferences("happy", Context.MODE_PRIVATE).edit().putInt("news_num", 3).commit();
		Activity title = host.launch();
		assertEquals("[GET /capi/incentive/banner/, GET /capi/system/version/]", host.server.requests().toString());
		assertEquals(2, ((ViewPager) title.findViewById(AppHost.id("ViewPaper"))).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) title.findViewById(AppHost.id("LinearLayoutDot"))).getChildCount());
		assertEquals("3", ((TextView) title.findViewById(AppHost.id("TextViewNewsBadge"))).getText().toString());
		assertEquals(View.VISIBLE, title.findViewById(AppHost.id("ButtonStart")).getVisibility());

		// The banner with a link opens it in the browser.
		String link = host.server.baseUrl() + "/news/";
		// Uses tap, not clickView, because settle would move the browser intent from the started
		// list into outside, leaving getNextStartedActivity below with nothing.
		AppHost.tap(host.find(v -> link.equals(v.getTag())));
		Intent browser = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(link, browser.getDataString());

		host.back();
		assertTrue(host.screen(), host.screen().contains("要退出应用吗？"));
		host.clickText("否");
		assertFalse(title.isFinishing());
		host.back();
		host.clickText("是");
		assertTrue(title.isFinishing());
		assertTrue(ActivityBase.m_IsExit);
	}

	@Test
	public void newerStoreVersionAsksForUpdateBeforeStart() throws Exception {
		// This folder is searched before the default data. Its version answer makes the update
		// prompt appear and keeps the start button hidden until 以后再说 is pressed.
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/StartTitleTest"));
		Activity title = host.launch();
		assertTrue(host.screen(), host.screen().contains("有新版本。请更新应用。"));
		View start = title.findViewById(AppHost.id("ButtonStart"));
		assertEquals(View.INVISIBLE, start.getVisibility());
		host.clickText("以后再说");
		assertEquals(View.VISIBLE, start.getVisibility());
	}

	@Test
	public void termsAreAcceptedOnceOnFirstStart() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		Activity terms = host.click(AppHost.id("ButtonStart"));
		assertEquals(UserPolicyActivity.class, terms.getClass());
		View accept = terms.findViewById(AppHost.id("button1"));
		// tap refuses a disabled view, so the accept button cannot be pressed until the checkbox
		// is ticked.
		assertFalse(accept.isEnabled());
		host.click(AppHost.id("checkBox1"));
		assertTrue(accept.isEnabled());
		assertEquals("LoginCharaSelectActivity", host.clickView(accept).getClass().getSimpleName());

		// A later start goes past the title straight to the character list.
		SysData.m_bUserPolicy2 = false;
		host.launch();
		assertEquals("LoginCharaSelectActivity", host.click(AppHost.id("ButtonStart")).getClass().getSimpleName());
	}
}
