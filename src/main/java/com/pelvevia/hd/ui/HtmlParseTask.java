/*
 * Inspects one HTML snapshot of the hidden page on the UI thread and moves LinkFragment's fetch
 * state. A page with an input.file-name element means links are ready (state 0). A
 * result-box.center element saying "not found", or more than 25 polls, means failure (state 2). In
 * each case polling stops. If the user already pressed download, the progress bar is hidden and
 * the links are fetched or a toast is shown.
 */
package com.pelvevia.hd.ui;

import com.pelvevia.hd.activity.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class HtmlParseTask implements Runnable {
	private final String html;  
	
	final JsBridge jsBridge;

	HtmlParseTask(JsBridge bridge, String html) {
		this.jsBridge = bridge;
		this.html = html;
	}
	

	public void run() {
		Document doc = Jsoup.parse(html);
		Elements fileNames = doc.select("input.file-name");
		// The pollTimer check skips the ready branch for snapshots that arrive after polling was
		// cancelled.
		if (fileNames.first() != null && jsBridge.owner.pollTimer != null) {
			jsBridge.owner.pendingHtml = html;
			jsBridge.owner.setState(0);
			jsBridge.owner.hideProgress();
			if (jsBridge.owner.fetchRequested) {
				jsBridge.owner.fetchLinks(html);
			}
			jsBridge.owner.cancelPoll();
		} else {
			Elements results = doc.select("result-box.center");
			if (results != null) {
				Element first = results.first();
				if (first != null) {
					String text = first.text();
					if (text != null && text.contains("not found")) {
						jsBridge.owner.cancelPoll();
						jsBridge.owner.retries = 0;
						jsBridge.owner.setState(2);
						if (jsBridge.owner.fetchRequested) {
							jsBridge.owner.hideProgress();
							jsBridge.owner.showToast(R.string.links_not_found);
						}
					}
				}
			}
			
			// give up after too many polls without a result
			if (jsBridge.owner.retries > 25) {
				jsBridge.owner.cancelPoll();
				jsBridge.owner.retries = 0;
				jsBridge.owner.hideProgress();
				jsBridge.owner.setState(2);
				if (jsBridge.owner.fetchRequested) {
					jsBridge.owner.showToast(R.string.time_out);
				}					
			}
		}
	}

}
