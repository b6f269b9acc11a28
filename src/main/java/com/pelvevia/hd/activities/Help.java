/*
 * Shows the help text as the whole screen, in one text view built in code with no layout resource.
 */
package com.pelvevia.hd.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.activity.R;

/**
 * The help screen: how to find a video and download it.
 */
public class Help extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// This turns 16 density-independent pixels into pixels, so the margin keeps its size
		// across screens; at density 2.0 it gives 32.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(R.string.help_text);
		setContentView(text);
	}
}
