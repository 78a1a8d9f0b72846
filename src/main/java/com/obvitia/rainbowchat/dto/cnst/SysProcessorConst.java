/*
 * Framework processor ids, base 0 and logout -2, which MyProcessorConst inherits.
 */
package com.obvitia.rainbowchat.dto.cnst;

public interface SysProcessorConst
{
	public static final int PROCESSSOR_FW_BASE = 	0;
	public static final int PROCESSSOR_LOGOUT = 	- 2;	//退出登录
}
