/*
 * Lists the videos in the app's download folder. A new LoadVideosTask is built on every reload:
 * when the view is created, when a download finishes, on a search, when search closes and on some
 * sort choices. Each task clears items and later refills it and rebuilds the adapter. The click,
 * long-click, options, delete and sort listeners all share items and index it by list position, so
 * a position is valid only until the next reload. The options menu hosts a SearchBox, which calls
 * back onSearch and onSearchClosed.
 */
package com.pelvevia.hd.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.pelvevia.hd.activities.Help;
import com.pelvevia.hd.activities.PagerTabMainActivity;
import com.pelvevia.hd.activities.Settings;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.adapter.VideoListAdapter;
import com.pelvevia.hd.model.MediaItem;
import com.pelvevia.hd.search.SearchBox;
import com.pelvevia.hd.search.SearchListener;
import com.pelvevia.hd.utilities.AppUtils;

import java.util.ArrayList;

public class DownloadedFragment extends SherlockFragment implements SearchListener
{
	ListView listView;
	/**
	 * Raw list of MediaItem. The adapter is built over this same list object, so the list is
	 * changed in place and followed by notifyDataSetChanged.
	 */
	ArrayList items;
	/**
	 * Null until a load finds files; LoadVideosTask checks for null before notifying it.
	 */
	VideoListAdapter adapter;
	LoadVideosTask loadTask = null;
	/**
	 * Created together with the fragment, so it already exists when onCreateView registers it.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	Menu menu;
	private SearchBox searchBox;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh list is made each time the view is built, and the load started below fills it.
		items = new ArrayList();
		View dashboardView = inflater.inflate(R.layout.downloaded, null);
		listView = (ListView) dashboardView.findViewById(R.id.list);
		
		// Unregistered in onDestroy(). Any completed download reloads the list.
		getSherlockActivity().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
		// The stored sort choice is passed to the task as its only parameter.
		int sortBy = AppUtils.getIntPref("sort", getSherlockActivity());
		loadTask = new LoadVideosTask(this, getSherlockActivity(),null);
		loadTask.execute(new Integer[]{sortBy});
		listView.setOnItemClickListener(new ItemClickListener(this));
		 listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		return dashboardView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The instance is retained across configuration changes, so fields such as items and
		// loadTask survive a rotation while the view is rebuilt.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {	
		this.menu = menu;
		// Submenu item ids are handled in onOptionsItemSelected below: 1 sort, 2 settings, 3 help.
		SubMenu moreMenu = menu.addSubMenu(1, 100, 101, R.string.more).setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
		moreMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		moreMenu.add(1, 1, 1, R.string.sort).setIcon(R.drawable.ic_action_sort_by_size);
		moreMenu.add(1, 2, 1, R.string.setting).setIcon(R.drawable.ic_action_settings);
		moreMenu.add(1, 3, 1, R.string.help).setIcon(R.drawable.ic_action_help);
		// SearchBox receives the menu and takes this fragment as its SearchListener.
		searchBox = new SearchBox(getSherlockActivity(),menu,this);	
	    searchBox.setOnFocusChangeListener(new NoOpFocusListener(this));
		super.onCreateOptionsMenu(menu, inflater);
    }
	
@Override
 public void onSearch(String searchText) 
{
// Empty text is ignored, and the search flag stays as it was. The host activity is cast to
// PagerTabMainActivity, and its flag is set only after the filtered load has started.
if (!searchText.equals("")) 
{
int sortBy = AppUtils.getIntPref("sort",	getSherlockActivity());
loadTask = new LoadVideosTask(this, getSherlockActivity(),searchText);
loadTask.execute(new Integer[]{sortBy});
((PagerTabMainActivity)getSherlockActivity()).setSearchActive(true);
	}
}

@Override
	public void onSearchClosed(boolean closed)
	{
		// Only a true close reloads the full list and clears the activity's search flag.
		if (closed) 
		{
int sortBy = AppUtils.getIntPref("sort",getSherlockActivity());
loadTask = new LoadVideosTask(this, getSherlockActivity(), null);
loadTask.execute(new Integer[]{sortBy});
((PagerTabMainActivity)getSherlockActivity()).setSearchActive(false);
}
}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == 1) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.sort).setItems(R.array.sort_by,
					new SortDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} 
		else if (item.getItemId() == 2)
		{
			startActivity(new Intent(getSherlockActivity(), Settings.class));
		}
		else if (item.getItemId() == 3) 
		{
			startActivity(new Intent(getSherlockActivity(), Help.class));
		}
		// Every id, including the three handled above, falls through to the superclass, and its
		// result is what gets returned.
		return super.onOptionsItemSelected(item);
	}

protected void showItemOptions(int PositionOfVideo)
{
// The order matters, because OptionsDialogListener maps index 0 to delete, 1 to share and 2 to
// properties.
ArrayList options = new ArrayList();
options.add(getString(R.string.delete));
options.add(getString(R.string.share));
options.add(getString(R.string.properties));

ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSherlockActivity(), android.R.layout.simple_list_item_1, options);

AlertDialog.Builder optionBox = new AlertDialog.Builder(getSherlockActivity());
// PositionOfVideo indexes items directly, so it must be within the current list.
optionBox.setTitle(((MediaItem) items.get(PositionOfVideo)).getTitle());
optionBox.setAdapter(adapter, new OptionsDialogListener(this, PositionOfVideo));
Dialog dialog = optionBox.create();
dialog.show();
}
@Override
public void onDestroy()
{
super.onDestroy();
                   getSherlockActivity().unregisterReceiver(downloadReceiver);
            }
}
