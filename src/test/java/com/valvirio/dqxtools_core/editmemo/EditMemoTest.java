package com.valvirio.dqxtools_core.editmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The memo board (menu 备忘录): the own memos to friends and team, the team memo edited, and the friends' memos. */
@RunWith(RobolectricTestRunner.class)
public class EditMemoTest {
	@Test
	public void teamMemoIsEditedAndFriendsMemosRead() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("备忘录");
		String s = host.screen();
		assertTrue(s, s.contains("给朋友的留言\n周末一起打首领") && s.contains("给队伍的留言\n周六晚上部队活动"));
		assertTrue(host.server.requests().toString().contains("GET /capi/profile/mykakiokimemo/"));

		host.clickText("编辑给队伍的留言");
		assertEquals("周六晚上部队活动", ((EditText) host.current().findViewById(AppHost.id("EditTextMemo"))).getText().toString());
		((EditText) host.current().findViewById(AppHost.id("EditTextMemo"))).setText("周末一起打首领吧");
		host.clickText("决定");
		host.clickText("确定");
		s = host.screen();
		assertTrue(s, s.contains("给队伍的留言\n周末一起打首领吧"));
		assertTrue(host.server.requests().toString().contains("POST /capi/profile/kakiokimemo/ commenttype=1&"));

		// only friends who wrote one, the unread first
		host.refocus();
		host.clickText("朋友的留言");
		s = host.screen();
		assertTrue(s, s.contains("留言板") && s.contains("米娅") && s.indexOf("米娅") < s.indexOf("雷恩") && !s.contains("露娜"));
	}
}
