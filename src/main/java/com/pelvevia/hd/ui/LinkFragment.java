/*
 * Hosts a visible browser WebView and a hidden WebView used for link extraction. When the visible
 * page's address matches a video pattern, checkCurrentUrl stores it and startFetch loads a fetch
 * script into the hidden view. A Timer then polls that view: each poll reloads it, JsBridge
 * returns its HTML, and HtmlParseTask marks the state as ready or failed. The download menu item
 * acts on that state: it fetches links right away, waits with fetchRequested set, or restarts the
 * check. Loading a new link stops any running poll.
 */
package com.pelvevia.hd.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.pelvevia.hd.activities.Help;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;
import com.pelvevia.hd.utilities.StringConstants;
import app.crypto.StringDecryptor;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Timer;

public class LinkFragment extends SherlockFragment {
	final String TAG = getClass().getName(); 
	/**
	 * Visible browser; onDestroy saves its last address as the channel preference, and
	 * setupWebViews reloads it at start.
	 */
	WebView pageView; 
	/**
	 * Set by checkCurrentUrl; onPrepareOptionsMenu uses it to decide whether the download item (id
	 * 1) is visible.
	 */
	boolean onVideoPage; 
	public static final String appDir = Environment.getExternalStorageDirectory() + "/pelveVia"; 
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/.pelveViaImage";
	/**
	 * Page that is never shown and is used to extract links; it reports back through JsBridge and
	 * is driven by startFetch and ReloadTask.
	 */
	WebView hiddenView;  
	/**
	 * Video page address, after the mobile-host rewrites in checkCurrentUrl, from which startFetch
	 * builds its script.
	 */
	String url = ""; 
	Menu menu;  
	String notImplemented = "Not implemented"; 
	ProgressBar loadProgress;  
	// 0 = links ready, 1 = waiting for the hidden page, 2 = not found or timed out
	int state = 1; 
	/**
	 * Polls since the last reset, raised by ReloadTask; HtmlParseTask gives up once it passes 25
	 * and resets it to 0, as it also does in the not-found case.
	 */
	int retries = 0; 
	/**
	 * HTML that showed the links were ready; the download item hands it to fetchLinks while state
	 * is 0, and resetState clears it.
	 */
	String pendingHtml = null; 
	/**
	 * Non-null only while polling; cancelPoll cancels and nulls it, and HtmlParseTask ignores
	 * ready pages when it is null.
	 */
	Timer pollTimer;  
	/**
	 * Set when download is pressed before the links are ready, so HtmlParseTask fetches the links
	 * or shows a toast itself once the result comes in.
	 */
	boolean fetchRequested;  
	SmoothProgressBar smoothProgress;  
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setupWebViews() {
		hiddenView.setWebViewClient(new UrlOverrideClient(this));
		hiddenView.setWebChromeClient(new ConsoleMessageClient(this));
		WebSettings hiddenSettings = hiddenView.getSettings();
		hiddenSettings.setJavaScriptEnabled(true);
		hiddenSettings.setBlockNetworkImage(true);
		// Before 4.2 a page can reach any public method of the bridge by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			hiddenView.addJavascriptInterface(new JsBridge(this, getSherlockActivity()), "HtmlViewer");
		}
		hiddenView.getSettings().setAppCachePath(getSherlockActivity().getApplicationContext().getCacheDir().getAbsolutePath());
		hiddenView.getSettings().setAllowFileAccess(true);
		hiddenView.getSettings().setAppCacheEnabled(true);
		hiddenView.loadUrl(new StringDecryptor().decode(getString(R.string.base)));
		hiddenView.getSettings().setDomStorageEnabled(true);
		hiddenView.getSettings().setLoadsImagesAutomatically(false);

