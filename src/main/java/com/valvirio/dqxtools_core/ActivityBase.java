/*
 * Base activity for the app's screens. onCreate sets up Sys, creates an ApiRequest and sets the
 * back-key and slide-menu flags. onResume finishes the activity when the exit flag is set or the
 * global memory is gone; otherwise it refreshes the header gem count and checks the login bonus.
 * The key handlers, the swipe detector in dispatchTouchEvent and showMenuDialog share m_bClick,
 * m_bBackEnable and m_bSlideMenuOpened, so an open menu or a request in progress blocks the back
 * key. onContentChanged adjusts each layout after setContentView, and the static timestamps are
 * shared by every instance.
 */
package com.valvirio.dqxtools_core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.smrtbeat.SmartBeat;
import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.debug.DebugDialog;
import com.valvirio.dqxtools_core.dialog.HelpDialog;
import com.valvirio.dqxtools_core.dialog.LoginBonusDialog;
import com.valvirio.dqxtools_core.menu.MenuDialog;
import com.valvirio.dqxtools_core.shop.ShopActivity;

import java.util.ArrayList;
import java.util.Calendar;

import lib.Sys;

import main.ApiRequest;
import main.Data;
import main.Def;
import main.GlobalData;
import main.SysData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBase extends Activity implements DialogInterface.OnDismissListener {
	// 終了フラグ
	public static boolean m_IsExit = false;

	// 現在のIntent
	protected Intent m_NewIntent = null;

	// スライドメニューを有効化 */
	protected boolean m_bSlideMenuEnabled = true;
	// スライドメニューが表示されているか(連続表示防止用) */
	protected boolean m_bSlideMenuOpened = false;

	// バックボタンの有効化 */
	protected boolean m_bBackButtonEnable = false;
	// バックボタンの有効化(通信時) */
	protected boolean m_bBackEnable = false;

	// クリック中 */
	protected boolean m_bClick = false;

	// ヘッダーにGEMを表示するか */
	protected boolean m_bHeaderGem = false;

	/**
	 * Shared by all instances. onCreate sets it, onUserLeaveHint clears it, and checkLoginBonus
	 * only runs while it is false, so the bonus check happens after returning from outside the app
	 * rather than on in-app navigation.
	 */
	protected static boolean m_IsActive = false;

	/**
	 * Static millisecond timestamps from System.currentTimeMillis; zero means not yet done, and
	 * clearLastAccessTime resets all three.
	 */
	protected static long m_LastAppVerCheckTime = 0;
	protected static long m_LastBonusCheckTime = 0;
	protected static long m_LastBannerTime = 0; //バナー情報取得時刻

	// ボーナスチェックを行う場合はtrueにする
	protected boolean m_IsBonusCheckEnable = false;

	// ジェムストア表示 */
	private static final int REQUEST_CODE_SHOP = 9999;

	// RESTサービスAPI */
	public ApiRequest m_Api;

	// Pull To Refresh Layer
	private PullToRefreshFrameLayout m_PullToRefreshFrameLayout = null;

	// スワイプ検出用変数
	private boolean m_DetectedSlide;
	/**
	 * X of the ACTION_DOWN that started the current gesture, compared against m_CurrentX to
	 * measure a rightward swipe.
	 */
	private float m_LastTouchX;
	private float m_CurrentX;
	private float m_PrevY;
	/**
	 * Total vertical travel summed over every ACTION_MOVE since ACTION_DOWN, regardless of
	 * direction, so a zig-zag still counts as vertical movement.
	 */
	private float m_AbsoluteMovementY;

	/*
	 * 各アクティビティの継承機能
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Sys.init(this);

		super.onCreate(savedInstanceState);

		// クリック中に設定
		setClicked(true);

		Sys.LogInfo("DBG", "onCreate: " + this.getClass().getName());

		// Intentの保持
		m_NewIntent = super.getIntent();

		// RESTAPI
		m_Api = new ApiRequest(this);

		// ゲーム開始時バックボタン有効にする
		m_bBackButtonEnable = true;
		// サーバー通信中戻る無効にする
		m_bBackEnable = false;

		// アクティブフラグ有効(復帰時のみログインボーナスを確認)
		m_IsActive = true;

		// ボーナスチェックフラグを有効に
		m_IsBonusCheckEnable = true;

		// メニューモードヘッダーGEM表示に
		m_bHeaderGem = (GlobalData.inst().m_MenuMode == 1);

		// CaptionBarを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 音量調節をMUSICに
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * メモリが解放されているかを返す
	 */
	public boolean isRebootCheck() {
		// True means the process state held in GlobalData has been lost.
		return GlobalData.inst().m_Memory == null;
	}

	/**
	 * リロードチェック、メモリチェックを行う
	 */
	public boolean RebootCheck() {
		// Relaunches the class saved under "MainClass" when memory is gone and no exception is
		// recorded. Returns true both when it relaunches and when it finishes, so the caller's
		// onCreate must stop at once. It returns false when memory is present or
		// SysData.m_Exception is set.
		if (GlobalData.inst().m_Memory == null) {
			if (!SysData.m_Exception) {
				Sys.LogError("DBG", "RebootCheck: "
						+ this.getClass().getName());
				// キルされているのでリロード
				String clsName = Sys.loadDataPrv("MainClass", null);
				if (clsName != null) {
					try {
						Class<?> cls = Class.forName(clsName);
						Intent intent = new Intent(this, cls);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						// A saved name that no longer resolves is handled like a missing one, so
						// the block below finishes the activity.
						clsName = null;
					}
				}
				if (clsName == null) {
					// クラス名がない場合は強制終了
					m_IsExit = true;
					// m_IsExit is static, so other activities in the stack also finish when they
					// reach onResume, onStop or onActivityResult.
					finish();
				}
				return true;
			}
		}

		return false;
	}

	public void setFlickSize() {
		// 画面幅を取得
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The flick threshold is one third of the screen width; for example 1080 px gives 360.
		// dispatchTouchEvent uses it as the horizontal distance and half of it (180) as the
		// vertical tolerance.
		GlobalData.inst().m_FlickSize = display.getWidth() / 3;
	}

	public void openTutorial() {
		openTutorial(Def.HelpType.SLIDE_MENU);
	}

	public void openTutorial(Def.HelpType helpType) {
		// The help dialog for a type is shown only when HelpDialog.isAlreadyDisp reports it has
		// not been shown.
		if (!HelpDialog.isAlreadyDisp(helpType)) {
			// チュートリアル表示
			Dialog dlg = new HelpDialog(this, helpType);
			dlg.show();
		}
	}

	/**
	 * スライドメニュー有効設定
	 * 
	 * @param bMenu
	 */
	public void setSlideMenuEnabled(boolean bMenu) {
		m_bSlideMenuEnabled = bMenu;
	}

	/**
	 * バックボタン有効設定
	 * 
	 * @param bBack
	 */
	public void setBackButtonEnabled(boolean bBack) {
		m_bBackButtonEnable = bBack;
	}

	/**
	 * 通信系バックボタン有効設定
	 * 
	 * @param bBack
	 */
	public void setBackEnabled(boolean bBack) {
		m_bBackEnable = bBack;
	}

	/**
	 * APIクリック中設定
	 * 
	 * @param bClicked
	 */
	public boolean setClicked(boolean bClicked) {
		// Returns the previous flag so a caller can tell whether a click was already in progress.
		// Setting the flag also disables the back key, and clearing it enables the key.
		final boolean is_click = m_bClick;
		m_bClick = bClicked;
		setBackEnabled(!bClicked);

		return is_click;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public Intent getIntent() {
		// Returns the intent last stored by onNewIntent, so subclasses see the newest intent
		// rather than the launch intent.
		return m_NewIntent;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		m_NewIntent = intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sys.LogInfo("DBG", "onActivityResult: " + this.getClass().getName());
		super.onActivityResult(requestCode, resultCode, data);

		// Checked when returning from a child activity, so an app-wide exit or lost memory also
		// closes this screen.
		if (m_IsExit || GlobalData.inst().m_Memory == null) {
			// アプリ内部で終了するが(タイトル以外から)起動した場合はここで起動終了
			Sys.LogError("DBG", "onActivityResult Memory Free Finish.");
			finish();
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		Sys.LogInfo("DBG", "onResume: " + this.getClass().getName());
		super.onResume();

		// Paired with notifyOnPause in onPause.
		SmartBeat.notifyOnResume(this);

		// クリック中解除
		setClicked(false);

		// Runs before updateHeader and checkLoginBonus because both read GlobalData.
		if (m_IsExit || GlobalData.inst().m_Memory == null) {
			// アプリ内部で終了するが(タイトル以外から)起動した場合はここで起動終了
			Sys.LogError("DBG", "onResume Memory Free Finish.");
			finish();
			return;
		}

		// ヘッダーの更新
		updateHeader();

		// ログインボーナス確認
		checkLoginBonus();

	}

	@Override
	protected void onPause() {
		super.onPause();

		SmartBeat.notifyOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Each activity that stops while the exit flag is set finishes itself, which unwinds the
		// back stack.
		if (m_IsExit) {
			// アプリ内部で終了するが(タイトル以外から)起動した場合はここで起動終了
			finish();
		}
	}

	@Override
	public void onUserLeaveHint() {
		Sys.LogInfo("DBG", "onUserLeaveHint: " + this.getClass().getName());
		// Leaving the app marks it inactive, so the next onResume runs the login bonus check.
		m_IsActive = false;
		super.onUserLeaveHint();
	}

	@Override
	protected void onRestart() {
		Sys.LogInfo("DBG", "onRestart: " + this.getClass().getName());
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// m_Api is created in onCreate before any early return, so it is non-null here.
		m_Api.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example after the slide menu or another dialog closes, releases the
		// click flag set when it opened.
		if (hasFocus) {
			// 戻ってきた時にクリックをキャンセル
			setClicked(false);
		}
	}

	/********************************************************************
	 * 機能：キー処理 引数：keyCode -> KEYCODE event -> キーイベント 戻値：処理中:true/その他:false
	 ********************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press is handled; auto-repeat events go straight to the default handling.
		if (event.getRepeatCount() == 0) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// APIが通信中の場合はバックキーを無視
				if (!m_bBackButtonEnable || !m_bBackEnable
						|| m_Api.isLoading() || m_bClick) {
					// バックボタン無効時は無視する
					return false;
				}
				// Marks the press so a second back press is ignored while this one is handled.
				// Returning false above without calling super skips the default back handling
				// entirely.
				m_bClick = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				// メニュー無効なら無視する
				if (!m_bSlideMenuEnabled) {
					return false;
				}
				showMenuDialog(this);
				// The menu key never reaches the default handler, whether or not the menu opened.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// A canceled back press never completes, so the click flag set in onKeyDown must be
			// released here.
			if (event.isCanceled()) {
				m_bClick = false;
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		// Only in DEV_MODE: a long press of back opens the debug dialog, with this activity as its
		// (empty) dismiss listener.
		if (Def.DEV_MODE) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Dialog dlg = new DebugDialog(this);
				dlg.setOnDismissListener(this);
				dlg.show();

				// 終了フラグを戻す
				m_IsExit = false;
				// クリック中解除
				setClicked(false);
				return false;
			}
		}

		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// No managed dialogs are created through this path.
		return null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// detect swipe for dialog open
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch restarts swipe detection.
			m_DetectedSlide = false;
			m_LastTouchX = event.getX();
			m_PrevY = event.getY();
			m_AbsoluteMovementY = 0.0f;
			break;
		case MotionEvent.ACTION_MOVE:
			m_CurrentX = event.getX();
			// 上下移動量を累積しておく
			m_AbsoluteMovementY += Math.abs(m_PrevY - event.getY());
			m_PrevY = event.getY();
			// A swipe counts only while vertical travel stays within half the flick size. With
			// flick size 360, the finger may drift at most 180 px vertically and must move more
			// than 360 px to the right.
			if (m_AbsoluteMovementY <= GlobalData.inst().m_FlickSize / 2) {
				// 左から右へスワイプで開く(スライドメニュー有効時のみ)
				if (m_CurrentX - m_LastTouchX > GlobalData.inst().m_FlickSize
						&& m_bSlideMenuEnabled) {
					// The cancel is sent to child views only once per gesture, so a button or list
					// under the finger does not act on the swipe.
					if (!m_DetectedSlide) {
						// 子ビューのジェスチャーをキャンセルする
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						// The copy from MotionEvent.obtain must be recycled.
						cancel.recycle();
					}
					m_DetectedSlide = true;
					// Called on every later move as well; m_bSlideMenuOpened keeps this to a
					// single dialog.
					showMenuDialog(this);
				}
			}
			break;
		}

		// Once a swipe is detected, the rest of the gesture is consumed here until the next
		// ACTION_DOWN.
		return m_DetectedSlide ? true : super.dispatchTouchEvent(event);
	}

	@Override
	public void onContentChanged() {
		// ヘッダーの初期化
		updateHeader();

		// フッターの背景調整
		final View footer = findViewById(R.id.Footer);
		if (footer != null) {
			// Consuming every touch keeps the floating footer from passing taps to the views
			// behind it.
			footer.setBackgroundResource(R.drawable.float_bg);
			footer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// フッターの大きさに応じてMainViewのpaddingBottomを調整する
			ViewTreeObserver observer = footer.getViewTreeObserver();
			// The listener is never removed, so it runs on every layout pass and keeps the main
			// view's bottom padding equal to the footer height.
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					final View mainView = findViewById(R.id.MainView);
					// A footer that a later setContentView replaced no longer counts.
					if (mainView != null && footer.isAttachedToWindow()) {
						mainView.setPadding(0, 0, 0, footer.getHeight());
					}
				}
			});
		}

		// Pull To Refresh対応
		final View content = findViewById(R.id.PullToRefreshView);
		if (content != null) {
			ViewGroup parent = (ViewGroup) content.getParent();
			int position = 0;
			// Finds the content's index in its parent so the wrapper takes the same slot; position
			// defaults to 0.
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i).equals(content)) {
					position = i;
					break;
				}
			}

			// 新しく作ったFrameLayoutを親にPull To Refresh機能を適用する。
			final PullToRefreshFrameLayout pullToRefreshFrameLayout = new PullToRefreshFrameLayout(
					this);
			// The content is swapped for a new PullToRefreshFrameLayout with the same layout
			// params, then moved inside it.
			parent.removeView(content);
			parent.addView(pullToRefreshFrameLayout, position,
					content.getLayoutParams());
			pullToRefreshFrameLayout.addView(content);

			// 初期状態はRefresh完了
			pullToRefreshFrameLayout.onRefreshComplete();
			// Pull To Refresh Listener
			pullToRefreshFrameLayout
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<FrameLayout> refreshView) {
							// Refresh to link/content
							onPullToRefresh();
						}
					});

			m_PullToRefreshFrameLayout = pullToRefreshFrameLayout;

			// Wait Dialogの終了時にRefresh Completeするようにする。
			m_Api.setOnWaitDialogDismissListener(new ApiRequest.OnWaitDialogDismissListener() {
				@Override
				public void onWaitDialogDismiss() {
					onPullToRefreshComplete();
				}
			});
		}
	}

	/**
	 * Pull To Refreshの実装を派生先で行う。
	 */
	protected void onPullToRefresh() {
	}

	/**
	 * Pull To Refresh Complete
	 */
	protected void onPullToRefreshComplete() {
		// Null when the current layout has no PullToRefreshView.
		if (m_PullToRefreshFrameLayout != null) {
			m_PullToRefreshFrameLayout.onRefreshComplete();
		}
	}

	/**
	 * Opens the slide menu unless it is already open. Both the hide and dismiss listeners reset
	 * m_bSlideMenuOpened. setClicked(true) disables back while the menu is open, and
	 * onWindowFocusChanged clears the flag when this window regains focus.
	 */
	private void showMenuDialog(Context context) {
		// スライドメニューが表示中でない時
		if (!m_bSlideMenuOpened) {
			m_bSlideMenuOpened = true;
			// メニューオープン時クリックフラグは立てる(バックボタンを無効にしておく)
			setClicked(true);
			final MenuDialog dialog = new MenuDialog(this);
			dialog.setOnHideListener(new MenuDialog.OnHideListener() {
				@Override
				public void onHide() {
					m_bSlideMenuOpened = false;
				}
			});

			// ダイアログが閉じられるか、Hideされたらm_bSlideMenuOpenedはfalseに戻す。
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					m_bSlideMenuOpened = false;
				}
			});
			// Transparent window anchored top-left; after show it spans the full height at its
			// content's width.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
			dialog.getWindow().setLayout((int) WindowManager.LayoutParams.WRAP_CONTENT,
				(int) WindowManager.LayoutParams.FILL_PARENT);
		}
	}

	/**
	 * ヘッダーにGEMを表示するか
	 * @param isHeaderGem
	 */
	public void setDispHeaderGem(boolean isHeaderGem) {
		m_bHeaderGem = isHeaderGem;
	}
	
	/**
	 * ヘッダーの更新 GEMを表示するか
	 */
	public void updateHeader() {
		// Shows the gem count in the header when m_bHeaderGem is set (initially true only in menu
		// mode 1); otherwise hides the view. Layouts without HeaderGem are left alone.
		final View viewGem = findViewById(R.id.HeaderGem);
		if (viewGem != null) {
			if (m_bHeaderGem) {
				final int gemNum = GlobalData.inst().getGemNum();
				final TextView textGem = (TextView) viewGem.findViewById(R.id.textGem);
				textGem.setText(Util.convertToNumberFormat(gemNum));
				viewGem.setVisibility(View.VISIBLE);
			} else {
				viewGem.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * ヘッダーのGEM＋のOnClickHandler
	 */
	public void onClickAddGem(View v) {
		final Intent intent = new Intent(this, ShopActivity.class);
		// onActivityResult does not branch on this code; the header is refreshed by onResume on
		// return.
		startActivityForResult(intent, REQUEST_CODE_SHOP);
	}

	/**
	 * メニュー種別によるキャプション背景の変更
	 */
	protected void setCaptionBackground() {
		final View viewCaption = findViewById(R.id.TextViewCaption);
		if (viewCaption != null) {
			// Menu mode 1 uses the red title background; any other mode uses green.
			if (GlobalData.inst().m_MenuMode == 1) {
				viewCaption.setBackgroundResource(R.drawable.ttl_red_bg);
			} else {
				viewCaption.setBackgroundResource(R.drawable.ttl_green_bg);
			}
		}
	}
	
	/**
	 * バナー情報取得
	 */
	protected ArrayList<Data.BannerData> getBannerData(JSONObject json) {
		final ArrayList<Data.BannerData> bannerList = new ArrayList<Data.BannerData>();
		try {
			if (json.has("bannerResult")) {
				final JSONArray jArray = json.getJSONArray("bannerResult");
				// At most five banners are used, rotated by day of month. For example, with 3
				// banners on day 14 the offset is 2, giving indices 2, 0, 1. On a JSONException,
				// the banners parsed so far are returned.
				final int num = Math.min(jArray.length(), 5);
				if (num > 0) {
					// バナーデータ複数の場合日替わりで順番を変える
					final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
					final int offset = day % num;
					for (int cnt = 0; cnt < num; cnt++) {
						final int index = (cnt + offset) % num;
						final JSONObject jObj = jArray.getJSONObject(index);
						Data.BannerData data = new Data.BannerData();
						data.setData(jObj);
						bannerList.add(data);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bannerList;
	}
	
	/**
	 * ログインボーナス取得
	 */
	public ArrayList<Data.PresentData> getPresentData(JSONObject json) {
		// Collects every entry of "result"; on a JSONException, the entries parsed so far are
		// returned.
		final ArrayList<Data.PresentData> presentList = new ArrayList<Data.PresentData>();
		try {
			if (json.has("result")) {
				// プレゼント一覧取得
				final JSONArray jArray = json.getJSONArray("result");
				for (int cnt = 0; cnt < jArray.length(); cnt++) {
					final JSONObject jObj = jArray.getJSONObject(cnt);
					Data.PresentData data = new Data.PresentData();
					data.setData(jObj);
					presentList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return presentList;
	}

	/**
	 * ログインボーナス確認
	 */
	protected void checkLoginBonus() {
		// 起動直後もしくはチェックフラグがfalseの画面はボーナスをチェックしない。
		if (!m_IsActive && m_IsBonusCheckEnable) {
			// アクティブではない場合のみボーナスをチェックする
			m_IsActive = true;
			
			// The check runs when none has been made yet (timestamp ≤ 0) or
			// LOGIN_BONUS_CHECK_INTERVAL has elapsed. The timestamp is stored before the request,
			// and a failed request resets it to 0 so the next resume retries.
			final long nowTime = System.currentTimeMillis(); 
			if (m_LastBonusCheckTime <= 0 || nowTime - m_LastBonusCheckTime >= Def.LOGIN_BONUS_CHECK_INTERVAL) {
				// ボーナスチェック時間から1時間たっていたらチェックする。
				m_LastBonusCheckTime = nowTime;
	
				// ログイン状態でない場合はチェックしない
				if (!GlobalData.inst().m_SessionID.equals("")) {
					// ログインボーナスのチェックを行う。
					m_Api.getHttps("/incentive/loginbonus/", false, new ApiRequest.OnApiJsonResult() {
						@Override
						public boolean onResult(int errorCode, JSONObject json) {
							boolean result = false;
							// Error code 0 is success; a bonus dialog opens only when the result
							// lists at least one present.
							if (errorCode == 0) {
								// プレゼント情報取得
								ArrayList<Data.PresentData> presentList = getPresentData(json);
								// ログインボーナス確認ダイアログ表示
								dispBonusDialog(presentList.size(), false);
								
								// スマートビート
								Util.setSmartBeatEnable(json.optBoolean("smartBeatFlg"));
							} else { 
								// 通信失敗時はボーナスチェック時間をクリア
								m_LastBonusCheckTime = 0;
							}
							return result;
						}
					});
					
					// ジェム＆ゴールド確認
					Util.updateGemInfo(this, null);
					// Gem and gold totals are refreshed together with the bonus check, only for a
					// logged-in session.
					Util.updateGoldInfo(this, null);
				}
			}
		}
	}

	/**
	 * ログインボーナス確認ダイアログ表示
	 */
	protected void dispBonusDialog(int presentNum, boolean isCharaSelect) {
		// Skipped when there are no presents or a LoginBonusDialog is already alive, so bonus
		// dialogs never stack.
		if (presentNum > 0 && !LoginBonusDialog.isAlive()) {
			// ログインボーナス受け取りダイアログ表示
			LoginBonusDialog dlg = new LoginBonusDialog(this, isCharaSelect);
			dlg.show();
		}
	}

	/**
	 * Zeroing the timestamps makes the next version, bonus and banner checks run immediately; the
	 * stored "m_NoWatchCheckTime" is reset as well.
	 */
	public void clearLastAccessTime() {
		m_LastAppVerCheckTime = 0;
		m_LastBonusCheckTime = 0;
		m_LastBannerTime = 0;
		Sys.saveLongDataPrv("m_NoWatchCheckTime", 0L);
	}
}
