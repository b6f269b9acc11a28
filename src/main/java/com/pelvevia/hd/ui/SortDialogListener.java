/*
 * Saves the chosen sort index, then reorders the list. Choice 0 sorts in place by title, while 1
 * and 2 start a fresh load with that order. Lists of zero or one item are left as they are, but
 * the choice is still saved.
 */
package com.pelvevia.hd.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.pelvevia.hd.utilities.AppUtils;

import java.util.Collections;

class SortDialogListener implements OnClickListener
{
final DownloadedFragment fragment;


SortDialogListener(DownloadedFragment fragment)
{
this.fragment = fragment;
}

@Override
public void onClick(DialogInterface dialog, int which)
{
AppUtils.putIntPref("sort", which,fragment.getSherlockActivity());

switch (which)
{
case 0:
if (fragment.items.size() > 1)
{
Collections.sort(fragment.items, new TitleComparator(fragment));
fragment.adapter.notifyDataSetChanged();
}
			break;

case 1:
if (fragment.items.size() > 1)
{
fragment.loadTask = new LoadVideosTask(fragment,fragment.getSherlockActivity(),null);
fragment.loadTask.execute(new Integer[]{1});
}
			break;

case 2:
if (fragment.items.size() > 1)
{
fragment.loadTask = new LoadVideosTask(fragment, fragment.getSherlockActivity(),null);
fragment.loadTask.execute(new Integer[]{2});
		}
			break;
		}
	}


}
