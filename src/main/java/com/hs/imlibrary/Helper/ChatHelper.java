/*
 * Turns raw chat payloads into display text and ChatMsgEntity records, and binds message content
 * into list rows. Incoming messages are unwrapped from TextMessage and stored in the message
 * cache. A tone may play, a notification may be posted and an alarm entry is added, after which an
 * optional Observer is notified. Outgoing messages are sent on an AsyncTask, and only after a
 * successful send are they recorded locally and in the alarm list. All state goes through the
 * ChatClientManager singleton's providers (messages, alarms, roster, local user), so these static
 * helpers share that state rather than holding any of their own.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitia.rainbowchat.dto.TextMessage;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Entity.NotificationDO;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.util.AsyncBitmapLoader;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;

import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 *  聊天消息工具类
 */

public abstract class ChatHelper{
	/**
	 * TAG
	 */
	private final static String TAG = "ChatHelper";
	
	/**
	 * 把一个消息字符串按title格式进行装饰。
	 * @param message 消息
	 */
	public static String parseMessageForShow(Context context, String message, int type)
	{	
		// A null message yields an empty string. Otherwise message types 1 to 6 replace the text
		// with a bracketed label, and every other type, such as 0 for text or 90 for system,
		// returns the message unchanged.
		if (message == null)
		{
			return "";
		}
		
		// 根据不同的消息类型进行可读的处理
		switch (type) {
			// For example, type 1 returns "[" + the general_image_desc string + "]", whatever the
			// original payload was.
			case 1:
				message = "["+ context.getString(R.string.general_image_desc) + "]";			// 图片消息
				break;
			case 2:
				message = "["+ context.getString(R.string.general_voice_desc) + "]";			// 语音消息
				break;
			case 3:
				message = "["+ context.getString(R.string.general_gift_send_desc) + "]";		// 礼物消息
				break;
			case 4:
				message = "["+ context.getString(R.string.general_gift_get_desc) + "]";		// 礼物消息
				break;
			case 5:	// 文件
				FileMeta fileMeta = new Gson().fromJson(message,FileMeta.class);
				// Unlike types 1 to 4, the file and video labels are fixed literals and are not
				// read from string resources.
				message = "[" + "文件" + "]";
				break;
			case 6:	// 视频
				message = "[" + "视频" + "]";
				break;
			default:
				break;
		}
		
		return message;
	}
	
	public static String parseMessageForShow(Context context, String message)
	{
		if (message == null)
			return "";
		
		// When parseFromSender returns null, the raw string is shown as type 0, so it passes
		// through unchanged. Otherwise the inner content and its own type decide the label.
		TextMessage tm = TextMessage.parseFromSender(message);
		return parseMessageForShow(context, tm != null ? tm.getM():message, tm == null ? 0 : tm.getTy());
	}

	/**
	 * 获取消息并装饰为可显示的title消息。
	 * @param mContext
	 * @param rosterCacheKey
	 */
	public static void addChatMessageData(Context mContext
            , RosterElementEntity rosterCacheKey
            , String message
            , String fingerPrint
            , boolean showTone
            , boolean refreshUI
            , String sequence_id
            , Observer obr)
	{
		// Unwraps the sender payload the same way as the two-argument parseMessageForShow, then
		// delegates to the overload that takes an explicit type, defaulting to type 0 when
		// unwrapping fails.
		TextMessage tm = TextMessage.parseFromSender(message);
		addChatMessageData(mContext, rosterCacheKey, tm != null ? tm.getM() : message, fingerPrint, showTone, refreshUI
				, tm == null ? 0 : tm.getTy(), sequence_id, obr);
	}

	public static void addApplicationMessageData(Context mContext, RosterElementEntity rosterCacheKey, String message
			, String fingerPrint, boolean showTone, boolean refreshUI
			, String sequence_id, Observer obr, NotificationDO notification)
	{
		// Same unwrapping as addChatMessageData. The NotificationDO is passed through untouched to
		// the typed overload.
		TextMessage tm = TextMessage.parseFromSender(message);
		addApplicationMessageData(mContext, rosterCacheKey, tm != null ? tm.getM() : message, fingerPrint, showTone, refreshUI
				, tm == null ? 0 : tm.getTy(), sequence_id, obr, notification);
	}

