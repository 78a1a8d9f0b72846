/*
 * Receives the messaging QoS callbacks and routes each one to a handler. Lost packets raise a
 * prompt and go to both the friend-chat and BBS-chat loss handlers. A received fingerprint is
 * offered first to the friend-chat handler, then to the BBS handler, and is logged if neither
 * claims it. Read acknowledgements go to a helper, to the event bus, or to the in-memory alarm
 * list and the alarm history table. The constructor's Context is shared by all three callbacks.
 */
package com.hs.imlibrary.Listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvitia.rainbowchat.dto.TextMessage;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Helper.MessageQoSHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.event.MessageQoSEvent;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.view.activity.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * (2)消息QoS机制的回调通知事件实现类.
 */
public class MessageQoSListener implements MessageQoSEvent {
	private static final String TAG = MessageQoSListener.class.getSimpleName();
	
	private Context context = null;
	
	/**
	 * 默认构造函数，
	 * 本实现的作用是当MobileIMSDK发生消息丢失照成最终失败（即达到重试上限还是木有成功）时给上层发来通知。
	 * @param _context 当前的上下文对象
	 */
	public MessageQoSListener(Context _context) {
		this.context = _context;
	}

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages) {
		Log.d(TAG, "【QoS丢包通知】收到系统的丢包事件通知，当前共有"+lostMessages.size()+"个包丢失了！");
		
		// The prompt is issued once per notification, no matter how many packets were lost.
		PromtHelper.tixintPromt(context);
		
		if(lostMessages != null)
		{
			// 如果有朋友聊天类型的消息丢包了
			if(lostMessages.size() > 0) MessageQoSHelper.processMessagesLost_forLoverChat(context, lostMessages);
			
			// 如果有BBS/Feed/微社区(即招聘、跳蚤市场、活动等类型)的聊天类消息丢包了
			if(lostMessages.size() > 0) MessageQoSHelper.processMessagesLost_forBBSChat(context, lostMessages);
		}
	}

	/*
	 * @see MessageQoSEvent#
	 * messagesBeReceived(String)
	 */
	@Override
	public void messagesBeReceived(String theFingerPrint) {
		if(theFingerPrint != null)
		{
			// The BBS handler is tried only when the friend-chat handler did not claim the
			// fingerprint, so a fingerprint is handled at most once.
			boolean hasHandled = false;
			
			// 先看看是否是朋友聊天类的消息指纹
			hasHandled = MessageQoSHelper.processMessagesBeReceived_forLoverChat(context, theFingerPrint);
			
			// 如果没有找到，就再认为它是BBS/Feed/微社区(即招聘、跳蚤市场、活动等类型)的聊天类消息指纹
			if(!hasHandled) hasHandled = MessageQoSHelper.processMessagesBeReceived_forBBSChat(context, theFingerPrint);
			
			if(!hasHandled)
			{
				Log.d(TAG, "【QoS】指纹是"+theFingerPrint+"的应答包没有找到匹配目标，意味着目前应用层不用理会此类应答包，忽略之...");
			}
		}
	}


	@Override
	public void messagesAckReceived(String finprrent,int msgType,int chatType,String title,String from_uid,String groupId) {
		// The parsed message is used only in the sender-ack branch, for the value posted with
		// ChatReReadAck.
		TextMessage textMessage = TextMessage.parseFromSender(title);


		// A non-empty fingerprint takes the first branch. An empty or null one is treated as the
		// receiver's page-entry read receipt, as the log below states.
		boolean isMe=!TextUtils.isEmpty(finprrent);
		if (isMe) {
			// Chat type 43 goes to the friend-chat ack helper. Any other type is only forwarded
			// while ChatActivity.isChatting is set, and is otherwise dropped.
			if (chatType == 43) {
				MessageQoSHelper.processMessagesBeACK_forLoverChat(finprrent, msgType, from_uid);
			} else if (ChatActivity.isChatting) {
				EventBusUtils.post(new EventBusBean.ChatReReadAck(chatType, textMessage.getT()));
			}
		} else {
			Log.e(TAG, "收到接收方进入页面已读回执");
			if(ChatActivity.isChatting) {
				// Inside the chat screen, type 43 posts from_uid and type 45 posts groupId. Other
				// types post nothing.
				if (chatType == 43)
					EventBusUtils.post(new EventBusBean.ChatReReadAck(chatType, from_uid));
				else if (chatType == 45)
					EventBusUtils.post(new EventBusBean.ChatReReadAck(chatType, groupId));
			}
			else if (chatType == 43) {
				// Outside the chat screen, every alarm entry whose friend ID equals from_uid is
				// marked read in memory, gets its own event post, and triggers its own database
				// update.
				List<AlarmMessageDto> mDataList = ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().getDataList();

				for (int i = 0; i < mDataList.size(); i++) {
					if (mDataList.get(i).getFriendsId().equals(from_uid)){
						mDataList.get(i).setIsRead("1");
						EventBusUtils.post(new EventBusBean.AlarmsReReadAck(chatType, from_uid));
						//数据库点击消除已读
						HashMap<String, String> cv = new HashMap<>();
						cv.put("is_read", "1");
						String acount = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
						// 对方的uid来自网络，转义单引号后再拼入条件语句
						String where1 = "_acount_uid='" + acount + "' and message_type='8'" + " and key1='" + from_uid.replace("'", "''") + "'";
						// Sets is_read to "1" on the matching history rows. The peer uid is
						// already escaped in the condition: a uid a'b appears as a''b.
						HsIMSdk.alarmsHistoryDao.update(cv, where1, null);
					}
				}
			}
		}
	}

}
