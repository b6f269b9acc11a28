/*
 * Runs on the UI thread after LinkFetchTask: an empty link list shows a failed_to_fetch toast,
 * otherwise the links are offered through AppUtils.showDownloadChoice on the fragment's activity.
 */
package com.pelvevia.hd.ui;

import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;

import java.util.ArrayList;

class LinkFetchResult implements Runnable {
	
	private final ArrayList links;  
	final LinkFetchTask fetchTask;  
 
	LinkFetchResult(LinkFetchTask task, ArrayList links) {
		this.fetchTask = task;
		this.links = links;
	}
	 
	public void run() {
		if (links.size() == 0) {
			fetchTask.fragment.showToast(R.string.failed_to_fetch);
		} else {
			AppUtils.showDownloadChoice(links, fetchTask.fragment.getSherlockActivity());
		}
	}
}
