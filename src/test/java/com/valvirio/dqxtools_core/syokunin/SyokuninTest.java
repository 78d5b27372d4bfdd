/*
 * Goes through the craftsman guild: the guild profile and job list, picking a tool and bonus
 * equipment for a job, auto-filling the materials, delivering and reading the reward. Delivery
 * stays disabled until materials are set. The last log check fixes the delivery body and the
 * reloads that follow it.
 */
package com.valvirio.dqxtools_core.syokunin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** Craftsman guild: profile and jobs, a job's tool, bonus equipment and materials, delivery and its reward. */
@RunWith(RobolectricTestRunner.class)
public class SyokuninTest {
	@Test
	public void pickToolEquipmentAndMaterialsThenDeliver() throws Exception {
		AppHost host = new AppHost();
		host.loginToMenu();
		host.clickRow("工匠公会");
		String s = host.screen();
		assertTrue(s, s.contains("武器锻造工匠\n等级12\n经验值\n3,450P\n距离下一级\n550P\n名声\n见习工匠"));
		// A job row shows its experience and gold reward, then whether its knack is learned.
		assertTrue(s, s.contains("铁剑的委托\n经验值 \n900P\n金币 \n2,000G\n＞\n尚未掌握诀窍"));
		assertTrue(s, s.contains("＞\n特别委托无法在这里交货"));

		host.clickRow("铜剑的委托");
		assertTrue(host.screen(), host.screen().contains("请选择使用的工具和炼金用装备"));
		host.clickText("选择工具");
		host.clickText("在集市寻找工具");
		s = host.screen();
		// The bazaar tool search lists the iron and silver hammers but not the gold one.
		assertTrue(s, s.contains("铁锤") && s.contains("银锤") && !s.contains("黄金锤"));
		host.back();
		host.clickRow("铁锤");
		host.clickText("选择装备");
		host.clickText("在集市寻找装备");
		assertTrue(host.screen(), host.screen().contains("可以在集市搜索“铜剑”能使用的装备。\n单手剑"));
		host.back();
		host.clickRow("铜剑");
		assertTrue(host.screen(), host.screen().contains("铁锤\n还能使用15次\n保管处：道具袋") && host.screen().contains("炼金用装备\n铜剑\n保管处：装备袋"));
		// Deliver stays disabled with both the tool and the equipment chosen, because no materials
		// are set yet.
		assertTrue(!host.current().findViewById(AppHost.id("ButtonDeliver")).isEnabled());

		// the materials are taken from the storages in turn, up to the need
		host.clickText("自动设定素材");
		assertTrue(host.current().findViewById(AppHost.id("ButtonDeliver")).isEnabled());
		host.click(AppHost.id("ButtonDeliver"));
		assertTrue(host.screen(), host.screen().contains("要使用铁锤和铜剑制作铜剑并交货吗？\n消耗宝石：10个"));
		host.clickText("交货");
		assertTrue(host.screen(), host.screen().contains("铜剑 ★★的炼金完成了！"));
		host.clickText("确定");
		host.clickText("确定");
		assertEquals("SyokuninRewardActivity", host.current().getClass().getSimpleName());
		assertTrue(host.screen(), host.screen().contains("铜剑 ★★\n本次获得的报酬\n经验值\n300P\n金币\n800G\n尚未领取的报酬\n经验值\n900P\n金币\n4,200G"));
		host.clickText("返回工匠公会");
		assertEquals("SyokuninActivity", host.current().getClass().getSimpleName());

		String log = host.server.requests().toString();
		// The lists are parallel, one entry per storage slot used: w2001 takes 2 from storage 0
		// and 1 from storage 4, and w2002 takes 1 from storage 0. After delivery, tools, profile
		// and job list are read again in that order.
		assertTrue(log, log.contains("POST /capi/syokunin/deliver/ jobNo=1&recipeNo=101&equipnos=E0000601,T0000801"
				+ "&equipstorageids=1,0&equipstorageindexs=0,0&materialnos=w2001,w2001,w2002"
				+ "&materialstorageids=0,4,0&materialstorageindexs=0,0,0&stackcounts=2,1,1, GET /capi/syokunin/tools/, "
				+ "GET /capi/syokunin/profile/, GET /capi/syokunin/joblist/"));
		assertTrue(log, log.contains("GET /capi/syokunin/tools/1/") && log.contains("GET /capi/syokunin/targetparts/1/101/"));
	}
}
