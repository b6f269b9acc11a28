/*
 * Handles the Go button of the enter-URL dialog. YouTube addresses open the update dialog instead.
 * Addresses that AppUtils accepts as video URLs are normalized and loaded in the page view, and
 * anything else shows an invalid_url toast.
 */
package com.pelvevia.hd.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;

class UrlEntryListener implements DialogInterface.OnClickListener {
	
	private final EditText editText;  
	final LinkFragment fragment; 
 
	UrlEntryListener(LinkFragment fragment, EditText edittext) {
		this.fragment = fragment;
		editText = edittext;
	}
	 
	public void onClick(DialogInterface dialog, int which) {
		String url = editText.getText().toString();
		if (url.contains("youtube.com")) {
			AppUtils.showUpdateDialog(fragment.getSherlockActivity());
		} else if (AppUtils.isVideoUrl(url)) {
			url = AppUtils.normalizeUrl(url);
			fragment.loadLink(url);
		} else {
			fragment.showToast(R.string.invalid_url);
		}
	}
}
