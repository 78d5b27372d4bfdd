/*
 * Shows a grid of third-party login icons, one for each configured company id whose app
 * LoginManager reports as installed. onCreateView filters the resource id list into
 * _login_company_ids. That list then sets the adapter's count, the icon drawn in each cell and the
 * id passed to LoginManager.ThirdLogin on a tap, so list order is grid order. Closing, by icon or
 * back key, swaps in a new StaticLoginFragment instead of reporting a cancel.
 */
package com.quararex.ptsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.R;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.thirdlogin.ThirdLoginManager;

import java.util.Vector;

public class ThirdLoginFragment extends DialogFragment implements View.OnClickListener{
	private static final int Margin = 5;
    /**
     * Filled in onCreateView; the adapter and the item-click listener read it by grid position.
     */
    Vector<Integer> _login_company_ids = new Vector<Integer>();
    private static final String TAG = "ThirdLoginFragment";
        
    /**
     * Icon cell size in dp, converted with dip2px each time it is used.
     */
    private static int IMAGE_WIDTH=129;
    private static int IMAGE_HEIGTH=57;
    private static final int Layout_Wdith=174;
	ImageView close_fragment;    
    /**
     * Each field holds the view most recently built by getView for its company; getItem and
     * onClick compare against these.
     */
    ImageView weixin_login_btn,qq_login_btn,weibo_login_btn,gameplus_login_btn;

