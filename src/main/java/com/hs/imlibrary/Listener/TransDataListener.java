/*
 * Receives data pushed through the IM layer's pass-through channel, tick and error callbacks, and
 * events from the real-time audio/video SDK, and routes each one by its integer type code. Each
 * route goes to a parsing helper, the roster or alarm providers, the local database, or a
 * registered java.util.Observer. onTransBuffer is one if/else chain wrapped in a single try/catch,
 * and the SDK events are queued onto a Handler before they are handled. Screens register observers
 * through the setters; when an observer is null, the code logs, shows a notification or starts an
 * activity instead. The received-messages observer is static, so the static store helpers share it
 * with every instance.
 */
package com.hs.imlibrary.Listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvitia.rainbowchat.dto.TextMessage;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.NotificationDO;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Helper.BBSMessageHelper;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.Helper.MessageQoSHelper;
import com.hs.imlibrary.Helper.NotificationPromptHelper;
import com.hs.imlibrary.Helper.RealTimeVoiceInteractProtocalHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.IMCoreLibrary.event.ChatTransDataEvent;
import com.hs.imlibrary.LogicInterface.IVideoActivity;
import com.hs.imlibrary.R;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.PromtHelper;

import java.util.Observer;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

/**
 * IM与通讯层的事件处理者。
 *
 */
public class TransDataListener implements ChatTransDataEvent, IReceiveEventListener {
	private final static String TAG = TransDataListener.class.getSimpleName();

	/**
	 * Passed to every helper and used for string resources and startActivity; it is set once in
	 * the constructor and never replaced.
	 */
	private Context context = null;
	/**
	 * Given the caller's uid on an incoming video invitation (type 17); when it is null, the
	 * incoming-call screen is started directly instead.
	 */
	private Observer viodeoChatRequestObserver = null;

	/**
	 * First choice for incoming voice invitations (type 31); the NotIntChatUI observer is tried
	 * only when this one is null, and a system notification is shown only when both are null.
	 */
	private Observer realTimeVoiceChatRequestObserver = null;
	private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = null;

	/**
	 * Static so that the static addChatMessageData and addApplicationMessageData helpers can hand
	 * it to ChatHelper without an instance; whichever instance sets it last wins for all of them.
	 */
	private static Observer recivedMessagesObserver = null;

	private Observer scenseCmdObserver = null;
	/**
	 * Gets update(null, 1) when an outgoing video call is accepted (type 19 or handler case 1) and
	 * update(null, 0) when it is rejected (type 20).
	 */
	private Observer videoCallOutObserver = null;
	/**
	 * Gets the uid of a caller who withdrew an incoming video invitation (type 18).
	 */
	private Observer videoCallComeObserver = null;

	/**
	 * Gets 1 when an outgoing voice call is accepted (handler case 2) and 0 when it is rejected
	 * (type 34).
	 */
	private Observer realTimeVoiceCallOutObserver = null;
	/**
	 * Gets the uid of a caller who withdrew an incoming voice invitation (type 32).
	 */
	private Observer realTimeVoiceCallComeObserver = null;

	private Observer receivedGiftObserverForGiftToolsUI = null;
	private Observer receivedGiftObserverForCommonUI = null;

	/**
	 * 默认构造器。
	 *
	 * @param context
	 */
	public TransDataListener(Context context) {
		// Every observer starts null and must be set through its setter before the matching events
		// arrive, or those events fall back to logging or notifications.
		this.context = context;
	}

