package com.hs.imlibrary.Entity;

public interface AlarmMessageType {
	int undefine = 0;
	int addFriendRequest = 1;// 好友请求提醒
	int addFriendBeReject = 2;// 被加好友拒绝提醒
	int reciveScenseCmd = 3;// 情景模式同步一次。
	int reviceMessage = 4;// 收到消息
	/**
	 * Code 5 is unused; values jump from reviceMessage 4 to systemDevTeam 6.
	 */
	int systemDevTeam =6;//系统软件开发团队
	int systemQNA=7;//系统提示
	int tempChatMessage = 8;//临时消息
	int groupChatMessage = 9;
	int customerApplication =10;//客服申请添加
}
