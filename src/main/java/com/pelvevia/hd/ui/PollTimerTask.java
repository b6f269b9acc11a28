/*
 * Timer job that moves to the UI thread, where WebView calls must run, to start a ReloadTask.
 */
package com.pelvevia.hd.ui;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	final LinkFragment fragment; 
 
	PollTimerTask(LinkFragment fragment) {
		this.fragment = fragment;
	}
	 
	@Override
	public void run() {	 
		if (fragment.getSherlockActivity() != null) {
			fragment.getSherlockActivity().runOnUiThread(new ReloadTask(this));
		}
	}
}
