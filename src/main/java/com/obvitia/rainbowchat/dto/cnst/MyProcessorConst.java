/*
 * Declares application processor ids 1008 to 1014 on top of the framework ids inherited from
 * SysProcessorConst, so implementers see both sets as constants.
 */
package com.obvitia.rainbowchat.dto.cnst;

public interface MyProcessorConst extends SysProcessorConst
{
	public static final int PROCESSOR_CHECK_UPDATE_4A = 1010;
	public static final int PROCESSOR_UPLOAD_BINARY = 1011;
	public static final int PROCESSOR_GIFT = 1012;
	public static final int PROCESSOR_LOGIN_4ALL = 1013;
	public static final int PROCESSOR_ADMIN = 1014;
	
	/**
	 * Ids here are not in numeric order, so check all seven before picking a new value.
	 */
	public static final int PROCESSOR_LOGIC = 1008;
	public static final int PROCESSOR_LOGIN$CHECKUPDATE_4A = 1009;
}
