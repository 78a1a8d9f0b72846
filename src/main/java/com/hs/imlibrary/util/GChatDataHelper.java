package com.hs.imlibrary.util;

import android.content.Context;

import com.obvitia.rainbowchat.im.dto.MsgBody4Group;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.NotificationPromptHelper;
import com.hs.imlibrary.view.fragment.AlarmsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that put group chat messages and local system notices into the group message provider
 * and keep local group and member records in step.
 */
public class GChatDataHelper
{

	/**
	 * 向聊天消息list中插入一条"你以将群主权限转让给"+newOnwerName的消息。
	 * 
	 * @param context 上下文
	 * @param newOnwerName 新群主的昵称
	 * @param groupId 群ID
	 * @param groupName 群名称
	 */
	public static void addSystenInfo_transferSucessForLocalUser(Context context, String newOnwerName, String groupId, String groupName)
	{
		if (newOnwerName != null)
			addSystemInfoData(context, groupId, groupName, "你以将群主权限转让给\"" + newOnwerName + "\"", 0, false, false);
	}

	/**
	 * 向聊天消息list中插入一条"你将"+usernames+"移出了本群"的消息。
	 * <p>
	 * 此方法一般用在本地用户通过本地UI操作踢人成功后调用。
	 * 
	 * @param context 上下文
	 * @param usernames 被移出的成员列表
	 * @param groupId 群ID
	 * @param groupName 群名称
	 */
	public static void addSystenInfo_removeMembersSucessForLocalUser(Context context, ArrayList<GroupMemberEntity> usernames, String groupId, String groupName)
	{
		// Only the first member is named. With 3 members and a first nickname A, the text reads
		// 你将"A 等" 3人移出了本群. A null or empty list adds nothing.
		int count = usernames != null ? usernames.size() : 0;
		if (usernames != null && count > 0)
		{
			addSystemInfoData(context, groupId, groupName, "你将" + (count > 1 ? "\"" + usernames.get(0).getNickname() + " 等\" " + count + "人" : "\"" + usernames.get(0).getNickname() + "\"") + "移出了本群", 0, false, false);
		}
	}

	/**
	 * 向聊天消息list中插入一条"你邀请"+usernames+"加入了群聊"的消息。
	 * <p>
	 * 此方法一般用在本地用户通过本地UI操作成功邀请其它人加群时调用。
	 * 
	 * @param context 上下文
	 * @param usernames 被邀请的成员列表
	 * @param groupId 群ID
	 * @param groupName 群名称
	 */
	public static void addSystenInfo_inviteMembersSucessForLocalUser(Context context, ArrayList<GroupMemberEntity> usernames, String groupId, String groupName)
	{
		// Same wording rule as removal: one member is named alone, and more show the first
		// nickname plus the total count.
		int count = usernames != null ? usernames.size() : 0;
		if (usernames != null && count > 0)
		{
			addSystemInfoData(context, groupId, groupName, "你邀请" + (count > 1 ? "\"" + usernames.get(0).getNickname() + " 等\" " + count + "人" : "\"" + usernames.get(0).getNickname() + "\"") + "加入了群聊", 0, false, false);
		}
	}


	/**
	 * 向群聊聊天消息list中插入一条"你邀请"+usernames+"加入了群聊"的消息。
	 * <p>
	 * 此方法一般用在本地用户通过本地UI操作成功邀请其它人加群时调用。
	 *
	 * @param context 上下文
	 * @param usernames 被邀请的成员列表
	 * @param groupId 群ID
	 * @param groupName 群名称
	 * @param groupEntity 群基本信息
	 */
	public static void addGroupInfo_inviteMembersSucessForLocalUser(Context context, ArrayList<GroupMemberEntity> usernames, String groupId, String groupName, GroupEntity groupEntity)
	{
		int count = usernames != null ? usernames.size() : 0;
		if (usernames != null && count > 0)
		{
			// This stores groupEntity as a new local group for the local user instead of updating
			// the group name.
			addGroupInfoData(context, groupId, groupName, "你邀请" + (count > 1 ? "\"" + usernames.get(0).getNickname() + " 等\" " + count + "人" : "\"" + usernames.get(0).getNickname() + "\"") + "加入了群聊", 0, false, false,groupEntity);
		}
	}


