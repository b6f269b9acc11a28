package com.pelvevia.hd.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

class SkipMessageClickListener implements DialogInterface.OnClickListener {
	private final CheckBox skip;
	private final Context context;

	SkipMessageClickListener(CheckBox skipCheckBox, Context context) {
		this.skip = skipCheckBox;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.putStringPref("skipMessage", skip.isChecked() ? "checked" : "NOT checked" , context);
	}
	
}
