package com.valvirio.dqxtools_core.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** The saved characters live on in memory from an earlier test; this test's device has none. */
	/** Menu, news list paged until an empty page, a row's detail. */
	@Test
	public void listPagesAndOpensDetail() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("新闻");
		host.passTime(500);
		String list = host.screen();
		assertTrue(list, list.contains("== NewsActivity") && list.contains("【重要】5月21日例行维护公告")
				&& list.contains("2024/05/20 10:00") && list.contains("第12届时尚王大赛开幕"));
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /sc/gameRequest/news/list/jp/20/0/") && log.contains("GET /sc/gameRequest/news/list/jp/20/3/"));

		ListView lv = host.current().findViewById(AppHost.id("listView1"));
		assertEquals(3, lv.getCount()); // the footer went with the empty page
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		host.settle();
		String detail = host.screen();
		assertTrue(detail, detail.contains("== NewsDetailActivity") && detail.contains("新时装“樱花浴衣”上架")
				&& detail.contains("限时销售至6月3日"));
		assertTrue(host.server.requests().toString().contains("GET /sc/gameRequest/news/detail/5002/"));
	}

	/** The title screen's news button, and a news push opening its article. */
	@Test
	public void openedFromTitleAndFromPush() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		host.clickText("新闻");
		host.passTime(500);
		assertTrue(host.screen(), host.screen().contains("== NewsActivity") && host.screen().contains("新时装“樱花浴衣”上架"));

		Intent push = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valvirio.dqxtools.GCMActivity")
				.putExtra("type", 1).putExtra("newsNo", "5003");
		host.start(push);
		String detail = host.screen();
		assertTrue(detail, detail.contains("== NewsDetailActivity") && detail.contains("维护期间无法登录"));
		assertTrue(host.server.requests().toString().contains("GET /sc/gameRequest/news/detail/5003/"));
	}

	/** A full first page; scrolled to its foot, the loading row is tapped before the next page comes: nothing opens. */
	@Test
	public void loadingRowTappedOpensNothing() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/NewsTest"));
		// a finger drives the device: the list keeps its place when rows come in
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		host.loginToMenu();
		host.clickRow("新闻");
		host.passTime(500);
		ListView lv = host.current().findViewById(AppHost.id("listView1"));
		assertEquals(21, lv.getCount()); // twenty rows and the loading row, below the screen

		while (lv.getLastVisiblePosition() < lv.getCount() - 1) lv.scrollListBy(lv.getHeight() / 2);
		View footer = lv.getChildAt(lv.getChildCount() - 1);
		assertNull(footer.getTag());
		lv.performItemClick(footer, lv.getCount() - 1, lv.getItemIdAtPosition(lv.getCount() - 1));
		host.settle();
		assertEquals("NewsActivity", host.current().getClass().getSimpleName());
		assertEquals(20, lv.getCount()); // the empty page came and took the loading row away
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /sc/gameRequest/news/list/jp/20/20/") && !log.contains("/news/detail/"));
	}
}
