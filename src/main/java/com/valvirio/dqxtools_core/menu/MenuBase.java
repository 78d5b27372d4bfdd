/*
 * Builds and drives the two-tab menu. createMenu inflates one row for each entry of the basic and
 * premium tables into two containers, fills badge counts from GlobalData and wires the tab buttons
 * to setMenuTab. A row click reaches onClickMenu, which turns the row's target class into one of
 * two actions. For an activity it launches it, with tab-dependent extras. For one of the marker
 * classes it sends a server request and opens the returned URL externally. The selected tab lives
 * in GlobalData.m_MenuTab, which is read both by the tab display and by the Bazaar and Storage
 * launch modes.
 */
package com.valvirio.dqxtools_core.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.HintActivity;
import com.valvirio.dqxtools_core.bank.BankActivity;
import com.valvirio.dqxtools_core.bazaar.BazaarActivity;
import com.valvirio.dqxtools_core.bazaar.BazaarCancelActivity;
import com.valvirio.dqxtools_core.bazaarmomon.BazaarMomonActivity;
import com.valvirio.dqxtools_core.bingo.BingoActivity;
import com.valvirio.dqxtools_core.bingoticket.BingoTicketActivity;
import com.valvirio.dqxtools_core.boardinfo.BoardInfoActivity;
import com.valvirio.dqxtools_core.boardinfo.DailyTobatsuActivity;
import com.valvirio.dqxtools_core.bookviewer.BookViewerActivity;
import com.valvirio.dqxtools_core.comic.ComicViewActivity;
import com.valvirio.dqxtools_core.config.ConfigActivity;
import com.valvirio.dqxtools_core.dqnews.DqNewsActivity;
import com.valvirio.dqxtools_core.dressup.DressupActivity;
import com.valvirio.dqxtools_core.dressup.DressupEntryActivity;
import com.valvirio.dqxtools_core.editmemo.EditMemoActivity;
import com.valvirio.dqxtools_core.friend.FriendActivity;
import com.valvirio.dqxtools_core.friendrequest.FriendRequestActivity;
import com.valvirio.dqxtools_core.gardening.GardeningActivity;
import com.valvirio.dqxtools_core.genki.GenkiChargeActivity;
import com.valvirio.dqxtools_core.livecamera.LiveCameraActivity;
import com.valvirio.dqxtools_core.login.LoginCharaSelectActivityMenu;
import com.valvirio.dqxtools_core.lottery.normal.LotteryActivity;
import com.valvirio.dqxtools_core.lottery.normal10.Lottery10Activity;
import com.valvirio.dqxtools_core.lottery.special.SpLotteryActivity;
import com.valvirio.dqxtools_core.logout.LogoutActivity;
import com.valvirio.dqxtools_core.mercenary.MercenaryActivity;
import com.valvirio.dqxtools_core.monsterranch.MonsterRanchActivity;
import com.valvirio.dqxtools_core.news.NewsActivity;
import com.valvirio.dqxtools_core.photo.PhotoActivity;
import com.valvirio.dqxtools_core.post.PostRecvActivity;
import com.valvirio.dqxtools_core.post.PostSendActivity;
import com.valvirio.dqxtools_core.profile.ProfileActivity;
import com.valvirio.dqxtools_core.recipe.RecipeActivity;
import com.valvirio.dqxtools_core.shop.ShopActivity;
import com.valvirio.dqxtools_core.slot.SlotActivity;
import com.valvirio.dqxtools_core.storage.StorageActivity;
import com.valvirio.dqxtools_core.syokunin.SyokuninActivity;
import com.valvirio.dqxtools_core.team.TeamActivity;
import com.valvirio.dqxtools_core.ticket.LotteryTicketActivity;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GCMUtil;
import main.GlobalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuBase {

	//--------------------------------------------------------------------------------------------------
	// メニュー作成
	//--------------------------------------------------------------------------------------------------

	// メニュー内容作成
	static public void createMenu(ActivityBase activity, View view, Context context,View.OnClickListener listener, boolean isDialog)
	{
		// Newを表示するする
		boolean isDispNew = false;
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			long ltime = System.currentTimeMillis();
			// NEW marks show only within 24 hours of the last package update, since 1000*24*60*60
			// = 86,400,000 ms. An update 2 hours ago (7,200,000 ms) passes; one 25 hours ago
			// (90,000,000 ms) does not. An update time later than now is rejected by the first
			// test.
			if(ltime>packageInfo.lastUpdateTime && (ltime - packageInfo.lastUpdateTime) <= 1000 * 24 * 60 * 60) {
				isDispNew = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, isDispNew stays false and no NEW marks are shown.
			e.printStackTrace();
		}

		// Pass 0 puts the basic table into linearLayout1 and pass 1 puts the premium table into
		// linearLayout2; setMenuTab later shows only one of their scroll views.
		for(int cnt = 0 ; cnt < 2 ; cnt++) {
			MenuListItem[] menuList;
			LinearLayout linearLayout;
			if (cnt == 0) {
				menuList = getBasicMenuList();
				linearLayout = view.findViewById(R.id.linearLayout1);
			} else {
				menuList = getPremiumMenuList();
				linearLayout = view.findViewById(R.id.linearLayout2);
			}

			int len = menuList.length;
			for (int i = 0; i < len; i++) {
				MenuListItem item = menuList[i];
				// The badge count is chosen by the row's icon, not its target class, so any row
				// using one of these icons gets that count. Other rows get 0, which setMenuParam
				// hides.
				int value = 0;
				if (item.m_IconID == R.drawable.icon_mailbox) {
					// These reads expect m_NowSaveData to be set; MenuActivity finishes instead of
					// building the menu when it is null.
					value = GlobalData.inst().m_NowSaveData.m_push_mail;
				} else if (item.m_IconID == R.drawable.icon_watering) {
					value = GlobalData.inst().m_NowSaveData.m_push_watering;
				} else if (item.m_IconID == R.drawable.icon_news) {
					value = GlobalData.getStackNews(context);
				} else if (item.m_IconID == R.drawable.icon_monster) {
					value = GlobalData.inst().m_NowSaveData.m_push_farm;
				} else if (item.m_IconID == R.drawable.icon_sns) {
					value = GlobalData.getStackDqNews(context, GlobalData.inst().getMySqexId());
				} else if (item.m_IconID == R.drawable.icon_hiroba_news) {
					value = GlobalData.inst().m_NowSaveData.m_push_hiroba;
				} else if (item.m_IconID == R.drawable.icon_momon) {
					value = GlobalData.inst().m_NowSaveData.m_push_momon;
				} else if (item.m_IconID == R.drawable.icon_bbs) {
					value = GlobalData.getStackBoardInfo(context);
				}

				View vm = setMenuParam(activity, linearLayout, context, item, value);
				// Only ordinary rows get the listener, so subtitle, separator and ad rows cannot
				// be clicked. onClickMenu reads the clicked row's tag as a MenuListItem and uses
				// its target class.
				if (item.m_ResourceID == R.layout.list_menu) {
					vm.setOnClickListener(listener);
				}

				if (isDispNew && item.m_IsNew) {
					// Layouts without an ImageViewNew view skip the mark.
					ImageView imageNew = vm.findViewById(R.id.ImageViewNew);
					if (imageNew != null) {
						imageNew.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// The base listener only carries the container view; the two anonymous subclasses below
		// supply the tab index in their own onClick.
		class OnTabClickListener implements View.OnClickListener
		{
			protected View m_OwnerView;

			OnTabClickListener(View ownerView) {
				m_OwnerView = ownerView;
			}

			public void onClick(View v) {
			}
		}
		// Both buttons call setMenuTab on the same container. The setMenuTab call that closes this
		// method restores the tab last stored in GlobalData, so a rebuilt menu reopens on the same
		// tab.
		view.findViewById(R.id.button1).setOnClickListener(new OnTabClickListener(view) {
			public void onClick(View v) {
				MenuBase.setMenuTab(m_OwnerView, 0);
			}
		});
		view.findViewById(R.id.button2).setOnClickListener(new OnTabClickListener(view) {
			public void onClick(View v) {
				MenuBase.setMenuTab(m_OwnerView, 1);
			}
		});

		// 初期タブ設定
		setMenuTab(view, GlobalData.inst().m_MenuTab);
	}

	/**
	 * Any mode other than 1 shows the basic tab. The current tab's button is disabled so it cannot
	 * be pressed again. The mode is then stored, so the next menu build and Bazaar or Storage
	 * launches use it.
	 */
	static public void setMenuTab(View view, int mode)
	{
		if (mode == 1) {	// プレミアムメニュー
			view.findViewById(R.id.button1).setEnabled(true);
			view.findViewById(R.id.button2).setEnabled(false);
			view.findViewById(R.id.scrollView1).setVisibility(View.GONE);
			view.findViewById(R.id.scrollView2).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.button1).setEnabled(false);
			view.findViewById(R.id.button2).setEnabled(true);
			view.findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.scrollView2).setVisibility(View.GONE);
		}
		GlobalData.inst().m_MenuTab = mode;
	}

	static public boolean onClickMenu(ActivityBase activity,Context context, View v,boolean isDialog)
	{
		// The tag set by setMenuParam supplies the target. When setClicked(true) returns true, the
		// click is dropped and false is returned without navigating.
		MenuListItem item = (MenuListItem)v.getTag();
		if (activity.setClicked(true)==true) return false;
		return onClickMenu(activity, context, item.m_NextAct, isDialog);
	}

	static public boolean onClickMenu(ActivityBase activity,Context context, Class<?> nextAct,boolean isDialog)
	{
		if (nextAct != null) {
			// m_MenuMode records which tab was showing when the next screen was launched.
			GlobalData.inst().m_MenuMode= GlobalData.inst().m_MenuTab;
			// The four empty marker classes stand for destinations that are not activities and are
			// matched by identity here.
			if(nextAct==HirobaClass.class){
				// The request completes later. The external viewer opens only when resultCode is
				// 0, using the returned url field. Other codes open nothing, and onResult returns
				// true in both cases.
				activity.m_Api.getHttps("/redirect/tohiroba/", false, new ApiRequest.OnApiJsonResult()
				{
					public boolean onResult(int resultCode,JSONObject json) throws JSONException
					{
						if(resultCode==0){
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(json.getString("url")));
							activity.startActivity(intent);
						}
						return true;
					}
				});
			}else if(nextAct==HirobaNewsClass.class){
				// The hiroba badge is cleared from the system notification and from the saved data
				// before the request, so it drops even if the request fails. Nothing is cleared
				// when no save data exists for the current number.
				Data.SaveData Save = GlobalData.inst().getData(GlobalData.inst().getMyWebPcNo());
				if(Save!=null){
					GCMUtil.clearPushOnSystem(context, Def.NOTICE_TYPE_HIROBA);
					Save.m_push_hiroba = 0;
					GlobalData.inst().saveData(context, null);
				}
				activity.m_Api.getHttps("/redirect/tohiroba/timeline/", false, new ApiRequest.OnApiJsonResult()
				{
					public boolean onResult(int resultCode,JSONObject json) throws JSONException
					{
						if(resultCode==0){
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(json.getString("url")));
							activity.startActivity(intent);
						}
						return true;
					}
				});
			}else if(nextAct==BoardInfoWebClass.class){
				// The board badge is also cleared before the request's result is known.
				GCMUtil.clearPushOnSystem(activity, Def.NOTICE_TYPE_BOARDINFO);
				GlobalData.pushClearBoardInfo(activity);
				activity.m_Api.getHttps("/redirect/tohiroba/oshirase/", false, new ApiRequest.OnApiJsonResult()
				{
					public boolean onResult(int resultCode,JSONObject json) throws JSONException
					{
						if(resultCode==0){
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(json.getString("url")));
							activity.startActivity(intent);
						}
						return true;
					}
				});
			}else if(nextAct==ToiawaseClass.class){
				// A fixed support page opens in the external viewer without a server call.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://support.example/"));
				activity.startActivity(intent);
			}else{
				Intent activity1;
				// BazaarActivity and StorageActivity appear in both tables, so the current tab
				// picks the mode extra. Tab 1 gives bazaar_purchase or bazaar_sell; any other tab
				// gives bazaar_search or normal.
				if (nextAct == BazaarActivity.class) {
					activity1 = new Intent(context, nextAct);
					// setFlags replaces any existing flags with REORDER_TO_FRONT, then CLEAR_TOP
					// is added; SINGLE_TOP is added only when not used from a dialog.
					activity1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!isDialog) {
						activity1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}

					if (GlobalData.inst().m_MenuTab == 1) {
						activity1.putExtra("mode", "bazaar_purchase");
					} else {
						activity1.putExtra("mode", "bazaar_search");
					}
					activity.startActivityForResult(activity1, 0);
				} else if (nextAct == StorageActivity.class) {
					activity1 = new Intent(context, nextAct);
					activity1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!isDialog) {
						activity1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}

					if (GlobalData.inst().m_MenuTab == 1) {
						activity1.putExtra("mode", "bazaar_sell");
					} else {
						activity1.putExtra("mode", "normal");
					}
					activity.startActivityForResult(activity1, 0);
				} else {
					activity1 = new Intent(context, nextAct);
					activity1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!isDialog) {
						activity1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
					activity.startActivityForResult(activity1, 0);
				}
			}
			// True means a launch or request was started, not that it succeeded; a null target
			// returns false.
			return true;
		}
		return false;
	}

	/**
	 * Marker types used only as menu targets to select the branches of onClickMenu that do not
	 * launch an activity.
	 */
	class ToiawaseClass {}
	class HirobaClass {}
	class HirobaNewsClass {}
	class BoardInfoWebClass {}


	/**
	 * Entries are listed in display order. Each gives the row layout, text resource, target class
	 * and icon, with 0 or null where a row has none. A few rows pass an extra true argument.
	 */
	static protected MenuListItem[] getBasicMenuList()
	{
		MenuListItem[] menuListA = {
// キャラ1
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu001, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu010, ProfileActivity.class, R.drawable.icon_profile),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu019, EditMemoActivity.class, R.drawable.icon_memo),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu011, FriendActivity.class, R.drawable.icon_friend),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu012, TeamActivity.class, R.drawable.icon_team),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu014, StorageActivity.class, R.drawable.icon_storage),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu015, BankActivity.class, R.drawable.icon_bank),
			new MenuListItem(R.layout.list_menu, R.string.menu013, GenkiChargeActivity.class,R.drawable.icon_genki),
			new MenuListItem(R.layout.list_menu_line, 0, null, 0),
			new MenuListItem(R.layout.list_menu, R.string.menu016, LoginCharaSelectActivityMenu.class, R.drawable.icon_change),

