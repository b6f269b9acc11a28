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

/**
 * Lists files from LinkFragment.appDir, with search, sort and a per-item menu. items is shared
 * with LoadVideosTask, the listeners and the runnables.
 */
public class DownloadedFragment extends com.actionbarsherlock.a.g implements SearchListener
{
	ListView listView;
	ArrayList items;
	VideoListAdapter adapter;
	LoadVideosTask loadTask = null;
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	com.actionbarsherlock.b.f menu;
	private SearchBox searchBox;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		items = new ArrayList();
		View dashboardView = inflater.inflate(R.layout.downloaded, null);
		listView = (ListView) dashboardView.findViewById(R.id.list);
		
		// Unregistered in p(). Any completed download reloads the list.
		a().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
		int sortBy = AppUtils.getIntPref("sort", a());
		// Constructing a LoadVideosTask clears items at once, before the background load runs.
		loadTask = new LoadVideosTask(this, a(),null);
		loadTask.execute(new Integer[]{sortBy});
		listView.setOnItemClickListener(new ItemClickListener(this));
		 listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		return dashboardView;
	}

	
	@Override
	public void a(Bundle savedInstanceState) 
	{
		c(true);
		d(true);
		super.a(savedInstanceState);
	}

	
	@Override
    public void a(com.actionbarsherlock.b.f menu, com.actionbarsherlock.b.g inflater) {	
		this.menu = menu;
		// Submenu item ids are handled in a(item) below: 1 sort, 2 settings, 3 help.
		com.actionbarsherlock.b.k toolbarLyt = menu.b(1, 100, 101, R.string.more).d(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
		toolbarLyt.u().b(2);
		toolbarLyt.a(1, 1, 1, R.string.sort).a(R.drawable.ic_action_sort_by_size);
		toolbarLyt.a(1, 2, 1, R.string.setting).a(R.drawable.ic_action_settings);
		toolbarLyt.a(1, 3, 1, R.string.help).a(R.drawable.ic_action_help);
		searchBox = new SearchBox(a(),menu,this);	
	    searchBox.setOnFocusChangeListener(new NoOpFocusListener(this));
		super.a(menu, inflater);
    }
	
@Override
 public void onSearch(String searchText) 
{
// An empty query is ignored and the list keeps its current contents.
if (!searchText.equals("")) 
{
int sortBy = AppUtils.getIntPref("sort",	a());
loadTask = new LoadVideosTask(this, a(),searchText);
loadTask.execute(new Integer[]{sortBy});
((PagerTabMainActivity)a()).setSearchActive(true);
	}
}

@Override
	public void onSearchClosed(boolean closed)
	{
		// Closing search reloads the full list with the saved sort order.
		if (closed) 
		{
int sortBy = AppUtils.getIntPref("sort",a());
loadTask = new LoadVideosTask(this, a(), null);
loadTask.execute(new Integer[]{sortBy});
((PagerTabMainActivity)a()).setSearchActive(false);
}
}

	@Override
	public boolean a(com.actionbarsherlock.b.h item) 
	{
		if (item.b() == 1) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(g());
			builder.setTitle(R.string.sort).setItems(R.array.sort_by,
					new SortDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} 
		else if (item.b() == 2)
		{
			a(new Intent(a(), Settings.class));
		}
		else if (item.b() == 3) 
		{
			a(new Intent(a(), Help.class));
		}
		return super.a(item);
	}

/**
 * The option order here must match OptionsDialogListener's cases: 0 delete, 1 share, 2 properties.
 */
protected void showItemOptions(int PositionOfVideo)
{
ArrayList options = new ArrayList();
options.add(a(R.string.delete));
options.add(a(R.string.share));
options.add(a(R.string.properties));

ArrayAdapter<String> adapter = new ArrayAdapter<String>(a(), android.R.layout.simple_list_item_1, options);

AlertDialog.Builder optionBox = new AlertDialog.Builder(a());
optionBox.setTitle(((MediaItem) items.get(PositionOfVideo)).getTitle());
optionBox.setAdapter(adapter, new OptionsDialogListener(this, PositionOfVideo));
Dialog dialog = optionBox.create();
dialog.show();
}
@Override
public void p()
{
super.p();
                   a().unregisterReceiver(downloadReceiver);
            }
}