	/**
	 * 获取消息并装饰为可显示的title消息。
	 * @param mContext
	 * @param rosterCacheKey
	 * @param message
	 * @param refreshUI 是否需要在通知栏提示
	 */
	public static void addChatMessageData(Context mContext
            , RosterElementEntity rosterCacheKey
            , String message
            , String fingerPrint
            , boolean showTone
            , boolean refreshUI
            , int ty
			, String sequence_id
			, Observer obr) {
		// 消息记录到缓存消息记录
		// >>> 必须保证先记录缓存消息记录，才进行下一行代码
		if (rosterCacheKey != null) {
			// The entity is built from the unwrapped content and type, and the sequence id is set
			// before putMessage so that the cached record carries it.
			ChatMsgEntity entity = prepareRecievedMessage(message
                    , rosterCacheKey.getNickname()
                    , mContext
					, fingerPrint, ty);
			entity.setSequence_id(sequence_id);
			// Cached under the sender's uid, the same key the notification and alarm steps below
			// use for this friend.
			ChatClientManager.getInstance().getMessagesProvider().putMessage(mContext, rosterCacheKey.getUser_uid(), entity);
		}

		// 聊天消息添加到响铃和振动中
		if (showTone && rosterCacheKey != null) {
			// 读取app声音属性配置
			boolean appToneConf = PreferencesToolkits.isAPPMsgToneOpen(mContext);
			// 读取和好友声音属性配置
			boolean chatToneConf = PreferencesToolkits.isChatMsgToneOpen(mContext, rosterCacheKey.getUser_uid());
			// 如果声音设置关闭的话就不响铃了。
			if (appToneConf && chatToneConf) {
				// The tone plays only when both the app-wide setting and this friend's setting are
				// on. It is skipped entirely when rosterCacheKey is null.
				PromtHelper.messagePromt(mContext);
			}
		}

		// The same display string feeds both the notification text and the alarm entry. For
		// example, a type 2 message becomes the bracketed voice label rather than the voice
		// payload.
		StringBuilder parsedMsg = new StringBuilder(parseMessageForShow(mContext, message, ty));

		///////////////////////////
		if (rosterCacheKey != null) {
			boolean inBackground;
			// A message counts as background unless its sender is the chat currently in front. For
			// example, with "A" in front, a message from "B" gets a notification (when refreshUI
			// is set) and alarm flag 1, while a message from "A" gets flag 0 and no notification.
			if (ChatClientManager.getInstance().getCurrentFrontChattingUserUID() == null
					|| !ChatClientManager.getInstance().getCurrentFrontChattingUserUID().equals(rosterCacheKey.getUser_uid())) {
				inBackground = true;
				// 在消息未接受过的状态栏进行新消息的提示
				if (refreshUI) {
					NotificationPromptHelper.showRecievedFriendMessageNotivication(mContext
							, rosterCacheKey.getUser_uid()
							, rosterCacheKey.getNickname()
							, parsedMsg.toString());
				}
			} else {
				inBackground = false;
			}
			// An alarm entry is added whether or not a notification was shown, and the background
			// flag is passed as 1 or 0.
			ChatClientManager.getInstance().getAlarmsProvider().addChatMessageAlarm(rosterCacheKey, parsedMsg.toString(), inBackground ? 1 : 0);
		}

		if (obr != null){
			// The observer is called with null arguments after every other step. This happens even
			// when rosterCacheKey was null and nothing was stored.
			obr.update(null, null);
		}
	}

