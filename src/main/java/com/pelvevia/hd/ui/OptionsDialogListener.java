/*
 * Handles a choice from a video's options dialog. Index 0 deletes on a background thread, 1 shares
 * the file through a chooser, and 2 shows a properties dialog with the title, size and location.
 * The position is fixed when the dialog opens but is used to index fragment.items at click time.
 */
package com.pelvevia.hd.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.model.MediaItem;
import com.pelvevia.hd.utilities.AppUtils;

import java.io.File;

class OptionsDialogListener implements OnClickListener
{
final DownloadedFragment fragment;
private final int position;
OptionsDialogListener(DownloadedFragment fragment, int position)
{
this.fragment = fragment;
this.position = position;
}
@Override
public void onClick(DialogInterface dialog, int item)
{
switch (item)
{
case 0:
// The delete runs on a new thread so file work stays off the UI thread. The list is updated later,
// back on the UI thread.
new Thread( new DeleteFileRunnable(this, position)).start();
break;
case 1:
final Intent shareIntent = new Intent(Intent.ACTION_SEND);
shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((MediaItem) fragment.items.get(position)).getTitle());
shareIntent.setType("video/*");
// The file is attached as a file URI stream, with the title as the subject.
shareIntent.putExtra(Intent.EXTRA_STREAM,
Uri.fromFile(new File(((MediaItem) fragment.items.get(position)).getFilePath())));
fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share_where)));
break;
case 2:
MediaItem item1 = (MediaItem) fragment.items.get(position);
File f = new File(item1.getFilePath());
AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getSherlockActivity());
// The HTML tags bold the labels, and Html.fromHtml turns them into styled text. The size comes
// from f.length(), which is 0 if the file no longer exists.
String message = "<font color='#000000'><strong>" + fragment.getString(R.string.title) + "</strong></font>" + item1.getTitle() + "<br></br><br></br>"
+ "<font color='#000000'><strong>" + fragment.getString(R.string.size) + "</strong></font>" + AppUtils.formatFileSize(f.length()) + "<br></br><br></br>" + "<font color='#000000'><strong>" + fragment.getString(R.string.location) + "</strong></font>"
+ f.getAbsolutePath();
// The dialog is not cancelable, so only the OK button closes it.
builder.setTitle("Properties").setMessage(Html.fromHtml(message)).setCancelable(false)
.setPositiveButton(R.string.ok, new NoOpDialogListener(this));
AlertDialog propertiesDialog = builder.create();
propertiesDialog.show();
break ;
}
}
}
