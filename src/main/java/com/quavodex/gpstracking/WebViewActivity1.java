package com.quavodex.gpstracking;

/**
 * WebViewActivity showing the state's RTO page from the "rtourl" extra.
 */
public class WebViewActivity1 extends WebViewActivity {

	@Override
	protected String pageUrl() {
		// The "media" extra is ignored here.
		return getIntent().getStringExtra("rtourl");
	}
}
