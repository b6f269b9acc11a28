package com.pelvevia.hd.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

class UpdateClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final CheckBox skip;

	UpdateClickListener(Context context, CheckBox skipCheckBox) {
		this.context = context;
		skip = skipCheckBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example/pelvevia/download.html")));
		AppUtils.putStringPref("skipMessage", skip.isChecked() ? "checked" : "NOT checked" , context);
	}
}
