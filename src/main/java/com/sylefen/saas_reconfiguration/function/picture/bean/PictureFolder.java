/*
 * Holds one picture folder's display name, path and list of picture entries as strings. The
 * setters store the references as given and the getters return them unchanged, with no checks.
 */
package com.sylefen.saas_reconfiguration.function.picture.bean;

import java.util.List;

public class PictureFolder
{
	private String       mName;
	private String       mPath;
	private List<String> mPictureList;

	public String getName()
	{
		return mName;
	}

	public String getPath()
	{
		return mPath;
	}

	public List<String> getPictureList()
	{
		return mPictureList;
	}

	public void setName(String mName)
	{
		this.mName = mName;
	}

	public void setPath(String mPath)
	{
		this.mPath = mPath;
	}

	public void setPictureList(List<String> mPictureList)
	{
		this.mPictureList = mPictureList;
	}


}
