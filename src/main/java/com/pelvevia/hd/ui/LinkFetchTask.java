package com.pelvevia.hd.ui;

import com.pelvevia.hd.utilities.LinkScraper;

import java.util.ArrayList;

class LinkFetchTask implements Runnable {
	
	private final String url;  
	final LinkFragment fragment;  
 
	LinkFetchTask(LinkFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	 
	public void run() {
		if (fragment.a() != null) {
			final ArrayList links = LinkScraper.scrapeLinks(url, fragment.notImplemented);
			// The user may have left the screen while the links were read.
			com.actionbarsherlock.a.h activity = fragment.a();
			if (activity != null) {
				activity.runOnUiThread(new LinkFetchResult(this, links));
			}
		}
	}
}
