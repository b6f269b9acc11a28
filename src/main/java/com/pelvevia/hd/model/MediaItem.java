package com.pelvevia.hd.model;

public class MediaItem
{

	private String category;
	private String title;
	private String thumbnail;
	private String subtitle;
	private String summary;
	private String filePath;
	private String sourceUrl;

	public String getCategory() 
	{
		return category;
	}

	public void setCategory(String category) 
	{
		this.category = category;
	}

	public String getTitle() 
	{
		return title;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	public String getThumbnail() 
	{
		return thumbnail;
	}

	public void setSummary(String summary) 
	{
		this.summary = summary;
	}

	public String getSourceUrl() 
	{
		return sourceUrl;
	}

	public void setThumbnail(String thumbnail) 
	{
		this.thumbnail = thumbnail;
	}

	public String getFilePath() 
	{
		return filePath;
	}

	public void setSubtitle(String subtitle) 
	{
		this.subtitle = subtitle;
	}

	public void setSourceUrl(String sourceUrl) 
	{
		this.sourceUrl = sourceUrl;
	}

	public void setFilePath(String filePath) 
	{
		this.filePath = filePath;
	}

}