// キャラ2
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu002, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu021, PostRecvActivity.class,R.drawable.icon_mailbox),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu020, PostSendActivity.class,R.drawable.icon_mail2,true),

//バザー
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu003, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu030, BazaarActivity.class,R.drawable.icon_bazaar),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu031, BazaarCancelActivity.class,R.drawable.icon_bazaar_cancel,true),
			new MenuListItem(R.layout.list_menu, R.string.menu032, BazaarMomonActivity.class,R.drawable.icon_momon),

// レシピ
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu009, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu090, RecipeActivity.class,R.drawable.icon_recipe),
			new MenuListItem(R.layout.list_menu, R.string.menu091, SyokuninActivity.class,R.drawable.icon_syokunin),

// ドレスアップ
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu00b, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu0b0, DressupActivity.class,R.drawable.icon_dressup_2),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu0b1, DressupEntryActivity.class,R.drawable.icon_dressup),

// 掲示板
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu00f,null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu0f0, BoardInfoWebClass.class,R.drawable.icon_bbs),
			new MenuListItem(R.layout.list_menu, R.string.menu0f1, BoardInfoActivity.class,R.drawable.icon_board),
			new MenuListItem(R.layout.list_menu, R.string.menu0f2, DailyTobatsuActivity.class,R.drawable.icon_tobatsu),

