/*
 * Integer action codes. The values are distinct but not contiguous: 0 to 5, 7 to 9, 12 and 19 to
 * 30 are used, while 6, 10, 11 and 13 to 18 are not.
 */
package com.hs.imlibrary.Dao;

public interface SysActionConst {
	public static final int ACTION_NEW = 0;
	public static final int ACTION_EDIT = 1;
	public static final int ACTION_REMOVE = 2;
	public static final int ACTION_VERIFY = 3;
	public static final int ACTION_PRINT = 4;
	public static final int ACTION_QUERY = 5;
	public static final int ACTION_CANCEL_VERIFY = 12;

	public static final int ACTION_MULTI_DEL = 19;
	public static final int ACTION_MULTI_ADD = 20;
	public static final int ACTION_MULTI_CHECK = 21;

	/**
	 * The APPEND suffix does not map linearly to its value: APPEND1 to APPEND3 are 7 to 9, while
	 * APPEND4 to APPEND12 are 22 to 30.
	 */
	public static final int ACTION_APPEND1 = 7;
	public static final int ACTION_APPEND2 = 8;
	public static final int ACTION_APPEND3 = 9;
	public static final int ACTION_APPEND4 = 22;
	public static final int ACTION_APPEND5 = 23;
	public static final int ACTION_APPEND6 = 24;
	public static final int ACTION_APPEND7 = 25;
	public static final int ACTION_APPEND8 = 26;
	public static final int ACTION_APPEND9 = 27;
	public static final int ACTION_APPEND10 = 28;
	public static final int ACTION_APPEND11 = 29;
	public static final int ACTION_APPEND12 = 30;
}
