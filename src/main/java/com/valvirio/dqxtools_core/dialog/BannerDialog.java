/*
 * Shows up to Def.LOGIN_BANNER_MAX banners in a swipeable ViewPager inside a transparent, untitled
 * dialog, with a row of dots marking the current page. A Timer ticks every 100 ms and posts each
 * tick to a Handler made with the dialog, so counting and page changes run on that handler's
 * thread. After Def.BANNER_CHANGE_TIME ticks with no page change it moves to the next page,
 * wrapping to the first. Tapping a banner that has a link opens it, but only after the first 20
 * ticks. On dismiss the timer stops, and the current time is saved if the toggle was checked.
 */
package com.valvirio.dqxtools_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.Sys;
import lib.view.UrlImageView;

import main.Data;
import main.Def;

public class BannerDialog extends DialogBase implements DialogInterface.OnDismissListener {
	
	private ViewPager m_ViewPager;
	
    //Context
    private ActivityBase m_Activity = null;
	
    /**
     * Mirrors the toggle button's state; it is read only in onDismiss.
     */
    private boolean m_IsCheck = false;
    
    private List<Data.BannerData> m_BannerList;
    
    /**
     * m_ElapsedTime counts ticks since the last page change; any page selection, manual or
     * automatic, resets it.
     */
    private Timer m_Timer = null;
    private Handler m_Handler = new Handler();
    private int m_ElapsedTime = 0;
    
    /**
     * Counts down one per 100 ms tick, so 20 ticks gives 2 seconds during which banner taps are
     * ignored.
     */
    private int m_LinkDisableTime = 20; //表示直後の2秒間はリンクは無効
    
    /**
     * Static, so isAlive() answers without an instance; it is set true at construction, not at
     * show, and false on dismissal.
     */
    static boolean m_IsAlive = false;

	//コンストラクタ
	public BannerDialog(ActivityBase act, List<Data.BannerData> bannerList)
	{
		super(act);
		m_Activity = act;
		m_BannerList = bannerList;
		
		m_IsAlive = true;
	}
	
	//onCreate
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		//タッチでダイアログを閉じないようにする
		setCanceledOnTouchOutside(false);
        //背景を透明にする
        Window win = getWindow();
        // A color of 0 is fully transparent, so only the layout's own content is visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        
        // The dialog listens to its own dismissal, so cleanup runs however it closes: decide
        // button, back key or dismiss().
        setOnDismissListener(this);
        
        setContentView(R.layout.dialog_banner);
        m_ViewPager = (ViewPager)findViewById(R.id.ViewPaper);
        
        CustomPagerAdapter adapter = new CustomPagerAdapter(getContext());
        m_ViewPager.setAdapter(adapter);

