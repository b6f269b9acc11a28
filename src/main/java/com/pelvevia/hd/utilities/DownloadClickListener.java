package com.pelvevia.hd.utilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.model.MediaItem;

import java.util.ArrayList;

class DownloadClickListener implements DialogInterface.OnClickListener {

	private final SherlockFragmentActivity activity;
	private final ArrayList videos;

	DownloadClickListener(SherlockFragmentActivity activity, ArrayList videos) {
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public void onClick(DialogInterface dialog1, int which) {
		dialog1.dismiss();
		AlertDialog alert = (AlertDialog)dialog1;
		int position = alert.getListView().getCheckedItemPosition();
		if(AppUtils.isExternalStorageMounted()){
			int stateEnabled = activity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
			if(stateEnabled != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && stateEnabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
				AppUtils.showInfoDialog("Download Manager is not enabled. \n\n Click OK and enable the download manager. ", activity);
			} else {MediaItem item = (MediaItem) videos.get(position);
			AppUtils.downloadVideo(item, activity);
			AppUtils.saveThumbnail((MediaItem) videos.get(position));}
		} else {
			Toast.makeText(activity, "Memory card not found.", Toast.LENGTH_LONG).show();
		}				
	}
	
}
