/*
 * Exposed to the hidden page as HtmlViewer; each HTML string it receives is handed to
 * HtmlParseTask on the UI thread.
 */
package com.pelvevia.hd.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;

class JsBridge {
	final LinkFragment owner;  
	JsBridge(LinkFragment fragment, Context context) {
		this.owner = fragment;
	}

	@JavascriptInterface
	public synchronized void showHTML(String string) {
		if (owner.getSherlockActivity() != null) {
			owner.getSherlockActivity().runOnUiThread(new HtmlParseTask(this, string));
		}

	}
}
