package com.pelvevia.hd.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The black frame that VideoChromeClient lays over the window for full-screen video. It takes
 * every touch, so none reaches the page below.
 */
class FullscreenContainer extends FrameLayout {

	final VideoChromeClient chromeClient;

	FullscreenContainer(VideoChromeClient chromeClient, Context context) {
		super(context);
		this.chromeClient = chromeClient;
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
