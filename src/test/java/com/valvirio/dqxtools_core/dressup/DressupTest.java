package com.valvirio.dqxtools_core.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DressupTest {

	/** The saved characters live on in memory from an earlier test; this test's device has none. */
	private static void tapEntry(AppHost host, int pos) {
		Gallery g = host.current().findViewById(AppHost.id("gallery1"));
		g.performItemClick(g.getChildAt(pos - g.getFirstVisiblePosition()), pos, pos);
		host.settle();
	}

	/** The window gets the focus back when the wait dialog closes, as on a device. */
	private static void refocus(AppHost host) {
		host.passTime(500);
		host.current().onWindowFocusChanged(true);
	}

	private static String requests(AppHost host) {
		return host.server.requests().toString();
	}

	/** Menu, entries with the default filters, a filter row, the search, the search form, and the list kept when opened again. */
	@Test
	public void browseWithFiltersAndSearchForm() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("时装");
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/master/, GET /capi/osyare/list/1/0/0/0/0/31/0/"));
		assertTrue(host.screen(), host.screen().contains("全部种族") && host.screen().contains("最新报名"));

		host.clickRow("种族");
		host.clickRow("精灵");
		host.clickText("按条件搜索");
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/list/1/2/0/0/0/31/0/"));
		refocus(host);

		host.clickText("详细条件");
		assertEquals("DressupSearchActivity", host.current().getClass().getSimpleName());
		host.clickRow("性别");
		host.clickRow("女性");
		host.clickText("搜索");
		host.clickText("搜索"); // the dialog's
		assertEquals("DressupActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("精灵") && host.screen().contains("女性"));
		host.clickText("按条件搜索");
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/list/1/2/2/0/0/31/0/"));

		// opened again from the menu: the saved list and search, not fetched anew
		refocus(host);
		host.back();
		int calls = host.server.requests().size();
		host.clickRow("时装");
		String again = host.server.requests().subList(calls, host.server.requests().size()).toString();
		assertTrue(again, again.contains("GET /capi/osyare/master/") && !again.contains("/capi/osyare/list/"));
		assertTrue(host.screen(), host.screen().contains("精灵") && host.screen().contains("女性"));
		// the two entries and the arrow to the next ones
		assertEquals(3, ((Gallery) host.current().findViewById(AppHost.id("gallery1"))).getCount());
	}

	/** An entry's equipment and dyes with the dye stock, Nice and Super Nice, a refused Nice, the Nice history. */
	@Test
	public void detailDyesAndNice() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/DressupTest"));
		host.loginToMenu();
		host.clickRow("时装");
		host.passTime(500);
		tapEntry(host, 0);
		String s = host.screen();
		assertTrue(s, s.contains("== DressupDetailActivity") && s.contains("莉莉安") && s.contains("樱花浴衣上")
				&& s.contains("1/2"));
		assertTrue(requests(host), requests(host).contains("POST /capi/item/storage/ webItemNoHash=dye01,dye02,"));
		// 粉色染料: 2 + 3 needed by the two pieces, 3 + 4 held in two places
		assertTrue(s, s.contains("粉色染料\n  5个\n  7个\n[button]\n道具袋\n  3个\n仓库1\n  4个"));

		host.clickText("点赞");
		host.clickText("点赞");
		assertTrue(host.screen(), host.screen().contains("已为莉莉安点赞！"));
		host.clickText("确定");
		refocus(host);
		host.clickText("超级点赞");
		host.clickText("超级点赞");
		assertTrue(host.screen(), host.screen().contains("已为莉莉安超级点赞！"));
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/nice/100002/")
				&& requests(host).contains("GET /capi/osyare/supernice/100002/"));
		host.clickText("确定");
		refocus(host);

		host.clickText("下一个");
		refocus(host);
		host.clickText("点赞");
		host.clickText("点赞");
		assertTrue(host.screen(), host.screen().contains("已经给卡尔点过赞了。"));
		host.clickText("确定");
		refocus(host);

		host.current().onBackPressed();
		host.settle();
		host.clickText("点赞记录");
		host.passTime(500);
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/nicehistory/"));
		tapEntry(host, 0);
		assertTrue(host.screen(), host.screen().contains("== DressupDetailActivity") && host.screen().contains("旅人外套"));
	}

	/** Entering the own coordinate in a chosen category, then the own entry and withdrawing it. */
	@Test
	public void entryAndWithdraw() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("时装大赛报名");
		assertTrue(host.screen(), host.screen().contains("见习战士铠甲") && host.screen().contains("可爱"));
		assertFalse(host.current().findViewById(AppHost.id("ButtonConfirm")).isEnabled());
		host.clickRow("类别");
		host.clickRow("春日出游");
		host.clickText("报名");
		host.clickText("报名");
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/entry/success/3/"));
		host.clickText("确定");
		refocus(host);

		host.clickText("查看我的报名");
		String s = host.screen();
		assertTrue(s, s.contains("点赞：12次") && s.contains("超级点赞：3次") && s.contains("报名类别：帅气"));
		host.clickText("取消报名");
		host.clickText("取消报名");
		assertTrue(requests(host), requests(host).contains("GET /capi/osyare/entry/cancel/"));
		host.clickText("确定");
		refocus(host);
		assertEquals("DressupEntryActivity", host.current().getClass().getSimpleName());
		assertFalse(host.current().findViewById(AppHost.id("ButtonConfirm")).isEnabled());
	}
}
