/*
 * Builds the Intents that open the chat, image viewer, web, forwarding and video-call screens, and
 * parses chat and group-member Intents back into positional lists. The createChatIntent_2
 * overloads all funnel into the nine-argument version. That version writes group extras for type 1
 * and friend extras for types 0 and 2, and parseChatIntent reads the same keys back, so writer and
 * reader must keep their key strings in step. The image viewer helpers funnel into
 * createImageViewActivityIntent with a fixed data type and -1 sizes. Every method is static and no
 * state is kept.
 */
package com.hs.imlibrary.LogicInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.hs.imlibrary.view.activity.CommonWebActivity;
import com.hs.imlibrary.view.activity.ImageViewActivity;
import com.hs.imlibrary.view.activity.TransmitMsgActivity;
import com.hs.imlibrary.view.activity.VideoActivityNew;
import com.hs.imlibrary.view.activity.VideoCallComeActivity;
import com.hs.imlibrary.view.activity.VideoCallOutActivity;

import java.util.ArrayList;

/**
 * 封装所有运行时切换activity跳转时的数据传输封装与解析代码。
 */
public class IntentFactory
{
	public static Intent createChatIntent(Context appContext
			, String selectedFriendsID,String isClear)
	{
		// Type 0 selects the single-chat branch, with empty friendsName, null group fields and no
		// voice-call restore.
		return createChatIntent_2(appContext, selectedFriendsID, false, 0, null, null, "", 0, isClear);
	}

