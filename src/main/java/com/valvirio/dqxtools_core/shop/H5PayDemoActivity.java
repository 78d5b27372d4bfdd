/*
 * Opens the page named by the intent's "url" extra in the layout's WebView, with JavaScript
 * enabled.
 */
package com.valvirio.dqxtools_core.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvirio.dqxtools.R;

/**
 * H5支付画面
 * extra "url" のページを画面内のWebViewで開きます。
 */
public class H5PayDemoActivity extends Activity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_h5_pay);
		// The WebView is looked up after setContentView, which has to run first or findViewById
		// finds nothing.
		WebView webView = (WebView) findViewById(R.id.WebViewH5Pay);
		webView.getSettings().setJavaScriptEnabled(true);
		// ページ内のリンクもこのWebViewで開く
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