// 公式情報
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu004, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu040, NewsActivity.class,R.drawable.icon_news),
			new MenuListItem(R.layout.list_menu, R.string.menu041, DqNewsActivity.class,R.drawable.icon_sns),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu042, PhotoActivity.class,R.drawable.icon_album),
			new MenuListItem(R.layout.list_menu, R.string.menu046, LiveCameraActivity.class,R.drawable.icon_livecamera),
			new MenuListItem(R.layout.list_menu, R.string.menu048, ComicViewActivity.class,R.drawable.icon_comic),
			new MenuListItem(R.layout.list_menu, R.string.menu049, BookViewerActivity.class,R.drawable.icon_bookviewer),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu043, HirobaClass.class,R.drawable.icon_hiroba),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu044, HirobaNewsClass.class,R.drawable.icon_hiroba_news),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu045, FriendRequestActivity.class,R.drawable.icon_friend_request,true),

// ログアウト
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu005, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu017, LogoutActivity.class,R.drawable.icon_logout),
			new MenuListItem(R.layout.list_menu, R.string.menu018, ConfigActivity.class,R.drawable.icon_config),
			new MenuListItem(R.layout.list_menu, R.string.menu047, HintActivity.class,R.drawable.icon_hint),

// 課金
			new MenuListItem(R.layout.list_menu_subtitle, R.string.menu006, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu060, ShopActivity.class,R.drawable.icon_gem),

