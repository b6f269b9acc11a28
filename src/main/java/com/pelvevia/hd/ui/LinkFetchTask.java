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
			fragment.a().runOnUiThread(new LinkFetchResult(this, links));
		}
	}
}
