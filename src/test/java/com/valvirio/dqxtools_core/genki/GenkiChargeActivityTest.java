/*
 * Walks the genki charge screen from the menu: it reads the charge time and held count, chooses a
 * receipt storage, sets counts on the spin boxes and exchanges. text reads a TextView by its id
 * name; spin finds a button inside one named spin box, since every box has its own ButtonPlus and
 * ButtonMinus. The test checks the totals the screen works out and the exact body of the exchange
 * POST.
 */
package com.valvirio.dqxtools_core.genki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Charge time exchanged for genkidama, from the menu's row on a device that never chose a receipt storage. */
@RunWith(RobolectricTestRunner.class)
public class GenkiChargeActivityTest {
	private static String text(AppHost host, String id) {
		// trim drops any padding around the shown value before it is compared.
		return ((TextView) host.current().findViewById(AppHost.id(id))).getText().toString().trim();
	}

	private static View spin(AppHost host, String box, String button) {
		return host.current().findViewById(AppHost.id(box)).findViewById(AppHost.id(button));
	}

	@Test
	public void exchangeChargeTimeIntoChosenStorage() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("元气充能");
		assertEquals("GenkiChargeActivity", host.current().getClass().getSimpleName());
		assertEquals("440", text(host, "TextViewChargeTime"));
		assertEquals("持有5个", text(host, "TextViewGenkidamaS"));
		// Exchange is disabled at the start, before a storage or any count is chosen.
		assertFalse(host.current().findViewById(AppHost.id("ButtonExchange")).isEnabled());

		// no receipt storage chosen yet: choose one on the storage screen
		host.click(AppHost.id("ReceiptStorageView"));
		host.clickRow("仓库1");
		host.clickText("确定");
		assertEquals("仓库1", text(host, "TextViewStorageName"));

		// L costs 120 of 440: at most 3; T needs the training: none
		for (int i = 0; i < 3; i++) host.clickView(spin(host, "SpinBoxViewGenkidamaL", "ButtonPlus"));
		// Three L cost 3 × 120 = 360 of the 440; a fourth would need 480, so plus is disabled.
		assertFalse(spin(host, "SpinBoxViewGenkidamaL", "ButtonPlus").isEnabled());
		assertEquals("360", text(host, "TextViewTotalChargeTime"));
		assertFalse(spin(host, "SpinBoxViewGenkidamaT", "ButtonPlus").isEnabled());
		host.clickView(spin(host, "SpinBoxViewGenkidamaL", "ButtonMinus"));
		host.clickView(spin(host, "SpinBoxViewGenkidamaL", "ButtonMinus"));
		host.clickView(spin(host, "SpinBoxViewGenkidamaS", "ButtonPlus"));
		host.clickView(spin(host, "SpinBoxViewGenkidamaS", "ButtonPlus"));
		// Two minus clicks leave one L at 120; two S bring the total to 160, so each S costs 20.
		assertEquals("160", text(host, "TextViewTotalChargeTime"));

		host.click(AppHost.id("ButtonExchange"));
		assertTrue(host.screen(), host.screen().contains("要消耗160充能兑换以下物品吗？\n元气弹（小）：2个  \n元气弹（大）：1个  \n领取位置：仓库1"));
		host.clickText("兑换");
		assertTrue(host.server.requests().toString(), host.server.requests().toString().contains("POST /capi/genki/genkidama3/ "
				+ "stackcountsizes=2&stackcountsizem=0&stackcountsizel=1&stackcounttokkun=0&stackcountmetal=0&storageid=4&storageindex=0"));
		assertTrue(host.screen(), host.screen().contains("已兑换以下物品，放入了仓库1。"));
		host.clickText("确定");
		// reloaded, the chosen storage refreshed too, the selection cleared
		assertTrue(host.server.requests().toString().endsWith("GET /capi/genki/chargetime2/, GET /capi/genki/genkidamalist/, GET /capi/profile/storagelist/]"));
		assertEquals("0", text(host, "TextViewTotalChargeTime"));
	}
}
