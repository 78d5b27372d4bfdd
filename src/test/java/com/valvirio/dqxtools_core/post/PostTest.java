/*
 * Exercises the post office screens: reading the inbox, taking a letter's item and gold, keeping
 * and deleting a letter, and replying. It also composes letters to one or two friends with paper,
 * item and gold. The private helpers wrap recurring steps: dismissing a dialog, ticking
 * recipients, writing the text and reading a posted body back from the request log. Each test
 * starts from a fresh host logged in to the menu, and screen text is compared as newline-joined
 * view text.
 */
package com.valvirio.dqxtools_core.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.Data;
import standin.AppHost;
import standin.StandInServer;

/** Post: the inbox and a letter's contents; writing and sending letters, with items and gold. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
	/**
	 * Checks that the dialog shows the expected message, dismisses it with 确定, and refocuses so
	 * the screen underneath takes taps again.
	 */
	private static void clickOk(AppHost host, String expected) {
		assertTrue(host.screen(), host.screen().contains(expected));
		host.clickText("确定");
		host.refocus();
	}

	/** Ticks these recipients on the friend list and confirms. */
	private static void addFriends(AppHost host, String... names) {
		// A recipient is matched by the character name in the Data.ToListData tag on its checkbox,
		// not by the row's visible text.
		host.click(AppHost.id("ButtonAddFriend"));
		for (String n : names) {
			host.clickView(host.find(v -> v instanceof CheckBox && v.getTag() instanceof Data.ToListData
					&& ((Data.ToListData) v.getTag()).m_CharacterName.equals(n)));
		}
		host.clickText("确定");
	}

	private static void writeText(AppHost host, String text) {
		// Opens the letter editor, sets editText1 directly rather than typing, and confirms back
		// to the send screen.
		host.clickText("写信");
		((EditText) host.current().findViewById(AppHost.id("editText1"))).setText(text);
		host.clickText("确定");
	}

	/**
	 * Keeps the body of the last request with this exact path. With no such request the body stays
	 * null, and URLDecoder.decode then throws a NullPointerException.
	 */
	private static String lastBody(AppHost host, String path) throws Exception {
		String body = null;
		for (StandInServer.Request r : host.server.requests()) if (r.path.equals(path)) body = r.body;
		return URLDecoder.decode(body, "UTF-8");
	}

	@Test
	public void inboxTakeItemLetterGoldDeleteAndReply() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("收件箱");
		String s = host.screen();
		// Each inbox row shows the title, the time, and then either an item with its count or a
		// gold amount.
		assertTrue(s, s.contains("雷恩的信\n12/15 21:04\n药草\n5个") && s.contains("露娜的信\n12/15 18:40\n3,000G"));

		host.clickRow("雷恩的信");
		assertTrue(host.screen(), host.screen().contains("附件\n药草\n5个\n[收下附件]"));
		// the item goes to a storage picked on the radio list: item bags only, no post office
		host.click(AppHost.id("ButtonTakeContent"));
		s = host.screen();
		// Rows show used/capacity, for example the item bag at 2 of 60; equipment bags and the
		// mailbox are absent for this item.
		assertTrue(s, s.contains("道具袋\n2/60\n仓库1\n0/100") && !s.contains("装备袋") && !s.contains("邮箱"));
		host.clickRow("道具袋");
		host.click(AppHost.id("ButtonDecide"));
		clickOk(host, "附件已放入道具袋。");
		host.click(AppHost.id("ButtonTakeLetter"));
		host.clickText("收下");
		clickOk(host, "收下了信件“雷恩的信”。");
		host.click(AppHost.id("ButtonDelete"));
		host.clickText("丢弃");
		clickOk(host, "已丢弃雷恩寄来的信件。");
		host.back();

		host.clickRow("露娜的信");
		host.click(AppHost.id("ButtonTakeContent"));
		// The new total is 123,456G held before plus the 3,000G taken, which gives 126,456G.
		clickOk(host, "收下了3,000G。\n持有金币：126,456G");
		host.click(AppHost.id("ButtonReply"));
		assertEquals("PostSendActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("收件人\n露娜\nID：EF345-678"));
		// Only the presence of each GET is checked, not its order; the take-item, take-letter,
		// delete and reply calls each appear once.
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/postoffice/doretrievemailbox/1/0/1/0/0/0/")
				&& log.contains("GET /capi/postoffice/doretrievemailbox/1/1/0/0/0/0/")
				&& log.contains("GET /capi/postoffice/delmailboxcontent/1/1/0/0/")
				&& log.contains("GET /capi/postoffice/doretrievemailbox/2/0/0/0/0/1/"));
	}

	@Test
	public void emptyLetterRefusedThenLetterToTwoFriendsCutToSevenLines() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("寄信");
		addFriends(host, "雷恩", "露娜");
		assertTrue(host.screen(), host.screen().contains("雷恩\nID：CD789-012") && host.screen().contains("露娜\nID：EF345-678"));
		// Send stays disabled while the letter has no text, even with two recipients ticked.
		assertFalse(host.current().findViewById(AppHost.id("ButtonSend")).isEnabled());

		// eight lines are written: the letter keeps seven
		writeText(host, "1\n2\n3\n4\n5\n6\n7\n8");
		host.click(AppHost.id("ButtonSend"));
		assertTrue(host.screen(), host.screen().contains("信件已寄出。"));
		String body = lastBody(host, "/capi/postoffice/setmailbox/");
		assertTrue(body, body.matches("towebpcno=(100002,100003,|100003,100002,)&lettertemplateitemno=1&letterword=1\n2\n3\n4\n5\n6\n7"));
	}

	@Test
	public void letterWithPaperItemAndGoldToOneFriend() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("寄信");
		writeText(host, "你好雷恩！\n送你一些药草。");
		// the second paper, tapped once the gallery has drawn it
		host.clickText("选择信纸");
		host.draw();
		Gallery g = (Gallery) host.current().findViewById(AppHost.id("gallery1"));
		// getChildAt takes an index among visible children, so adapter position 1 is child 1 minus
		// getFirstVisiblePosition. This tap is what makes the posted lettertemplateitemno equal to
		// 2.
		g.performItemClick(g.getChildAt(1 - g.getFirstVisiblePosition()), 1, 1);
		host.settle();

		host.click(AppHost.id("ButtonAddItem"));
		host.clickRow("道具袋");
		host.clickRow("药草");
		host.click(AppHost.id("ButtonOption1"));
		// The count 3 is picked from the number pad; the gold is keyed digit by digit, and 5, 0, 0
		// gives 500.
		host.clickText("3");
		host.click(AppHost.id("ButtonDecide"));
		host.click(AppHost.id("ButtonAddGold"));
		host.clickText("5");
		host.clickText("0");
		host.clickText("0");
		host.click(AppHost.id("ButtonDecide"));
		String s = host.screen();
		assertTrue(s, s.contains("药草\n3个\n道具袋") && s.contains("金币\n500G"));
		// with an item attached the friend list takes one recipient, and is still titled as friends
		host.click(AppHost.id("ButtonAddFriend"));
		assertTrue(host.screen(), host.screen().contains("艾莉娜的好友") && !host.screen().contains("队伍成员"));
		host.back();
		addFriends(host, "雷恩");

		host.click(AppHost.id("ButtonSend"));
		assertTrue(host.screen(), host.screen().contains("要把\n信和\n500G和\n药草 3个\n寄给雷恩吗？"));
		host.clickText("确定");
		assertTrue(host.screen(), host.screen().contains("已寄出\n信和\n金币和\n道具。"));
		// The body fields come in this order: recipient, paper 2, text, the item's unique number,
		// stack count 3 and gold 500.
		assertEquals("towebpcno=100002&lettertemplateitemno=2&letterword=你好雷恩！\n送你一些药草。"
				+ "&itemuniquenos=I0000101&stackcounts=3&gold=500", lastBody(host, "/capi/postoffice/setmailbox/"));
	}
}