	/**
	 * Unlike the chat variant, this writes nothing to the message cache. It dereferences
	 * rosterCacheKey without a null check, so a non-null roster entry is required, and
	 * notification must be non-null whenever the alarm is added or a background notification is
	 * shown.
	 */
	public static void addApplicationMessageData(Context mContext
			, RosterElementEntity rosterCacheKey
			, String message
			, String fingerPrint
			, boolean showTone
			, boolean refreshUI
			, int ty
			, String sequence_id
			, Observer obr
			, NotificationDO notification) {
		// 聊天消息添加到响铃和振动中
		if (showTone) {
			// 读取app声音属性配置
			boolean appToneConf = PreferencesToolkits.isAPPMsgToneOpen(mContext);
			// 读取和好友声音属性配置
			boolean chatToneConf = PreferencesToolkits.isChatMsgToneOpen(mContext, rosterCacheKey.getUser_uid());
			// 如果声音设置关闭的话就不响铃了。
			if (appToneConf && chatToneConf) {
				PromtHelper.messagePromt(mContext);
			}
		}

		StringBuilder parsedMsg = new StringBuilder(parseMessageForShow(mContext, message, ty));

		///////////////////////////
		boolean inBackground;
		if (ChatClientManager.getInstance().getCurrentFrontChattingUserUID() == null
				|| !ChatClientManager.getInstance().getCurrentFrontChattingUserUID().equals(rosterCacheKey.getUser_uid())) {
			inBackground = true;
			// 在消息未接受过的状态栏进行新消息的提示
			if (refreshUI) {
				// The notification title is built from the application name, and the app id and
				// name are also passed so the notification is tied to that application.
				String sender = "收到" + notification.getAppName() + "消息,请及时处理";
				NotificationPromptHelper.showTaskFlowMessageNotivication(mContext
						, rosterCacheKey.getUser_uid()
						, sender
						, parsedMsg.toString()
						, notification.getAppId()
						, notification.getAppName());
			}
		} else {
			inBackground = false;
		}
		// The NotificationDO travels with the alarm entry, and the background flag follows the
		// same 1 or 0 rule as for chat messages.
		ChatClientManager.getInstance().getAlarmsProvider().addApplicationMessageAlarm(rosterCacheKey, parsedMsg.toString(), inBackground ? 1 : 0, notification);

		if (obr != null){
			obr.update(null, null);
		}
	}

