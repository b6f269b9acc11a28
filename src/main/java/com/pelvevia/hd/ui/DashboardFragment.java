/*
 * Shows the dashboard layout with four site shortcuts. The fragment itself is the click listener
 * for all of them. Each click hands the matching site string resource to the host activity's
 * openSite.
 */
package com.pelvevia.hd.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelvevia.hd.activities.PagerTabMainActivity;
import com.pelvevia.hd.activity.R;

public class DashboardFragment extends SherlockFragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so layout parameters on the root of
		// R.layout.dashboard are not resolved against the container.
		View this_v = inflater.inflate(R.layout.dashboard, null);

		this_v.findViewById(R.id.hs_dm).setOnClickListener(this);
		this_v.findViewById(R.id.hs_mc).setOnClickListener(this);
		this_v.findViewById(R.id.hs_vmo).setOnClickListener(this);
		this_v.findViewById(R.id.hs_break).setOnClickListener(this);

		return this_v;
	}

	/**
	 * Only calls through to the superclass; no state is set up here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The value of getSherlockActivity() is cast to PagerTabMainActivity, so any other host type throws
		// ClassCastException. Clicks from other view ids are ignored.
		switch (v.getId()) {
		case R.id.hs_dm:
			((PagerTabMainActivity) getSherlockActivity()).openSite(R.string.dm);
			break;
		case R.id.hs_mc:
			((PagerTabMainActivity) getSherlockActivity()).openSite(R.string.mc);
			break;
		case R.id.hs_vmo:
			((PagerTabMainActivity) getSherlockActivity()).openSite(R.string.vmo);
			break;
		case R.id.hs_break:
			((PagerTabMainActivity) getSherlockActivity()).openSite(R.string.breakv);
			break;
		}
	}
}
