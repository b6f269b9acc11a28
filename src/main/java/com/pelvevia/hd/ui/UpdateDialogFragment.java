/*
 * Builds the update prompt as an alert dialog with two buttons. The positive button opens a
 * download page, and the negative button opens the app's store listing.
 */
package com.pelvevia.hd.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.pelvevia.hd.activity.R;

public class UpdateDialogFragment extends SherlockDialogFragment
{

@Override
public Dialog onCreateDialog(Bundle savedInstanceState)
{
AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
builder.setTitle(R.string.title_update);
builder.setMessage(R.string.update_msg).setPositiveButton(R.string.update_other_source, new OpenDownloadPageListener(this))
.setNegativeButton(R.string.update_google_play, new OpenMarketListener(this));
									return builder.create();
}

}
