/*
 * Orders MediaItem objects by title using String.compareTo, which is case-sensitive. For example,
 * "Zoo" sorts before "apple".
 */
package com.pelvevia.hd.ui;

import com.pelvevia.hd.model.MediaItem;

import java.util.Comparator;

public class TitleComparator implements Comparator
{
final DownloadedFragment fragment;

public TitleComparator(DownloadedFragment fragment)
{
this.fragment = fragment;
}

public int compareTitles(MediaItem item1, MediaItem item2)
{
return item1.getTitle().compareTo(item2.getTitle());
		}


@Override
public int compare(Object arg0, Object arg1)
{
return compareTitles((MediaItem) arg0, (MediaItem) arg1);
}

}
