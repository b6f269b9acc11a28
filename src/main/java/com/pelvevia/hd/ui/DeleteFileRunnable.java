/*
 * Runs off the UI thread to delete a listed video and its thumbnail image. It then posts a
 * RemoveItemRunnable to the UI thread to drop the same position from the list.
 */
package com.pelvevia.hd.ui;

import com.pelvevia.hd.model.MediaItem;

import java.io.File;

class DeleteFileRunnable implements Runnable
{
final OptionsDialogListener parent;
private final int position;

DeleteFileRunnable(OptionsDialogListener parent, int position)
{
this.parent = parent;
this.position = position;
}

@Override
public void run()
{
// Both values are read before anything is deleted, and position must still index the same item as
// when the options dialog opened.
File file = new File(((MediaItem) parent.fragment.items.get(position)).getFilePath());
String thumb = ((MediaItem) parent.fragment.items.get(position)).getThumbnail();
if (thumb != null && !thumb.equals(""))
{
File thumbFile = new File(thumb.substring("file://".length()));
thumbFile.delete();
}
file.delete();
// When getSherlockActivity() returns null the list is left unchanged.
if (parent.fragment.getSherlockActivity() != null)
{
parent.fragment.getSherlockActivity().runOnUiThread(new RemoveItemRunnable(this, position));
}
		}

}
