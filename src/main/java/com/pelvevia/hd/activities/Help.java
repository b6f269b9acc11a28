package com.pelvevia.hd.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvevia.hd.activity.R;

/**
 * The help screen: how to find a video and download it.
 */
public class Help extends com.actionbarsherlock.a.h {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(R.string.help_text);
		setContentView(text);
	}
}