        m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            // Fires for swipes and for the timer's setCurrentItem alike, restarting the count and
            // redrawing the dots.
            public void onPageSelected(int position) {
            	m_ElapsedTime = 0;
            	
            	setSelectedPage(position);
            }
        });
        
        //選択ページ
        setSelectedPage(0);

        //チェック状態を保持
        findViewById(R.id.ToggleButtonCheck).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToggleButton tb = (ToggleButton)v;
				m_IsCheck = tb.isChecked();
			}
		});

        //決定
        findViewById(R.id.ButtonDecide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        //100ms間隔
        if (m_Timer == null) {
            m_Timer = new Timer();
            // The TimerTask runs on the Timer's background thread; posting to m_Handler moves the
            // counters and ViewPager access onto the handler's thread, where views may be touched.
            m_Timer.scheduleAtFixedRate(new TimerTask()
            {
            	@Override
            	public void run()
            	{
            		m_Handler.post(new Runnable()
            		{
            			@Override
            			public void run()
            			{
            				m_ElapsedTime++;
            				
            				if (m_LinkDisableTime > 0) {
            					m_LinkDisableTime--;
            				}
            				
            				if (m_ViewPager != null) {
            					
            					// Because the test is > rather than >=, a page stays for
            					// BANNER_CHANGE_TIME + 1 ticks of 100 ms.
            					if (m_ElapsedTime > Def.BANNER_CHANGE_TIME) {
            						//一定時間ごとに次のページへ送る
            						
            						m_ElapsedTime = 0;
            						
            						int nextPos = 0;
                        			int pos = m_ViewPager.getCurrentItem();
                        			pos++;
                        			
                        			// Example: with 3 banners on page 2, pos becomes 3, which is
                        			// >= 3, so it wraps to 0; with no banners it calls
                        			// setCurrentItem(0).
                        			if (pos >= getBannerNum()) {
                        				//先頭に戻す
                        				nextPos = 0;
                        			} else {
                        				nextPos = pos;
                        			}
                        			
                        			m_ViewPager.setCurrentItem(nextPos);
            					}
                	            
            				}
            			}
            		});
            	}
            }, 0, 100);
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    	
    	// The time is stored only if the toggle is checked when the dialog closes.
    	if (m_IsCheck) {
			long nowTime = System.currentTimeMillis();
			Sys.saveLongDataPrv("m_NoWatchCheckTime", nowTime);
    	}
    	
        //タイマーを解放
        m_Timer.cancel();
        // Clearing the reference lets the null check in onCreate start a fresh timer later.
        m_Timer = null;
        
        m_IsAlive = false;
    }
    
    //バナーページ数取得
    protected int getBannerNum() {
    	int ret = 0;
    	
    	//最大５つ
    	if (m_BannerList != null) {
    		// A null list gives 0 pages, so the adapter and the dot row stay empty.
    		ret = (m_BannerList.size() <= Def.LOGIN_BANNER_MAX ? m_BannerList.size() : Def.LOGIN_BANNER_MAX);
    	}
    	
    	return ret;
    }
    
    //GUI更新処理
    private void setSelectedPage(int page) {

        ViewGroup indicator = (ViewGroup) findViewById(R.id.LinearLayoutDot);
        // The dots are rebuilt from scratch on each call: one per page, with the dot at index page
        // using the "on" image.
        indicator.removeAllViews();

        for (int i = 0; i < getBannerNum(); i++) {

            ImageView imageView = new ImageView(getContext());

            int imageId = (i == page) ? R.drawable.news_dot_on : R.drawable.news_dot;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 5, 5);

            imageView.setImageResource(imageId);
            indicator.addView(imageView, params);
        }
    }

    //Adapter
    public class CustomPagerAdapter extends PagerAdapter {

        private LayoutInflater m_Inflater = null;

        public CustomPagerAdapter(Context context) {
            super();

            //レイアウトインフレーター
            m_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is inflated with no parent and then added to container; the returned view
            // is itself the page key that isViewFromObject compares.
            LinearLayout layout = (LinearLayout) m_Inflater.inflate(R.layout.layout_banner, null);
            
            UrlImageView img = (UrlImageView)layout.findViewById(R.id.UrlImageViewBanner);
            
            //バナーデータ取得
            if (m_BannerList != null) {
            	
            	// position is below getCount(), which is capped at the list size, so this index is
            	// in range.
            	Data.BannerData bannerData = m_BannerList.get(position);
            	
            	if (bannerData != null) {
            		//dataがnullじゃないかどうかを判定
            		
            		//イメージ設定
            		img.setUrlImage(bannerData.m_FileUrl);
            		
            		//リンク設定
            		img.setTag(bannerData.m_LinkUrl);
            		
            		// Only a non-empty link gets a click handler; the URL is kept in the view's
            		// tag and read back on click.
            		if (bannerData.m_LinkUrl != null && bannerData.m_LinkUrl.length() != 0) {
            			img.setOnClickListener(new View.OnClickListener() {
                			@Override
                			public void onClick(View v) {
                				try {
                					// Taps during the first 2 seconds fall through and do nothing.
                					if (m_LinkDisableTime <= 0) {
                    					String linkUrl = (String)v.getTag();
                    					
                    					Intent intent = new Intent();
                    		            intent.setAction(Intent.ACTION_VIEW);
                    		            intent.setData(Uri.parse(linkUrl));
                    		            m_Activity.startActivity(intent);
                				}
                				} catch (Exception e) {
                					// Any exception, such as no app able to handle the URI, is
                					// logged and the tap is dropped.
                					Sys.LogDebug("DBG", "対象のリンク先がありません");
                				}
                			}
                		});
            		}
            	}
            }
            
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // Uses the same cap as the dots, so the pager and the indicator always agree on the
            // page count.
            return getBannerNum();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    static public boolean isAlive() {
    	return m_IsAlive;
    }
    
}