	@Override
	public void onTransBuffer(String fingerPrint, String userId, String data, int type, String sequenceID) {
		// This one try/catch covers every branch: a parsing or provider exception is logged as a
		// warning and the packet is dropped, so the caller never sees it and later packets are
		// still handled.
		try {

			LogUtil.e("收到来自userid=" + userId + "通过透明通道发过来的消息：dataContent=" + data + "  收到的指令typu：" + type + "  收到的指令sequenceID：" + sequenceID);

			// For presence, the helper pulls a friend uid out of the payload; if the roster has no
			// entry for it, the packet is ignored, otherwise the in-memory entry is set online for
			// type 1 or offline for type 2.
			if (type == 1) {
				String friendUid = MessageHelper.pareseRecieveOnlineNotivication(userId, data);
				RosterElementEntity f = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUid);
				if (f != null) {
					f.online();
				}
			} else if (type == 2) {
				String friendUid = MessageHelper.pareseRecieveOfflineNotivication(userId, data);
				RosterElementEntity f = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUid);
				if (f != null) {
					f.offline();
				}
			} else if (type == 43) {// 临时聊天-单聊消息
				// The payload is parsed once here only for the log, then parsed again to feed
				// TChatHelper.
				LogUtil.d(TAG, TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(data).toString());
				MsgBody4Guest dto = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(data);
				// The sequence id is saved before the message is stored, so it stays saved even if
				// storing then throws into the catch.
				updateSequenceID(sequenceID);
				TChatHelper.addChatMessageData(context, dto, 0L, true, true, sequenceID);
				// 跟新界面数字
				EventBusUtils.post("更新数字");
			} else if (type == 45) {
				// If this logging parse throws, the catch is reached before updateSequenceID, so
				// neither the id nor the message is saved for this packet.
				LogUtil.e(BBSMessageHelper.parseBBSChatMsg_SERVER$TO$B_Message(data).toString());
				updateSequenceID(sequenceID);
				ChatTransDataEventProcessor.processMT45_OF_GROUP$CHAT$MSG_SERVER$TO$B(context, data, sequenceID);
				// 跟新界面数字
				EventBusUtils.post("更新数字");
			} else if (type == 46) {

				// Types 46 to 52 are handed entirely to ChatTransDataEventProcessor; types 47 to
				// 50 also pass the sender userId, while 46, 51 and 52 pass only the data.
				ChatTransDataEventProcessor.processMT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER(context, data);
			} else if (type == 47) {

				ChatTransDataEventProcessor.processMT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER(context, userId, data);
			} else if (type == 48) {

				ChatTransDataEventProcessor.processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(context, userId, data);
			} else if (type == 49) {

				ChatTransDataEventProcessor.processMT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER(context, userId, data);
			} else if (type == 50) {

				ChatTransDataEventProcessor.processMT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER(context, userId, data);
			} else if (type == 51) {

				ChatTransDataEventProcessor.processMT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER(context, data);
			} else if (type == 52) {
				ChatTransDataEventProcessor.processMT52_OF_GROUP$SYSCMD_YOU$BE$RECALLRECIVER$SERVER(context, data);
			} else if (type == 6) {
				// The error response is parsed twice, once for the log and once for the
				// notification.
				LogUtil.e(MessageHelper.parseAddFriendRequestResponse_for$error_server$to$a(data));
				// 服务端返回的加好友请求出错的处理结果，提示给用户
				NotificationPromptHelper.showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(context, MessageHelper.parseAddFriendRequestResponse_for$error_server$to$a(data));
			} else if (type == 7) {
				// 收到了好友请求

				// 取出请求者的基本信息
				RosterElementEntity fInfo = MessageHelper.parseAddFriendRequestInfo_server$to$b(data);
				// If the parser returns null, getNickname throws here and the catch logs it, so no
				// notification is shown and no alarm is stored.
				LogUtil.e("收到了来自" + fInfo.getNickname() + "(" + fInfo.getUser_uid() + ")的加好友请求！！！");

				// UI层处理：提示用户收到了好友请求
				NotificationPromptHelper.showAddFriendRequestNotivication(context, fInfo);

				// 将收到的好友添加请求信息存入好友请求数据库表中
				ChatClientManager.getInstance().getAlarmsProvider().addAddFriendReqMergeAlarm(fInfo, 1, true);


			} else if (type == 10) {
				// 对方已经同意添加加好友请求，加好友成功

				// 取出新朋友的基本信息
				RosterElementEntity fInfo = MessageHelper.parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(data);
				LogUtil.e("新好友" + fInfo.getNickname() + "(" + fInfo.getUser_uid() + ")已成功添加，可以聊天了！");

				// 将该好友添加到好友内存中
				// 先判断这个好友之前加过吗
				if (AlarmsHistoryTable.alarmsQuery(fInfo.getUser_uid()) <= 0) {
					ChatClientManager.getInstance().getRosterProvider().putFriend(fInfo);

					// 顶部UI处理：新加入的好友进入到通知栏
					NotificationPromptHelper.showNewFriendAddSucessNotivication(context, fInfo.getNickname(), fInfo.getUser_uid());

					// 将这个新绑定的好友信息添加到“系统信息”功能列表中显示（需要现在“系统消息”的ListView上更新显示）
					// 处理未读数量
					ChatClientManager.getInstance().getAlarmsProvider().accumulateAddFriendReqAlarmFlagNum(-1);
					ChatClientManager.getInstance().getAlarmsProvider().addChatMsgAlarmForAddSuccess(context, fInfo);
				}

			} else if (type == 12) {// 收到了被对方拒绝后的通知

				// 取出新朋友的基本信息
				RosterElementEntity fInfo = MessageHelper.parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(data);
				// Order here is log, sound, notification, then the stored alarm; a null parse
				// result throws at this log line and none of the later steps run.
				LogUtil.d(TAG, fInfo.getNickname() + "(" + fInfo.getUser_uid() + ")拒绝了你的加好友请求！");

				// 提醒声音
				PromtHelper.tixintPromt(context);

				// UI处理：提示用户对方拒绝了好友请求
				NotificationPromptHelper.showAddFriendBeRejectNotivication(context, fInfo);

				// 将收到的对方拒绝加好友信息写入到数据库中
				ChatClientManager.getInstance().getAlarmsProvider().addAddFriendBeRejectAlarm(fInfo);
			} else if (type == 14) {
				// 收到了对方发来的“结束音视频聊天”的透明指令（目前对方已主动退出音视频聊天界面）

				// 解析来源好友uid
				String friendUid = MessageHelper.pareseVideoAndVoice$EndChatting_from$a(data);

				// 当前要退出的聊天界面是否存在
				IVideoActivity currentVideoChattingActivity = ChatClientManager.getInstance().getCurrentVideoChattingActivity();
				// With no registered call screen, the end command is only logged and no state is
				// kept. Otherwise the hint is shown before finish() so it appears while the screen
				// closes.
				if (currentVideoChattingActivity != null) {
					// 显示提示并关闭聊天界面
					currentVideoChattingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
					currentVideoChattingActivity.finish();
				} else {
					LogUtil.e("收到了来自" + friendUid + "的视频聊天：结束本次音视频聊天指令.");
				}
			} else if (type == 15) {
				// 收到了来自对方的“切换到纯语音聊天”透明指令
				// 解析来源好友uid
				String friendUid = MessageHelper.pareseVideoAndVoice$SwitchToVoiceOnly_from$a(data);

				// 当前是否存在音视频聊天界面
				IVideoActivity currentVideoChattingActivity = ChatClientManager.getInstance().getCurrentVideoChattingActivity();
				// As with type 14, the switch command is lost if no call screen is registered at
				// the moment it arrives.
				if (currentVideoChattingActivity != null) {
					// 这里的commandFrom参数设置为true，表示“你”是收到对方好友发过来的“switchToVoiceOnly”
					currentVideoChattingActivity.switchToVoiceOnly(true);
				} else {
					LogUtil.e("收到了来自" + friendUid + "的视频聊天：切换到纯音频聊天模式.");
				}
			} else if (type == 16) {
				// 收到了来自对方的“切换到音视频聊天”透明指令
				// 解析来源好友uid
				String friendUid = MessageHelper.pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(data);

				// 当前是否存在音视频聊天界面
				IVideoActivity currentVideoChattingActivity = ChatClientManager.getInstance().getCurrentVideoChattingActivity();
				if (currentVideoChattingActivity != null) {
					// 这里的commandFrom参数设置为true，表示“你”是收到对方好友发过来的“switchToVoiceAndVideo”
					currentVideoChattingActivity.switchToVoiceAndVideo(true);
				} else {
					LogUtil.e("收到了来自" + friendUid + "的视频聊天：切换回音视频聊天模式.");
				}
			} else if (type == 19) {
				// 收到了来自对方的可以正常开启c2c实时视频聊天邀请的反馈（目前已表达了同意进行实时音视频聊天）
				processVideoChatRequest_forAccept(MessageHelper.pareseVideoAndVoiceRequest$Accept_to$a(data));
			} else if (type == 20) {
				// 收到了来自对方的“请求视频聊天被拒绝”指令（目前已表达了拒绝进行实时音视频聊天）
				System.out.println("NTMD:收到拒绝了！！！！！！！！！！！！！！");
				// A reject always reports 0 to videoCallOutObserver whoever sent it; the parsed
				// uid is used only in the log.
				String f_uid = MessageHelper.pareseVideoAndVoiceRequest$Reject_to$a(data);

				if (videoCallOutObserver != null) {
					videoCallOutObserver.update(null, 0);// 拒绝了
				} else {
					LogUtil.e("收到了来自" + f_uid + "的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!");
				}
			} else if (type == 17) {
				// 收到对方的C2C视频聊天邀请
				// 解析来源好友uid
				String friendUid = MessageHelper.pareseVideoAndVoiceRequest$Requestting_from$a(data);
				// A null uid is only logged; no observer is called and no screen is started.
				if (friendUid != null) {
					// UI处理：通知上层界面，没有观察者时直接打开来电界面
					if (viodeoChatRequestObserver != null)
						viodeoChatRequestObserver.update(null, friendUid);
					else {
						LogUtil.e("收到好友的视频请求，已通知的方式。。。");
						// The listener holds the application context, so the screen starts in a new
						// task.
						Intent in = IntentFactory.createVideoCallComeIntent(context, friendUid);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}
				} else {
					LogUtil.e("收到了好友的视频聊天请求，但传过来的UID=" + friendUid + ",这中间肯定出错了！");
				}
			} else if (type == 18) {
				// 收到对方的C2C视频聊天取消邀请
				// 解析来源好友uid
				String friendUid = MessageHelper.pareseVideoAndVoiceRequest$Abort_from$a(data);
				// observer通知上层UI
				if (videoCallComeObserver != null)
					videoCallComeObserver.update(null, friendUid);
				else
					LogUtil.e("收到了来自" + friendUid + "的取消视频聊天请求，但videoCallOutObserver==null，无法通知上层界面!");
			} else if (type == 35) {
				// 收到了对方发来的“结束实时交互聊天”的会话透明指令（目前对方已主动退出实施语音交互聊天界面）

				// 解析来源好友uid
				String friendUid = RealTimeVoiceInteractProtocalHelper.pareseRealTimeVoice$EndChatting_from$a(data);

				// 当前要退出的聊天界面是否存在
				IVideoActivity currentRealTimeVoiceChattingActivity = ChatClientManager.getInstance().getCurrentVideoChattingActivity();
				// The voice end command uses the same getCurrentVideoChattingActivity lookup as
				// type 14, so it closes whichever call screen is registered there.
				if (currentRealTimeVoiceChattingActivity != null) {
					// 显示提示并关闭聊天界面
					currentRealTimeVoiceChattingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
					currentRealTimeVoiceChattingActivity.finish();
				} else {
					LogUtil.e("收到了来自" + friendUid + "的实时语音聊天：结束本次实时语音聊天指令.");
				}
			} else if (type == 34) {
				// 收到了来自对方的“请求实时语音交互被拒绝”指令（目前已表达了拒绝进行实时语音聊天）
				String f_uid = RealTimeVoiceInteractProtocalHelper.pareseRealTimeVoiceRequest$Reject_to$a(data);
				// As with type 20, the parsed uid appears only in the log and the observer
				// receives 0.
				if (realTimeVoiceCallOutObserver != null) {
					realTimeVoiceCallOutObserver.update(null, 0);// 拒绝了
				} else {
					LogUtil.e("收到了来自" + f_uid + "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
				}
			} else if (type == 31) {
				// 收到对方的C2C实时语音聊天邀请
				// 解析来源好友uid
				String friendUid = RealTimeVoiceInteractProtocalHelper.pareseRealTimeVoiceRequest$Requestting_from$a(data);
				if (friendUid != null) {
					// UI处理：通知上层界面，都没有观察者时显示通知
					if (realTimeVoiceChatRequestObserver != null)
						realTimeVoiceChatRequestObserver.update(null, friendUid);
					else {
						if (realTimeVoiceChatRequestForNotIntChatUIObserver != null)
							realTimeVoiceChatRequestForNotIntChatUIObserver.update(null, friendUid);
						else {
							NotificationPromptHelper.showRealTimeVoiceRequestNotivication(context, friendUid, friendUid);
						}
					}
				} else {
					LogUtil.e("收到了好友的实时语音聊天请求，但传过来的UID=" + friendUid + ",这中间肯定出错了！");
				}
			} else if (type == 32) {
				// 收到对方的C2C实时语音聊天取消邀请
				// 解析来源好友uid
				String friendUid = RealTimeVoiceInteractProtocalHelper.pareseRealTimeVoiceRequest$Abort_from$a(data);

				// observer通知上层UI
				if (realTimeVoiceCallComeObserver != null)
					realTimeVoiceCallComeObserver.update(null, friendUid);
				else
					LogUtil.e("收到了来自" + friendUid + "的取消实时语音聊天请求，但realTimeVoiceCallComeObserver==null，无法通知上层界面!");
			} else if (type == 3) {// 收到了好友给你主动发来的聊天消息

				// The sequence id advances even when the sender is not in the roster and the
				// message is dropped below.
				updateSequenceID(sequenceID);

				// 根据UID查询好友的信息
				RosterElementEntity fInfo;
				// Unlike the presence branches, which call getFriendInfoByUid with a uid parsed
				// from the data, this looks the sender up by the userId argument.
				fInfo = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUserId(userId);

				if (fInfo != null) {

					// A null parse result is still stored as a chat message, stamped with the
					// current time in milliseconds as a string; only a parsed message whose ty is
					// 3 is skipped, and then no count-refresh event is posted either.
					TextMessage tm = TextMessage.parseFromSender(data);
					// 类型为3的消息不作为聊天消息保存
					if (tm == null || tm.getTy() != 3) {
						addChatMessageData(context, fInfo, data, String.valueOf(System.currentTimeMillis()), true, true, sequenceID);

						// 跟新界面数字
						EventBusUtils.post("更新数字");
					}

				} else {
					LogUtil.e("来自userid=" + userId + "一对一聊天消息虽收到，但目前客户端有实现相应的处理逻辑，本条消处将被忽略！");
				}
			} // end if
			else {
				// Any type not matched above is only logged.
				LogUtil.e("【非法】来自" + userId + "的未定义typeu=" + type + "数据包，不无继续处理，请核实协议定义！！！");
			}

		} catch (Exception e) {
			LogUtil.w(TAG, e);
		}
	}

	@Override
	public void onTickMsg(String userChangedStatus) {
		// Passes the status string straight on; there is no try/catch here, so exceptions from the
		// processor reach the caller.
		ChatTransDataEventProcessor.processUSER_TICK$CHANGED_FROM$SERVER(userChangedStatus);
	}

	/**
	 * Static entry point for storing a received one-to-one message; it adds the shared static
	 * observer so that callers need no listener instance, and it forwards b and b1 unchanged.
	 */
	public static void addChatMessageData(Context context, RosterElementEntity data, String dataContent, String currentTimeStr, boolean b, boolean b1, String sequenceID) {
		ChatHelper.addChatMessageData(context, data, dataContent, currentTimeStr, b, b1, sequenceID, recivedMessagesObserver);
	}

	public static void addApplicationMessageData(Context context, RosterElementEntity currentFriend, String dataContent, String currentTimeStr, boolean ifRecieveMsgFlag,
												 boolean ifPlayCustomizeNewMsgSound, String sequenceID, NotificationDO notificationDO) {
		// Same as the chat variant but goes through ChatHelper.addApplicationMessageData and also
		// forwards the NotificationDO.
		ChatHelper.addApplicationMessageData(context, currentFriend, dataContent, currentTimeStr, ifRecieveMsgFlag, ifPlayCustomizeNewMsgSound, sequenceID, recivedMessagesObserver,
				notificationDO);
	}
	/**
	 * 收到消息后，先调用此方法将最新的sequence id保存到DB中。
	 *
	 * @param sequenceID
	 */
	public static void updateSequenceID(String sequenceID) {

		// The id is saved under the local user's uid, so each logged-in account keeps its own last
		// id; a null id is only logged and the stored value is left as it was.
		if (sequenceID != null) {
			// 更新到DB中
			DbHelpUtils.saveChatIdResult(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), sequenceID);
			LogUtil.d(TAG, "【IMCORE】已更新到最新的消息id" + sequenceID);
		} else
			LogUtil.e(TAG, "【IMCORE】收到的消息id为空，保存出错" + sequenceID);

	}

	/**
	 * 更新sequenceID到消息本地存储的数据库中。
	 *
	 * @param sequenceID sequenceID
	 */
	public static void updateSequenceIDToDataBases(Context ct, String sequenceID, String fingerPrint, int messageType) {
		// fingerPrint is the key for both the database update and the in-memory lookup; when it is
		// null, nothing is updated and only an error is logged.
		if (fingerPrint != null) {

			// messageType 2 updates the group message table; any other value updates the
			// one-to-one table.
			if (messageType == 2) {
				// 更新到DB中
				DbHelpUtils.updateGroupMsgSequenceID(sequenceID, fingerPrint);

				MessageQoSHelper.processSequcenIdBeReceived_forBBSChat(fingerPrint, sequenceID);
			} else {
				// 更新到DB中
				DbHelpUtils.updateChatMsgSequenceID(sequenceID, fingerPrint);

				MessageQoSHelper.processSequcenIdBeReceived_forBBSChat(fingerPrint, sequenceID);
			}
			// After the database write, the in-memory entry with the same fingerPrint gets the id
			// too, so memory and storage agree; when no entry has that key, only the database
			// changes.
			ChatMsgEntity cm = (ChatMsgEntity) ChatClientManager.getInstance().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(fingerPrint);
			if (cm != null)
				cm.setSequence_id(sequenceID);
		} else
			LogUtil.e("更新消息id时出错");
	}

	/**
	 * Argument order differs from the other overload: messageTypeGroup comes before sequenceID.
	 */
	public static void addChatMessageData(Context context, RosterElementEntity data, String dataContent,
										  String currentTimeStr, boolean b, boolean b1, int messageTypeGroup, String sequenceID) {
		ChatHelper.addChatMessageData(context, data, dataContent, currentTimeStr, b, b1, messageTypeGroup, sequenceID, recivedMessagesObserver);
	}

	/**
	 * 服务器发过来的c2c/s2c/relay错误信息通知。
	 *
	 * @param errorCode errorCode
	 * @param errorMsg errorMsg
	 */
	@Override
	public void onErrorResponse(int errorCode, String errorMsg) {
		// Errors are only logged; no observer or UI is told.
		LogUtil.e(TAG, "收到了服务端返回的错误信息：errorCode=" + errorCode + ", errorMsg=" + errorMsg);
	}

	/**
	 * @param f_uid 来源好友uid
	 */
	private void processRealTimeVoiceInteractProtocal_forAccept(String f_uid) {
		// Called only from handler case 2, where the uid comes from String.valueOf of a nonzero
		// account and so is never null; the observer gets 1 here, against the 0 that type 34 sends
		// on reject.
		if (f_uid == null) {
			return;
		}
		// 收到了来自对方的可以正常开启c2c实时音频聊天邀请的反馈（目前已表达了同意进行实时音视频聊天）
		if (realTimeVoiceCallOutObserver != null) {
			realTimeVoiceCallOutObserver.update(null, 1);// 同意
		} else {
			LogUtil.d(TAG, "收到了来自" + f_uid + "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
		}

	}

	/**
	 * @param f_uid 来源好友uid
	 */
	private void processVideoChatRequest_forAccept(String f_uid) {
		// Reached from type 19 with a parsed uid and from handler case 1 with a converted nonzero
		// account; only the parsed path can give null, and then it returns without notifying.
		if (f_uid == null) {
			return;
		}
		// 收到了来自对方的可以正常开启c2c实时视频聊天邀请的反馈（目前已表达了同意进行实时音视频聊天）
		if (videoCallOutObserver != null) {
			videoCallOutObserver.update(null, 1);// 同意
		} else {
			LogUtil.d(TAG, "收到了来自" + f_uid + "的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!");
		}

	}

	public Observer getViodeoChatRequestObserver() {
		return viodeoChatRequestObserver;
	}

	/**
	 * Setting this to null makes type 17 start the incoming-call screen itself.
	 */
	public void setViodeoChatRequestObserver(Observer viodeoChatRequestObserver) {
		this.viodeoChatRequestObserver = viodeoChatRequestObserver;
	}

	public Observer getRealTimeVoiceChatRequestForNotIntChatUIObserver() {
		return realTimeVoiceChatRequestForNotIntChatUIObserver;
	}

	/**
	 * Consulted only when realTimeVoiceChatRequestObserver is null.
	 */
	public void setRealTimeVoiceChatRequestForNotIntChatUIObserver(Observer realTimeVoiceChatRequestForNotIntChatUIObserver) {
		this.realTimeVoiceChatRequestForNotIntChatUIObserver = realTimeVoiceChatRequestForNotIntChatUIObserver;
	}

	public Observer getRealTimeVoiceChatRequestObserver() {
		return realTimeVoiceChatRequestObserver;
	}

	public void setRealTimeVoiceChatRequestObserver(Observer realTimeVoiceChatRequestObserver) {
		this.realTimeVoiceChatRequestObserver = realTimeVoiceChatRequestObserver;
	}

	public Observer getRecivedMessagesObserver() {
		return recivedMessagesObserver;
	}

	/**
	 * Writes the static field, so the observer set here is also used by the static helpers and by
	 * every other TransDataListener instance.
	 */
	public void setRecivedMessagesObserver(Observer recivedMessagesObserver) {
		TransDataListener.recivedMessagesObserver = recivedMessagesObserver;
	}

	public Observer getScenseCmdObserver() {
		return scenseCmdObserver;
	}

	public void setScenseCmdObserver(Observer scenseCmdObserver) {
		this.scenseCmdObserver = scenseCmdObserver;
	}

	public Observer getVideoCallOutObserver() {
		return videoCallOutObserver;
	}

	/**
	 * While this is null, accepts and rejects of outgoing video calls are only logged.
	 */
	public void setVideoCallOutObserver(Observer videoCallOutObserver) {
		this.videoCallOutObserver = videoCallOutObserver;
	}

	public Observer getVideoCallComeObserver() {
		return videoCallComeObserver;
	}

	public void setVideoCallComeObserver(Observer videoCallComeObserver) {
		this.videoCallComeObserver = videoCallComeObserver;
	}

	public Observer getRealTimeVoiceCallOutObserver() {
		return realTimeVoiceCallOutObserver;
	}

	/**
	 * While this is null, voice accepts and rejects are only logged.
	 */
	public void setRealTimeVoiceCallOutObserver(Observer realTimeVoiceCallOutObserver) {
		this.realTimeVoiceCallOutObserver = realTimeVoiceCallOutObserver;
	}

	public Observer getRealTimeVoiceCallComeObserver() {
		return realTimeVoiceCallComeObserver;
	}

	public void setRealTimeVoiceCallComeObserver(Observer realTimeVoiceCallComeObserver) {
		this.realTimeVoiceCallComeObserver = realTimeVoiceCallComeObserver;
	}

	public Observer getReceivedGiftObserverForGiftToolsUI() {
		return receivedGiftObserverForGiftToolsUI;
	}

	public void setReceivedGiftObserverForGiftToolsUI(Observer receivedGiftObserverForGiftToolsUI) {
		this.receivedGiftObserverForGiftToolsUI = receivedGiftObserverForGiftToolsUI;
	}

	public Observer getReceivedGiftObserverForCommonUI() {
		return receivedGiftObserverForCommonUI;
	}

	public void setReceivedGiftObserverForCommonUI(Observer receivedGiftObserverForCommonUI) {
		this.receivedGiftObserverForCommonUI = receivedGiftObserverForCommonUI;
	}

	// 处理实时音视频SDK回调过来的事件
	private Handler vvEventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built with the no-argument constructor during field initialisation,
			// so this runs on the Looper of the thread that constructed the listener, not on the
			// thread that called onReceiveEvent.
			Bundle bundle = msg.getData();
			// 0 is the getLong default when the key is missing and is rejected below, so an absent
			// account never reaches the accept handlers.
			long fromAccount = bundle.getLong("fromAccount", 0L);
			int x = msg.what;
			// what values other than 1 and 2 match no case and are ignored.
			switch (x) {
				case 1: {
					// 收到来自fromAccount同意实时视频聊天的指令
					System.out.println("NTMD:2同意了！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！");
					LogUtil.d(TAG, "【VV】【VEDEO】收到来自" + fromAccount + "的实时视频聊天\"同意\"指令。。。");
					if (fromAccount != 0) {
						// Example: fromAccount 12345 becomes uid "12345", and videoCallOutObserver
						// then receives 1.
						String uid = String.valueOf(fromAccount);
						processVideoChatRequest_forAccept(uid);
					} else {
						LogUtil.e(TAG, "【VV】【VEDEO】收到来自" + fromAccount + "的实时视频聊天\"同意\"指令，可是fromAccount=0！");
					}
					break;
				}
				case 2: {
					// 收到来自fromAccount同意实时语音聊天的指令
					LogUtil.d(TAG, "【VV】【VOICE】收到来自" + fromAccount + "的实时语音聊天\"同意\"指令。。。");
					if (fromAccount != 0) {
						String uid = String.valueOf(fromAccount);
						processRealTimeVoiceInteractProtocal_forAccept(uid);
					} else {
						LogUtil.e(TAG, "【VV】【VOICE】收到来自" + fromAccount + "的实时语音聊天\"同意\"指令，可是fromAccount=0！");
					}
					break;
				}
			}
		}
	};

	@Override
	public void onReceiveEvent(int who, long fromAccount, byte[] triggerData) {
		// Copies the SDK callback into a Message, with who as what and the account and trigger
		// bytes in the bundle, then queues it, so handling happens later on the handler's thread
		// rather than inside this callback.
		Message m = new Message();
		m.what = who;
		Bundle b = new Bundle();
		b.putLong("fromAccount", fromAccount);
		b.putByteArray("detail", triggerData);
		m.setData(b);
		vvEventHandler.sendMessage(m);
	}
}
