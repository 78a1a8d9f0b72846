/*
 * Exception that carries an optional short message beside the full one. toString returns the short
 * message unless CommonUtils.isStringEmpty judges it empty; in that case it falls back to the
 * standard class-and-message text.
 */
package com.hs.imlibrary.util;

public class EException extends Exception
{

	private String shortMessage = null;
	

	public EException(String message)
	{
		this(null, message);
	}

	public EException(String shortMessageParam, String message)
	{
		super(message);
		this.shortMessage = shortMessageParam;
	}

	public EException(String shortMessageParam, String message, Throwable cause)
	{
		super(message, cause);
		this.shortMessage = shortMessageParam;
	}

	public String getShortMessage()
	{
		return shortMessage;
	}

	public void setShortMessage(String shortMessage)
	{
		this.shortMessage = shortMessage;
	}


	@Override
	public String toString()
	{
		if (CommonUtils.isStringEmpty(shortMessage))
			return super.toString();
		else
			return shortMessage;
	}
}
