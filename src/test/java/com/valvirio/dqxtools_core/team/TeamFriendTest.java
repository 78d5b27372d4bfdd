/*
 * Checks the team screen with its members and quests, the friend list, and how both lists fill the
 * bazaar's maker fields. Picking a person returns to BazaarUserSelectActivity with the name and
 * the three parts of the ID filled in.
 */
package com.valvirio.dqxtools_core.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The team with its quests, the friend list, and both lists picking a maker for the bazaar's search. */
@RunWith(RobolectricTestRunner.class)
public class TeamFriendTest {
	/**
	 * Reads the text of a TextView on the current screen by its id name.
	 */
	private static String text(AppHost host, String id) {
		return ((TextView) host.current().findViewById(AppHost.id(id))).getText().toString();
	}

	@Test
	public void teamMembersAndQuests() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("队伍");
		String s = host.screen();
		assertTrue(s, s.contains("晨星骑士团\n一起冒险吧\n所在大陆\n王都\n队伍等级\nLv5\n经验值\n1,200\n距离升级\n800"));
		assertTrue(s, s.contains("队伍成员（2人）\n艾莉娜\nID：AB123-456\n战士 Lv50"));
		host.clickRow("雷恩");
		assertEquals("ProfileDetailActivity", host.current().getClass().getSimpleName());
		// A member row opens that member's detail, passing the web number as webPcNo.
		assertEquals("100002", host.current().getIntent().getStringExtra("webPcNo"));
		host.back();
		// Refocus after going back so the team screen takes the next tap.
		host.refocus();

		host.clickText("队伍任务");
		s = host.screen();
		assertTrue(s, s.contains("讨伐史莱姆\n剩余2小时\n队伍成员合计讨伐史莱姆30只。\n进度：\n12/30只\n队伍经验值 300"));
		assertTrue(s, s.contains("收集药草\n达成\n队伍成员合计收集药草20个。\n进度：\n20/20个\n队伍经验值 200"));
	}

	@Test
	public void friendsAndPickingABazaarMaker() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("好友");
		String s = host.screen();
		assertTrue(s, s.contains("艾莉娜的朋友（3人）\n雷恩\nID：CD789-012\n僧侣 Lv45"));
		assertTrue(s, s.contains("米娅\nID：GH901-234\n魔法使 Lv？？"));
		host.back();

		host.clickRow("集市");
		host.clickRow("种类");
		host.clickRow("武器");
		host.clickRow("武器全部");
		host.clickRow("制作者的名字");
		host.clickText("从好友中选择");
		// Picking from friends reuses the friend list, titled with the player's name.
		assertEquals("艾莉娜的朋友", text(host, "textView1"));
		host.clickRow("露娜");
		assertEquals("BazaarUserSelectActivity", host.current().getClass().getSimpleName());
		// The ID EF345-678 is split into EF, 345 and 678, and the name goes into editText1.
		assertEquals("露娜 EF 345 678", text(host, "editText1") + " " + text(host, "EditText01") + " " + text(host, "EditText02") + " " + text(host, "EditText03"));

		host.refocus();
		host.clickText("从队伍中选择");
		// only the members to pick from, without the team's details
		assertEquals(View.GONE, host.current().findViewById(AppHost.id("LinearLayoutTeamInfo")).getVisibility());
		// Here the player is listed among the members, unlike the storage send list, which leaves
		// the player out.
		assertTrue(host.screen(), host.screen().contains("队伍成员\n艾莉娜"));
		host.clickRow("雷恩");
		assertEquals("雷恩 CD 789 012", text(host, "editText1") + " " + text(host, "EditText01") + " " + text(host, "EditText02") + " " + text(host, "EditText03"));
	}
}
