/*
 * Opens the plaza board and the daily subjugation from the menu and checks them against screen
 * text, button states and the server log. Postcards are grouped under date headings. The
 * subjugation screen shows points and the small and large countries' quests, and sending troops
 * for one quest posts its date, number and country size. With a data directory holding an accepted
 * quest, picking another quest is refused and the accepted one's send button is disabled.
 */
package com.valvirio.dqxtools_core.boardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The board (menu 公告): the plaza's postcards, and the daily subjugation with its troops. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	/**
	 * Rebuilt on every call, so it includes requests made since the last check.
	 */
	private static String log(AppHost host) {
		return host.server.requests().toString();
	}

	@Test
	public void postcardsByDate() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("广场公告");
		host.draw();
		String s = host.screen();
		// each date heads its own cards
		assertTrue(s, s.contains("2024/05/01\n[赞]\n[打赏]\n[赞]\n[打赏]\n2024/04/30\n[赞]\n[打赏]"));
		assertTrue(log(host), log(host).contains("GET /capi/bulletinBoard/oshirase/") && log(host).contains("GET /img/binsen2.png"));
		ViewGroup list = host.current().findViewById(AppHost.id("LinearLayoutList"));
		// Only the first card's Nice is open; its other button and the second card's Nice are not.
		assertTrue(list.getChildAt(0).findViewById(AppHost.id("ButtonNice")).isEnabled());
		assertFalse(list.getChildAt(0).findViewById(AppHost.id("ButtonOhineri")).isEnabled());
		assertFalse(list.getChildAt(1).findViewById(AppHost.id("ButtonNice")).isEnabled());
	}

	@Test
	public void troopsAreSentForTheChosenQuest() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("每日讨伐");
		String s = host.screen();
		assertTrue(s, s.contains("讨伐点数上限：1,000点\n当前讨伐点数：\n350点"));
		assertTrue(s, s.contains("小国的讨伐任务\n今天小国的讨伐对象如下。\n史莱姆\n10只\n地区：\n艾尔特纳大陆\n　点数：\n100点"));
		assertTrue(s, s.contains("大国的讨伐任务") && s.contains("骷髅战士"));
		// Rendersia's quests are played in the game only
		assertFalse(host.find(v -> v.getTag() instanceof ToBatsuData && ((ToBatsuData) v.getTag()).m_QuestNo == 301).isEnabled());

		host.clickRow("史莱姆");
		s = host.screen();
		assertTrue(s, s.contains("任务编号：101\n发布日期：2024/05/01\n国家数：1\n网页讨伐次数：2\n游戏内讨伐次数：1\n[派遣]"));
		host.clickText("派遣");
		assertTrue(host.screen(), host.screen().contains("成功讨伐了史莱姆！"));
		// The troops request carries the quest's issue date, number 101 and country size 1 shown
		// on its detail screen.
		assertTrue(log(host), log(host).contains("POST /capi/tobatsu/sendingtroops/ issueDate=2024/05/01&questNo=101&countrySize=1"));
		host.clickText("确定");
		assertEquals("DailyTobatsuActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void anAcceptedQuestBlocksTheOthers() throws Exception {
		AppHost host = new AppHost(Paths.get("src/test/resources/standin/BoardTest"));
		host.loginToMenu();
		host.clickRow("每日讨伐");
		assertTrue(host.screen(), host.screen().contains("挑战中的讨伐任务\n正在挑战以下讨伐任务。\n史莱姆"));
		host.clickRow("金属史莱姆");
		assertTrue(host.screen(), host.screen().contains("已经有挑战中的讨伐任务了。\n请先完成它。"));
		host.clickText("确定");
		// After the refusal dialog closes, focus is given back so the accepted quest's row can be
		// tapped.
		host.refocus();
		host.clickRow("史莱姆");
		Button send = host.current().findViewById(AppHost.id("ButtonSendTroops"));
		assertEquals("已挑战", send.getText().toString());
		assertFalse(send.isEnabled());
	}
}