// 広告
			new MenuListItem(R.layout.list_menu_pr, 0, null,0),
		};
		return menuListA;
	}

	/**
	 * The premium tab reuses the Bazaar and Storage targets, but these rows are only visible while
	 * m_MenuTab is 1, so they launch in the purchase and sell modes.
	 */
	static protected MenuListItem[] getPremiumMenuList()
	{
		MenuListItem[] menuListB = {

// プレミアム
			new MenuListItem(R.layout.list_menu_subtitle_premium, R.string.menu008, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu080, GardeningActivity.class,R.drawable.icon_watering),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu081, BazaarActivity.class,R.drawable.icon_bid),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu082, StorageActivity.class,R.drawable.icon_mybazaar),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu085, MercenaryActivity.class,R.drawable.icon_bar),
			new MenuListItem(R.layout.list_menu, R.string.menu086, LotteryActivity.class,R.drawable.icon_ball_special),
			new MenuListItem(R.layout.list_menu, R.string.menu087, Lottery10Activity.class,R.drawable.icon_ball_special),
			new MenuListItem(R.layout.list_menu, R.string.menu088, SpLotteryActivity.class,R.drawable.icon_sp_ball_special),
			new MenuListItem(R.layout.list_menu, R.string.menu089, LotteryTicketActivity.class,R.drawable.icon_ticket),
			new MenuListItem(R.layout.list_menu, R.string.menu083, BingoActivity.class,R.drawable.icon_bingo),
			new MenuListItem(R.layout.list_menu, R.string.menu084, BingoTicketActivity.class,R.drawable.icon_bingoticket),
			new MenuListItem(R.layout.list_menu, R.string.menu08a, SlotActivity.class,R.drawable.icon_slot),
			new MenuListItem(R.layout.list_menu, R.string.menu08b, MonsterRanchActivity.class,R.drawable.icon_monster),

