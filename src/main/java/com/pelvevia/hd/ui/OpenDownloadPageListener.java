/*
 * A dialog button handler that opens a fixed download web page. The page opens in whichever app
 * handles viewing that URL, started from the update dialog fragment.
 */
package com.pelvevia.hd.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenDownloadPageListener implements DialogInterface.OnClickListener
{
final UpdateDialogFragment dialogFragment;

OpenDownloadPageListener(UpdateDialogFragment dialogFragment)
{
this.dialogFragment = dialogFragment;
}
@Override
public void onClick(DialogInterface dialog, int which)
{
dialogFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/app/download.html")));
	}
}
