/*
 * Exercises the garden screens of the premium menu through AppHost. openGarden opens the own
 * garden, loading either the default data or a named folder under this test's resources. The tests
 * then water, visit other gardens, plant, harvest or clear a withered flower. Assertions read the
 * screen text and the server's request list, and endsWith checks pin the last requests, mostly an
 * action followed by a reload of /capi/housing/. The harvest test swaps the default Locale and
 * puts it back in a finally block; its chosen receipt storage is read back through Sys.
 */
package com.valvirio.dqxtools_core.gardening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.Sys;
import main.Def;
import standin.AppHost;

/** Gardening (premium menu): the own garden and its watering, planting, harvest and reset; friends', neighbours' and visitors' gardens. */
@RunWith(RobolectricTestRunner.class)
public class GardeningTest {
	/** The own garden, from the menu; the stand-in's garden is the given folder's, else a sprouted white flower. */
	private static AppHost openGarden(String data) throws Exception {
		// null keeps AppHost's default data; a name is resolved under the test folder, so "plant"
		// reads src/test/resources/standin/GardeningTest/plant.
		AppHost host = data == null ? new AppHost() : new AppHost(Paths.get("src/test/resources/standin/GardeningTest", data));
		host.loginToMenu();
		// button2 is clicked first; the 园艺 row is only looked for after it.
		host.click(AppHost.id("button2"));
		host.clickRow("园艺");
		assertEquals("GardeningActivity", host.current().getClass().getSimpleName());
		return host;
	}