	/**
	 * 添加一条"你已将群名修改为"+newGrouName的系统信息
	 * 
	 * @param context 上下文
	 * @param groupId 群ID
	 * @param newGrouName 群名
	 */
	public static void addSystemInfo_groupNameChangedForLocalUser(Context context, String groupId, String newGrouName)
	{
		// The new name is passed as the group name, so the local group record takes it on.
		addSystemInfoData(context, groupId, newGrouName, "你已将群名修改为\"" + newGrouName + "\"", 0, false, false);
	}

	/**
	 * 添加一条新的聊天室系统提示信息消息，并更新本地的群信息。
	 * 
	 * @param context 上下文
	 * @param groupId 群ID
	 * @param groupName 群名称
	 * @param systemInfomation 系统提示信息
	 * @param timestamp 系统消息的发生时间，0表示使用当前时间
	 * @param showNotification 是否显示通知
	 * @param playMsgSound 是否播放消息提示音
	 */ 
	public static void addSystemInfoData(Context context, String groupId, String groupName, String systemInfomation, long timestamp, boolean showNotification, boolean playMsgSound)
	{
		addChatMessageData(context, groupId, groupName, MsgBody4Group.constructGroupSystenMsgBody(groupId, systemInfomation), timestamp, showNotification, playMsgSound, null);
    	// Runs after the message is added, so every system notice also refreshes the stored group
    	// name.
    	DbHelpUtils.updateGroupResult(groupId, groupName);
	}