	public static Intent createChatIntent_2(Context appContext,
			String selectedFriendsID, boolean startupRealTimeVoiceBeCalling,
			long startupRealTimeVoiceBeCallingFromUserId, String groupId,
			String groupName, String friendsName, int type,String isClear)
	{

		// Only types 1, 0 and 2 write extras. Any other type, for example 3, yields an Intent for
		// ChatActivity with no extras and no flags.
		Intent intent = new Intent(appContext, ChatActivity.class);

			// 1：群聊
			if (type == 1) {
				intent.putExtra("__gid__", groupId);
				intent.putExtra("__gname__", groupName);
				intent.putExtra("__type__", type);
				intent.putExtra("isClear", isClear);
				// FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing ChatActivity in
				// the task instead of stacking another chat on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// 0：单聊，2：临时聊天
			} else if (type == 0 || type == 2) {
				intent.putExtra("__selected$friend__", selectedFriendsID);
				intent.putExtra("__startupRealTimeVoiceBeCallingForInit__", startupRealTimeVoiceBeCalling);
				// Stores the caller's user ID under the key ending TimeForInit; parseChatIntent
				// reads it from that same key.
				intent.putExtra("__startupRealTimeVoiceBeCallingTimeForInit__", startupRealTimeVoiceBeCallingFromUserId);
				intent.putExtra("__type__", type);
				intent.putExtra("__friendsName__", friendsName);
				intent.putExtra("isClear", isClear);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

		return intent;
	}

	/**
	 * 创建聊天界面Intent对象。
	 *
	 * @param appContext上下文
	 * @param selectedFriendsID
	 *            被选中的好友的UID
	 * @param startupRealTimeVoiceBeCalling是否需要启动时还原语音呼入UI，false不需要还原（正常的聊天，只需要启动聊天界面就可 以了），否则为需要
	 * @param startupRealTimeVoiceBeCallingFromUserId如果startupRealTimeVoiceBeCalling为true则需要在这里传入呼叫者的UID
	 * @return 创建好的Intent对象
	 */
	public static Intent createChatIntent(Context appContext, String selectedFriendsID, boolean startupRealTimeVoiceBeCalling, long startupRealTimeVoiceBeCallingFromUserId)
	{
		// Writes no __type__ or isClear extra, so parseChatIntent reports type 0 for Intents from
		// this overload.
		Intent intent = new Intent(appContext, ChatActivity.class);
		intent.putExtra("__selected$friend__", selectedFriendsID);
		intent.putExtra("__startupRealTimeVoiceBeCallingForInit__", startupRealTimeVoiceBeCalling);
		intent.putExtra("__startupRealTimeVoiceBeCallingTimeForInit__", startupRealTimeVoiceBeCallingFromUserId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}


	public static Intent createChatIntent_2(Context appContext,
											String selectedFriendsID, String groupId, String groupName, String friendsName, int isGroup) {
		// The isGroup value becomes the chat type, so 1 opens a group chat. isClear is passed as
		// an empty string.
		return createChatIntent_2(appContext, selectedFriendsID, false, 0, groupId, groupName, friendsName, isGroup, "");
	}
	public static Intent createChatIntent_2(Context appContext,
											String selectedFriendsID, String groupId, String groupName, String friendsName, int isGroup,String isClear) {
		return createChatIntent_2(appContext, selectedFriendsID, false, 0, groupId, groupName, friendsName, isGroup, isClear);
	}

	/**
	 * 创建临时聊天Intent。
	 *
	 * @param appContext
	 * @param selectedFriendsID
	 * @param startupRealTimeVoiceBeCalling
	 * @param startupRealTimeVoiceBeCallingFromUserId
	 * @param friendsName
	 * @param isClear
	 * @return
	 */
	public static Intent createTempChatIntent(Context appContext, String selectedFriendsID,
											  boolean startupRealTimeVoiceBeCalling, long startupRealTimeVoiceBeCallingFromUserId, String
													  friendsName,String isClear)
	{
		// Always builds a type 2 temporary chat, passing false and 0 for the voice-call restore
		// fields.
		return createChatIntent_2(appContext, selectedFriendsID, false, 0, null, null, friendsName, 2,isClear);
	}

	/**
	 * 创建启动Chatting界面的Intent对象。
	 * <p>
	 * 一般用于启动Activity时直接恢复语音通话界面的状态用.
	 *
	 * @param appContext 上下文
	 * @param selectedFriendsID 要进行聊天的好友的UID
	 * @param startupRealTimeVoiceBeCalling
	 * @param startupRealTimeVoiceBeCallingFromUserId 只有startupRealTimeVoiceBeCalling为true时有
	 *                                                效
	 * @param type 聊天类型
	 * @param friendsName
	 * @param isClear
	 * @return 创建好的Intent对象
	 */
	public static Intent createRealTimeBeCallingIntent(Context appContext, String selectedFriendsID, boolean startupRealTimeVoiceBeCalling, long startupRealTimeVoiceBeCallingFromUserId, int
			type, String friendsName,String isClear)
	{
		// The voice-call fields reach the Intent only when type is 0 or 2; the group branch never
		// writes them.
		return createChatIntent_2(appContext, selectedFriendsID, startupRealTimeVoiceBeCalling, startupRealTimeVoiceBeCallingFromUserId, null, null, friendsName, type,isClear);
	}

	/**
	 * 解析GroupMemberSelectActivity对象的Intent以获取启动用参数。
	 *
	 * @return 里面包含3个值的列表，index位置对应的值分别是：0 用途，1 群id，2 是否群主
	 */
	public static ArrayList parseGroupMemberActivityIntent(Intent intent)
	{
		// Missing extras give -1 for the purpose, null for the group id and false for the owner
		// flag.
		ArrayList<Object> al = new ArrayList<Object>();

		al.add(Integer.valueOf(intent.getIntExtra("__usedFor__", -1)));
		al.add(intent.getStringExtra("__gid__"));
		al.add(Boolean.valueOf(intent.getBooleanExtra("__isGroupOwner__", false)));

		return al;
	}

	/**
	 * 打开图片预览界面
	 *
	 * @param context
	 * @param data 网络图片地址
	 * @param localPath
	 * @return
	 */
	public static Intent createImageViewActivityIntent_fromUrl(Context context, String data, String localPath)
	{
		// Data type 2 marks a network URL. The local path travels as exData1, and -1 is passed for
		// both requested sizes.
		return createImageViewActivityIntent(context,2, data, ImageViewActivity.class, -1, -1,localPath,
				null, null, null, null, null);
	}

	/**
	 *
	 * @param appContext 上下文对象
	 * @param mDataType 资源类型，File为文件路径，url为从网络获取
	 * @param data 资源数据
	 * @param targetActivity 目标activity
	 * @param requestWidth 载入的目标宽
	 * @param requestHeight 载入的目标高
	 * @param exData1-6 扩展字段，用于存储一些需要的参数，
	 * @return
	 */
	public static Intent createImageViewActivityIntent(Context appContext
			, int mDataType
			, String data
			, Class targetActivity
			, int requestWidth
			, int requestHeight
			, String exData1
			, String exData2
			, String exData3
			, String exData4
			, String exData5
			, String exData6)
	{
		// All six extension extras are written even when null, so the receiver sees the same keys
		// every time.
		Intent intent = new Intent(appContext, targetActivity);
		intent.putExtra("__imageDataType__", mDataType);
		intent.putExtra("__imageData__", data);
		intent.putExtra("__requestWidth__", requestWidth);
		intent.putExtra("__requestHeight__", requestHeight);
		intent.putExtra("__exData1__", exData1);
		intent.putExtra("__exData2__", exData2);
		intent.putExtra("__exData3__", exData3);
		intent.putExtra("__exData4__", exData4);
		intent.putExtra("__exData5__", exData5);
		intent.putExtra("__exData6__", exData6);
		return intent;
	}

	/**
	 * 创建启动群聊的ChatActivity的Intent对象。
	 *
	 * @param appContext上下文
	 * @param groupId
	 *            群id
	 * @param groupName
	 *            群名称（界面要显示）
	 * @return 创建好的Intent对象
	 */
	public static Intent createGroupChatIntent(Context appContext, String groupId, String groupName)
	{
		Intent intent = new Intent(appContext, ChatActivity.class);
		intent.putExtra("__gid__", groupId);
		intent.putExtra("__gname__", groupName);
		// Unlike the type 1 branch of createChatIntent_2, writes no isClear extra.
		intent.putExtra("__type__", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * 打开图片预览并发送界面
	 *
	 * @param context
	 * @param mDataType
	 * @param data
	 * @param exData1
	 * @param exData2
	 * @return
	 */
	public static Intent createPreviewAndSendActivityIntent(Context context,
			int mDataType, String data, String exData1, String exData2)
	{
		// The caller's own data type is passed through, and exData1 and exData2 carry its two
		// extra values.
		return createImageViewActivityIntent(context,mDataType, data, ImageViewActivity.class,
				-1, -1,exData1,exData2, null, null, null, null);
	}

	/**
	 * 解析聊天界面的启动Intent，跟据这个Intent来解析得到有关启动参数
	 *
	 * @param intent 启动聊天界面Intent对象
	 * @return 解析得到的有关启动参数
	 */
	public static ArrayList parseChatIntent(Intent intent)
	{
		ArrayList<Object> al = new ArrayList<Object>();

		// Positions 0 to 6 hold: friend id, restore flag (default false), caller id (default 0),
		// group id, group name, type (default 0) and friend name. String extras that are absent
		// come back as null.
		al.add(intent.getSerializableExtra("__selected$friend__"));
		al.add(Boolean.valueOf(intent.getBooleanExtra("__startupRealTimeVoiceBeCallingForInit__", false)));
		al.add(Long.valueOf(intent.getLongExtra("__startupRealTimeVoiceBeCallingTimeForInit__", 0)));

		al.add(intent.getSerializableExtra("__gid__"));
		al.add(intent.getSerializableExtra("__gname__"));

		al.add(intent.getIntExtra("__type__",0));
		al.add(intent.getSerializableExtra("__friendsName__"));
		return al;
	}

	/**
	 * 打开公共的URL进行加载
	 * @param context
	 * @param url
	 * @param title
	 * @return
	 */
	public static Intent openCommonWebActivity(Context context,String url,String title){
		Intent intent=new Intent(context, CommonWebActivity.class);
		intent.putExtra("__url__",url);
		intent.putExtra("__title__",title);
		return intent;
	}

	/**
	 * 打开通信录
	 * @param context
	 * @param entityMsg
	 * @return
	 */
	public static Intent openRosterActivity(Context context,String entityMsg){
		Intent intent=new Intent(context, TransmitMsgActivity.class);
		intent.putExtra("entityMsg",entityMsg);
		return intent;
	}

	public static Intent startAVChat(Activity context, int mode, long toAccount, String name){
		Intent i = new Intent(context, VideoActivityNew.class);
		// Adds FLAG_ACTIVITY_NEW_TASK, which acceptRequest does not. The receive extra is false
		// here and true there, which is what tells outgoing and accepted calls apart.
		i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("toAccount", toAccount);
		i.putExtra("name", name);
		i.putExtra("receive",false);
		i.putExtra("type",mode);
		return i;
	}

	/**
	 * 打开图片预览界面
	 *
	 * @param context
	 * @param file 文件地址
	 * @return
	 */
	public static Intent createImageViewActivityIntent_fromFile(Context context, String file)
	{
		// Data type 0 marks a local file path.
		return createImageViewActivityIntent(context,0, file, ImageViewActivity.class, -1, -1,null,
				null, null, null, null, null);
	}

	public static Intent acceptRequest(Activity context, int mode, long id, String name){
		Intent i = new Intent(context, VideoActivityNew.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtra("toAccount", id);
		i.putExtra("name", name);
		i.putExtra("receive",true);
		i.putExtra("type",mode);
		return i;
	}

	public static String getGroupAvatarDownloadURL(Context ctx, String fileName)
	{
		// Returns null when no local user info provider is set. Otherwise it appends the user uid
		// and fileName plus ".jpg" to the download root, so fileName g1 gives file_name=g1.jpg.
		if(ChatClientManager.getInstance().getLocalUserInfoProvider() != null)
		{
			return ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT
					+ "/gavartard?user_uid="+ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()+"&file_name="+(fileName+".jpg");
		}
		return null;
	}

	public static Intent createVideoCallOutIntent(Context appContext,
												  String friendUID)
	{
		Intent intent = new Intent(appContext, VideoCallOutActivity.class);
		// The friend UID extra is written only when non-null, so a null argument leaves the key
		// absent.
		if(friendUID != null)
			intent.putExtra("__friendUIDForInit__", friendUID);
		return intent;
	}

	public static Intent createVideoCallComeIntent(Context appContext,
													String friendUID)
	{
		Intent intent = new Intent(appContext, VideoCallComeActivity.class);
		if(friendUID != null)
			intent.putExtra("__friendUIDForInit__", friendUID);
		return intent;
	}
}
