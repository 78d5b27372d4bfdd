/*
 * Opens the companion monster from the menu's profile row and its detail page, then checks the
 * monster profile request and the stats, equipment and tokugi texts on screen. The first test also
 * opens an equipped item and checks the item list passed to ItemProfileActivity. The second uses
 * its own data directory, in which one tokugi entry has no skill list.
 */
package com.valvirio.dqxtools_core.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.Data;
import standin.AppHost;

/** The companion monster, opened from the own profile's detail. */
@RunWith(RobolectricTestRunner.class)
public class MonsterDetailActivityTest {
	@Test
	public void companionMonsterFromOwnProfile() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("角色资料");
		host.clickText("详细资料");
		host.clickRow("小蓝");
		assertEquals("MonsterDetailActivity", host.current().getClass().getSimpleName());
		// The monster detail is fetched by the monster's id MON0001.
		assertTrue(host.server.requests().toString().contains("GET /capi/monster/profile/MON0001/"));
		String s = host.screen();
		assertTrue(s, s.contains("小蓝\n史莱姆\nLv35\n＋1\n距下一级\n12,345\n亲密度\n250\n性格\n勇敢"));
		assertTrue(s, s.contains("攻击力\n150\n防御力\n170"));
		// a set piece shows in brackets and can't be opened
		assertTrue(s, s.contains("武器　\n史莱姆之剑\n＞\n盾　\n头　\n(史莱姆头冠)\n身体上　"));
		host.clickRow("▼ 点击展开");
		// The tokugi section shows only after 点击展开 is tapped.
		assertTrue(host.screen(), host.screen().contains("剑\n猛击\n疾风突刺"));

		host.clickRow("史莱姆之剑");
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		// The item screen receives the monster's equipment as a serialized list in the itemList
		// extra.
		List<?> items = (List<?>) host.current().getIntent().getSerializableExtra("itemList");
		assertEquals(2, items.size());
		// The first item is flagged as monster equipment.
		assertTrue(((Data.ItemData) items.get(0)).m_IsEquipForMonster);
	}

	/** A tokugi entry without its skill list still shows, with the entries beside it. */
	@Test
	public void tokugiEntryWithoutSkills() throws Exception {
		// The only difference from the first test is this data directory, which has the tokugi
		// entry without skills.
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/MonsterDetailActivityTest"));
		host.loginToMenu();
		host.clickRow("角色资料");
		host.clickText("详细资料");
		host.clickRow("小蓝");
		host.clickRow("▼ 点击展开");
		String s = host.screen();
		// 盾 follows the sword's skills, so the entry with no skill list still shows as a heading
		// without breaking the entries beside it.
		assertTrue(s, s.contains("小蓝\n史莱姆") && s.contains("剑\n猛击\n疾风突刺\n盾\n"));
	}
}