	/**
	 * 构造一条显示信息
	 * @param content 显示消息
	 * @param userInfoName 昵称
	 * @param mContext mContext
     * @return
     */
	public static ChatMsgEntity<String> prepareRecievedMessage(String content, String userInfoName , Context mContext, String fingerPrint, int ty) {

		// Maps an incoming message type to the matching COME_ entity factory. Types 0, 7 to 89 and
		// anything else not listed fall through to an incoming text entity.
		switch (ty) {
			case 1:		// 图片
				return ChatMsgEntity.createChatMsgEntity_COME_IMAGE(userInfoName, content, fingerPrint);

			case 2:		// 语音
				// 标注为未播放状态
				ChatMsgEntity entiy = ChatMsgEntity.createChatMsgEntity_COME_VOICE(userInfoName, content, fingerPrint);
				entiy.setRedPointStatus("0");
				return entiy;
			case 90:		// 系统消息
				// System messages take no nickname, only the content and fingerprint.
				return ChatMsgEntity.createSystemMsgEntity_TEXT(content, fingerPrint);
			case 3:	// 礼物消息
				return ChatMsgEntity.createChatMsgEntity_COME_GIFT$FOR$SEND(userInfoName, content, fingerPrint);
			case 4:	// 礼物消息
				return ChatMsgEntity.createChatMsgEntity_COME_GIFT$FOR$GET(userInfoName, content, fingerPrint);

			case 5:	// 文件
				// File content is FileMeta JSON. If Gson returns null, for example for an empty
				// string, the name and MD5 become "" and the length becomes 0, so an entity is
				// still created.
				FileMeta data = new Gson().fromJson(content,FileMeta.class);
				return ChatMsgEntity.createChatMsgEntity_COME_FILE(userInfoName,data != null ? data.getFileName() : "",data != null ? data.getFileMd5() : "",data != null ? data.getFileLength() : 0,fingerPrint);
			case 6:	// 视频
				// Video uses the same FileMeta fallback and also carries the thumbnail path. The
				// received file and video entities get no local file path, unlike the outgoing
				// ones.
				FileMeta data1 = new Gson().fromJson(content,FileMeta.class);
				return ChatMsgEntity.createChatMsgEntity_COME_VIDEO(userInfoName,data1 != null ? data1.getFileName() : "",data1 != null ? data1.getFileMd5() : "",data1 != null ? data1.getFileLength() : 0, data1 != null ? data1.getFileImagePath() : "",fingerPrint);
		}

		// Default incoming text entity, used for type 0 and any type not listed above.
		return ChatMsgEntity.createChatMsgEntity_COME_TEXT(userInfoName, content, fingerPrint);
	}
	/**
	 * 构造一条显示信息
	 * @param content 显示消息
	 * @param fingerPrint 消息指纹
     * @return
     */
	public static ChatMsgEntity<String> prepareSendMessage(String content, String fingerPrint
			, Context mContext, String sequence_id, int ty){
		// Unknown types fall back to an outgoing text entity. Type 90 receives
		// sequence_id where the other types receive the fingerprint.
		switch (ty) {
			case 1:		// 图片消息
				return ChatMsgEntity.createChatMsgEntity_TO_IMAGE(content, fingerPrint);
			case 2:		// 语音消息
				return ChatMsgEntity.createChatMsgEntity_TO_VOICE(content, fingerPrint);
			case 90:		// 系统消息
				return ChatMsgEntity.createSystemMsgEntity_TEXT(content, sequence_id);

			case 3:	// 礼物消息
				return ChatMsgEntity.createChatMsgEntity_TO_GIFT$FOR$SEND(content, fingerPrint);
			case 4:	// 礼物消息
				return ChatMsgEntity.createChatMsgEntity_TO_GIFT$FOR$GET(content, fingerPrint);

			case 5:	// 文件消息
				// Outgoing file and video entities also take the local file path from the
				// FileMeta, with "" when the parse yields null.
				FileMeta data = new Gson().fromJson(content,FileMeta.class);
				return ChatMsgEntity.createChatMsgEntity_TO_FILE(data != null ? data.getFileName() : "",data != null ? data.getFileMd5() : "" , data != null ? data.getFileLength() : 0, data != null ? data.getFilePath() : "",  fingerPrint);
			case 6:	// 视频消息
				FileMeta data1 = new Gson().fromJson(content,FileMeta.class);
				return ChatMsgEntity.createChatMsgEntity_TO_VIDEO(data1 != null ? data1.getFileName() : "",data1 != null ? data1.getFileMd5() : "" , data1 != null ? data1.getFileLength() : 0, data1 != null ? data1.getFilePath() : "" , data1 != null ? data1.getFileImagePath() : "",  fingerPrint);
		}
		return ChatMsgEntity.createChatMsgEntity_TO_TEXT(content, fingerPrint);
	}

	/**
	 * 异步发送一个纯文本聊天消息。
	 * @param content
	 */
	public static void sendPlainTextMessageAsync(final Activity activity
			, final String friendUserUid
			, final String content
			, final Observer oba){
		// Plain text is sent as type 0 with a freshly generated fingerprint. The image and voice
		// senders instead take a fingerprint from the caller.
		sendMessageAsync(activity
				, 0
                , friendUserUid
				, content
                , Protocal.genFingerPrint()
				, oba);
	}

	/**
	 * 异步发送一个图片聊天消息。
	 * @param content
	 */
	public static void sendImageMessageAsync(final Activity activity, final String friendUserUid
			, final String content
			, final String fp
			, final Observer oba){
		// Type 1. After a successful send, onPostExecute adds no chat item for this type, so the
		// caller is responsible for any item it shows.
		sendMessageAsync(activity
				, 1
				, friendUserUid
				, content
				, fp
				, oba);
	}

	/**
	 * 异步发送一个语音消息。
	 * @param content
	 */
	public static void sendVoiceMessageAsync(final Activity activity, final String friendUserUid
			, final String content
			, final String fp
			, final Observer oba){
		// Type 2, which gets the same handling as images in onPostExecute.
		sendMessageAsync(activity
				, 2
				, friendUserUid
				, content
				, fp
				, oba);
	}

