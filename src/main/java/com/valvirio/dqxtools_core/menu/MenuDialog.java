/*
 * Shows a menu dialog with the current character's icon, name and number on top and a menu list
 * below. A click on a list entry stores the entry's target class in GlobalData, starts
 * MenuActivity and hides the dialog. Pressing the Menu key or swiping left farther than
 * GlobalData's flick size also hides it. The touch fields hold the state of one gesture:
 * ACTION_DOWN resets them and each ACTION_MOVE updates them. Every hide call, whatever its cause,
 * notifies the optional OnHideListener.
 */
package com.valvirio.dqxtools_core.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.DialogBase;

import lib.view.UrlImageView;

import main.Data;
import main.GlobalData;

/** メニューバー表示ダイアログクラス */
public class MenuDialog extends DialogBase
{
	/** 呼び出し元アクティビティ */
	private ActivityBase m_Activity;
	
	/**
	 * X position at ACTION_DOWN; each move measures its horizontal distance from this fixed point,
	 * not from the previous move.
	 */
	private float m_LastTouchX;
	private float m_CurrentX;
	/**
	 * Set once a left swipe hides the dialog; from then until the next ACTION_DOWN, touch events
	 * are consumed without reaching the dialog's views.
	 */
	private boolean m_DetectedSlide;
	private float m_PrevY;
    /**
     * Sum of absolute vertical steps since ACTION_DOWN, so moving up 10 and back down 10 counts as
     * 20, not 0; it only grows within a gesture.
     */
    private float m_AbsoluteMovementY;

	public MenuDialog(ActivityBase activity)
	{
		super(activity, R.style.Theme_MenuDialog);
		
		m_Activity = activity;
	}

	public interface OnHideListener
	{
		public void onHide();
	}
	/**
	 * Optional; while null, hide() notifies nobody.
	 */
	private OnHideListener m_OnHideListener = null;
	public void setOnHideListener(OnHideListener listener)
	{
		m_OnHideListener = listener;
	}

    /** onCreate */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes before
        // createMenu calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        createMenu();
    }

    /** メニュー作成 */
    protected void createMenu()
    {
    	// ダイアログ設定
        setContentView(R.layout.dialog_menu);
        
        // 上段作成
        View view = findViewById(R.id.menu_top);
        {
        	// A null save data means no character is selected, so the header is blanked instead of
        	// filled.
        	Data.SaveData chara =
        			GlobalData.inst().m_NowSaveData;
        	
        	if (chara == null)
        	{
        		// キャラ未選択時は表示を空にする
                UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
            	imageView.setVisibility(View.INVISIBLE);
                TextView textView = (TextView)view.findViewById(R.id.textView1);
                textView.setText("");
                textView = (TextView)view.findViewById(R.id.textView2);
                textView.setText("");
        	}
        	else
        	{
            	// キャラ情報
                UrlImageView imageView = (UrlImageView)view.findViewById(R.id.urlImageView1);
                // The literal string "null" is treated like a missing URL, and the icon is hidden.
                if (chara.m_iconUrl == null ||
                	chara.m_iconUrl.equals("null"))
                {
                	imageView.setVisibility(View.INVISIBLE);
                }
                else
                {
                	imageView.setUrlImage(chara.m_iconUrl);
                }
                TextView textView = (TextView)view.findViewById(R.id.textView1);
                textView.setText( chara.m_characterName );
                textView = (TextView)view.findViewById(R.id.textView2);
                textView.setText( chara.m_smileUniqueNo );
        	}
        }
        
        // メニュー一覧作成
        View.OnClickListener listener = new OnMenuClickListener(m_Activity, getContext());
     	// Passes the OnMenuClickListener, whose onClick forwards to onClickMenu with the activity
     	// and context captured here.
     	MenuBase.createMenu(
  				m_Activity,
  				findViewById(R.id.menuList),
  				getContext(),
  				listener,
  				true );
    }
    
    /** 共通のクリックリスナ */
	class OnMenuClickListener implements View.OnClickListener
	{
		/**
		 * Activity and context captured when the menu is built and passed unchanged to onClickMenu
		 * on every click.
		 */
		protected ActivityBase m_Activity = null;
		protected Context m_Context = null;

		OnMenuClickListener(ActivityBase activity, Context context)
		{
			m_Activity = activity;
			m_Context = context;
		}

		@Override
		public void onClick(View v)
		{
			MenuDialog.this.onClickMenu(m_Activity, m_Context, v);
		}
	}
	
    public void onClickMenu(ActivityBase activity, Context context, View v)
    {
    	// Expects the clicked view's tag to be a MenuListItem; any other tag makes this cast throw
    	// ClassCastException.
    	MenuListItem item = (MenuListItem)v.getTag();
    	// The chosen target class is handed over through the global data rather than through the
    	// intent.
    	GlobalData.inst().m_SlideMenuItem = item.m_NextAct;
    	
		Intent intent = new Intent(activity, MenuActivity.class);
		// With CLEAR_TOP, an existing MenuActivity in the task is brought forward and the
		// activities above it are closed, instead of another copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		
		// hide() rather than dismiss(), so the listener below fires and the dialog object stays
		// reusable.
		hide();
		
    }
	
	/** 各種キー */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		switch (event.getAction())
		{
		case KeyEvent.ACTION_DOWN:
			{
				int keyCode = event.getKeyCode();
				switch (keyCode)
				{
				// Only the down event hides the dialog and is withheld from super; the matching up
				// event still goes through the normal dispatch.
				case KeyEvent.KEYCODE_MENU:
					hide();
					return false;
				}
				break;
			}
		}

        return super.dispatchKeyEvent(event);
	}

	/** タッチ処理 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
        switch (event.getAction())
        {
		case MotionEvent.ACTION_DOWN:
			{
				m_DetectedSlide = false;
				m_LastTouchX = event.getX();
	            m_PrevY = event.getY();
	            m_AbsoluteMovementY = 0;
				break;
			}
		case MotionEvent.ACTION_MOVE:
			{
				boolean ignored = false;
				boolean detected = false;
				m_CurrentX = event.getX();

	            m_AbsoluteMovementY += Math.abs(m_PrevY - event.getY());
	            m_PrevY = event.getY();

	            // With a flick size of 100, a vertical total above 50 skips the horizontal test;
	            // the total never shrinks, so the rest of the gesture cannot trigger a swipe.
	            if (m_AbsoluteMovementY > GlobalData.inst().m_FlickSize / 2)
	            {
	              // 上下の移動量が閾値の半分を超えた場合は横の閾値と比較せずに無視する
	              ignored = true;
	            }
	            if (!ignored)
	            {
	            	// Only leftward motion counts: with a flick size of 100, a press at x=300
	            	// moved to x=190 gives -110 < -100, which is detected.
	            	detected = m_CurrentX - m_LastTouchX < -GlobalData.inst().m_FlickSize;
	            }
	            if (detected)
	            {
	            	m_DetectedSlide = true;
					hide();
					return false;
	            }
				break;
			}
        }
        
        // After a detected slide, later events of the gesture return true here without being
        // dispatched to the dialog's views.
        if (!m_DetectedSlide)
        {
        	return super.dispatchTouchEvent(event);
        }
        
        return true;
    }

	@Override
	public void hide()
	{
		// Runs the listener after the window is hidden, for every cause: a menu click, the Menu
		// key or a swipe.
		super.hide();
		
		if (m_OnHideListener != null)
		{
			m_OnHideListener.onHide();
		}
	}

}
