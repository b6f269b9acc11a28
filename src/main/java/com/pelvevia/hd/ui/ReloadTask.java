/*
 * Each poll reloads the hidden page with one of two StringConstants strings, chosen by platform
 * level, and counts one retry toward HtmlParseTask's limit.
 */
package com.pelvevia.hd.ui;

import android.os.Build;

import com.pelvevia.hd.utilities.StringConstants;

class ReloadTask implements Runnable {
	
	final PollTimerTask timerTask;
 
	ReloadTask(PollTimerTask task) {
		this.timerTask = task;
	}
	 
	public void run() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			timerTask.fragment.hiddenView.loadUrl(StringConstants.decryptThird());
		} else {
			timerTask.fragment.hiddenView.loadUrl(StringConstants.decryptFourth());
		}
		timerTask.fragment.retries++;
	}
}