	/**
	 * 异步发送一个礼物消息。
	 * @param content
	 */
	public static void sendGift$For$SendMessageAsync(final Activity activity, final String friendUserUid
			, final String content
			, final Observer oba){
		// Type 3 uses a new fingerprint, and on success the same fingerprint is given to the local
		// gift item.
		sendMessageAsync(activity
				, 3
				, friendUserUid
				, content
				, Protocal.genFingerPrint()
				, oba);
	}

	/**
	 * 异步发送一个礼物消息。
	 * @param content
	 */
	public static void sendGift$For$GetMessageAsync(final Activity activity, final String friendUserUid
			, final String content
			, final Observer oba){
		sendMessageAsync(activity
				, 4
				, friendUserUid
				, content
				, Protocal.genFingerPrint()
				, oba);
	}


	/**
	 * 发送一个聊天消息 - 异步发送。
	 * @param messageType messageType
	 * @param content
	 */
	private static void sendMessageAsync(final Activity activity
            , final int messageType
            , final String friendUserUid
			, final String content
            , final String fingerPring
			, final Observer oba) {
		// TextUtils.isEmpty is true for both null and "", so blank content shows a toast and
		// nothing is sent.
		if(TextUtils.isEmpty(content))
		{
			ToastUitl.showShort("不能发送空消息");
			return ;
		}

		if ((content == null) || (content.length() <= 0))
			return;

		// The recipient must be in the roster. Otherwise a toast is shown and no task is started.
		RosterElementEntity rosterKey = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUserUid);
		if (rosterKey == null) {
			ToastUitl.showShort("ID:" + friendUserUid+" is not your lover, please check it!");
			return;
		}

