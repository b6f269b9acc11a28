package com.pelvevia.hd.ui;

import com.pelvevia.hd.activity.R;

import markup.parser.HtmlParser;
import markup.parser.select.ElementList;

class HtmlParseTask implements Runnable {
	private final String html;  
	
	final JsBridge jsBridge;

	HtmlParseTask(JsBridge bridge, String html) {
		this.jsBridge = bridge;
		this.html = html;
	}
	

	public void run() {
		org.jsoup.nodes.e doc = HtmlParser.parse(html);
		ElementList fileNames = doc.a("input.file-name");
		if (fileNames.first() != null && jsBridge.owner.pollTimer != null) {
			jsBridge.owner.pendingUrl = html;
			jsBridge.owner.setState(0);
			jsBridge.owner.hideProgress();
			if (jsBridge.owner.fetchRequested) {
				jsBridge.owner.fetchLinks(html);
			}
			jsBridge.owner.cancelPoll();
		} else {
			ElementList results = doc.a("result-box.center");
			if (results != null) {
				org.jsoup.nodes.i first = results.first();
				if (first != null) {
					String text = first.r();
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