// 課金
			new MenuListItem(R.layout.list_menu_subtitle_premium, R.string.menu006, null,0),
			new MenuListItem(R.layout.list_menu, R.string.menu060, ShopActivity.class,R.drawable.icon_gem),
			new MenuListItem(R.layout.list_menu_line, 0, null,0),
		};
		return menuListB;
	}

	static protected View setMenuParam(ActivityBase activity, LinearLayout linearLayout, Context context, MenuListItem item, int value)
	{
		// Each row is inflated without a parent and then appended, so rows keep the order of the
		// table.
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(item.m_ResourceID, null);
		view.setTag(item);

		// A text id of 0, as on separator and ad rows, leaves the layout's text untouched.
		if (item.m_TextID != 0) {
			TextView textView1 = view.findViewById(R.id.textView1);
			if (textView1 != null) {
				textView1.setText(item.m_TextID);
			}
		}

		ImageView imageView1 = view.findViewById(R.id.imageView1);
		// Icon 0 leaves the layout's own image in place.
		if (item.m_IconID != 0)
			imageView1.setImageResource(item.m_IconID);

		TextView textView2 = view.findViewById(R.id.textView2);
		if (textView2 != null) {
			// For example, a value of 3 shows "3", while 0 or a negative value hides the badge.
			if (value > 0) {
				textView2.setVisibility(View.VISIBLE);
				textView2.setText("" + value);
			} else {
				textView2.setVisibility(View.GONE);
			}
		}

		linearLayout.addView(view);
		return view;
	}


	//--------------------------------------------------------------------------------------------------
	// ＤＱへジャンプ
	//--------------------------------------------------------------------------------------------------
	static public void onClickDq(ActivityBase activity, View v)
	{
		PackageInfo packageInfo = null;
		try {
			// If the lookup succeeds, the app opens through its custom URI scheme and the method
			// returns. NameNotFoundException falls through to the store page below.
			packageInfo = activity.getPackageManager().getPackageInfo("com.valvirio.android_googleplay.dqportal_gp", PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("com.square-enix.dqportal://"));
				activity.startActivity(intent);
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valvirio.android_googleplay.dqportal_gp&hl=ja"));
		activity.startActivity(intent);
	}

	//--------------------------------------------------------------------------------------------------
	// ＤＱＰＡＲＡへジャンプ
	//--------------------------------------------------------------------------------------------------
	static public void onClickPara(ActivityBase activity, View v)
	{
		// A fixed page opens in the external viewer.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://portal.example/"));
		activity.startActivity(intent);
	}

	//--------------------------------------------------------------------------------------------------
	// ガンガンゲームズオンラインへジャンプ
	//--------------------------------------------------------------------------------------------------
	static public void onClickGangan(ActivityBase activity, View v)
	{
		// The handler keeps its own activity reference because onResult runs later, after the
		// request completes.
		class OnJsonResult implements ApiRequest.OnApiJsonResult
		{
			protected ActivityBase m_ActivityGangan;

			OnJsonResult(ActivityBase act){
				m_ActivityGangan = act;
			}

			public boolean onResult(int resultCode,JSONObject json) throws JSONException
			{
				// Only resultCode 0 acts. The first entry's linkUrl is opened if the app's package
				// is installed. An empty result array or a failed lookup falls
				// through to the store page.
				if(resultCode==0){
					final String SETTINGS_EXTERNAL_URL_KEY = "linkUrl";
					// getJSONArray throws JSONException when result is missing, and onResult
					// passes that exception on to its caller.
					JSONArray jArray = json.getJSONArray("result");
					if(jArray.length() > 0) {
						JSONObject jObject = jArray.getJSONObject(0);
						String linkUrl = jObject.optString(SETTINGS_EXTERNAL_URL_KEY);

						String appPackageName = "com.ganganonline.ganganonline.a";
						PackageInfo packageInfo = null;
						try {
							packageInfo = m_ActivityGangan.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_META_DATA);
							if (packageInfo != null) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(linkUrl));
								m_ActivityGangan.startActivity(intent);
								return true;
							}
						} catch (PackageManager.NameNotFoundException e) {
						}
					}
					Sys.LogDebug("DBG","对象应用不存在");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ganganonline.ganganonline.a"));
					// If the store intent cannot be started, setClicked(false) releases the click
					// guard so the menu can be tapped again.
					try {
						m_ActivityGangan.startActivity(intent);
					}catch (Exception e) {
						e.printStackTrace();
						m_ActivityGangan.setClicked(false);
					}
				}
				return true;
			}
		}
		// Fetches the link list; all branching happens in OnJsonResult once the response arrives.
		activity.m_Api.getHttps("/comics/", false, new OnJsonResult(activity));
	}

	//--------------------------------------------------------------------------------------------------
	// Market情報掲載ページ
	//--------------------------------------------------------------------------------------------------
	static public void onClickMarket(ActivityBase activity, View v)
	{
		// A fixed page opens in the external viewer.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://publisher.example/smart/market/"));
		activity.startActivity(intent);
	}
}