		// 使用异步线程发送消息
		// 向朋友发送本条消息 - 开始
		final RosterElementEntity rosterKey_ = rosterKey;
		// The observer is passed through execute(oba) and arrives as paramsObs[0]. The network
		// send runs in doInBackground, and the UI updates run in onPostExecute.
		new AsyncTask<Object, Integer, Integer>()
		{
			/**
			 * 成功时执行的观察者对象。
			 */
			private Observer sucessObs = null;

			@Override
			protected Integer doInBackground(Object... paramsObs)
			{
				// Because oba is typed as Observer, execute wraps it in a one-element array even
				// when it is null. In that case paramsObs is non-null and sucessObs stays null.
				if(paramsObs != null)
					this.sucessObs = (Observer) paramsObs[0];

				// 向朋友发送本条消息 - 真正的发送动作部分
				return MessageHelper.sendChatMessage(activity
                        , rosterKey_.getUser_uid()
                        , new TextMessage(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()
                            , friendUserUid
                            , content
                            , messageType)
                        , fingerPring);
			}

			// This runs on the UI thread after the send returns. A failed send only shows a toast;
			// otherwise types 1 and 2 add no item here, and the other types add a gift item or a
			// text item.
			@Override
			protected void onPostExecute(Integer code)
			{
				// A return code of 0 is treated as success, and any other code ends here after the
				// toast.
				if(code != 0)
				{
					ToastUitl.showShort("消息发送失败，请稍后重试！");
					return;
				}
				// 成功发出后
				switch (messageType)
				{
					case 1:
					case 2:
						break;
					case 3:
						ChatHelper.addMsgItemToChat_TO_GIFT$FOR$SEND(activity, friendUserUid, content, fingerPring);
						break;
					case 4:
						ChatHelper.addMsgItemToChat_TO_GIFT$FOR$GET(activity, friendUserUid, content, fingerPring);
						break;
					default:
						ChatHelper.addMsgItemToChat_TO_TEXT(activity, friendUserUid, content, fingerPring);
						break;
				}

				// The observer is notified only after a successful send, once the local item has
				// been added.
				if(sucessObs != null)
					sucessObs.update(null, null);

				// 把消息也记录到消息提醒缓存里，这样最近消息列表里就会有该条消息
				AlarmsProvider.addChatMsgAlarmForLocal(activity, rosterKey_, content, messageType);
			}
		// 向朋友发送本条消息 - 结束
		}.execute(oba);
	}

	/**
	 * 添加一个表情到当前会话消息列表中。
	 * @param drawable drawable
	 */
	public static void addMsgItemToChat_COME_FACE(Context mContext, String currentChattingUserUid, Drawable drawable) {
		// The uid must resolve in the roster provider, because the returned entry is dereferenced
		// for its nickname.
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_COME_FACE(ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(currentChattingUserUid).getNickname(), drawable));
	}

	/**
	 * 添加一个自己发送的表情到当前会话消息列表中。
	 * @param str 表情
	 */
	public static void addMsgItemToChat_TO_FACE(Context mContext, String currentChattingUserUid, Drawable str) {
		// This adds a self-sent face entity built from the given Drawable to the cache of the
		// given chat.
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_FACE(str));
	}

	public static void addMsgItemToChat_TO_TEXT(Context mContext, String currentChattingUserUid, String str, String fingerPrint) {
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_TEXT(str, fingerPrint));
	}

	public static void addMsgItemToChat_TO_IMAGE(Context mContext, String currentChattingUserUid, String str, String fingerPrint) {
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_IMAGE(str, fingerPrint));
	}

	public static void addMsgItemToChat_TO_VOICE(Context mContext, String currentChattingUserUid, String str, String fingerPrint) {
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_VOICE(str, fingerPrint));
	}

	public static void addMsgItemToChat_TO_GIFT$FOR$SEND(Context mContext, String currentChattingUserUid, String str, String fingerPrint) {
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_GIFT$FOR$SEND(str, fingerPrint));
	}
	public static void addMsgItemToChat_TO_GIFT$FOR$GET(Context mContext, String currentChattingUserUid, String str, String fingerPrint) {
		addMsgItemToChat(mContext, currentChattingUserUid, ChatMsgEntity.createChatMsgEntity_TO_GIFT$FOR$GET(str, fingerPrint));
	}

	/**
	 * File and video items go through addMsgItemToChats, so the stored entity is returned for the
	 * caller to keep.
	 */
	public static ChatMsgEntity addMsgItemToChat_TO_FILE(Context mContext,
                                                         String currentChattingUserUid, String fileName, String fileMd5, long fileLength,
                                                         String filePath, String fingerPrint) {
		return addMsgItemToChats(mContext, currentChattingUserUid,
				ChatMsgEntity.createChatMsgEntity_TO_FILE(fileName, fileMd5, fileLength, filePath, fingerPrint));
	}

	public static ChatMsgEntity addMsgItemToChat_TO_VIDEO(Context mContext,
                                                          String currentChattingUserUid, String fileName, String fileMd5, long fileLength,
														  String filePath, String fileImagePath, String fingerPrint) {
		return addMsgItemToChats(mContext, currentChattingUserUid,
				ChatMsgEntity.createChatMsgEntity_TO_VIDEO(fileName, fileMd5, fileLength, filePath, fileImagePath,fingerPrint));
	}

	/**
	 * 添加单个消息到消息列表中
	 * @param message
     */
	public static void addMsgItemToChat(Context mContext, String currentChattingUserUid, ChatMsgEntity message) {
		// The cache key is the chat partner's uid, and the message is stored as passed.
		ChatClientManager.getInstance().getMessagesProvider().putMessage(mContext, currentChattingUserUid, message);
	}

	/**
	 * 添加单个消息到消息列表中
	 * @param message
	 */
	public static ChatMsgEntity addMsgItemToChats(Context mContext, String currentChattingUserUid, ChatMsgEntity message) {
		// Same cache write as addMsgItemToChat, but it returns the given entity.
		ChatClientManager.getInstance().getMessagesProvider().putMessage(mContext, currentChattingUserUid, message);
		return message;
	}


	/**
	 * 设置消息内容（用于getView时）。如果是文字消息，则对value进行String格式化。
	 *
	 * @param value
	 * @param vh_message_content
	 */
	public static void setChatMessageItemContentValueForGetView(Context mContext,
                                                         BaseAdapter listAdapter,
                                                         Object value,
                                                         View vh_message_content,
														 int ty,
														 AsyncBitmapLoader bmpLoader,
														 TextView can_preview_text,
														 TextView can_preview_small_text) {
			// These view-type codes are not the message-type codes used above: 4 is an image, 5 a
			// video thumbnail, 6 and 7 voice, 8 to 11 are left alone, and everything else is text
			// or a drawable.
			switch (ty) {
				case 4:        // 图片消息
					String url = (String) value;
					if (value != null) {
						// Images pass no download URL, only the file name, to the loader.
						loadImageForMessage(mContext, listAdapter, (ImageView) vh_message_content, null, url, bmpLoader);
					}
					break;
				case 5:        // 视频消息：显示缩略图
					String thFileName = (String) value;
					if (value != null) {
						// For example, a value of "abc.mp4" loads "th_abc.mp4" through a URL built
						// by SendImageHelper for that same prefixed name.
						String urls = SendImageHelper.getImageDownloadURL(mContext,"th_"+thFileName,false);
						loadImageForMessage(mContext, listAdapter, (ImageView) vh_message_content,urls,"th_"+thFileName,bmpLoader);
					}
					break;
				case 6:
				case 7:        // 语音消息
					// 根据语音文件名规律获取时长
					String voiceFileName = (String) value;
					if (value != null) {
						// The duration is read from the voice file name's pattern. A duration of
						// 12 shows as "12''".
						int duration = SendVoiceHelper.getDurationFromVoiceFileName(voiceFileName);
						String suffix = "''";
						((TextView) vh_message_content).setText(duration + suffix);
					}
					break;
				case 8:
				case 9:
				case 10:
				case 11:       // 这些类型不在此处设置内容
					break;
				// 默认是文本消息
				default:
					// A String value sets the TextView's text and a Drawable value sets the
					// ImageView's image. Any other value, including null, leaves the view as it
					// is.
					if (value instanceof String) {
						((TextView) vh_message_content).setText((String)value);
					} else if(value instanceof Drawable) {
						((ImageView) vh_message_content).setImageDrawable((Drawable)value);
					}
					break;
			}

	}


	/**
	 * 为imageView设置图片内容。
	 *
	 * @param imageView 需要设置图片的imageView组件
	 * @param imgPathURL 图片的下载URL
	 * @param imgFileName 图片文件名
	 * @param bmpLoader 异步图片加载器
	 */
	public static void loadImageForMessage(Context mContext,
                                           final BaseAdapter listAdapter,
                                           ImageView imageView, String imgPathURL, String imgFileName,
                                           AsyncBitmapLoader bmpLoader) {
		String downloadURL = imgPathURL;// 图片的下载URL（直接由参数传递过来）

		// 加载图片
		// 如果图片已存在则直接显示，否则将异步从服务器加载 - 开始
		Bitmap bitmap = bmpLoader.loadBitmap(imageView, downloadURL, imgFileName, new AsyncBitmapLoader.ImageCallBack() {
			// 当图片下载完成后自动执行的回调函数。
			// 注意：本方法是在图片没在本地找到，且进行了异步加载后有效
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
				listAdapter.notifyDataSetChanged();// 触发refreshListView界面的重新绘制，显示出从服务器加载的最新图片
			}

			@Override
			public void imageLoadFaild(ImageView imageView){
				// On a failed asynchronous load, the view keeps the same placeholder image that is
				// used while waiting.
				imageView.setImageResource(R.drawable.chatting_send_pic_faild);
			}
		},300,280);

		// 未能立即取得图片时显示失败占位图，否则直接显示
		if (bitmap == null) {
			// A null result shows the failure placeholder right away, and imageLoad replaces it
			// later if the asynchronous load succeeds.
			imageView.setImageResource(R.drawable.chatting_send_pic_faild);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		// 如果图片已存在则直接显示，否则将异步从服务器加载 - 结束
	}
}
