package com.pelvevia.hd.utilities;

import android.content.DialogInterface;

/*
 * Does nothing; the selected item is read when OK is pressed.
 */

class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
