package com.pelvevia.hd.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.model.MediaItem;

import java.util.ArrayList;

/**
 * A row per downloaded video: its thumbnail, or a placeholder when it has none, and its title.
 * It shows the list it was given, so notifyDataSetChanged follows changes made to that list.
 */
public class VideoListAdapter extends ArrayAdapter<Object> {

	public VideoListAdapter(SherlockFragmentActivity activity, ArrayList items) {
		super(activity, R.layout.video_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.video_row, parent, false);
		MediaItem item = (MediaItem) getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
		ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
		if (item.getThumbnail().equals("")) {
			thumbnail.setImageResource(R.drawable.thumbnail_placeholder);
		} else {
			thumbnail.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(item.getThumbnail()).getPath()));
		}
		return row;
	}
}
