package com.obvitia.rainbowchat.dto.cnst;

/**
 * 消息类型常量定义
 * 
 */
public interface MessagesType
{
	/** 上线通知 */
	public static final int MT01_OF_ONLINE_NOTIVICATION = 1;	
	/** 离线通知 */
	public static final int MT02_OF_OFFLINE_NOTIVICATION = 2;
	/** 聊天消息 */
	public static final int MT03_OF_CHATTING_MESSAGE = 3;
	/** 加好友请求 A => SERVER */
	public static final int MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER = 5;
	/** 加好友请求的响应信息(加好友请求出错) A <= SERVER */
	public static final int MT06_OF_ADD_FRIEND_REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A = 6;

	/** 加好友请求的信息 SERVER => B */
	public static final int MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B = 7;
	/** B处理A的加好友请求：同意（提交服务器） B => SERVER*/
	public static final int MT08_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_AGREE = 8;
	/** B处理A的加好友请求：拒绝（提交服务器） B => SERVER*/
	public static final int MT09_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_REJECT = 9;
	/** B处理A的加好友请求：提交后请求成功后的A的好友信息（服务器返回） SERVER => B */
	public static final int MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT = 10;
	/** B处理A的加好友请求：提交后请求出错后的响应信息（服务器返回） B <= SERVER*/
	public static final int MT11_OF_PROCESS_ADD$FRIEND$REQ_RESPONSE$FOR$ERROR_SERVER$TO$B = 11;
	/** A加好友：服务器通知A对方拒绝加好友 A <= SERVER */
	public static final int MT12_OF_PROCESS_ADD$FRIEND$REQ_SERVER$TO$A_REJECT_RESULT = 12;

	/** 场景指令 A=>server=>B */
	public static final int MT13_OF_SCENSE_CMD_FROM$A = 13;
	
	/** 视频/语音结束通知 A=>server=>B*/
	public static final int MT14_OF_VIDEO$VOICE_END$CHATTING = 14;
	/** 切换到语音聊天模式通知 A <=> B */
	public static final int MT15_OF_VIDEO$VOICE_SWITCH$TO$VOICE$ONLY = 15;
	/** 切换到语音视频聊天模式通知 A <=> B */
	public static final int MT16_OF_VIDEO$VOICE_SWITCH$TO$VOICE$AND$VIDEO = 16;
	
	/** 视频/语音请求（请求中）  A=>server=>B*/
	public static final int MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A = 17;
	/** 视频/语音请求（请求主动取消）  A=>server=>B*/
	public static final int MT18_OF_VIDEO$VOICE$REQUEST_ABRORT$FROM$A = 18;
	/** 视频/语音请求（请求被同意）  B=>server=>A*/
	public static final int MT19_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A = 19;
	/** 视频/语音请求（请求被拒绝）  B=>server=>A*/
	public static final int MT20_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A = 20;
	
	
	/** 实时语音请求（请求中）  A=>server=>B*/
	public static final int MT31_OF_REAL$TIME$VOICE$REQUEST_REQUESTING$FROM$A = 31;
	/** 实时语音请求（请求主动取消）  A=>server=>B*/
	public static final int MT32_OF_REAL$TIME$VOICE$REQUEST_ABRORT$FROM$A = 32;
	/** 实时语音请求（请求被同意）  B=>server=>A*/
	public static final int MT33_OF_REAL$TIME$VOICE$REQUEST_ACCEPT$TO$A = 33;
	/** 实时语音请求（请求被拒绝）  B=>server=>A*/
	public static final int MT34_OF_REAL$TIME$VOICE$REQUEST_REJECT$TO$A = 34;
	
	/** 实时语音/视频，视频/语音聊天结束通知  A或B <=> server*/
	public static final int MT35_OF_REAL$TIME$VOICE_END$CHATTING = 35;
	
	
	/** 临时聊天 A=>server */
	public static final int MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER = 42;
	/** 临时聊天 server=>B */
	public static final int MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B = 43;
	
	/** BBS消息 A=>server */
	public static final int MT44_OF_BBS$CHAT$MSG_A$TO$SERVER = 44;
	/** BBS消息 server=>B */
	public static final int MT45_OF_BBS$CHAT$MSG_SERVER$TO$B = 45;

}
