package com.valvirio.dqxtools_core.bazaarmomon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.GlobalData;
import standin.AppHost;

/** Bazaar history (who bought my listings), from its menu row; opening it clears its push count. */
@RunWith(RobolectricTestRunner.class)
public class BazaarMomonTest {
	@Test
	public void historyFromMenu() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		GlobalData.inst().m_NowSaveData.m_push_momon = 2;	// as two type-9 pushes count it
		host.clickRow("集市交易记录");
		assertEquals("BazaarMomonActivity", host.current().getClass().getSimpleName());
		String screen = host.screen();
		assertTrue(screen, screen.contains("9,500G") && screen.contains("巴洛克(CD234-567)") && screen.contains("2024/05/02 21:14")
				&& screen.contains("药草") && screen.contains("购买了5个"));
		assertEquals(0, GlobalData.inst().m_NowSaveData.m_push_momon);
	}
}
