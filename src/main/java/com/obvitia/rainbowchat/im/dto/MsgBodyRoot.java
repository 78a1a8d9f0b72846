package com.obvitia.rainbowchat.im.dto;

/**
 * Common body of chat messages: f sender uid, t receiver uid (or group id), m content, ty
 * content type and cy chat type (0 friend, 1 temp, 2 group).
 */
public class MsgBodyRoot
{
	protected int cy = 0;
	protected String f = null;
	protected String t = null;
	protected String m = null;
	protected int ty = 0;

	public int getCy()
	{
		return cy;
	}

	public void setCy(int cy)
	{
		this.cy = cy;
	}

	public String getF()
	{
		return f;
	}

	public void setF(String f)
	{
		this.f = f;
	}

	public String getT()
	{
		return t;
	}

	public void setT(String t)
	{
		this.t = t;
	}

	public String getM()
	{
		return m;
	}

	public void setM(String m)
	{
		this.m = m;
	}

	public int getTy()
	{
		return ty;
	}

	public void setTy(int ty)
	{
		this.ty = ty;
	}
}
