/*
 * Opens the comic viewer from the menu and checks that the latest page and its banner image were
 * fetched. It also checks that the read-on button hands a view intent with the page's link to
 * another app.
 */
package com.valvirio.dqxtools_core.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The comic viewer: the latest page from the server, and its link to read on. */
@RunWith(RobolectricTestRunner.class)
public class ComicViewTest {
	@Test
	public void showsThePageAndOpensItsLink() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("漫画");
		assertEquals("ComicViewActivity", host.current().getClass().getSimpleName());
		host.draw();
		String log = host.server.requests().toString();
		assertTrue(log, log.contains("GET /capi/comics/") && log.contains("GET /img/banner1.png"));
		host.clickText("阅读后续");
		// The newest launched intent is the last one in the host's outside list.
		Intent link = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://comic.example/dq/episode/12", link.getDataString());
	}
}
