/*
 * Shows a text document from a raw resource whose id the caller passes as the int extra "raw". The
 * caption depends on whether that id is R.raw.userplicy. The resource is read line by line into
 * one buffer and shown in textView1. The text is then scanned with a regular expression for http
 * and https addresses, each wrapped in a MyUrlSpan so that LinkMovementMethod makes it tappable.
 */
package com.valvirio.dqxtools_core.config;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditActivity extends ActivityBase {
	/* 画面が表示された時 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if( RebootCheck() ) return;

		setSlideMenuEnabled(false);
		setBackEnabled(true);

		// 呼び出し元が putExtra の "raw" キーに表示する raw リソースIDをセットする
		Bundle bundle = getIntent().getExtras();
		int rawText = bundle.getInt("raw");

		setContentView(R.layout.activity_credit);

		// Any id other than R.raw.userplicy gets the config008 caption.
		if(rawText ==R.raw.userplicy) {
			((TextView) findViewById(R.id.TextViewCaption)).setText(getString(R.string.config007));
		}else {
			((TextView) findViewById(R.id.TextViewCaption)).setText(getString(R.string.config008));
		}

		// テキストファイルの読み込み
		try {
			Resources res=getResources();
			InputStream in=res.openRawResource(rawText);
			DataInputStream dStream=new DataInputStream(new BufferedInputStream(in));
			BufferedReader in2=new BufferedReader(new InputStreamReader(dStream));

			StringBuffer text=new StringBuffer();
			while (true) {
				String line=in2.readLine();
				if(line==null)break;

				// readLine strips line ends, so each line gets "\n" put back, and the text always
				// ends with one.
				text.append(line+"\n");
			}
			in2.close();
			dStream.close();

			((TextView) findViewById(R.id.textView1)).setText(text);

			// WebLinkの設定
			Pattern webLinkMatcher = Pattern.compile("(https?://)[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");
			// The pattern stops at the first character outside its set, such as a space or a
			// Japanese character, so a URL followed directly by text ends there.
			Matcher matcher = webLinkMatcher.matcher(text);
			SpannableString spannable = new SpannableString(text);
			while (matcher.find()) {
				MyUrlSpan myUrlSpan = new MyUrlSpan(matcher.group());

				// Group 1 is the scheme at the start of the match, so start(1) equals the match
				// start and the span covers the whole URL; a 20-character match at offset 40 spans
				// 40 to 60.
				spannable.setSpan(myUrlSpan, matcher.start(1), matcher.start(1) + matcher.group().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			((TextView) findViewById(R.id.textView1)).setText(spannable, TextView.BufferType.SPANNABLE);
			((TextView) findViewById(R.id.textView1)).setMovementMethod(LinkMovementMethod.getInstance());

		} catch (IOException e) {

			// Every call that can throw IOException runs before the text is set, so on failure the
			// body text stays unset and only the caption shows.
			e.printStackTrace();
		}
	}

	/** ウインドウがフォーカスを取得した時 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Keeps URLSpan behaviour unchanged, since onClick only delegates to URLSpan.
	 */
	public class MyUrlSpan extends URLSpan {

		public MyUrlSpan(String url) {
			super(url);
		}
		@Override
		public void onClick(View widget) {
			super.onClick(widget);
		}
	}	
}
