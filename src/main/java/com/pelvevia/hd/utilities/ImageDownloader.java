package com.pelvevia.hd.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvevia.hd.model.MediaItem;
import com.pelvevia.hd.ui.LinkFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This is the runnable class that downloads thumbnail and saves it.
 *
 */
class ImageDownloader implements Runnable{

	private final MediaItem video;

	ImageDownloader(MediaItem item){
		this.video = item;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(video.getThumbnail());
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			String filePath = LinkFragment.imageDir + "/" + video.getTitle() + ".jpg";
			File baseDir = new File(LinkFragment.imageDir + "/").getCanonicalFile();
			File target = new File(filePath).getCanonicalFile();
			String basePath = baseDir.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!target.getPath().startsWith(basePath)) {
				return;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
			byte[] bitmapdata = bos.toByteArray();

			// Opened only once the image is ready, and closed even when the write fails.
			FileOutputStream outputStream = new FileOutputStream(target);
			try {
				outputStream.write(bitmapdata);
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
