/*
 * Holds a file's name, path and length in bytes. The setters and getters store and return the
 * fields with no checks.
 */
package com.pelvevia.hd.model;

public class FileMeta 
{
	private String name;
	private String path;
	private long length;

	public String getName() 
	{
		return name;
	}
	
	public void setLength(long length) 
	{
		this.length = length;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getPath() 
	{
		return path;
	}

	public void setPath(String path) 
	{
		this.path = path;
	}

	public long getLength() 
	{
		return length;
	}
}
