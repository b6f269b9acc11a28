package com.pelvevia.hd.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK on the Info dialog. When the message says the Download Manager is not enabled, it opens the
 * system's settings page of that app, where the user can enable it.
 */
class InfoClickListener implements DialogInterface.OnClickListener {

	private final String message;
	private final Context context;

	InfoClickListener(String message, Context context) {
		this.message = message;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (message.startsWith("Download Manager is not enabled")) {
			context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:com.android.providers.downloads")));
		}
	}
}