	private static void clickButton(AppHost host, String text) {
		// Only a shown Button whose text matches exactly counts, so a same-labelled button on a
		// screen underneath is skipped; contentEquals compares the CharSequence without first
		// turning it into a String.
		host.clickView(host.find(v -> v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText())));
	}

	private static String log(AppHost host) {
		return host.server.requests().toString();
	}

	@Test
	public void wateringTheOwnGarden() throws Exception {
		AppHost host = openGarden(null);
		String s = host.screen();
		assertTrue(s, s.contains("自家的菜园\n艾尔特纳住宅村\n3丁目　12番地"));
		assertTrue(s, s.contains("白色花种子\n发芽了。"));
		host.click(AppHost.id("ButtonNormal"));
		assertTrue(host.screen(), host.screen().contains("消耗1宝石浇水吗？"));
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("浇了水。\n花看起来很开心。"));
		// The watering request, then a reload of the housing data, are the last two requests sent.
		assertTrue(log(host), log(host).endsWith("GET /capi/housing/gardening/3/, GET /capi/housing/]"));
	}

	@Test
	public void friendsNeighboursAndVisitorsGardens() throws Exception {
		AppHost host = openGarden(null);
		host.clickRow("朋友");
		assertTrue(host.screen(), host.screen().contains("艾莉娜的朋友\n雷恩"));
		host.clickRow("雷恩");
		String s = host.screen();
		assertTrue(s, s.contains("雷恩家的菜园\n威娜希亚住宅村\n1丁目　5番地") && s.contains("雷恩的菜园：长出了叶子。"));
		assertTrue(s, s.contains("返回朋友列表"));
		// fertiliser was given today already
		assertFalse(host.current().findViewById(AppHost.id("ButtonBud")).isEnabled());
		// Watering stays available on a friend's garden although fertilising is not.
		host.click(AppHost.id("ButtonNormal"));
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("帮忙浇了水。"));
		// A friend's garden first loads the friend's housing; the watering path then carries the
		// friend's number.
		assertTrue(log(host), log(host).contains("GET /capi/housing/100002/, GET /capi/housing/gardening/100002/3/"));
		host.clickText("确定");
		// refocus after the dialogs so the next button lookup reads the garden screen.
		host.refocus();
		clickButton(host, "回到自己的菜园");
		assertEquals("GardeningActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("自家的菜园"));

		host.refocus();
		host.clickRow("邻居");
		assertTrue(host.screen(), host.screen().contains("罗兰之家\n艾尔特纳住宅村\n3丁目　13番地"));
		host.clickRow("罗兰之家");
		// Opening a neighbour loads only their housing, with no garden request after it.
		assertTrue(log(host), log(host).endsWith("GET /capi/housing/100005/]"));
		assertTrue(host.screen(), host.screen().contains("返回邻居列表"));
		host.back();
		// Two backs leave the neighbour's garden and then the neighbour list.
		host.back();

		host.refocus();
		clickButton(host, "浇水记录");
		assertTrue(host.screen(), host.screen().contains("雷恩(CD789-012)\n2024/05/01 12:30\n帮忙浇了水。"));
		// the own visit can't be opened
		assertFalse(host.find(v -> v.getTag() instanceof main.Data.CharacterDetail
				&& "100001".equals(((main.Data.CharacterDetail) v.getTag()).m_WebPcNo)).isEnabled());
	}

	@Test
	public void plantingASeedFromTheList() throws Exception {
		AppHost host = openGarden("plant");
		assertTrue(host.screen(), host.screen().contains("什么都没有种\n菜园里什么都没有种。\n种下种子吧！"));
		clickButton(host, "种植");
		String s = host.screen();
		// The planting list shows only seeds in storage that can be used, so the red seed is
		// absent and 仓库1 is reported as unusable.
		assertTrue(s, s.contains("白色花种子\n2个") && s.contains("仓库1现在无法使用。"));
		assertFalse(s, s.contains("红色花种子"));

		// the catalogue counts every storage and leads to the bazaar
		clickButton(host, "种子图鉴");
		s = host.screen();
		// The catalogue counts three white seeds where the planting list had two, because it
		// counts every storage, the unusable one included; seeds with none held still show 0.
		assertTrue(s, s.contains("白色花种子\n所持数：3个") && s.contains("红色花种子\n所持数：0个"));
		host.refocus();
		// The bazaar icon is matched by id and by the seed name in its SeedData tag, so the red
		// seed can be searched even with none held.
		host.clickView(host.find(v -> v.getId() == AppHost.id("ImageViewBazaar")
				&& "红色花种子".equals(((GardeningSeedCatalogActivity.SeedData) v.getTag()).m_Name)));
		host.clickText("搜索");
		assertEquals("BazaarSearchResultActivity", host.current().getClass().getSimpleName());
		// The bazaar search result receives the seed's item id in its "select" extra.
		assertEquals("w0502", ((main.Data.BazaarSelectData) host.current().getIntent().getSerializableExtra("select")).m_WebItemId);
		host.back();
		host.back();

		host.refocus();
		host.clickRow("白色花种子");
		assertTrue(host.screen(), host.screen().contains("要种下白色花种子吗？"));
		host.clickText("种下");
		assertTrue(host.screen(), host.screen().contains("种下了白色花种子。"));
		host.clickText("确定");
		assertEquals("GardeningActivity", host.current().getClass().getSimpleName());
		// Planting is followed by a reload of the housing data.
		assertTrue(log(host), log(host).endsWith("GET /capi/housing/setgardening/1/0/0, GET /capi/housing/]"));
	}

	@Test
	public void harvestIntoAChosenStorage() throws Exception {
		AppHost host = openGarden("harvest");
		clickButton(host, "收获");
		String s = host.screen();
		// the same flower is counted once; the rarest first
		assertTrue(s, s.contains("金色花\n1个\n白色花\n3个"));
		// A receipt storage is chosen before the harvest, and the harvest button is pressed again
		// afterwards on the refreshed screen.
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("仓库1");
		host.click(AppHost.id("ButtonDecide"));
		host.refocus();
		clickButton(host, "收获");
		assertTrue(host.screen(), host.screen().contains("要收获以下物品吗？\n金色花瓣1个と\n白色花瓣3个"));
		// on a device set to Arabic (Egypt), whose digits aren't ASCII, the path still has ASCII digits
		Locale locale = Locale.getDefault();
		// Restoring the locale in finally means a failing click can't leave ar-EG in place for
		// later tests.
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try {
			host.clickText("收获");
		} finally {
			Locale.setDefault(locale);
		}
		assertTrue(log(host), log(host).contains("GET /capi/housing/harvest/4/0/"));
		assertTrue(host.screen(), host.screen().contains("金色花瓣1个と\n白色花瓣3个\n已送到仓库1。"));
		host.clickText("确定");
		assertEquals("GardeningActivity", host.current().getClass().getSimpleName());
		assertTrue(log(host), log(host).endsWith("GET /capi/housing/harvest/4/0/, GET /capi/housing/]"));
		// The storage picked for the harvest is saved under RECEIVE_HARVEST and read back here.
		assertEquals("仓库1", Sys.loadStorageDataPrv(Def.SaveStorageType.RECEIVE_HARVEST).m_StorageName);
	}

	@Test
	public void witheredFlowerIsCleared() throws Exception {
		AppHost host = openGarden("reset");
		clickButton(host, "清理枯萎的花");
		host.clickText("清理");
		assertTrue(host.screen(), host.screen().contains("清理好了。\n可以种新的种子了。"));
		host.clickText("确定");
		// Clearing sends its request and then reloads the housing data.
		assertTrue(log(host), log(host).endsWith("GET /capi/housing/delgardening/, GET /capi/housing/]"));
	}
}