		pageView.setWebChromeClient(new VideoChromeClient(this));
		pageView.setWebViewClient(new BrowserWebViewClient(this));
		pageView.getSettings().setJavaScriptEnabled(true);
		// last visited page, or the default start page
		String channel = AppUtils.getStringPref("channel", getSherlockActivity());
		if (channel.equals("")) {
			channel = getString(R.string.dm);
		}
		pageView.loadUrl(channel);
	}

	private void bindViews(View v) {
		smoothProgress = (SmoothProgressBar) v.findViewById(R.id.google_now);
		hiddenView = (WebView) v.findViewById(R.id.hiddenview);
		loadProgress = (ProgressBar) v.findViewById(R.id.progressbar);
		pageView = (WebView) v.findViewById(R.id.wv);
	}

	@SuppressLint("NewApi")
	void checkCurrentUrl() {
		String url = pageView.getUrl();
		boolean match1 = url.contains("com/watch?");
		boolean match2 = url.contains("com/vi" +"deo/");
		boolean match3 = url.contains("com/watch/");
		boolean match4 = url.contains("com/videos/");
		boolean match5 = false;
		if (url.contains("vimeo.com/m/") && url.length() > 22) {
			match5 = true;
		}

		boolean isVideo = match1 || match2 || match3 || match4 || match5;
		if (isVideo) {
			onVideoPage = true;
			// The menu is rebuilt either way so onPrepareOptionsMenu can show or hide download;
			// before Honeycomb the framework method does not exist, so the support call is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (getSherlockActivity() != null) {
					getSherlockActivity().supportInvalidateOptionsMenu();
				}
			} else {
				if (getSherlockActivity() != null) {
					getSherlockActivity().invalidateOptionsMenu();
				}
			}
			this.url = pageView.getUrl();
			if (this.url.contains("touch.daily")) {
				this.url = this.url.replace("touch.", "www.");
			} else if (this.url.contains("m.break")) {
				this.url = this.url.replace("m.break", "www.break");
			}
			startFetch();
		} else {
			onVideoPage = false;		
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (getSherlockActivity() != null) {
					getSherlockActivity().supportInvalidateOptionsMenu();
				}
			} else {
				if (getSherlockActivity() != null) {
					getSherlockActivity().invalidateOptionsMenu();
				}
			}	
		}
	}

	public void hideProgress() {
		smoothProgress.setVisibility(View.GONE);
	}

	void cancelPoll() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	 
	void resetState() {
		pendingHtml = null;
		state = 1;
	}
	 
	public WebView getPageView() {
		return pageView;
	}

	void startFetch() {
		// Stops the old timer and returns to the waiting state with no pending HTML before loading
		// the new script, so the new video starts from state 1.
		cancelPoll();  
		resetState();  
		hiddenView.loadUrl(StringConstants.buildFetchScript(url));
		schedulePoll();
	}
	 
	// periodically asks the hidden page for its HTML
	public void schedulePoll() {
		// A daemon timer: the first poll comes after 3000 ms, then one every 1500 ms until
		// cancelPoll.
		pollTimer = new Timer("alertTimer", true);
		PollTimerTask timerTask = new PollTimerTask(this);
		pollTimer.schedule(timerTask, 3000, 1500);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webv, null);
		bindViews(view);
		setupWebViews();
		return handleIntent(view);
	}
	 
	/**
	 * Opens a link the activity was started with, taken from the intent data or else from shared
	 * text; links containing StringConstants.decryptFifth() show the update dialog instead of
	 * loading.
	 */
	View handleIntent(View view) {
		Intent intent = getSherlockActivity().getIntent();
		if (intent != null) {
			String link = intent.getDataString();
			if (link != null) {
				if (link.contains(StringConstants.decryptFifth())) {
					AppUtils.showUpdateDialog(getSherlockActivity());
				} else {
					loadLink(link);
				}
			} else {
				String text = intent.getStringExtra(Intent.EXTRA_TEXT);
				if (text != null) {
					if (text.contains(StringConstants.decryptFifth())) {
						AppUtils.showUpdateDialog(getSherlockActivity());
					} else {
						loadLink(text);
					}
				}
			}
		}
		return view;
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (!onVideoPage) {
			menu.findItem(1).setVisible(false);
		} else {
			menu.findItem(1).setVisible(true);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		// Item ids drive onOptionsItemSelected: 1 download, 2 exit, 3 copy link, 4 enter URL, 5
		// help; 100 is the overflow submenu itself.
		menu.add(1, 1, 1, R.string.download).setIcon(R.drawable.ic_action_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		SubMenu moreMenu = menu.addSubMenu(1, 100, 101, R.string.more).setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
		moreMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		moreMenu.add(1, 4, 1, R.string.enter_url).setIcon(R.drawable.website_light);
		moreMenu.add(1, 3, 1, R.string.copy_link).setIcon(R.drawable.ic_action_copy);
		moreMenu.add(1, 5, 1, R.string.help).setIcon(R.drawable.ic_action_help);
		moreMenu.add(1, 2, 1, R.string.exit).setIcon(R.drawable.ic_action_cancel);
		super.onCreateOptionsMenu(menu, inflater);

	}
	 
	public void loadLink(String link) {
		pageView.loadUrl(StringConstants.decryptSecond());
		pageView.loadUrl(link);
		cancelPoll();
	}
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// State 0 fetches the stored HTML now, state 1 marks the request so that HtmlParseTask
			// finishes it, and state 2 re-runs checkCurrentUrl, which restarts the fetch if the
			// page is a video.
			switch (state) {
			case 0:
				fetchLinks(pendingHtml);
				break;
			case 1:
				fetchRequested = true;
				showToast(R.string.fetching);
				smoothProgress.setVisibility(View.VISIBLE);
				break;
			case 2:
				checkCurrentUrl();
				showToast(R.string.fetching);
				smoothProgress.setVisibility(View.VISIBLE);
				break;
			}
		} else if (item.getItemId() == 2) {
			getSherlockActivity().finish();
		} else if (item.getItemId() == 3) {
			AppUtils.copyToClipboard(getSherlockActivity(), pageView.getUrl());
		} else if (item.getItemId() == 4) {
			final EditText edittext = new EditText(getSherlockActivity());
			edittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			edittext.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
			edittext.setMaxEms(3);
			edittext.setHint("url");
			AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
			builder.setTitle(R.string.enter_url).setCancelable(false).setPositiveButton(R.string.go, new UrlEntryListener(this, edittext))
					.setNegativeButton(R.string.cancel, null).setView(edittext);
			AlertDialog dialog = builder.create();
			dialog.show();
		} else if (item.getItemId() == 5) {
			Intent helpIntent = new Intent(getSherlockActivity(), Help.class);
			startActivity(helpIntent);
		}
		return super.onOptionsItemSelected(item);
	}

	void showToast(int resId) {
		Toast.makeText(getSherlockActivity(), resId, Toast.LENGTH_SHORT).show();
	}
	 
	void fetchLinks(final String html) {
		// Each call scrapes on a new thread so the UI thread does not block; LinkFetchResult
		// brings the outcome back.
		Thread thread = new Thread(new LinkFetchTask(this, html));
		thread.start();
	}

	public void loadResourceUrl(int resId) {
		// Same steps as loadLink, with the address read from a string resource.
		pageView.loadUrl(StringConstants.decryptSecond());
		pageView.loadUrl(getString(resId));
		cancelPoll();

	}
	 
	void setState(int st) {
		state = st;
	}

	@Override
	public void onDestroy() {
		// Saves the visible address for setupWebViews to reload next time, then stops polling.
		AppUtils.putStringPref("channel", pageView.getUrl(), getSherlockActivity());
		cancelPoll();
		resetState();
		super.onDestroy();
	}
}
