/*
 * Hosts the main menu screen. On each resume it does one of four things: it closes when there is
 * no current save data, runs a pending slide-menu selection, opens the news screen when a news
 * notice is pending, or rebuilds the menu through MenuBase. The basic list's scroll offset is kept
 * in GlobalData across pauses and reapplied when window focus changes.
 */
package com.valvirio.dqxtools_core.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.news.NewsActivity;

import lib.view.UrlImageView;

import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;

public class MenuActivity extends ActivityBase
{
	//--------------------------------------------------------------------------------------------------
	// オーバーライド
	//--------------------------------------------------------------------------------------------------

	// 画面作成
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Window features are set here, before any setContentView, because the layout is only set
        // later by createMenu from onResume, and requestWindowFeature has to come first.
        if(!RebootCheck()) {
			// タイトル表示させない
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        // スライドメニュー禁止(存在の準備)
	        setSlideMenuEnabled(false);
	        // 「戻る」許可
	        setBackEnabled(true);
        }
    }

	// 画面移行時に実行される(onCreate後)
	@Override
	protected void onResume()
	{
		super.onResume();

		if(!isRebootCheck()) {
			// 必要な情報が無い時
			Data.SaveData Save = GlobalData.inst().m_NowSaveData;
			if (Save == null) {
				finish();
			}
			else if (GlobalData.inst().m_SlideMenuItem != null) {
				// A selection made on another screen is run once here and then cleared, so the
				// next resume falls through to the notice or menu branch.
				MenuBase.onClickMenu(this, this, GlobalData.inst().m_SlideMenuItem, false);
				GlobalData.inst().m_SlideMenuItem = null;
			}
			// お知らせ
			else {
				switch (SysData.m_NoticeType) {
				case Def.NOTICE_TYPE_NEWS: 	// ニュース
					Intent activity1 = new Intent(this, NewsActivity.class);
					// The menu is not built on this pass; it is built only on a resume that
					// reaches the default branch.
					startActivityForResult(activity1, 0);
					break;

				case Def.NOTICE_TYPE_NONE:
				default:
					// メニュー表示
					SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
					createMenu();
					break;
				}
			}
		}
	}

	// 他アクティビティ移行時に実行される
	@Override
	protected void onPause()
	{
		// スクロール保存
		if(SysData.m_NoticeType==Def.NOTICE_TYPE_NONE){
			// Only scrollView1, the basic-tab list, has its position saved; the premium list's
			// offset is not kept.
			View view = findViewById(R.id.scrollView1);
			if(view!=null) {
				GlobalData.inst().m_MenuPosition = view.getScrollY();
			}
		}
		super.onPause();
	}

	// 画面表示確定時に実行される
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// スクロール復帰
		View view = findViewById(R.id.scrollView1);
		if(view!=null) {
			// hasFocus is not checked, so the saved offset is reapplied both when focus is gained
			// and when it is lost.
			view.scrollTo(0,GlobalData.inst().m_MenuPosition);
		}
	}

	//--------------------------------------------------------------------------------------------------
	// メニュー作成
	//--------------------------------------------------------------------------------------------------

	// メニュー内容作成
	protected void createMenu()
	{
		// レイアウト設定
		setContentView(R.layout.activity_menu);

		Data.SaveData Save;
		// setContentView above replaces the whole layout, so the header and every badge count are
		// read again from current data on each call.
		View view = findViewById(R.id.menu_top);
		Save = GlobalData.inst().m_NowSaveData;
		if (Save == null){
			// アイコン画像
			lib.view.UrlImageView imageView = (UrlImageView) view.findViewById(R.id.urlImageView1);
			imageView.setVisibility(View.INVISIBLE);
			// キャラ名
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			textView1.setText("");
			// ユニークNo
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			textView2.setText("");
		}else{
			// アイコン画像
			lib.view.UrlImageView imageView = (UrlImageView) view.findViewById(R.id.urlImageView1);
			// The literal text "null" is handled like a missing URL and hides the icon.
			if(Save.m_iconUrl != null && !Save.m_iconUrl.equals("null")) {
				imageView.setUrlImage(Save.m_iconUrl);
			}else{
				imageView.setVisibility(View.INVISIBLE);
			}
			// キャラ名
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			textView1.setText(Save.m_characterName);
			// ユニークNo
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			textView2.setText(Save.m_smileUniqueNo);
		}

		// メニュー項目クリック時の処理
		class OnMenuClickListener implements View.OnClickListener
		{
			protected ActivityBase m_Activity;
			protected Context m_Context;

			/**
			 * The listener keeps the screen twice: as ActivityBase for the click guard and for
			 * launching, and as Context for building intents.
			 */
			OnMenuClickListener(ActivityBase activity,Context con){
				m_Activity=activity;
				m_Context=con;
			}

			public void onClick(View v) {
				onClickMenu(m_Activity,m_Context,v);
			}
		}
		OnMenuClickListener listener = new OnMenuClickListener(this,this);
		// MenuBase fills both tab lists inside menuList and attaches this listener only to
		// ordinary rows; passing isDialog false lets SINGLE_TOP be added to launched intents.
		MenuBase.createMenu(this,findViewById(R.id.menuList),this,listener, false);
	}

	public void onClickMenu(ActivityBase activity,Context context, View v)
	{
		MenuBase.onClickMenu(activity, context, v, false);
	}
}
