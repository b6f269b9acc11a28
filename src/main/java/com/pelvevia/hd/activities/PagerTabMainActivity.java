/*
 * Builds the three tab fragments, adds them hidden to the content area under the tags tab0 to
 * tab2, and lets the action-bar tab callbacks show the selected one and hide the one being left.
 * After a restart, the fragments the manager restored take their places in tabs, so the array
 * names the fragments it holds. onCreate also starts a thread that checks the app's version and
 * then, on the UI thread, shows the update dialog when the needupdate preference is set. Back
 * first closes an open search, then steps back through the browser's page history, and only then
 * leaves.
 */
package com.pelvevia.hd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.search.SearchBox;
import com.pelvevia.hd.ui.DashboardFragment;
import com.pelvevia.hd.ui.DownloadedFragment;
import com.pelvevia.hd.ui.LinkFragment;
import com.pelvevia.hd.ui.UpdateDialogFragment;
import com.pelvevia.hd.utilities.AppUtils;
import com.pelvevia.hd.utilities.VersionCheckTask;

import java.io.File;

/**
 * The app's start: three tabs, the dashboard, the browser and the downloaded videos. One tab is
 * shown at a time; the others are hidden, keep their state and leave the options menu.
 */
public class PagerTabMainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	/**
	 * This is the browser's position both in tabs and among the action-bar tabs, since both are
	 * built in the same order.
	 */
	private static final int BROWSER_TAB = 1;
	private final Fragment[] tabs = { new DashboardFragment(), new LinkFragment(), new DownloadedFragment() };
	/**
	 * These are in the same order as tabs, so the action-bar tab at position i shows tabs[i].
	 */
	private final int[] tabTitles = { R.string.dashboard, R.string.browser, R.string.downloaded };
	/**
	 * This is the menu given to onCreateOptionsMenu, kept so that back can find the search item;
	 * it is null until that menu is built.
	 */
	private Menu menu;
	private boolean searchActive;
	/**
	 * This is package-visible so that Launch.start can join it and wait for the check to end.
	 */
	Thread versionCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImageDownloader writes into imageDir and makes no folder.
		new File(LinkFragment.appDir).mkdirs();
		new File(LinkFragment.imageDir).mkdirs();

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			// A fragment found under its tag came back with the saved state; adding a new one as
			// well would put a second copy over it.
			Fragment restored = manager.findFragmentByTag("tab" + i);
			if (restored != null) {
				tabs[i] = restored;
			} else {
				transaction.add(android.R.id.content, tabs[i], "tab" + i);
			}
			// Every tab starts hidden, the restored ones too; adding the first action-bar tab
			// selects it, and onTabSelected then shows it.
			transaction.hide(tabs[i]);
		}
		transaction.commit();

		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (int title : tabTitles) {
			bar.addTab(bar.newTab().setText(title).setTabListener(this));
		}
		// A link or text the app was opened with is loaded by LinkFragment.handleIntent.
		Intent intent = getIntent();
		// When the app is opened with a link or shared text, selecting the browser tab hides the
		// dashboard and shows the browser.
		if (intent.getDataString() != null || intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
			bar.setSelectedNavigationItem(BROWSER_TAB);
		}

		// The check runs on its own thread; the dialog has to be shown on the UI thread, so the
		// preference is read there through runOnUiThread.
		versionCheck = new Thread(new Runnable() {
			@Override
			public void run() {
				new VersionCheckTask(PagerTabMainActivity.this).run();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// isFinishing keeps the dialog from being shown on an activity that began
						// to close while the check ran.
						if (!isFinishing() && AppUtils.getBooleanPref("needupdate", PagerTabMainActivity.this)) {
							new UpdateDialogFragment().show(getSupportFragmentManager(), "update");
						}
					}
				});
			}
		});
		versionCheck.start();
	}

	/** Shows the browser tab and loads the site that resId names. */
	public void openSite(int resId) {
		// Selecting the tab runs onTabSelected, which shows the browser fragment before the page
		// is loaded.
		getSupportActionBar().setSelectedNavigationItem(BROWSER_TAB);
		((LinkFragment) tabs[BROWSER_TAB]).loadResourceUrl(resId);
	}

	public void setSearchActive(boolean active) {
		searchActive = active;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Back can come before the options menu is built, so the search item is looked up only
		// once menu is set.
		MenuItem search = menu == null ? null : menu.findItem(SearchBox.ID);
		if (searchActive && search != null) {
			// Collapsing the search item closes the search, which brings the whole list back.
			search.collapseActionView();
			return;
		}
		// Back steps through the page history only while the browser tab is shown and its page has
		// somewhere to go back to.
		WebView page = ((LinkFragment) tabs[BROWSER_TAB]).getPageView();
		if (getSupportActionBar().getSelectedNavigationIndex() == BROWSER_TAB && page != null && page.canGoBack()) {
			page.goBack();
			return;
		}
		// Otherwise the default handling finishes the activity.
		super.onBackPressed();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// The action bar commits the transaction it passes in, so show and hide here need no
		// commit of their own.
		transaction.show(tabs[tab.getPosition()]);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		transaction.hide(tabs[tab.getPosition()]);
	}

	/**
	 * Selecting the shown tab again changes nothing.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
}
