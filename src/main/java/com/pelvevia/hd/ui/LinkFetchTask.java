/*
 * Worker-thread job started by LinkFragment.fetchLinks: it scrapes download links with
 * LinkScraper, which can block, and posts the list back to the UI thread as a LinkFetchResult.
 */
package com.pelvevia.hd.ui;

import com.actionbarsherlock.app.SherlockFragmentActivity;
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
		if (fragment.getSherlockActivity() != null) {
			// Both callers of fetchLinks pass the stored page HTML here, not an address.
			final ArrayList links = LinkScraper.scrapeLinks(url, fragment.notImplemented);
			// The user may have left the screen while the links were read.
			SherlockFragmentActivity activity = fragment.getSherlockActivity();
			if (activity != null) {
				activity.runOnUiThread(new LinkFetchResult(this, links));
			}
		}
	}
}
