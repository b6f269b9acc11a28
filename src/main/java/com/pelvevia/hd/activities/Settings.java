/*
 * Shows a check box tied to the skipMessage string preference. It starts checked only when the
 * stored value is "checked", and each change writes "checked" or "NOT checked" back.
 */
package com.pelvevia.hd.activities;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;

/**
 * Settings: whether the update notice is skipped, the skipMessage choice that the notice's own
 * box keeps.
 */
public class Settings extends SherlockFragmentActivity implements CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkbox);
		CheckBox skip = (CheckBox) findViewById(R.id.skip);
		// Any other stored value, or none at all, leaves the box unchecked.
		skip.setChecked("checked".equals(AppUtils.getStringPref("skipMessage", this)));
		// The listener is set after setChecked, so loading the stored value does not write it
		// back.
		skip.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		AppUtils.putStringPref("skipMessage", checked ? "checked" : "NOT checked", this);
	}
}