	private View.OnKeyListener listner = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back acts only on key release and returns to the account login; returning false
			// still lets the event propagate.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
				closeFragment();
			return false;
		}
	};
	
	
	 /**
	  * Converts dp to pixels using density buckets. Above 2.0 it scales by 2.0; above 1.5 up to
	  * 2.0 it scales by 1.5; below 1.0 it returns the dp value unchanged; from 1.0 to 1.5 it uses
	  * the real density. With dpValue 129, density 3.0 gives 258, 1.75 gives 194, and 1.5 also
	  * gives 194 through the last line.
	  */
	 public static int dip2px(Context context, float dpValue) {  
	        float scale = 1.0f;
	        try {
				// A null context or a finishing Activity skips scaling. A context that is not an
				// Activity fails the cast; the exception is caught and the method falls through
				// with scale 1.0, returning dpValue rounded.
				if (context == null  || ((Activity)context).isFinishing()) {  
				      return (int) dpValue;
				}  
				scale = context.getResources().getDisplayMetrics().density;  
				if ((double)scale > 2.0) { 
					return (int) (dpValue*2.0f+ 0.5f);
				}
				else if ((double)scale > 1.5 && (double)scale <= 2.0) {
					return (int) (dpValue * 1.5 + 0.5);
				}
				else if ((double)scale < 1.0)
				{
					return (int) dpValue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return (int) (dpValue * scale + 0.5f);  
	   }  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(
				getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_third_login"), container,
				false);
		close_fragment = (ImageView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		// Same configured id list as the account screen; its order decides the grid order.
		int[] tmpIds = getResources().getIntArray(ResourceHelper.getId(getActivity(), "R.array.ptsdk_third_login_companyId_list"));
        

		WindowManager wm = this.getActivity().getWindowManager();
		
		Display display = wm.getDefaultDisplay();
		
	
			// Screen size is read only for the log line below.
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			
			
			Log.d(TAG,"onCreateView screenWidth=" +screenWidth+",screenWidth=" + screenHeight +  "IMAGE_WIDTH="+dip2px(LoginManager.GetContext(),IMAGE_WIDTH) + "IMAGE_HEIGTH="+dip2px(LoginManager.GetContext(),IMAGE_HEIGTH) + ", density=" + LoginManager.GetContext().getResources().getDisplayMetrics().density);
	        
			

			// Keeps only ids whose app is installed; for example, four ids with one app missing
			// give three cells.
			for (int i=0;i<tmpIds.length;i++) {
				if(LoginManager.CheckThirdApp(getActivity(),tmpIds[i]))
				    _login_company_ids.add(tmpIds[i]);
			}
		GridView gridView = (GridView) v.findViewById(ResourceHelper.getId(getActivity(), "R.id.third_login_gridview"));
		gridView.setAdapter(new ImageAdapter(LoginManager.GetContext()));
		// A transparent selector hides the default highlight when a cell is pressed.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

				// Each position maps directly to a filtered id, so tapping the second cell logs in
				// with the second installed company.
				LoginManager.ThirdLogin(_login_company_ids.get(position));
				
			}
		});
		
		close_fragment.setOnClickListener(this);
				
		// Making the root focusable lets the back listener receive key events.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(listner);

		return v;
	}
	
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		/* 返回该适配器中组件的数量,即图片数量 */
		@Override
		public int getCount() {
			return _login_company_ids.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the icon view last built for the company at this position, or null before
			// getView has built it or for an id matching no branch.
			if (_login_company_ids.get(position) == ThirdLoginManager.WEIXIN_LOGIN)
				return weixin_login_btn;
			else if (_login_company_ids.get(position) == ThirdLoginManager.QQ_LOGIN)
				return qq_login_btn;
			else if (_login_company_ids.get(position) == ThirdLoginManager.WEIBO_LOGIN)
				return weibo_login_btn;
			else if (_login_company_ids.get(position) == ThirdLoginManager.GAMEPLUS_LOGIN)
				return gameplus_login_btn;
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on every call instead of reusing convertView, sized by
			// dip2px. It picks the drawable by company id and records the view in the matching
			// field; an id matching no branch gives a blank cell.
			ImageView imageView = new ImageView(mContext);
        
			GridView.LayoutParams params=new GridView.LayoutParams(dip2px(LoginManager.GetContext(),IMAGE_WIDTH),dip2px(LoginManager.GetContext(),IMAGE_HEIGTH));
			imageView.setBackgroundColor(Color.TRANSPARENT);
			imageView.setLayoutParams(params);
	
			if (_login_company_ids.get(position) == ThirdLoginManager.WEIXIN_LOGIN) {
				L.d(TAG, "WEIXIN_LOGIN");
				imageView.setImageResource(R.drawable.ptsdk_weixin);
				weixin_login_btn = imageView;
			}
			else if (_login_company_ids.get(position) == ThirdLoginManager.QQ_LOGIN) {
				L.d(TAG, "QQ_LOGIN");
				imageView.setImageResource(R.drawable.ptsdk_qq);
				qq_login_btn = imageView;
			}
			else if (_login_company_ids.get(position) == ThirdLoginManager.WEIBO_LOGIN) {
				L.d(TAG, "WEIBO_LOGIN");
				imageView.setImageResource(R.drawable.ptsdk_weibo);
				weibo_login_btn = imageView;
			}
			else if (_login_company_ids.get(position) == ThirdLoginManager.GAMEPLUS_LOGIN) {
				L.d(TAG, "GAMEPLUS_LOGIN");
				imageView.setImageResource(R.drawable.ptsdk_gameplus);
				gameplus_login_btn = imageView;
			}

			return imageView;
		}
	}
	
	/**
	 * Builds a weighted spacer for a LinearLayout. The dip2px sizes passed to the constructor are
	 * then overwritten with width 0 and height 1, so its width comes only from the weight.
	 */
	private View GetPaddingView(int weight){
		View item = new View(LoginManager.GetContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dip2px(LoginManager.GetContext(),IMAGE_WIDTH), dip2px(LoginManager.GetContext(),IMAGE_HEIGTH));
		params.width = 0;
		params.height = 1;
		params.weight = weight;
		item.setLayoutParams(params);
		return item;
	}
	

	private void closeFragment(){
		// Returns to the account and password dialog through LoginManager.replaceFragment rather
		// than reporting a cancel.
		StaticLoginFragment staticLoginFragment = new StaticLoginFragment();
		LoginManager.replaceFragment(staticLoginFragment);
	}
	
	@Override
	public void onClick(View v) {
		// Grid taps reach LoginManager through the item listener; this handler matches the close
		// icon and the icon views recorded by getView.
		if (v.equals(close_fragment)) {
			closeFragment();
		}
		else if (v.equals(weixin_login_btn)) {
			LoginManager.ThirdLogin(ThirdLoginManager.WEIXIN_LOGIN);
		}
		else if (v.equals(qq_login_btn)) {
			LoginManager.ThirdLogin(ThirdLoginManager.QQ_LOGIN);
		}
		else if (v.equals(weibo_login_btn)) {
			LoginManager.ThirdLogin(ThirdLoginManager.WEIBO_LOGIN);
		}
		else if (v.equals(gameplus_login_btn)) {
			LoginManager.ThirdLogin(ThirdLoginManager.GAMEPLUS_LOGIN);
		}
	}

	
}
