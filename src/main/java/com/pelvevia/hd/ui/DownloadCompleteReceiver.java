/*
 * Reloads the downloaded-videos list whenever the download manager reports a finished download.
 * The reload uses the saved sort preference and no name filter.
 */
package com.pelvevia.hd.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvevia.hd.utilities.AppUtils;

class DownloadCompleteReceiver extends BroadcastReceiver
{
final DownloadedFragment fragment;

DownloadCompleteReceiver(DownloadedFragment fragment)
{
this.fragment = fragment;
}

@Override
public void onReceive(Context context, Intent intent)
{
if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
{
int sortBy = AppUtils.getIntPref("sort",fragment.getSherlockActivity());
// The new task replaces fragment.loadTask. Its constructor empties the list at once, before the
// reload has finished.
fragment.loadTask = new LoadVideosTask(fragment,fragment.getSherlockActivity(), null);
fragment.loadTask.execute(new Integer[]{sortBy});
}
}
}
