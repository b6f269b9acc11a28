/*
 * Keeps every navigation of the hidden page inside that WebView by loading it there and reporting
 * it as handled.
 */
package com.pelvevia.hd.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final LinkFragment fragment; 

	UrlOverrideClient(LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
