/*
 * Opens an item's detail from a storage's item list, then pages through that list's two items with
 * Next and Back. At each end it checks the page counter, 1/2 or 2/2, and that the button leading
 * past the end is disabled; the log must also hold the detail request for one of the items.
 */
package com.valvirio.dqxtools_core.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Item detail, opened from a storage's item list, paged through the list. */
@RunWith(RobolectricTestRunner.class)
public class ItemProfileTest {
	@Test
	public void detailFromStorageListWithPaging() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("仓库");
		host.clickRow("道具袋");
		host.clickRow("药草");
		assertEquals("ItemProfileActivity", host.current().getClass().getSimpleName());
		String screen = host.screen();
		assertTrue(screen, screen.contains("恢复少量HP。") && screen.contains("8G") && screen.contains("12个") && screen.contains("1/2"));
		// On the first page there is nothing before it, so Back is disabled.
		assertFalse(host.current().findViewById(AppHost.id("ButtonGuideBack")).isEnabled());

		host.click(AppHost.id("ButtonGuideNext"));
		screen = host.screen();
		assertTrue(screen, screen.contains("圣水") && screen.contains("30G") && screen.contains("2/2"));
		// On the last page Next is disabled.
		assertFalse(host.current().findViewById(AppHost.id("ButtonGuideNext")).isEnabled());
		host.click(AppHost.id("ButtonGuideBack"));
		assertTrue(host.screen().contains("恢复少量HP。"));
		assertTrue(host.server.requests().toString().contains("GET /capi/item/detail/I0000102/"));
	}
}
