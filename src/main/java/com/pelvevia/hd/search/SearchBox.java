package com.pelvevia.hd.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvevia.hd.activity.R;

/**
 * A search field that stands as a collapsible item in the action bar. The keyboard's search or
 * enter searches for its text; collapsing the item closes the search.
 */
public class SearchBox extends EditText implements TextView.OnEditorActionListener, MenuItem.OnActionExpandListener {

	public static final int ID = 6;
	private final SearchListener listener;

	public SearchBox(SherlockFragmentActivity activity, Menu menu, SearchListener listener) {
		super(activity);
		this.listener = listener;
		setHint(R.string.search);
		setSingleLine();
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(this);
		menu.add(0, ID, 0, R.string.search).setIcon(android.R.drawable.ic_menu_search).setActionView(this)
				.setOnActionExpandListener(this)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Enter comes as a key down and a key up: only the down searches.
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			listener.onSearch(getText().toString());
		}
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		requestFocus();
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		setText("");
		listener.onSearchClosed(true);
		return true;
	}
}
