/*
 * Loads one page in a full-screen WebView with JavaScript on. The address comes from pageUrl,
 * which WebViewActivity1 overrides to read a different extra.
 */
package com.quavodex.gpstracking;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page that the "media" extra names; "twitter" brings its page in the "url" extra.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		WebView web = (WebView) findViewById(R.id.webview);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(pageUrl());
	}

	protected String pageUrl() {
		String media = getIntent().getStringExtra("media");
		if ("facebook".equals(media))
			return "https://www.facebook.com/";
		if ("ins".equals(media))
			return "https://www.instagram.com/";
		if ("contact".equals(media))
			return "http://backend.example/demo/gpstrackersolution/contact";
		// Any other media value, or none, falls back to the url extra, which may be null.
		return getIntent().getStringExtra("url");
	}
}
