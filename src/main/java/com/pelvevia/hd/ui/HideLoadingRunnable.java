/*
 * Runs one second after the first page title arrives. It hides the progress bar and resets the
 * owner's fetch state. It also clears titleReceived so the next title starts the cycle again.
 */
package com.pelvevia.hd.ui;

import android.view.View;

class HideLoadingRunnable implements Runnable
{
	final VideoChromeClient chromeClient;

HideLoadingRunnable(VideoChromeClient chromeClient)
{
this.chromeClient = chromeClient;
}

@Override
public void run() 
{
chromeClient.owner.smoothProgress.setVisibility(View.GONE);
chromeClient.owner.fetchRequested = false;
chromeClient.owner.resetState();
chromeClient.owner.cancelPoll();
chromeClient.owner.checkCurrentUrl();
chromeClient.titleReceived=false;
	}
}
