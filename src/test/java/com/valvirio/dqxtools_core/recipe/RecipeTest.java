/*
 * Walks the recipe menu from its categories down to one recipe's detail, then searches the bazaar
 * for one of its materials. The host is built on a resource folder of its own, so the search
 * answers from there. The test checks the screen text at each level and the exact order of the
 * requests made along the way.
 */
package com.valvirio.dqxtools_core.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Recipes: categories, sub-categories, recipes, a recipe's materials and the bazaar search for one. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {
	@Test
	public void browseToDetailAndSearchMaterialOnBazaar() throws Exception {
		// the bazaar's answer for the material
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/RecipeTest"));
		host.loginToMenu();
		host.clickRow("配方");
		String s = host.screen();
		assertTrue(s, s.contains("单手剑的配方") && s.contains("短剑的配方") && s.contains("料理的配方"));

		// a category without sub-categories lists its recipes at once
		host.clickRow("料理的配方");
		assertTrue(host.screen(), host.screen().contains("种类２\n烤面包"));
		host.back();
		host.clickRow("单手剑的配方");
		// One-handed swords have sub-categories by level range, so the ranges are listed before
		// any recipe.
		assertTrue(host.screen(), host.screen().contains("种类\n1～20级\n＞\n21～40级"));
		host.clickRow("1～20级");
		assertTrue(host.screen(), host.screen().contains("种类２\n铜剑\n＞\n铜剑·攻击力炼金"));
		host.clickRow("铜剑");
		assertEquals("RecipeDetailActivity", host.current().getClass().getSimpleName());
		s = host.screen();
		// materials: needed, held in all, held per storage; jobs; the renkin target part
		assertTrue(s, s.contains("铜剑\n1级可以制作\n说明:　\n用铜打造的剑。\n类别\n单手剑"));
		// Copper ore needs 3 and 6 are held, split as 2 in the item bag and 4 in storage 1; wood
		// needs 1 and none is held.
		assertTrue(s, s.contains("铜矿石\n  3个\n  6个\n[搜索]\n道具袋\n  2个\n仓库1\n  4个\n木材\n  1个\n  0个"));
		assertTrue(s, s.contains("炼金对象部位\n武器\n防具"));

		// The search row has no id to click, so it is found by a tag whose class is named
		// MaterialData.
		host.clickView(host.find(v -> v.getTag() != null && v.getTag().getClass().getSimpleName().equals("MaterialData")));
		assertTrue(host.screen(), host.screen().contains("要在集市搜索铜矿石吗？"));
		host.clickText("搜索");
		assertEquals("BazaarSearchResultActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("铜矿石\n 80G x 5个 = 400G"));
		String log = host.server.requests().toString();
		// The sequence is the category tree, recipe lists, sub-categories, the detail, the item,
		// and then the bazaar search POST; its body names the material by web item id w2001.
		assertTrue(log, log.contains("GET /capi/syokunin/daityuukoumoku/, GET /capi/syokunin/recipe/9/0/0/, "
				+ "GET /capi/syokunin/syoukoumoku/4/1/, GET /capi/syokunin/recipe/4/1/1/, "
				+ "GET /capi/syokunin/recipedetail/4/101/w1001/, GET /capi/item/simple/w1001/, POST /capi/bazaar/search/ "));
		assertTrue(log, log.contains("&webitemid=w2001&"));
	}
}
