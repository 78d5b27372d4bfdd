package com.valvirio.dqxtools_core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Own profile, its detail, the mercenary status, another player's detail and the memo editor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
	private static String screenOf(AppHost host, String activity) {
		assertEquals(activity, host.current().getClass().getSimpleName());
		return host.screen();
	}

	@Test
	public void ownProfileTopDetailAndEquipment() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("角色资料");
		String top = screenOf(host, "ProfileActivity");
		assertTrue(top, top.contains("艾莉娜\n角色ID：AB123-456\n职业：战士\nLv50\n经验值\n1,234,567\n名声\n3,200\n持有金币\n123,456G"));
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/profile/mercenary/, GET /capi/profile/top/"));

		host.clickText("详细资料");
		String d = screenOf(host, "ProfileDetailActivity");
		// own rows: gold with the bank (50000 thousands), play time from 9000 s
		assertTrue(d, d.contains("人类　女　战士　Lv50\n金币合计\n50,123,456Ｇ\n小小徽章\n 42枚\n元气蓄力\n12小时\n游戏时间\n2时 30分"));
		assertTrue(d, d.contains("所属部队\n晨星骑士团"));
		// the image re-link is offered on the own profile only
		assertTrue(d, d.contains("更新图像"));
		assertTrue(d, d.contains("小蓝\nLv\n35\n＋1\n亲密度\n250\n勇敢\n＞"));
		// equipment in the master's order, the empty shield slot with no item
		assertTrue(d, d.contains("装备\n武器　\n钢铁剑\n＞\n盾　\n头　\n铁头盔\n＞\n身体上　\n铁铠甲\n＞\n身体下　"));
		assertFalse(d, d.contains("猛击"));
		host.clickRow("▼ 点击展开");
		assertTrue(host.screen(), host.screen().contains("剑\n猛击\n疾风突刺"));

		// the head piece is the second of the listed pieces: the empty shield is not listed
		host.clickRow("铁头盔");
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		assertEquals(1, host.current().getIntent().getIntExtra("itemIndex", -1));
		assertEquals(3, ((java.util.List<?>) host.current().getIntent().getSerializableExtra("itemList")).size());
	}

	@Test
	public void mercenaryStatusLeadsToAnotherPlayer() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("角色资料");
		host.clickText("佣兵状态");
		String m = screenOf(host, "ProfileMercenaryActivity");
		assertTrue(m, m.contains("交流模式：所有人"));
		assertTrue(m, m.contains("雷恩\n职业：僧侣\nLv45\n＞\n米娅\n职业：魔法使\nLv--\n角色状态"));
		assertTrue(m, m.contains("战士的等级\nLv50\n距下一级\n45,678\n金币合计\n5,000,123,456G"));

		host.clickRow("雷恩");
		String d = screenOf(host, "ProfileDetailActivity");
		assertTrue(host.server.requests().toString().contains("GET /capi/profile/100002/"));
		assertTrue(d, d.contains("角色ID：CD789-012\n精灵　男　僧侣　Lv45\n位置"));
		assertFalse(d, d.contains("金币合计") || d.contains("更新图像"));
		// another player's monster can't be opened
		assertFalse(host.current().findViewById(AppHost.id("TableRowMonster")).isEnabled());

		host.clickText("写信");
		assertEquals("PostSendActivity", host.current().getClass().getSimpleName());
		assertEquals("100002", host.current().getIntent().getStringExtra("reply"));
	}

	@Test
	public void friendMemoIsWidthLimitedAndPosted() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("备忘录");
		host.clickText("编辑给朋友的留言");
		screenOf(host, "ProfileEditMemoActivity");
		EditText edit = (EditText) host.current().findViewById(AppHost.id("EditTextMemo"));
		// 40 width units: 39 half-width letters leave no room for a full-width one
		edit.setText("a".repeat(39) + "周末");
		assertEquals("a".repeat(39), edit.getText().toString());
		edit.setText("周末一起打首领吧");
		host.clickText("决定");
		assertTrue(host.screen(), host.screen().contains("备注已更新。"));
		host.clickText("确定");
		assertEquals("EditMemoActivity", host.current().getClass().getSimpleName());
		assertEquals("周末一起打首领吧", ((TextView) host.current().findViewById(AppHost.id("TextViewMemoFriend"))).getText().toString());
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("POST /capi/profile/kakiokimemo/ commenttype=0&loadingcomment=%E5%91%A8%E6%9C%AB"));
	}
}