	/**
	 * 添加一条新的聊天室系统提示信息消息，并把群信息加入本地数据。
	 *
	 * @param context 上下文
	 * @param groupId 群ID
	 * @param groupName 群名称
	 * @param systemInfomation 系统提示信息
	 * @param timestamp 系统消息的发生时间，0表示使用当前时间
	 * @param showNotification 是否显示通知
	 * @param playMsgSound 是否播放消息提示音
	 * @param groupEntity 群基本信息
	 */
	public static void addGroupInfoData(Context context, String groupId, String groupName, String systemInfomation, long timestamp, boolean showNotification, boolean playMsgSound, GroupEntity groupEntity)
	{
		addChatMessageData(context, groupId, groupName, MsgBody4Group.constructGroupSystenMsgBody(groupId, systemInfomation), timestamp, showNotification, playMsgSound, null);
		// The group is stored under the local user's uid.
		DbHelpUtils.addGroupResunlt(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), groupEntity);
	}

	/**
	 * 添加一条新的消息。
	 * <p>
	 * 这是实现聊天消息的UI上出现消息的核心方法。
	 *
	 * @param context 上下文
	 * @param groupId 群ID
	 * @param groupName 群名称
	 * @param chatMsgPack 消息数据内容
	 * @param timestamp 消息的发生时间，0表示使用当前时间
	 * @param showNotification 是否显示通知
	 * @param playMsgSound 是否播放消息提示音
	 * @param sequence_id 消息sequence_id
	 */
	public static void addChatMessageData(Context context, String groupId, String groupName, MsgBody4Group chatMsgPack, long timestamp, boolean showNotification, boolean playMsgSound, String sequence_id)
	{
        String bodyContent = null;
        try
        {
    		// The body M is parsed as GroupSendMsgBean JSON. If parsing or any later step in this
    		// block throws, the raw M string is shown as the message text, and the remaining
    		// member updates are skipped.
    		GroupSendMsgBean groupSendMsgBean = new Gson().fromJson(chatMsgPack.getM(), GroupSendMsgBean.class);
        	
            bodyContent = groupSendMsgBean.getChatMsg();
            //集合中的类型如果是@chat 则添加到@我的信息集合中
            if (groupSendMsgBean.getMsgType().equals("@chat")) {
                for (int i = 0; i < groupSendMsgBean.getGroupEntitie().size(); i++) {
                    // Mentions are recorded only when groupId differs from
                    // AlarmsFragment.gidFromIntent.
                    if(!AlarmsFragment.gidFromIntent.equals(groupId)){
                        if (groupSendMsgBean.getChatType().equals("@所有人")) {
                            String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
                            // An @所有人 message records the last six characters of the local uid,
                            // not the listed member id. A uid shorter than six characters throws
                            // and falls back to the raw body.
                            AlarmsFragment.mDraftLsit.add(new GroupSendMsgBean.GroupUserEntity(groupId, uid.substring(uid.length() - 6)));
                        } else {
                            AlarmsFragment.mDraftLsit.add(new GroupSendMsgBean.GroupUserEntity(groupId, groupSendMsgBean.getGroupEntitie().get(i).getG_userId()));
                        }
                    }
                    // 提示音关闭时以振动提醒
                    if (!PreferencesToolkits.isAPPMsgToneOpen(context) || !PreferencesToolkits.isGroupMsgToneOpen(context, groupId)) {
                        VibrateUtils.vibrateOnce(context, 200);
                    }
                }
            }else if(groupSendMsgBean.getMsgType().equals("invite")) {
                // invite adds the listed members to local storage. remove and quit both delete
                // them.
                DbHelpUtils.insertGroupMemberResult(groupSendMsgBean.getGroupEntitie(),groupId);
            }else if(groupSendMsgBean.getMsgType().equals("remove")) {
                DbHelpUtils.delGroupMemberResult(groupSendMsgBean.getGroupEntitie(),groupId);
            }else if(groupSendMsgBean.getMsgType().equals("quit")) {
                DbHelpUtils.delGroupMemberResult(groupSendMsgBean.getGroupEntitie(),groupId);
            }
        }catch(Exception e)
        {
            bodyContent = chatMsgPack.getM();
        }

		ChatMsgEntity<String> entity = ChatHelper.prepareRecievedMessage(bodyContent
				, chatMsgPack.getNickName()
				, context
				, Long.toString(timestamp).equals("0") ? Long.toString(ToolKits.getTimeStamp()) : Long.toString(timestamp) // 0表示用手机系统当前的时间戳
				, chatMsgPack.getTy());
		entity.setSequence_id(sequence_id);
		if(entity != null)
		{
			entity.setUidForBBSCome( chatMsgPack.getF());
			ChatClientManager.getInstance().getGroupMessageProvider().putMessage(context, groupId, entity);
		}

		// 如果聊天用户播放消息声音
		if (playMsgSound)
		{
			// A sound plays only when the caller asks for one and both the app-wide and the
			// per-group tone settings are on.
			if (PreferencesToolkits.isAPPMsgToneOpen(context))
			{
				// 本次允许且APP全局都允许才真正播放，否则APP设置中已经设置过“不允许”时，不管
				// 本次传入的参数怎样都不应该让用户听到聊天提示音
				if (PreferencesToolkits.isGroupMsgToneOpen(context, groupId))
					PromtHelper.messagePromt(context);
			}
		}
		
		// 当前处于前端并正在和某群聊天的话，消息应当直接显示并且不应该通知
		boolean isForceTransfer_chatMsg_onCurGroupChatting = ChatClientManager.getInstance().getCurrentFrontGroupChattingGroupID() != null
				&& ChatClientManager.getInstance().getCurrentFrontGroupChattingGroupID().equals(groupId);
		// The same flag decides below whether the alarm counts as unread: 0 while this group is
		// open in front, 1 otherwise.
		if(!isForceTransfer_chatMsg_onCurGroupChatting)
		{
	        // 当前处于前端并正在和某群聊天时，不应该显示通知
			if (showNotification)
			{
				if (PreferencesToolkits.isAPPMsgToneOpen(context))
				{
					// 本次允许且APP全局及本群的提示都开启时才真正显示通知
					if (PreferencesToolkits.isGroupMsgToneOpen(context, groupId))
					{
						// groupId must parse as an int here. A non-numeric id throws
						// NumberFormatException out of this method.
						NotificationPromptHelper.showAGroupChatMsgNotivication(context, Integer.parseInt(groupId), GroupEntity.isWorldChat(groupId),
								chatMsgPack.getTy(), bodyContent, chatMsgPack.getNickName(), groupId, groupName);
					}
				}
			}
		}

		// 顶部状态tab上的new message提示逻辑处理
    	if (GroupEntity.isWorldChat(groupId))
    		// 设置当前“广播群”的最新消息
    		ChatClientManager.getInstance().getAlarmsProvider().setBBSMsgAlarms(chatMsgPack, isForceTransfer_chatMsg_onCurGroupChatting ? 0 : 1);
    	else
    		ChatClientManager.getInstance().getAlarmsProvider().addAGroupChatMsgAlarm(chatMsgPack.getTy(), groupId, groupName, chatMsgPack.getNickName(), bodyContent, timestamp, isForceTransfer_chatMsg_onCurGroupChatting ? 0 : 1);
	}
		
	/**
	 * 添加一条新的文本消息。
	 * 
	 * @param context 上下文
	 * @param groupId 群ID
	 * @param c 消息内容
	 * @param senderNickName 发送者昵称
	 * @param groupEntities 消息关联的群成员列表（可为null）
	 */
	public static void addMsgItemToChat_TO_TEXT(Context context, String groupId, String c, String senderNickName, List<GroupSendMsgBean.GroupUserEntity> groupEntities){
		ChatMsgEntity chatMsgEntity = ChatMsgEntity.createChatMsgEntity_TO_TEXT(c, senderNickName);
		// A null list leaves the entity's member list as the factory created it.
		if(groupEntities != null){
			chatMsgEntity.setGroupUserEntities(groupEntities);
		}
		addMsgItemToChat(context, groupId, chatMsgEntity);
	}

	/**
	 * 添加一条新图片消息.
	 * 
	 * @param context
	 * @param groupId 群ID
	 * @param chartImageServerFileName 图片在服务端的文件绝对url
	 * @param messageContent 显示摘要文本
	 */
	public static void addMsgItemToChat_TO_IMAGE(Context context, String groupId, String chartImageServerFileName, String messageContent)
	{
		addMsgItemToChat(context, groupId, ChatMsgEntity.createChatMsgEntity_TO_IMAGE(chartImageServerFileName, messageContent));
	}
	
	/**
	 * 添加一条新的录音消息.
	 * 
	 * @param context
	 * @param groupId 群ID
	 * @param voiceServerFileName 语音在服务端的文件绝对url
	 * @param messageContent 显示摘要文本
	 */
	public static void addMsgItemToChat_TO_VOICE(Context context, String groupId, String voiceServerFileName, String messageContent)
	{
		addMsgItemToChat(context, groupId, ChatMsgEntity.createChatMsgEntity_TO_VOICE(voiceServerFileName, messageContent));
	}
	
	/**
	 * 添加一条新的文件消息.
	 *
	 * @param context
	 * @param groupId 群ID
	 * @param fileServerFileName 文件在服务端的文件绝对url
	 * @param messageContent 显示摘要文本
	 * @param filelength 文件长度
	 * @param fileName 文件名
	 * @param filePath 文件路径
	 */
	public static ChatMsgEntity addMsgItemToChat_TO_FILE(Context context, String groupId, String fileServerFileName, String messageContent, long filelength,String fileName,String filePath)
	{
		// Returns the stored entity for the caller to track.
		return addMsgItemToChat(context, groupId, ChatMsgEntity.createChatMsgEntity_TO_FILE(fileServerFileName, messageContent, filelength,fileName,filePath));
	}

	/**
	 * 添加一条新的视频消息.
	 *
	 * @param context
	 * @param groupId 群ID
	 * @param fileServerFileName 文件在服务端的文件绝对url
	 * @param messageContent 显示摘要文本
	 * @param timeLen 视频时长
	 * @param videoName 文件名
	 * @param videoPath 文件路径
	 * @param videoImageName 视频封面图片名
	 */
	public static ChatMsgEntity addMsgItemToChat_TO_VIDEO(Context context, String groupId, String fileServerFileName, String messageContent, long timeLen,String videoName,String videoPath,String videoImageName)
	{
		return addMsgItemToChat(context, groupId, ChatMsgEntity.createChatMsgEntity_TO_VIDEO(fileServerFileName, messageContent, timeLen,videoName,videoPath,videoImageName));
	}

	/**
	 * 添加一条新消息.
	 * 
	 * @param context
	 * @param groupId 群ID
	 * @param chatMsgEntity 要显示的消息内容
	 */
	public static ChatMsgEntity addMsgItemToChat(Context context, String groupId, ChatMsgEntity chatMsgEntity)
	{
		// This only stores the entity. There is no sound, notification, alarm or member update.
		// The same entity is returned so callers can keep a reference.
		ChatClientManager.getInstance().getGroupMessageProvider().putMessage(context, groupId, chatMsgEntity);
		return chatMsgEntity;
	}
	
}
