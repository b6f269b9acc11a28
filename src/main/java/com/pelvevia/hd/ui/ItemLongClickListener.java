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
// The event is consumed, so releasing the press does not also play the item.
fragment.showItemOptions(positionOfVideo);
return true;
}
}
