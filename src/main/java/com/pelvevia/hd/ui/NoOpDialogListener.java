/*
 * A dialog click listener with an empty body, so pressing OK does nothing beyond the dialog
 * closing itself.
 */
package com.pelvevia.hd.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpDialogListener implements OnClickListener
{

final OptionsDialogListener parent;

NoOpDialogListener(OptionsDialogListener parent)
{
this.parent = parent;
}

@Override
public void onClick(DialogInterface dialog, int id)
{
}

}
