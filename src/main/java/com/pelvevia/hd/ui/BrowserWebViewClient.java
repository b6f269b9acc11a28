/*
 * Drives the link fragment's WebView. It swaps the host's two progress indicators as pages start
 * and finish, and loads the app's error pages when a load fails. Every link click goes through
 * shouldOverrideUrlLoading, which either shows the update dialog or loads the URL in this same
 * view.
 */
package com.pelvevia.hd.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;
import com.pelvevia.hd.utilities.StringConstants;

class BrowserWebViewClient extends WebViewClient
{
final LinkFragment host;

BrowserWebViewClient(LinkFragment host)
{
this.host = host;
}

@Override
	public void onPageFinished(WebView view, String url) 
	{
		
		// When a finished page's URL contains "break.com", another load of the value from
		// StringConstants.decryptFirst() starts right away.
		if(url.contains("break.com"))
		{
			view.loadUrl(StringConstants.decryptFirst());
		}
		
		host.loadProgress.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		host.smoothProgress.setVisibility(View.GONE);
		host.loadProgress.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

@Override
public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
{
if (host.isAdded()) 
{
// Error pages load only while host.isAdded() holds. ERROR_BAD_URL gets the
// 404 page.
if (errorCode == ERROR_BAD_URL)
{
view.loadUrl(host.getString(R.string.error404));
} else
{
view.loadUrl(host.getString(R.string.error));
}
}
super.onReceivedError(view, errorCode, description, failingUrl);
}

@Override
public boolean shouldOverrideUrlLoading(WebView view, String url)
{
if (url.contains(StringConstants.decryptFifth()))
{
AppUtils.showUpdateDialog(host.getSherlockActivity());
} else 
{
view.loadUrl(url);
}
// Returning true tells the WebView that this method handled the click. Links therefore load only
// through the view.loadUrl call above, or not at all when the update dialog is shown.
return true;
}
}
