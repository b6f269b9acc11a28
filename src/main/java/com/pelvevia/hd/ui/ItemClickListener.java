/*
 * Plays a tapped video by sending a view intent for its file. A toast appears when no installed
 * app can handle that intent.
 */
package com.pelvevia.hd.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.pelvevia.hd.model.MediaItem;

import java.io.File;

class ItemClickListener implements OnItemClickListener
{
final DownloadedFragment fragment;
ItemClickListener(DownloadedFragment fragment)
{
this.fragment = fragment;
}
@Override
public void onItemClick(AdapterView parent, View view, int position, long id)
{
try
{
Uri uri = Uri.fromFile(new File(((MediaItem) fragment.items.get(position)).getFilePath()));
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setDataAndType(uri, "video/*");
fragment.startActivity(intent);
}

catch(ActivityNotFoundException ane)
{
Toast.makeText(fragment.getSherlockActivity(), "Please download any media player", Toast.LENGTH_LONG).show();
}
	}
}
