/*
 * The constructor empties the shared list straight away, so the list stays blank until
 * onPostExecute copies the results back. doInBackground only scans the folder and fills the
 * private found list. The fragment's views and items are left to showResults on the UI thread. A
 * new instance is built for every load, because an AsyncTask can be executed only once.
 */
package com.pelvevia.hd.ui;

import android.os.AsyncTask;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.adapter.VideoListAdapter;
import com.pelvevia.hd.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads appDir in the background, keeping names that contain the filter case-insensitively, and
 * puts what it found into fragment.items on the UI thread. Sort 0 orders by title, 1 reverses the
 * listing order, and any other value keeps it.
 */
class LoadVideosTask extends AsyncTask
{
final DownloadedFragment fragment;
private SherlockFragmentActivity activity;
private String filter;
/**
 * Filled only in the background, then copied into fragment.items after the run.
 */
private final ArrayList found = new ArrayList();

public LoadVideosTask(DownloadedFragment fragment, SherlockFragmentActivity activity, String filter)
{
this.fragment = fragment;
this.activity = activity;
this.filter = filter;
// Clearing here, before execute, empties the list at once, and the adapter is notified so the view
// matches.
fragment.items.clear();
if (fragment.adapter != null)
{
fragment.adapter.notifyDataSetChanged();
}
}

protected Boolean loadFiles(Integer... order)
{
int sortBy = order[0];
Boolean status = true;
File dir = new File(LinkFragment.appDir);
File[] videos = dir.listFiles();
// listFiles returns null when the folder is missing or unreadable. Either that or an empty folder
// yields false, which shows the empty view.
if (videos == null || videos.length == 0)
{
status = false;
}
else
{
if (filter != null)
{
for (File file : videos)
{
// Pattern.quote makes the filter literal, so "a.b" matches only a real dot and not any character.
// The pattern is rebuilt for every file.
Pattern p = Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE);
Matcher m = p.matcher(file.getName());
if (m.find())
{
MediaItem item = createItem(file);
found.add(item);
}
}
}
else
{
for (File file : videos)
{
MediaItem item = createItem(file);
found.add(item);
}
}
switch (sortBy)
{
case 0:
Collections.sort(found, new TitleComparator(fragment));
break;
case 1:
// Reverses the order that listFiles returned, and the platform does not define that order.
Collections.reverse(found);
			break;
		}
	}
	return status;
	}

private MediaItem createItem(File file)
{
MediaItem item = new MediaItem();
String fileName =file.getName();
item.setTitle(fileName);
// The thumbnail is looked up in imageDir by the video's name without its extension plus ".jpg".
// For example, clip.mp4 maps to clip.jpg.
File imgFile = new  File(LinkFragment.imageDir+"/"+ stripExtension(fileName) +".jpg");
item.setFilePath(file.getAbsolutePath());
if(imgFile.exists())
{
item.setThumbnail("file://"+ imgFile.getAbsolutePath());
}
else
{
// An empty string, not null, marks a missing thumbnail, and DeleteFileRunnable skips both.
item.setThumbnail("");
		
	}
	return item;
}

 /**
  * Works on the part after the last separator. For example, "clip.mp4" gives "clip", but
  * "clip.webm" is returned whole, so its thumbnail is looked up as clip.webm.jpg. A name without a
  * dot comes back unchanged.
  */
 private String stripExtension (String str)
{
int firstPeriodIndex;
int lastForwardSlash = str.lastIndexOf(File.separator);
String newString;

if (lastForwardSlash == -1)
{
newString=str;
} 
else
{
newString = str.substring(lastForwardSlash + 1);
}

firstPeriodIndex = newString.lastIndexOf(".");
if (firstPeriodIndex != -1)
{
// An extension longer than three characters is kept as part of the name
if(str.substring(str.lastIndexOf('.'), str.length()).length() > 4)
{
newString=str;
}
else
{
newString = newString.substring(0, firstPeriodIndex);
}
}

return newString;
}

protected void showResults(Boolean status)
{
// All UI work is skipped when the fragment is detached or the activity was null at construction.
if (fragment.isAdded() && activity != null && fragment.items != null)
{
fragment.items.clear();
fragment.items.addAll(found);
if (status)
{
fragment.listView.setVisibility(View.VISIBLE);
View emtView = activity.findViewById(R.id.empty);
emtView.setVisibility(View.GONE);
// The adapter is built over this same items list, and a new one is made on each successful load.
fragment.adapter = new VideoListAdapter(activity, fragment.items);
fragment.listView.setAdapter(fragment.adapter);
}
else
{
fragment.listView.setVisibility(View.GONE);
if (activity != null)
{
View emtView = activity.findViewById(R.id.empty);
emtView.setVisibility(View.VISIBLE);
}
}
			super.onPostExecute(status);
}
}

@Override
protected Object doInBackground(Object... params)
{
// The params arrive as the Integer[] passed to execute. loadFiles reads order[0], so execute must
// get at least one value.
return loadFiles((Integer[]) params);
}

@Override
protected void onPostExecute(Object result)
{
showResults((Boolean) result);
	}
}
