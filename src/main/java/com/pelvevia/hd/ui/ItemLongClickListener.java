package com.pelvevia.hd.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class ItemLongClickListener implements OnItemLongClickListener 
{
final DownloadedFragment fragment;

ItemLongClickListener(DownloadedFragment fragment)
{
this.fragment = fragment;
}

@Override
public boolean onItemLongClick(AdapterView<?> arg0, View v, int positionOfVideo,long id)
{
// The event is not consumed, so the list's default long-press handling still runs.
fragment.showItemOptions(positionOfVideo);
return false;
}
}
