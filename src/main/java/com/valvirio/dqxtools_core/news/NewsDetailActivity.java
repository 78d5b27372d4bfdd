/*
 * Shows one news item's title and a body whose http and https addresses become tappable links.
 * When the isSelf extra is true, the title and body come from the intent; otherwise onCreate
 * requests /news/detail/<newsNo>/ and onResult fills the same two views from the title and word
 * fields. Both paths run the same regex and wrap each match in MyUrlSpan, with LinkMovementMethod
 * set so taps reach the span.
 */
package com.valvirio.dqxtools_core.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.ApiRequest;
import main.Def;
import main.GlobalData;
import main.SysData;

import org.json.JSONException;
import org.json.JSONObject;

// お知らせ 詳細 画面
public class NewsDetailActivity extends ActivityBase 
implements ApiRequest.OnApiJsonResult {

	String	m_url = null;

	public class MyUrlSpan extends URLSpan
	{
		String sLinkStr = "";
		
		public MyUrlSpan(String url) {
			super(url);
		}

		@Override
		public void onClick(View view) {
			// Delegates to URLSpan, which opens the span's URL.
			super.onClick(view);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( RebootCheck() ) return ;

		setBackEnabled(true);

		// Applies only to a launch from a news push notice: the pending notice type is reset so it
		// is handled once, and news push tracking is cleared.
		if( SysData.m_NoticeType == Def.NOTICE_TYPE_NEWS )
		{
			// ニュースからの直接起動の場合
			SysData.m_NoticeType = Def.NOTICE_TYPE_NONE;
			
			// プッシュ通知管理の解除
			GlobalData.pushClearNews(this);
		}
		
		setContentView(R.layout.activity_news_detail);
		
		Intent intent	= getIntent();
		String newsNo	= intent.getStringExtra("newsNo");
		boolean smenu	= intent.getBooleanExtra("menu", true);
		boolean self	= intent.getBooleanExtra("isSelf", false);
		setSlideMenuEnabled(smenu);
		
		if (self == true) {
			String title = intent.getStringExtra("title");
			String body = intent.getStringExtra("body");
			TextView textView1 = null;
			textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(title);

			TextView textView2 = null;
			textView2 = (TextView) findViewById(R.id.textView2);
			String linkText = body;

			Pattern pattern = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
			Matcher matcher = pattern.matcher( linkText );
			SpannableString spannableString = new SpannableString(body);
			while(matcher.find()) 
			{
				URLSpan span = new MyUrlSpan(matcher.group());
				// Group 1 begins where the whole match begins, so the span covers the full match:
				// a match at index 4 that is 20 characters long is spanned over 4 to 24.
				spannableString.setSpan(span, matcher.start(1), matcher.start(1)+matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView2.setText(spannableString, TextView.BufferType.SPANNABLE);
			textView2.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			// The activity itself is the listener, so the response arrives in onResult.
			m_Api.getHttp("/news/detail/" + newsNo + "/", true, this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(
			Menu menu) {
		return true;
	}

	@Override
	protected void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onResult(
			int code,
			JSONObject result)
					throws JSONException {
		if (code != 0)
		{
	        // On a non-zero code the views keep their inflated content and true is still returned.
	        return true;
		}
		
		{
			TextView textView1 = null;
			textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(result.getString("title"));
	
			TextView textView2 = null;
			textView2 = (TextView) findViewById(R.id.textView2);
			// getString throws JSONException if word is missing, after the title is already set
			// and before any link is built.
			String linkText = result.getString("word");

			Pattern pattern = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
			Matcher matcher = pattern.matcher( linkText );
			SpannableString spannableString = new SpannableString(result.getString("word"));
			while(matcher.find()) 
			{
				URLSpan span = new MyUrlSpan(matcher.group());
				spannableString.setSpan(span, matcher.start(1), matcher.start(1)+matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView2.setText(spannableString, TextView.BufferType.SPANNABLE);
			textView2.setMovementMethod(LinkMovementMethod.getInstance());
		}
        return true;
	}

}
