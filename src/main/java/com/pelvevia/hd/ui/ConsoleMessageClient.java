/*
 * Attached to the hidden WebView, it reports every console message as handled by returning true,
 * so none are logged.
 */
package com.pelvevia.hd.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleMessageClient extends WebChromeClient {
	final LinkFragment fragment;  
 
	ConsoleMessageClient(LinkFragment fragment) {
		this.fragment = fragment;
	}
	 
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}
}
