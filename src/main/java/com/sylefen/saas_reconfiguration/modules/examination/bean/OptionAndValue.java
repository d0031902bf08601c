/*
 * Pairs an option id with the text filled in for it; ExamSubmitBean serializes lists of these into
 * probResult JSON and parses them back.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

public class OptionAndValue
{

	private long id;
	private String fillValue;

	public OptionAndValue()
	{
		//为JavaBean写一个无参构造函数 
	}

	public OptionAndValue(long id, String fillValue)
	{
		this.id = id;
		this.fillValue = fillValue;
	}

	public String getFillValue()
	{
		return fillValue;
	}

	public long getId()
	{
		return id;
	}

	public void setFillValue(String fillValue)
	{
		this.fillValue = fillValue;
	}

	public void setId(long id)
	{
		this.id = id;
	}

}
