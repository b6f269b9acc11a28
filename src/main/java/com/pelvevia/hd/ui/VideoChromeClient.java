/*
 * Chrome client for the link fragment's WebView, handling HTML5 fullscreen video and the
 * page-loading cycle. onShowCustomView places the video view in a container over the window's
 * decor view, sets the fullscreen flag and locks portrait. onHideCustomView undoes those steps and
 * restores the saved orientation. customView being non-null marks fullscreen as active, so at most
 * one custom view shows at a time. The first title of a load schedules HideLoadingRunnable, which
 * clears titleReceived for the next load.
 */
package com.pelvevia.hd.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;

class VideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	final LinkFragment owner;
	private View customView;
private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private int originalOrientation;
	private FrameLayout contentFrame;
	/**
	 * Set on the first title so later titles do not post another delayed reset;
	 * HideLoadingRunnable clears it.
	 */
	boolean titleReceived;
FrameLayout.LayoutParams fullscreenParams = 
new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
ViewGroup.LayoutParams.MATCH_PARENT);

	VideoChromeClient(LinkFragment owner){
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	private void setFullscreen(boolean enabled) {
		Window window = owner.getSherlockActivity().getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// On entry only the window flag is set. On exit the system UI is also made visible, on the
		// custom view if one is showing and otherwise on contentFrame.
		if (enabled) {
			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (customView != null) {
				customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else {
				contentFrame.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
		window.setAttributes(winParams);
	}

@Override
public View getVideoLoadingProgressView() 
{
// An empty full-size frame is returned as the view shown while video loads.
FrameLayout loadingView = new FrameLayout(owner.getSherlockActivity());
loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return loadingView;
}

@Override
public void onCompletion(MediaPlayer mp) 
{
}

@Override
public boolean onError(MediaPlayer mp, int what, int extra) 
{
return false;
}

@Override
public void onHideCustomView() 
{
// Nothing is showing, so a repeated call returns at once.
if (this.customView == null)
return;
    this.setFullscreen(false);
    FrameLayout decor = (FrameLayout)owner.getSherlockActivity().getWindow().getDecorView();
    decor.removeView(this.fullscreenContainer);
    this.fullscreenContainer =null;
    this.customView =null;
    // The WebView is told the view is gone only after the container has been removed and the state
    // cleared.
    this.customViewCallback.onCustomViewHidden();
    owner.getSherlockActivity().setRequestedOrientation(originalOrientation);
}
@Override
	public void onReceivedTitle(WebView view, String title) 
	{
if (!titleReceived) 
{
titleReceived = true;
Handler handler = new Handler();
// The delay is 1000 ms, and the Handler posts to the looper of the thread that created it.
handler.postDelayed( new HideLoadingRunnable(this), 1000);
}
		
		super.onReceivedTitle(view, title);
	}

@Override
@SuppressLint("NewApi")
public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
// Before Ice Cream Sandwich the superclass handles the request and nothing below runs.
if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
 {
   super.onShowCustomView(view, callback);
  return;
 }
        // A second request while a view is already showing is refused by telling the callback to
        // hide the new view straight away.
        if (this.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
        final SherlockFragmentActivity activity = owner.getSherlockActivity();
        // Saved so onHideCustomView can put the orientation back.
        this.originalOrientation = activity.getRequestedOrientation();
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        this.fullscreenContainer = new FullscreenContainer(this, activity);
        this.fullscreenContainer.addView(view, fullscreenParams);
        decor.addView(this.fullscreenContainer, fullscreenParams);
        this.customView = view;
        this.setFullscreen(true);
        this.customViewCallback = callback;
       // Fullscreen video is held in portrait until onHideCustomView restores the saved
       // orientation.
       activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        super.onShowCustomView(view, callback);
 
}

}
