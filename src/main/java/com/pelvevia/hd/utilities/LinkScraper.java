package com.pelvevia.hd.utilities;

import android.net.Uri;

import com.pelvevia.hd.model.MediaItem;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the download links from the HTML of the link service's page that the hidden view loads
 * (kept as LinkFragment.pendingHtml). That service is out of reach here, so this is the form it
 * reads: the title is the value of the first input.file-name, the thumbnail the src of the first
 * img, and each a.link-download is one format, its text the format's name and its href the file.
 */
public class LinkScraper {

	public static ArrayList scrapeLinks(String html, String skip) {
		ArrayList links = new ArrayList();
		Document doc = Jsoup.parse(html);
		Element title = doc.select("input.file-name").first();
		Element image = doc.select("img").first();
		for (Element link : doc.select("a.link-download")) {
			String format = link.text();
			// A format the service marks as not implemented can't be downloaded.
			if (format.equals(skip)) {
				continue;
			}
			String address = link.attr("href");
			MediaItem item = new MediaItem();
			item.setTitle(title == null ? "" : title.attr("value"));
			item.setThumbnail(image == null ? "" : image.attr("src"));
			item.setCategory(format);
			item.setFilePath(address);
			item.setSourceUrl(extension(address));
			links.add(item);
		}
		return links;
	}

	/** The extension of the address's path, dot included, or "" when it has none. */
	private static String extension(String address) {
		String path = Uri.parse(address).getPath();
		if (path == null) {
			return "";
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot == -1 ? "" : name.substring(dot);
	}
}
