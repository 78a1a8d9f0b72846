/*
 * Holds one operation-log record as plain string fields with getters and setters, plus the four
 * type codes that opr_type takes. Callers either build an empty record and fill it through
 * setters, or use the three-argument constructor for type, user and content and set the rest
 * afterwards. No field is checked, formatted or defaulted here.
 */
package com.obvitia.rainbowchat.dto.cnst;

/**
 * Opearte Log Entity
 * 
 */
public class OperateLog
{
	/**
	 * Type codes are strings, not ints, so compare them with equals; for example new
	 * OperateLog(OPERATE_LOG_TYPE_LOGIN_SUCCESS, uid, text) stores "3" in opr_type.
	 */
	public static final String OPERATE_LOG_TYPE_NEED_UPDATE = "1";
	public static final String OPERATE_LOG_TYPE_LOGIN_FALIURE = "2";
	public static final String OPERATE_LOG_TYPE_LOGIN_SUCCESS = "3";
	public static final String OPERATE_LOG_TYPE_EXIT_APPSYSTEM = "4";

	private String log_id; // LOG ID
	private String user_uid; // USER FK ID
	/**
	 * Kept as free text; no time format is enforced by this class.
	 */
	private String opr_time; // Operate Time
	private String opr_type; // Operate Type: 1-Need Update;2-Login Faliure;3-Login
								// Success;4-Exit App System
	private String opr_desc; // Operate Describtion
	private String opr_bz;
	private String opr_content; // Operate Content

	public OperateLog()
	{

	}

	/**
	 * Argument order is type, user, content, which differs from the field order; log_id, opr_time,
	 * opr_desc and opr_bz stay null until set.
	 */
	public OperateLog(String opr_type, String user_uid, String opr_content)
	{
		this.user_uid = user_uid;
		this.opr_type = opr_type;
		this.opr_content = opr_content;
	}

	public String getLog_id()
	{
		return log_id;
	}

	public void setLog_id(String log_id)
	{
		this.log_id = log_id;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getOpr_type()
	{
		return opr_type;
	}

	public void setOpr_type(String opr_type)
	{
		this.opr_type = opr_type;
	}

	public String getOpr_desc()
	{
		return opr_desc;
	}

	public void setOpr_desc(String opr_desc)
	{
		this.opr_desc = opr_desc;
	}

	public String getOpr_bz()
	{
		return opr_bz;
	}

	public void setOpr_bz(String opr_bz)
	{
		this.opr_bz = opr_bz;
	}

	public String getOpr_content()
	{
		return opr_content;
	}

	public void setOpr_content(String opr_content)
	{
		this.opr_content = opr_content;
	}

	public String getOpr_time()
	{
		return opr_time;
	}

	public void setOpr_time(String opr_time)
	{
		this.opr_time = opr_time;
	}

}
