/*
 * Drives the chat screen's message list as an abstract ListView adapter. Each message entity
 * becomes a row whose layout, timestamp, avatar, send state, read receipt and voice, file or video
 * progress depend on the entity's message type, while the subclass supplies the data through
 * getChattingDatas. getView builds or reuses a ViewHolder, points the row's listeners at the
 * current position and hands content rendering to ChatsHelper. The listeners read the entity at
 * their stored position and drive voice playback, media preview, resend, recall over HTTP and
 * local deletion, updating the message tables and the conversation summary. getView reads
 * msg_before, which getItemViewType sets, so getItemViewType must run first for the same position.
 */
package com.hs.imlibrary.chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvitia.rainbowchat.dto.TextMessage;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Entity.VoiceReadBean;
import com.hs.imlibrary.Helper.HttpFileDownloadHelper;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.chat.utils.ChatsHelper;
import com.hs.imlibrary.chat.utils.TimeUtils;
import com.hs.imlibrary.chat.utils.VoicePlayer;
import com.hs.imlibrary.chat.utils.VoicePlayerEx;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.netlibrary.listener.DisposeDataListener;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.AsyncBitmapLoader;
import com.hs.imlibrary.util.AsyncBitmapLoaderUtils;
import com.hs.imlibrary.util.EmotionInputDetector;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GMessageHelper;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.OpenFileUtil;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.SendFileHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.sendfile.ReceivedFileHelper;
import com.hs.imlibrary.view.activity.BigFileViewerActivity;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.hs.imlibrary.view.activity.MsgReceiveActivity;
import com.hs.imlibrary.view.activity.priview.MMPreviewActivity;
import com.hs.imlibrary.view.activity.priview.UiMessage;
import com.hs.imlibrary.view.fragment.AlarmsFragment;
import com.hs.imlibrary.widget.BubbleImageView;
import com.liyi.viewer.widget.ImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天信息基础类
 * */
public abstract class ChatListAdapter extends AListAdapter<ChatMsgEntity>
{
    /**
     * Log tag used when listeners catch and log exceptions from playback, preview and file
     * opening.
     */
    private final static String TAG = "ChatListAdapter";
    /**
     * The Activity passed to the constructor; the recall request and big-file opening use it as
     * their host.
     */
    private Context mContext;
	/**
	 * Entity of the last row whose content or file preview was clicked, written by those
	 * listeners; downloadPicture reads it and does nothing while it is still null.
	 */
	private ChatMsgEntity entity;
    private Bitmap mBmOriginalForView;
    /** 上一条消息（用于判断是否显示发送时间） */
    ChatMsgEntity msg_before;
    /** 列表控件引用 */
	protected ListView theListViewBtContact = null;
    /** 标识列表时候滚动到了最后一行：不在最后一行时显示“新消息到达”的小提示条 */
    public boolean lastItemVisible = true;
    /**
     * 朋友的uid
     */
    protected String friendUID = null;
    /**
     * Group id of the chat; when non-empty the row's unread label gets a click listener, the
     * member-name preference is read for it and recall requests carry it.
     */
    protected String gidFromIntent = null;
    /** 图片异步加载工具（发送的图片聊天气泡上使用） */
    protected AsyncBitmapLoader asyncLoader = null;
    /**
     * Second image loader over the same sent-picture directory, passed to ChatsHelper next to
     * asyncLoader when row content is bound.
     */
    protected AsyncBitmapLoaderUtils videoAsyncLoader = null;
    /**
     * 语音文件播放控制包装类的引用
     */
    private VoicePlayerImpl voicePlayerWrapper = null;
    long olddata = 0;
    /**
     * 正在播放语音文件的发送人信息
     */
    private ChatMsgEntity _currentVoicePlayingCME = null;
    /**
     * Copied into each content, preview and long-click listener when a row view is first built,
     * and passed on to playVoice to build the voice download URL.
     */
    private boolean needDump = true;
    private int downloadPosition = 0;
    /**
     * Public flag read by HeadIconOnClickListener: while it is true, the next head click only
     * clears it and does not report the click.
     */
    public boolean isLongClick = false;
    private View mLine;
    /**
     * Created on the thread that builds the adapter and handed to ChatsHelper for every row it
     * binds.
     */
    private Handler handler;
    private ImageViewer imagePreview;
    private ImageView moreImg;
    private Button mBtnSavePicToGalery;
    /**
     * Chat kind that picks tables, protocols and receipt style: 1 uses the group tables and gid, 2
     * is the temp chat, and 0 and 2 both get one-to-one read receipts.
     */
    private int type;
    //发送消息时的显示时间间隔
    private static final long TIME_INTERVAL = 5 * 60 * 1000;
    /**
     * 声音播放接口。
     */
    public interface OnVoiceCallBack {
        /**
         * Carries whether a voice is playing; setOnVoiceCallBack stores the callback.
         */
        public void onClickVoice(boolean isPlay);
    }
    /**
     * Voice bubble bounds in pixels, set once from the screen width: on a 1080px wide screen the
     * maximum is 432 and the minimum 162.
     */
    private final int mMaxIItemWidth;
    private final int mMinItemWidth;


    /**
     * Uses the message type as the view type, so ListView recycles rows only between messages of
     * the same type. As a side effect it stores the previous message in msg_before, or the message
     * itself at position 0, for the time-separator check in getView.
     */
    @Override
	public int getItemViewType(int position) {
        ChatMsgEntity entity = getChattingDatas().get(position);
        if (position>0){
            msg_before = getChattingDatas().get(position - 1);
        }else {
            msg_before = getChattingDatas().get(position);
        }
        return entity.getMsgType();
	}
    //使用getViewTypeCount 是为了让 getView 方法中获取到新的 convertView
	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie in 0..16 for this count, so a
		// message type of 17 or more would need this raised.
		return 17;
	}

	/**
	 * Keeps the views and chat identifiers, creates the image loaders and voice wrapper, works out
	 * the voice bubble widths and, when a ListView is given, installs the scroll listener that
	 * feeds the scroll hooks.
	 */
	public ChatListAdapter(Activity _context, ListView theListViewBtContact, String friendUID, boolean needDumps,
                           ImageViewer mLargeImageView, View line, ImageView mBtnSend, Button mBtnSavePicToGalery, int type,
                           String gid)
			throws IllegalAccessException {
		super(_context, -1);
		this.mContext = _context;

        this.theListViewBtContact = theListViewBtContact;
		this.friendUID = friendUID;
		this.gidFromIntent = gid;
		this.needDump = needDumps;
        mLine = line;
        handler = new Handler();
        imagePreview = mLargeImageView;
        moreImg = mBtnSend;
        this.mBtnSavePicToGalery = mBtnSavePicToGalery;
        this.type = type;
		// Both loaders read from the directory where sent pictures are saved.
		this.asyncLoader = new AsyncBitmapLoader(SendImageHelper
				.getSendPicSavedDirHasSlash(_context));
		this.videoAsyncLoader = new AsyncBitmapLoaderUtils(SendImageHelper
				.getSendPicSavedDirHasSlash(_context));
        // VoicePlayerImpl reads the inherited context field, so it must be created after super has
        // run.
        this.voicePlayerWrapper = new VoicePlayerImpl();

        //  文本框随内容变换大小
        WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Example: widthPixels 720 gives 288 as the maximum and 108 as the minimum; the int casts
        // drop any fraction.
        mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.4f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
		// 允许这个列表翻动的时候能够有需要的操作
        if (null != theListViewBtContact) {
            // setOnScrollListener replaces any listener already on the ListView, so the screen
            // should not install its own after this.
            theListViewBtContact.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView arg0, int arg1) {
                    // Runs whenever scrolling comes to rest, wherever the list stopped, and calls
                    // the onScrollToTop hook.
                    if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        //	arg1 == SCROLL_STATE_IDLE 为整个List停止滚动的标值
                        onScrollToTop();
                    }
                }

                public void onScroll(AbsListView arg0, int arg1, int arg2,
                                     int arg3) {
                    // onScroll fires repeatedly while the list moves; each call runs exactly one
                    // of the refresh or pull hooks, depending on whether the first row is the top
                    // row.
                    if (arg1 == 0) {
                        //	顶部（arg1 == 0 指的是第一个List 显示的位置）

                        onScrollRefresh();
                    } else {
                        //	非顶部（arg1 > 0 指的是 第一个List 已经开始滚动隐藏到其它位置了）
                        onScrollPull();
                    }

                    // Example: first visible 10, visible 5, total 15 gives 15 == 15, so the last
                    // row counts as visible. An empty list (0 + 0 == 0) also counts as bottom.
                    if (arg1 + arg2 == arg3) {
                        // 底部（即 第一个可见List位置 + 可见List总数 == List总数）

                        LogUtil.e("SSSSSSSS", "【B-列表】最后一行可见了.（visibleItemCount="
                                + arg2 + ",firstVisibleItem=" + arg1
                                + ",totalItemCount=" + arg3 + "）");
                        // Keeps lastItemVisible current so callers can decide whether to show the
                        // new-message hint.
                        setLastItemVisible(true);

                        onScrollToBottom();
                    } else {
                        LogUtil.e("SSSSSSSS", "【C-列表】最后一行不可见了！（visibleItemCount="
                                + arg2 + ",firstVisibleItem=" + arg1
                                + ",totalItemCount=" + arg3 + "）");
                        setLastItemVisible(false);
                    }
                }
            });
        }


	}

    /**
     * Read by callers to decide whether a new message should show the hint or just scroll.
     */
    public boolean isLastItemVisible() {
        return lastItemVisible;
    }
    private void setLastItemVisible(boolean lastItemVisible) {
        this.lastItemVisible = lastItemVisible;
    }

    /**
     * 本方法在AListAdapter中被调用.
     *
     * @see AListAdapter
     */
	@Override
	protected ArrayList<ChatMsgEntity> createListData() {
		// The base adapter calls this to get its list, which comes from the subclass's observable
		// data.
		return getChattingDatas().getDataList();
	}

	/**
	 * Builds or reuses the row for one message: holder setup on first inflate, then per-type
	 * binding of time, nickname, red dot and voice width, then send and read status, voice state,
	 * content, upload progress and avatar.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// 获 chatMsgEntity
        final ChatMsgEntity entity = getChattingDatas().get(position);
		final int msgType = entity.getMsgType();
		final ChatsHelper.ViewHolder holder;
		// Keeps the incoming convertView so the code can tell a fresh inflate from a recycled row
		// after convertView is reassigned.
		final View _convertView = convertView;

		if (_convertView == null) {

			// 通过封装方法获 convertView
			convertView = ChatsHelper.inflateChattingListItemView(layoutInflater, msgType);
            if (convertView == null) {
				return null;
			}
			// 根据不同的消息取得不同的通用view初始实例化
            // msgType 14 为撤回提示消息
            if (msgType == 14) {
                // Recall-hint rows keep only the time, text and re-edit views and get no
                // listeners. Their holder fields for listeners stay null, which is fine because
                // the view type equals msgType and a type-14 row is never reused for another type.
                holder = new ChatsHelper.ViewHolder();
                holder.tvSendTime = convertView.findViewById(R.id.tv_sendtime);
                holder.tvContent = convertView.findViewById(R.id.tv_chatcontent);
                holder.tvEdit = convertView.findViewById(R.id.tv_edit);
            } else {
                // Every other type gets the full holder with one listener of each kind. The
                // listeners are created once per row view and keep a mutable position that is
                // reset each time the row is bound.
                holder = new ChatsHelper.ViewHolder();
                // 时间显示(通用)
                holder.tvSendTime = convertView.findViewById(R.id.tv_sendtime);
                // 用户名(通用)
                holder.tvUserName = convertView.findViewById(R.id.tv_username);
                // 文字内容区域容器(通用)
                holder.tvContentMainLayout = convertView.findViewById(R.id.tv_chatcontent_main_layout);
                // 文字内容(通用)
                holder.tvContent = convertView.findViewById(R.id.tv_chatcontent);
                // 消息发送faild时的图标显示view(通用)
                holder.tvChatSendFaild = convertView.findViewById(R.id.tv_chat_send_faild);
                // 消息未读(通用)
                holder.tvUnread = convertView.findViewById(R.id.tv_unread);
                // 聊天信息 做左右布局显示
                holder.isComMsg = msgType;
                // 对方头像(通用)
                holder.tvUserHead = convertView.findViewById(R.id.iv_userhead);
                // 对方头像昵称
                holder.tvUserHeadName = convertView.findViewById(R.id.iv_usertv);
                // 大文件预览
                holder.tvFilePriView = convertView.findViewById(R.id.file_priview);
                // 小红点
                holder.ivReadPoint = convertView.findViewById(R.id.iv_read_point);
				// 消息发送状态view(独特)
				holder.tvSendstatusSencondaryLayout = convertView
						.findViewById(R.id.tv_sendstatus_sencondary_ll);
				// 消息发送状态view(独特)
				holder.tvSendstatusSencondaryHintView = (TextView) convertView
						.findViewById(R.id.tv_sendstatus_sencondary_viewHint);


				// 【【typeForFileVoice】】
				holder.tvContent_playStatus = (ImageView) convertView
						.findViewById(R.id.tv_chatcontent_playStatus_for_voice);
				// Layouts that lack one of these ids leave the holder field null; later code
				// touches each only for the message types whose layouts have it.
				holder.tvGetProgressBar = (ProgressBar) convertView
						.findViewById(R.id.tv_chatcontent_downloadProgress_for_voice);


				// 【【typeFor大文件】】
				holder.tv_chatcontent_fileicon_forFile = (ImageView) convertView
						.findViewById(R.id.tv_chatcontent_fileicon_forFile);
				holder.tv_chatcontent_filesize_forFile = (TextView) convertView
						.findViewById(R.id.tv_chatcontent_filesize_forFile);
				holder.tvProgressBar = (ProgressBar) convertView.findViewById(R.id.tv_chatcontent_Progress);
			    // 【【typeForVideo】】
				holder.tvVideoProgressBar = (BubbleImageView) convertView.findViewById(R.id.bivPic);
				// 文字内容区域容器
				ContentOnClickListener ContentOnClickListener = new ContentOnClickListener(needDump);
				holder.tvContentMainLayout.setOnClickListener(ContentOnClickListener);
				holder.contentOnClickListener = ContentOnClickListener;
                //文件大图预览区域
				ContentFilePreviewClickListener contentFilePreviewClickListener = new ContentFilePreviewClickListener(needDump);
				holder.tvFilePriView.setOnClickListener(contentFilePreviewClickListener);
				holder.contentFilePreviewClickListener = contentFilePreviewClickListener;
                //长按文字内容区域容器
				ContentOnLongClickListener contentLongClickListener = new ContentOnLongClickListener(needDump);
				holder.tvContentMainLayout.setOnLongClickListener(contentLongClickListener);
				holder.contentOnLongClickListener = contentLongClickListener;
				//头像
				HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
				holder.tvUserHead.setOnClickListener(headIconOnClickListener);
				holder.tvUserHeadName.setOnClickListener(headIconOnClickListener);
				holder.headIconOnClickListener = headIconOnClickListener;

                //头像长按事件
				HeadIconOnLongClickListener headIconOnLongClickListener = new HeadIconOnLongClickListener();
				holder.tvUserHead.setOnLongClickListener(headIconOnLongClickListener);
				holder.tvUserHeadName.setOnLongClickListener(headIconOnLongClickListener);
				holder.headIconOnLongClickListener = headIconOnLongClickListener;


				// Only these types get the resend listener and a visible read label. Types 8 and
				// 10 show a send-status icon later but have no resend handler.
				if(msgType == 0 || msgType == 4 || msgType == 6
                        || msgType == 12 || msgType == 15) {
					// 消息发送faild时的图标显示view(通用)
					MsgFaidedOnClickListener msgFaidedOnClickListener = new MsgFaidedOnClickListener();
					holder.tvChatSendFaild.setOnClickListener(msgFaidedOnClickListener);
					holder.msgFaidedOnClickListener = msgFaidedOnClickListener;

					// 消息未读(通用)
                    holder.tvUnread.setVisibility(View.VISIBLE);
				} else {
                    holder.tvUnread.setVisibility(View.GONE);
                }
                //判断是否为群聊
                if(!TextUtils.isEmpty(gidFromIntent)){
					UnreadOnClickListener unreadOnClickListener = new UnreadOnClickListener();
					unreadOnClickListener.setPosition(position);
					holder.tvUnread.setOnClickListener(unreadOnClickListener);
					holder.unreadOnClickListener = unreadOnClickListener;
				}
			}

			// 把这个view 进行缓存，为了下次利用
			convertView.setTag(holder);
		}
		// 提取view缓存的显示holder
		else {
			holder = (ChatsHelper.ViewHolder) _convertView.getTag();
		}
		if (msgType == 14) {
			// The date field holds epoch milliseconds as text; a non-numeric value makes
			// Long.parseLong throw and breaks the bind.
			long data = Long.parseLong(entity.getDate());
			String timestampString = TimeUtils.getNewChatTime(data, true);
			holder.tvSendTime.setText(timestampString);
			((TextView) holder.tvContent).setText(entity.getText().toString());
			//如果当前条撤回消息提示是自己撤回的，并且撤回时间在三分钟之内才显示"重新编辑"

			long time = new Date().getTime();
			// 180000 ms is three minutes. Example: a recall made 100 s ago shows the re-edit link,
			// and one made 200 s ago hides it.
			if (time - data < 180000L) {
				// Re-edit is offered only for the local user's own recall hint, and only when the
				// original text was kept and is not the literal string "null". The click posts
				// that text so the input box can restore it.
				if ("你撤回了一条消息".equals(entity.getText()) && !TextUtils.isEmpty(entity.getRecallText()) &&
						!entity.getRecallText().equals("null")) {
					holder.tvEdit.setVisibility(View.VISIBLE);
					holder.tvEdit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							EventBusUtils.post(new EventBusBean.RecallMessageSetEditEvent(entity.getRecallText()));
						}
					});
				} else {
					holder.tvEdit.setVisibility(View.GONE);
				}
			} else {
				holder.tvEdit.setVisibility(View.GONE);
			}
		} else {
			((ContentOnClickListener) holder.contentOnClickListener).setPosition(position);
			((HeadIconOnClickListener) holder.headIconOnClickListener).setPosition(position);
			((HeadIconOnLongClickListener) holder.headIconOnLongClickListener).setPosition(position);
			((ContentOnLongClickListener) holder.contentOnLongClickListener).setPosition(position);
			((ContentFilePreviewClickListener) holder.contentFilePreviewClickListener).setPosition(position);
			// Listeners are shared by recycled rows, so each one must be pointed at the current
			// position here; without that, clicks would act on the message the row showed before.
			if (!TextUtils.isEmpty(gidFromIntent)) {
				((UnreadOnClickListener) holder.unreadOnClickListener).setPosition(position);
			}
			// The resend listener also gets this row's secondary status views, which its upload
			// callback updates.
			if (msgType == 0 || msgType == 4
					|| msgType == 6 || msgType == 12
					|| msgType == 15) {
				MsgFaidedOnClickListener msgFaidedOnClickListener = (MsgFaidedOnClickListener) holder.msgFaidedOnClickListener;
				msgFaidedOnClickListener.setPosition(position);
				msgFaidedOnClickListener.setView(holder.tvSendstatusSencondaryLayout,
						holder.tvSendstatusSencondaryHintView);
			}
			LogUtil.d(entity.getDate());
			// The timestamp is shown only when more than five minutes separate this message from
			// the one before. Example: 10:00:00 then 10:04:00 is 240000 ms ≤ 300000, so the time
			// stays hidden unless this is position 0, where msg_before is the message itself and
			// the time is always shown.
			long time = Long.parseLong(entity.getDate());
			String timestampString = TimeUtils.getNewChatTime(time, true);
			long todayTime = Long.parseLong(entity.getDate());
			long yesTodayTime = Long.parseLong(msg_before.getDate());
			boolean isFiveTime = todayTime - yesTodayTime <= TIME_INTERVAL;
			if (isFiveTime) {
				if (position == 0) {
					holder.tvSendTime.setVisibility(View.VISIBLE);
					holder.tvSendTime.setText(timestampString);
				} else {
					holder.tvSendTime.setVisibility(View.GONE);
				}
			} else {
				holder.tvSendTime.setVisibility(View.VISIBLE);
				holder.tvSendTime.setText(timestampString);
			}

			// 群聊显示昵称
            if (holder.tvUserName != null && type == 1 && PreferencesToolkits.isGroupMermerNameOpen(context, gidFromIntent)){
				holder.tvUserName.setVisibility(View.VISIBLE);
				holder.tvUserName.setText(entity.getName());
			}
            //小红点
            if ("0".equals(entity.getRedPointStatus())){
				holder.ivReadPoint.setVisibility(View.VISIBLE);
			}else {
				holder.ivReadPoint.setVisibility(View.GONE);
			}
			// The voice bubble grows with the duration read from the file name. Example with min
			// 162 and max 432: 30 s gives 162 + 432 / 60 × 30 = 378 px.
			if (entity.getMsgType() == 6) {
				String voiceName = (String) getChattingDatas().get(position).getText();
                if (voiceName != null) {
					int voiceDuration = SendVoiceHelper.getDurationFromVoiceFileName(voiceName);
					((TextView) holder.tvContent).setText(String.valueOf(voiceDuration) + "''");
					ViewGroup.LayoutParams params = holder.tvContentMainLayout.getLayoutParams();
					params.width = (int) (mMinItemWidth + (mMaxIItemWidth / 60f * voiceDuration));
					holder.tvContentMainLayout.setLayoutParams(params);
					LogUtil.d("width", params.width + "位置" + voiceDuration);
					LogUtil.d("position", position+"");
				}
			}
		}

		// Each of these helpers checks the message type itself, so they are called for every row
		// without a type check here.
		setupSendStatusForGetView(entity, holder.tvChatSendFaild);

        // 已读未读
        setupUnreadStatusForGetView(entity, holder.tvUnread);
        setupPlayStatusForVoiceView(entity, holder.tvContent_playStatus);
		setupDownloadStatusForVoiceView(entity, holder.tvGetProgressBar);

		// 这里只是控制文本框提示方式，文本消息和语音等提示方式不一样，不影响消息状态
		ChatsHelper.setChatMessageItemContentValueForGetView(context, this,
				entity.getText(), holder.tvContent, entity.getMsgType(), handler, asyncLoader, videoAsyncLoader, holder.tvContentMainLayout,
                mMinItemWidth, mMaxIItemWidth, holder, holder.tvVideoProgressBar, entity);

		// 图片和语音消息的上传进度相关逻辑ui处理
		if (entity.getMsgType() == 4 || entity.getMsgType() == 6) {
			// Images (4) and voices (6) run their secondary upload state; a row in pending state
			// starts its upload from this bind, and a successful upload reaches
			// sendImageOrVoiceMessageAsyncImpl through the observer.
			processImageOrVoiceMessageOfSentForGetView(context, entity, holder.tvSendstatusSencondaryLayout
					, holder.tvSendstatusSencondaryHintView
					, createObserverForImageOrVoiceUploadProcessOK(entity.getMsgType())
					, entity.getMsgType()
			);
		}

		// 大文件发送
		if (entity.getMsgType() == 12) {
			// Big files (12) reflect their upload progress in the row's progress bar.
			processBigFileMessageOfSentForGetView(context, entity, holder);
		}

		if (entity.getMsgType() == 15) {
			// Videos (15) reflect their upload progress on the bubble image.
			processVideoOfSentForGetView(context, entity, holder.tvVideoProgressBar);
		}

		{
            // Rows of types 0, 4, 6, 1, 8, 10, 12 and 15 look up the local user's profile rows;
            // every other type looks up friendUID. The list decides between a photo and a text
            // avatar.
            List<UserInfoBean> mList = null;
            if (entity.getMsgType() == 0
                    || entity.getMsgType() == 4
                    || entity.getMsgType() == 6
                    || entity.getMsgType() == 1
                    || entity.getMsgType() == 8
                    || entity.getMsgType() == 10
                    || entity.getMsgType() == 12
                    || entity.getMsgType() == 15) {
                mList = DbHelpUtils.insertUserInfoList(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
            } else {
                mList = DbHelpUtils.insertUserInfoList(friendUID);
            }
            // Recall hints have no avatar or nickname views, so they are skipped here.
            if (entity.getMsgType() != 14) {
				setupHeadIconForGetView(entity, holder.tvUserHead, holder.tvUserHeadName, mList);
                setupUserNickNameVisible(entity.getMsgType(), holder.tvUserName);
            }
        }
        int msgType1 = entity.getMsgType();
        return convertView;

	}

    /**
     * Empty hooks for subclasses, driven by the scroll listener installed in the constructor.
     */
    protected void onScrollToTop() {

    }

    protected void onScrollRefresh() {

    }

    protected void onScrollPull() {

    }

    protected void onScrollToBottom() {

    }

	/**
	 * 语音播放控制包装子类。
	 */
	private class VoicePlayerImpl {
		/**
		 * Name of the file being played, taken from the current playing entity's text up to the
		 * first "/".
		 */
		private String voiceFileName;
		/** 底层的播放控制实体引用对像 */
		private VoicePlayer voicePlayer = null;

		/**
		 * 本类的构造方法。
		 */
		public VoicePlayerImpl() {
			// The completion observer clears the playing mark and refreshes without scrolling,
			// which stops the row's animation when a voice ends on its own.
			this.voicePlayer = new VoicePlayerEx(ChatListAdapter.this.context, true);
			this.voicePlayer.setOnCompletionObserver(new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					// clear playering status and notify Adapter with
					// reflesh(highing logical)
					VoicePlayerImpl.this.clearPlayingStatus(true);
				}
			});
		}

		/**
		 * 界面退出时本类的资源释放操作。
		 */
		private void release() {
			// Frees the underlying player; forParentDestraoy calls this when the screen goes away.
			voicePlayer.release(); // 释放资源占用
		}

		/**
		 * 用来判断参数指定的消息实体是否正在播放语音。
		 *
		 * @param entity
		 *            被用来判定的消息实体对像
		 * @return true表示给出的消息实体正在播放声音，否则没有正在播放声音
		 */
		private boolean isEntityVoicePlaying(ChatMsgEntity entity) {
			// Compares by reference, so only the exact entity object marked as playing matches;
			// null never matches.
			return (ChatListAdapter.this._currentVoicePlayingCME != null && ChatListAdapter.this._currentVoicePlayingCME == entity);
		}

		/**
		 * 重置消息播放动画状态，就是清除语音正在播放动画状态。
		 *
		 * @param refreshListView
		 *            true会使本方法内触发listView的adapter.notifyDataSetChanged()动作
		 *            ，否则只是更新了动画状态标志
		 * @see #setPlayingStatus(ChatMsgEntity, boolean)
		 */
		private void clearPlayingStatus(boolean refreshListView) {
			// Passing null empties the adapter-wide playing slot.
			setPlayingStatus(null, refreshListView);
		}

		/**
		 * 设定正在播放声音的消息实体之用。
		 *
		 * @param entity
		 *            给出的消息实体
		 * @param refreshListView
		 *            true意味着需立即刷新列表view，false时只记录状态值
		 */
		private void setPlayingStatus(ChatMsgEntity entity, boolean refreshListView) {
			// The adapter holds a single playing slot, so marking one entity unmarks any other.
			// Rows read the slot in setupPlayStatusForVoiceView.
			ChatListAdapter.this._currentVoicePlayingCME = entity;
			// notify to the listView that reflesh its UI view after called
			// this.
			if (refreshListView) ChatListAdapter.this.notifyDataSetChangedNotSelectLastLine();
		}

		/**
		 * 声音播放控制操作API。
		 *
		 * <p>
		 * 本方法内会处理声音非本地时自动从服务器端去获取声音并播放操作。
		 *
		 * @param entity
		 *            被播放的消息实体
		 * @param needDump
		 *            用于生成服务器端声音文件的下载地址
		 * @return true表示成功播放了本地声音，反之表示没有直接播放声音
		 */
		private boolean playVoice(final ChatMsgEntity entity, boolean needDump) {
			// Takes the file name from the entity already marked as playing, not from the
			// parameter, so setPlayingStatus must run first; with no marked entity it returns
			// false and does nothing. It returns true only when a local file starts playing.
			boolean returnBoolean = false;
			// check voice local
			if (ChatListAdapter.this._currentVoicePlayingCME != null) {
				String voiceName = (String) ChatListAdapter.this._currentVoicePlayingCME.getText();
				// Example: text "v123.amr/extra" yields "v123.amr"; text without "/" is used
				// whole.
				if (voiceName.contains("/")) {
					voiceFileName = voiceName.substring(0, voiceName.indexOf("/"));//相对路径名
				} else {
					voiceFileName = voiceName;
				}

				if (voiceFileName != null) {
					// Local path is the send-voice directory (with trailing slash) plus the name;
					// if that file exists it is played directly.
					String voiceFileUri = SendVoiceHelper
							.getSendVoiceSavedDirHasSlash(ChatListAdapter.this.context)
							+ voiceFileName;
					File f = new File(voiceFileUri);
					boolean isLocalExists = f.exists();
					if (isLocalExists) {
						try {
							this.voicePlayer.play(voiceFileUri);
							returnBoolean = true;
						} catch (Exception e) {
							ToastUitl.showLong(ChatListAdapter.this.context.getString(R.string.chat_playvoice_play_faild));
						}
					} else {
						{
							// With no local copy the file is downloaded in the background and this
							// method returns false at once, so the caller's not-played branch runs
							// first. On success the download re-marks this entity as playing and
							// sets status 2.
							HttpFileDownloadHelper.DownloadAsyncRoot downloader = new HttpFileDownloadHelper.DownloadAsyncRoot(
									(Activity) ChatListAdapter.this.context,
									SendVoiceHelper.getVoiceDownloadURL(ChatListAdapter.this.context,
											voiceFileName, needDump), SendVoiceHelper
									.getSendVoiceSavedDir(ChatListAdapter.this.context)) {
								@Override
								protected void onPreExecute() {
									// Status 1 with a progress value makes
									// setupDownloadStatusForVoiceView show the row's progress bar,
									// for type 7 rows.
									entity.getDownloadStatus().setStatus(1);
									ChatListAdapter.this.notifyDataSetChangedNotSelectLastLine();
								}

								@Override
								protected void onProgressUpdate(Integer... arg0) {
									entity.getDownloadStatus().setProgress(arg0[0]);
									ChatListAdapter.this.notifyDataSetChangedNotSelectLastLine();
								}

								@Override
								protected void onPostExecute_onSucess(String result) {
									try {
										// Plays the downloaded file path, then marks the entity
										// without refreshing; the refresh after setting status 2
										// redraws the row once.
										VoicePlayerImpl.this.voicePlayer.play(result);
										VoicePlayerImpl.this.setPlayingStatus(entity, false);
										entity.getDownloadStatus().setStatus(2);
										ChatListAdapter.this.notifyDataSetChangedNotSelectLastLine();
									} catch (Exception e) {
										ToastUitl.showLong(ChatListAdapter.this
												.context.getString(R.string.chat_playvoice_play_faild3));
										VoicePlayerImpl.this.clearPlayingStatus(true);
									}
								}

								@Override
								protected void onPostExecute_onException(Exception e) {
									// Download failure sets status 3, which hides the progress
									// bar, and clears the playing mark with a refresh.
									ToastUitl.showLong(ChatListAdapter.this
											.context.getString(R.string.chat_playvoice_play_faild4));
									entity.getDownloadStatus().setStatus(3);

									VoicePlayerImpl.this.clearPlayingStatus(true);

								}
							};
							// Starts the background download.
							downloader.execute();
						} 
					}
				}
			}

			return returnBoolean;
		}

		/**
		 * 声音播放停止操作。
		 */
		private void stopVoice() {
			// clear playering status and notify Adapter with reflesh
			clearPlayingStatus(true);

			try{
				// The playing mark is cleared first, so the row stops animating even when stopping
				// the player throws; that exception is only logged.
				this.voicePlayer.stop();
			}
			catch(Exception e){
				LogUtil.w(TAG, e);
			}
		}

	}

    /**
     * 发消息message类型消息run()方法真实实现。
     *
     * @param msgType            对应的消息类型
     * @param imageOrVoiceFileName 图片或语音文件名
     * @see #createObserverForImageOrVoiceUploadProcessOK(int)
     */
    protected abstract void sendImageOrVoiceMessageAsyncImpl(final int msgType, final String imageOrVoiceFileName, final String fingerPrint);

    /**
     * 图片和语音文件上传完成后的后续操作观察者创建方法。
     *
     * @param msgType 对应的消息类型
     * @return
     */
    public Observer createObserverForImageOrVoiceUploadProcessOK(final int msgType) {
        // The data must be an Object[] of {file name, fingerprint}; both callers build exactly
        // that shape, and any other shape fails the casts.
        return new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                Object[] dataObj = (Object[]) data;
                String imageOrVoiceFileName = (String) dataObj[0];
                String fingerPrint = (String) dataObj[1];

                sendImageOrVoiceMessageAsyncImpl(msgType, imageOrVoiceFileName, fingerPrint);
            }
        };
    }

    /**
     * The single source of rows for getView, getItemViewType and the media gallery.
     */
    protected abstract ArrayListObservable<ChatMsgEntity> getChattingDatas();

    /**
     * 当需要配置用户昵称显示时会被调用的方法。
     *
     * @param msgType  当前用户昵称适配的消息类型
     * @param nickName 昵称view引用
     */
    protected void setupUserNickNameVisible(int msgType, TextView nickName) {
    }

    /**
     * get ImageView img
     */
    protected Bitmap getLocalAvatarBitmap() {
        // Default returns null; setupHeadIconForGetView calls it and ignores the result.
        return null;
    }

    /**
     * get ImageView img
     */
    protected Bitmap getFriendAvatarBitmap() {
        return null;
    }

    /**
     * for show progress fo sent image
     */
    protected void setupSendStatusForGetView(ChatMsgEntity entity, ImageView tvChatSendFaild) {
        // For sent types: status 2 shows the error icon, 1 hides the icon, and any other value
        // (for example 0) shows the loading drawable, which is started when it is an
        // AnimationDrawable.
        if (entity.getMsgType() == 0 || entity.getMsgType() == 4
                || entity.getMsgType() == 6 || entity.getMsgType() == 8
                || entity.getMsgType() == 10
                || entity.getMsgType() == 12
				|| entity.getMsgType() == 15) {
            int sendStatus = entity.getSendStatus();
            if (sendStatus == 2) {
                tvChatSendFaild.setImageResource(R.mipmap.chatting_list_view_item_msg_send_error);
                tvChatSendFaild.setVisibility(View.VISIBLE);
            } else if (sendStatus == 1) {
                tvChatSendFaild.setImageDrawable(null);
                tvChatSendFaild.setVisibility(View.GONE);
            } else {
                tvChatSendFaild.setImageResource(R.drawable.common_loading_small1);
                tvChatSendFaild.setVisibility(View.VISIBLE);
            }
            if (tvChatSendFaild.getDrawable() != null
                    && tvChatSendFaild.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) tvChatSendFaild.getDrawable()).start();
            }
        }
    }

    /**
     * for show read status of sent message
     */
    protected void setupUnreadStatusForGetView(ChatMsgEntity entity, TextView type_for_voice_unread) {
        // One-to-one chats (type 0 or 2) show 未读 for read status 0 and 已读 for 1, and leave the
        // text as it was for other values. Group chats treat the status as a count: 3 gives "3人未读"
        // with the first two characters coloured, and 0 gives 全部已读.
        if (entity.getMsgType() == 0
				|| entity.getMsgType() == 4
                || entity.getMsgType() == 6
				|| entity.getMsgType() == 8
				|| entity.getMsgType() == 10
				|| entity.getMsgType() == 12
				|| entity.getMsgType() == 15
        ) {
            int readStatus = entity.getReadStatus();
            if (type == 2 || type == 0){
                //回执（“未读”，“已读”）
                if (readStatus == 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("未读");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#1296db"));
                    builder.setSpan(redSpan, 0, "未读".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    type_for_voice_unread.setText(builder);
                } else if (readStatus == 1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("已读");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fca9a9a9"));
                    builder.setSpan(redSpan, 0, "已读".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    type_for_voice_unread.setText(builder);
                }
            }else {
                //群聊回执。（“2人未读”，“全部已读”）
                if(entity.getReadStatus() != 0){
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReadStatus()+"人未读");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#1296db"));
                    builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    type_for_voice_unread.setText(builder);

                }else {
                    SpannableStringBuilder builder = new SpannableStringBuilder("全部已读");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fca9a9a9"));
                    builder.setSpan(redSpan, 0, "全部已读".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    type_for_voice_unread.setText(builder);
                }
            }
        }
    }

	/**
	 * for show playing status for voice view
	 */
	protected void setupPlayStatusForVoiceView(ChatMsgEntity entity,
											   ImageView tvContent_playStatus) {
		// Type 7 plays the left-side animation and type 6 the right-side one while the entity
		// holds the playing slot; otherwise the still icon for that side is shown.
		if (entity.getMsgType() == 7
				|| entity.getMsgType() == 6) {
			int backResID = 0;
			boolean isThisVoicePlaying = voicePlayerWrapper
					.isEntityVoicePlaying(entity);
			if (isThisVoicePlaying) {
				if (entity.getMsgType() == 7)
					backResID = R.drawable.chatting_voice_playing_anim_l;
				else if (entity.getMsgType() == 6)
					backResID = R.drawable.chatting_voice_playing_anim_r;

				if (backResID != 0) {
					tvContent_playStatus.setImageResource(backResID);
					((AnimationDrawable) tvContent_playStatus.getDrawable())
							.start();
				}
			} else {
				if (entity.getMsgType() == 7)
					backResID = R.drawable.chatting_voice_normal_l;
				else if (entity.getMsgType() == 6)
					backResID = R.drawable.chatting_voice_normal_r;

				tvContent_playStatus.setImageResource(backResID);
			}
		}
	}

	/**
	 * for show download status for voice view
	 */
	protected void setupDownloadStatusForVoiceView(ChatMsgEntity entity,
												   ProgressBar tvGetProgressBar) {
		// Only type 7 rows show download progress: status 1 shows the bar with the stored
		// progress, and 0, 2 and 3 hide it.
		if (entity.getMsgType() == 7) {
			switch (entity.getDownloadStatus().getStatus()) {
				case 0:
				case 3:
				case 2:
					tvGetProgressBar.setVisibility(View.GONE);
					break;
				case 1:
					tvGetProgressBar.setVisibility(View.VISIBLE);
					tvGetProgressBar.setProgress(entity.getDownloadStatus()
							.getProgress());
					break;
			}
		}
	}

	/**
	 * Must be called when the hosting screen is destroyed so the voice player releases its
	 * resources.
	 */
	public void forParentDestraoy() {
		this.voicePlayerWrapper.release();
	}

    /**
     * 头像显示处理
     */
    protected void setupHeadIconForGetView(ChatMsgEntity entity, ImageView tvUserHead,
                                           TextView mTvAvatarName, List<UserInfoBean> mList) {
        // Outgoing types use the local profile: a photo URL that is non-empty and does not contain
        // "null" is loaded with Glide. Otherwise the text avatar shows the last two characters of
        // the nickname, for example 张小明 becomes 小明, and shorter names are shown whole.
        if (entity.getMsgType() == 0 || entity.getMsgType() == 4 || entity.getMsgType() == 6
                || entity.getMsgType() == 1 || entity.getMsgType() == 8 || entity.getMsgType() == 10
                || entity.getMsgType() == 12 || entity.getMsgType() == 15) {
            // 本人头像
            getLocalAvatarBitmap();
            // An empty or null profile list falls back to the default head icon.
            if (mList != null && mList.size() > 0) {
                LogUtil.e("本人信息：" + mList.get(0).getUserName());
                String headImageUrl = mList.get(0).getHeadImageUrl();
                if (!TextUtils.isEmpty(headImageUrl) && !headImageUrl.contains("null")) {
                    Glide.with(context).load(headImageUrl)
                            .error(R.mipmap.icon_head_portrait)
                            .placeholder(R.mipmap.icon_head_portrait)
                            .into(tvUserHead);
                    tvUserHead.setVisibility(View.VISIBLE);
                    mTvAvatarName.setVisibility(View.GONE);
                } else {
                    String nickname = ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname();
                    if (nickname.length() < 2) {
                        mTvAvatarName.setText(nickname);
                    } else {
                        mTvAvatarName.setText(nickname.substring(nickname.length() - 2));
                    }
                    tvUserHead.setVisibility(View.GONE);
                    mTvAvatarName.setVisibility(View.VISIBLE);
                }
            } else {
                tvUserHead.setImageResource(R.mipmap.icon_head_portrait);
                tvUserHead.setVisibility(View.VISIBLE);
                mTvAvatarName.setVisibility(View.GONE);
            }
        } else if (entity.getMsgType() != 14) {
            // 对方头像
            getFriendAvatarBitmap();
            // Other types use the looked-up profile first, then the entity's own name for a text
            // avatar, and finally the default icon.
            if (mList != null && mList.size() > 0) {
                String headImageUrl = mList.get(0).getHeadImageUrl();
                if (!TextUtils.isEmpty(headImageUrl) && !headImageUrl.contains("null")) {
                    Glide.with(context).load(headImageUrl)
                            .error(R.mipmap.icon_head_portrait)
                            .placeholder(R.mipmap.icon_head_portrait)
                            .into(tvUserHead);
                    tvUserHead.setVisibility(View.VISIBLE);
                    mTvAvatarName.setVisibility(View.GONE);
                } else {
                    String userName = mList.get(0).getUserName();
                    if (userName.length() < 2) {
                        mTvAvatarName.setText(userName);
                    } else {
                        mTvAvatarName.setText(userName.substring(userName.length() - 2));
                    }
                    tvUserHead.setVisibility(View.GONE);
                    mTvAvatarName.setVisibility(View.VISIBLE);
                }
            } else if (entity.getName() != null) {
                if (entity.getName().length() < 2) {
                    mTvAvatarName.setText(entity.getName());
                } else {
                    mTvAvatarName.setText(entity.getName().substring(entity.getName().length() - 2));
                }
                tvUserHead.setVisibility(View.GONE);
                mTvAvatarName.setVisibility(View.VISIBLE);
            } else {
                tvUserHead.setImageResource(R.mipmap.icon_head_portrait);
                tvUserHead.setVisibility(View.VISIBLE);
                mTvAvatarName.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * 刷新列表数据，但不选中最后一行。
	 */
	public void notifyDataSetChangedNotSelectLastLine() {
        // Refreshes without calling selectionLastLine, so voice state changes redraw rows without
        // jumping the list.
        super.notifyDataSetChanged();
	}

	/**
	 * 刷新列表数据并选中最后一行。
	 */
	@Override
	public void notifyDataSetChanged() {
        // Every plain refresh, including those after delete, recall and voice clicks, also runs
        // the selectionLastLine hook.
        super.notifyDataSetChanged();

			selectionLastLine();
	}

	/**
	 * 选中最后一行使可见
	 */
	protected void selectionLastLine() {

	}

	/**
	 * 图片和语音的二级发送状态UI展示工具方法。
	 *
	 * @param tvSendstatusSencondaryLayout
	 *            对应的二级提示view
	 * @param tvSendstatusSencondaryHintView
	 *            二级提示文字view
	 * @param needProgress 为true意味着图片或语音正在上传
	 * @param sencondaryStatusHintText 提示文字，为null时不设置
	 */
    private static void setVisibleForImageMessageSecondaryProgress(
			final View tvSendstatusSencondaryLayout,
			final TextView tvSendstatusSencondaryHintView,
			final boolean needProgress, final String sencondaryStatusHintText) {

		// Either value of needProgress leaves the layout GONE; only the hint text, and only when
		// it is non-null, changes.
		if (tvSendstatusSencondaryLayout != null) {
			if (needProgress) {
                tvSendstatusSencondaryLayout.setVisibility(View.GONE);
			} else
				tvSendstatusSencondaryLayout.setVisibility(View.GONE);
		}

		if (tvSendstatusSencondaryHintView != null
				&& sencondaryStatusHintText != null)
			tvSendstatusSencondaryHintView.setText(sencondaryStatusHintText);
	}

	/**
	 * 设置参数对应的view的文字到系统剪切版。
	 *
	 * @param v
	 *            view
	 * @param msg
	 *            设置的字符串
	 */
	private static void CopyMessage(View v, String msg) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) v.getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Places the text on the clipboard as plain text with a fixed label; nothing happens if
		// either object is null.
		ClipData clip = ClipData.newPlainText("simple text", msg);
		if (clip != null && cmb != null) {
			cmb.setPrimaryClip(clip);
		}
	}

	/**
	 * 图片和语音的二级发送状态view信息展示逻辑工具方法。
	 */
	private static void setVisibleForImageAndVoiceMessageSecondaryProgress(
			final View tvSendstatusSencondaryLayout,
			final TextView tvSendstatusSencondaryHintView,
			final boolean isMsgSendSucess) {
		// Passes the flag through as needProgress with a null hint, so the hint text is left as it
		// was.
		setVisibleForImageMessageSecondaryProgress(
				tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView,
				isMsgSendSucess, null);
	}

	/**
	 * 图片和语音消息“二级状态”的UI展示处理，状态为待发送时启动文件上传。
	 *
	 * @param tvSendstatusSencondaryLayout
	 *            对应的UI容器view
	 */
	private static void processImageOrVoiceMessageOfSentForGetView(
			final Context context, final ChatMsgEntity entity,
			final View tvSendstatusSencondaryLayout,
			final TextView tvSendstatusSencondaryHintView,
			final Observer observerForImageAndVoiceUploadProcessOK,
			final int msgType) {

		// Secondary upload states: 1 pending, 2 sending, 3 done, 4 failed, 0 none. getView runs on
		// every refresh, so a row stays in case 1 until processing() sets 2, and any bind before
		// that starts the upload again.
		int status = entity.getSendStatusSecondary();
		switch (status) {
			case 1:
				setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_pending));

				// the local image file name
				if (entity.getText() != null) {
					// For pending images and voices the text is the local file name handed to the
					// uploader and then to the send step.
					final String imageOrVoiceFileName = (String) entity.getText();
					final String fingerPring = entity.getFingerPrintOfProtocal();


					ChatMsgEntity.SendStatusSecondaryResult l = new ChatMsgEntity.SendStatusSecondaryResult() {
						@Override
						public void processing() {
							// Moving to 2 here is what keeps later binds from starting the upload
							// again.
							entity.setSendStatusSecondary(2);
							setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView
									, false, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending)
							);
						}

						@Override
						public void processOk() {
							entity
									.setSendStatusSecondary(3);

							setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);

							if (observerForImageAndVoiceUploadProcessOK != null) {
                                // Builds the {file name, fingerprint} pair that the observer's
                                // casts expect.
                                Object[] myTypedObj = new Object[]{imageOrVoiceFileName, fingerPring};
                                observerForImageAndVoiceUploadProcessOK.update(null, myTypedObj);
                            }

						}

						@Override
						public void processFaild() {
							entity.setSendStatusSecondary(4);
						}
					};

					// Type 4 goes to the image uploader and type 6 to the voice uploader; any
					// other type starts nothing.
					if (msgType == 4) {
						SendImageHelper.processImageUpload(context, imageOrVoiceFileName, l, false);
					}

					else if (msgType == 6) {

						SendVoiceHelper.processVoiceUpload(context, imageOrVoiceFileName, l, false);
					}
				}
				break;
			case 2:
				setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout,tvSendstatusSencondaryHintView,true,context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending));
				break;
			case 4:
				setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout,tvSendstatusSencondaryHintView,true,context.getString(R.string.chat_sendpic_send_status_sencondary_hint_faild));
				break;
			// Done and none both clear the secondary view; the hint text is left unchanged.
			case 3:
			case 0:
				setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout,tvSendstatusSencondaryHintView,false);
				break;
		}
	}

	/**
	 * 大文件发送“二级状态”的UI展示处理，包括上传进度的显示。
	 *
	 * @param viewHolder
	 *            对应的UI holder
	 */
	private static void processBigFileMessageOfSentForGetView(final Context context, final ChatMsgEntity entity,
				final ChatsHelper.ViewHolder viewHolder) {

		// The secondary layout is hidden in every state. State 2 shows the stored progress; state
		// 3 shows it once and then resets it to 0, as state 0 does.
		int status = entity.getSendStatusSecondary();
		switch (status) {
			case 1:
				viewHolder.tvSendstatusSencondaryLayout.setVisibility(View.GONE);
				break;
			case 2:
				LogUtil.e("AAA-P", "[processing]progress="+entity.getSendStatusSecondaryProgress());
				int progress = entity.getSendStatusSecondaryProgress();
				viewHolder.tvSendstatusSencondaryLayout.setVisibility(View.GONE);
				viewHolder.tvProgressBar.setProgress(progress);
				break;
			case 3:
				viewHolder.tvProgressBar.setProgress(entity.getSendStatusSecondaryProgress());
				viewHolder.tvSendstatusSencondaryLayout.setVisibility(View.GONE);
				entity.setSendStatusSecondaryProgress(0);
				break;
			case 4:
				viewHolder.tvSendstatusSencondaryLayout.setVisibility(View.GONE);
				break;
			case 0:
                viewHolder.tvSendstatusSencondaryLayout.setVisibility(View.GONE);
				entity.setSendStatusSecondaryProgress(0);
				break;
		}
	}

	/**
	 * 视频发送状态二级提示逻辑处理。
	 *
	 * @param context 上下文
	 * @param entity 使用的消息实体
	 */
	private static void processVideoOfSentForGetView(final Context context, final ChatMsgEntity entity
			, final BubbleImageView progressBar
	) {

		// States 1 and 2 draw the percent with a shadow over the bubble; states 3, 4 and 0 show
		// the centre image without a shadow, and 3 and 0 reset the stored progress to 0.
		int status = entity.getSendStatusSecondary();
		switch (status) {
			case 1:
				progressBar.setPercent(entity.getSendStatusSecondaryProgress());
				progressBar.showShadow(true);
				break;
			case 2:
				LogUtil.e("AAA-P", "[processing]progress="+entity.getSendStatusSecondaryProgress());
				int progress = entity.getSendStatusSecondaryProgress();

				progressBar.showShadow(true);
				progressBar.setPercent(progress);
				break;
			case 3:
				progressBar.setProgressVisible(false);
				progressBar.setCenterImgShow(true);
				progressBar.showShadow(false);

				entity.setSendStatusSecondaryProgress(0);
				progressBar.setCenterImgShow(true);
				progressBar.showShadow(false);
                break;
			case 4:
				progressBar.setCenterImgShow(true);
				progressBar.showShadow(false);
				break;
			case 0:
				entity.setSendStatusSecondaryProgress(0);

				progressBar.setCenterImgShow(true);
				progressBar.showShadow(false);
				break;
		}
	}

	/**
	 * Set through setOnVoiceCallBack.
	 */
	private OnVoiceCallBack onVoiceCallBack;

	public void setOnVoiceCallBack(OnVoiceCallBack mOnVoiceCallBack) {
		this.onVoiceCallBack = mOnVoiceCallBack;
	}

	/**
	 * 滚动到列表最后一行。
	 */
	public void showLastItem() {
		// Selects index count − 1; theListViewBtContact must be non-null here even though the
		// constructor accepts null.
		theListViewBtContact.setSelection(theListViewBtContact.getCount() - 1);
	}

	/**
	 * 删除指定位置的消息（同步更新会话列表和本地数据库）。
	 */
	private void detelteOrRecallMessage(final int position){
        // With at least two messages, deleting the last one rewrites the conversation summary with
        // the message before it; deleting any other leaves the summary as it is. With fewer than
        // two, this chat's summary row is deleted.
        if (listData.size()>=2) {
            if (position == listData.size() - 1) {

                ChatMsgEntity mHistoryMsg = listData.get(listData.size() - 2);

                HashMap<String, String> _history_map = new HashMap<String, String>();
                // The summary text takes placeholders for file names: "abc.jpg" becomes [图片] and
                // "x.amr" becomes [语音]; any other text is copied as it is.
                if (mHistoryMsg.getText().toString().contains(".jpg")){
                    _history_map.put("msg_content", "[图片]");
                }else if (mHistoryMsg.getText().toString().contains(".amr")){
                    _history_map.put("msg_content", "[语音]");
                }else {
                    _history_map.put("msg_content", mHistoryMsg.getText().toString());
                }
                _history_map.put("date", mHistoryMsg.getDate());
                _history_map.put("_update_time", mHistoryMsg.getDate());
                // The conversation row of this chat: type 4 friend, 8 temp, 9 group (keyed by gid).
                String history_where = "_acount_uid=" + sqlLiteral(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + " and message_type"
                        + "=" + sqlLiteral(historyType()) + " and key1=" + sqlLiteral(historyKey());
                // Every value in the where clause goes through sqlLiteral, so quotes in ids cannot
                // break the SQL.
                HsIMSdk.alarmsHistoryDao.update(_history_map, history_where, null);
                // These flags make the conversation list reload from the database the next time it
                // loads.
                AlarmsFragment.loadHistoryDataBase = true;
                AlarmsProvider.datasHasLoaded = false;

            }
        }else {
            AlarmsHistoryTable.deleteHistory(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), historyType(), historyKey());
            AlarmsFragment.loadHistoryDataBase = true;
            AlarmsProvider.datasHasLoaded = false;
        }

		// Type 0 and 2 delete from chatMsgDao and type 1 from groupChatMsgDao, both keyed by
		// sequence_id (the fingerprint before the server gives one). Image rows, keyed by sequence_id, are also removed for types 5 and 4.
		if (type == 0 || type == 2){
            // Rows are matched by sequence id or, before one exists, by fingerprint, as rowOf
            // builds them.
            HashMap<String, String> _map = rowOf(listData.get(position));
            LogUtil.d("删除指纹码", listData.get(position).getSequence_id());
            HsIMSdk.chatMsgDao.delete(_map);
            if (listData.get(position).getSequence_id() != null && (listData.get(position).getMsgType() == 5
                    || listData.get(position).getMsgType() == 4)) {
                // 清除图片数据
                HashMap<String, String> _imgMap = new HashMap<String, String>();
                _imgMap.put("key2", listData.get(position).getSequence_id());
                HsIMSdk.chatImgDao.delete(_imgMap);

            }
		}else if (type == 1){
            HashMap<String, String> _map = rowOf(listData.get(position));
            HsIMSdk.groupChatMsgDao.delete(_map);
            if (listData.get(position).getSequence_id() != null && (listData.get(position).getMsgType() == 5
                    || listData.get(position).getMsgType() == 4)) {
                // 清除图片数据
                HashMap<String, String> _imgMap = new HashMap<String, String>();
                _imgMap.put("key2", listData.get(position).getSequence_id());
                HsIMSdk.groupChatImageDao.delete(_imgMap);

            }

        }
		// The in-memory row is removed only after the database work, and the refresh also calls
		// selectionLastLine.
		listData.remove(position);// 删除
		notifyDataSetChanged();
	}

	/** The where of a message's own row: its sequence id, or its fingerprint while the server has given none (a null value matches every row). */
	private static HashMap<String, String> rowOf(ChatMsgEntity msg) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (msg.getSequence_id() != null) {
			map.put("sequence_id", msg.getSequence_id());
		} else {
			map.put("finger_print_of_protocal", msg.getFingerPrintOfProtocal());
		}
		return map;
	}

	/** Message type of this chat's conversation row: 4 friend, 8 temp, 9 group. */
	private String historyType() {
		// Example: type 2 gives "8", type 1 gives "9", and type 0 or any other value gives "4".
		return type == 1 ? "9" : type == 2 ? "8" : "4";
	}

	/** key1 of this chat's conversation row: the group id for groups, else the friend uid. */
	private String historyKey() {
		return type == 1 ? gidFromIntent : friendUID;
	}

	/**
	 * 获取PopupWindow实例
	 */
	private View getPopupWindowContentView( final int position) {
        // Builds the long-press menu for one message: copy for types 0 and 2, delete on items 4
        // and 5, and recall only within three minutes for the recallable types. The position is
        // captured when the menu is built.
        final ChatMsgEntity entity = (ChatMsgEntity) getItem(position);
		// 一个自定义的布局，作为显示的内容
        int layout = R.layout.popup_content_layout;
		View contentView = LayoutInflater.from(context).inflate(layout, null);

        // Bound to both menu_item4 and menu_item5; dismisses the menu before deleting, so the
        // dismiss listener restores the background first.
        View.OnClickListener itemsOnLongClickListener5 = new View.OnClickListener() {

            public void onClick(View v) {
                // 隐藏菜单
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                detelteOrRecallMessage(position);

            }
        };
		// menu_item1 only closes the menu; the code below hides it for every send status.
		View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

			public void onClick(View v) {
				// 隐藏菜单
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		};

		// Copies the message text; shown only for types 0 and 2, whose text is the message
		// content.
		View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

			public void onClick(View v) {
				// 复制并隐藏菜单
				CopyMessage(v, entity.getText().toString());
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}

			}
		};

		// Opens the roster screen with the message text as its argument; the code below hides this
		// item for every type.
		View.OnClickListener itemsOnClick3 = new View.OnClickListener() {

			public void onClick(View v) {
                //跳转到名片页面
                context.startActivity(IntentFactory.openRosterActivity(context,entity.getText().toString()));


					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
			}
		};

        // Recall is sent only for status 1; status 0 and 2 show a toast instead. The menu closes
        // right after the request is posted, without waiting for the reply.
        View.OnClickListener itemsOnClick_recall = new View.OnClickListener() {

            public void onClick(View v) {
                //撤回消息
                if (entity.getSendStatus() == 1) {
                    ChatMsgEntity mGroupRecallMsg = (ChatMsgEntity) getItem(position);
                    String fromNickname = ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname();
                    String fromUid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();

                    // The same endpoint serves both chat kinds: gid is null in one-to-one chats,
                    // which also add to_uid.
                    HashMap<String, Object> mParams = ParameterUtils.requestMap();
                    mParams.put("gid", gidFromIntent);
                    mParams.put("modify_by_uid", fromUid);
                    mParams.put("modify_by_nickname", fromNickname);
                    mParams.put("sequence_id", mGroupRecallMsg.getSequence_id());
                    if (gidFromIntent == null) mParams.put("to_uid", friendUID);
                    RequestCenter.post(ConfigDefine.GROUPRECALLMESSAGE, mParams, ((Activity) mContext), true, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            String result = (String) responseObj;
                            // Only the reply "1" counts as success; any other reply shows 撤回失败 and
                            // leaves rows untouched.
                            if ("1".equals(result)) {
                                HashMap<String, String> _map = new HashMap<String, String>();
                                // The stored row is rewritten in place as a recall hint with
                                // is_come_msg 14, which getView renders as a recall row. Types 0
                                // and 10 keep their original text in key5 for re-editing.
                                _map.put("_uid", "0");
                                _map.put("text", "你撤回了一条消息");
                                _map.put("is_come_msg", "14");
                                _map.put("key4", "2");

                                if (mGroupRecallMsg.getMsgType() == 0
                                        || mGroupRecallMsg.getMsgType() == 10) {
                                    _map.put("key5", (String) mGroupRecallMsg.getText());
                                }

                                if (gidFromIntent != null) {
                                    //群聊更新数据库为撤回消息
                                    _map.put("_conversation_id", "");
                                    _map.put("name", "");
                                    String where = "sequence_id=" + sqlLiteral(mGroupRecallMsg.getSequence_id()) + " and _gid=" + sqlLiteral(gidFromIntent);
                                    // The where is limited to this sequence id within this group,
                                    // or this account in the one-to-one branch, so only the
                                    // recalled message's row changes.
                                    HsIMSdk.groupChatMsgDao.update(_map, where, null);

                                    //群聊的撤回消息 删除图片的table
                                    HashMap<String, String> mImgDb = new HashMap<String, String>();
                                    mImgDb.put("_acount_uid", fromUid);
                                    mImgDb.put("_uid", gidFromIntent);
                                    mImgDb.put("key2", mGroupRecallMsg.getSequence_id());
                                    HsIMSdk.groupChatImageDao.delete(mImgDb);
                                } else {
                                    String where = "sequence_id=" + sqlLiteral(mGroupRecallMsg.getSequence_id()) + " and _acount_uid=" + sqlLiteral(fromUid);
                                    HsIMSdk.chatMsgDao.update(_map, where, null);
                                    LogUtil.e("sequence_id：" + where);

                                    //单聊的撤回消息 删除图片的table
                                    HashMap<String, String> mImgDb = new HashMap<String, String>();
                                    mImgDb.put("_acount_uid", fromUid);
                                    mImgDb.put("_uid", friendUID);
                                    mImgDb.put("key2", mGroupRecallMsg.getSequence_id());
                                    HsIMSdk.chatImgDao.delete(mImgDb);
                                }

                                //更新消息，直接替换为一条已撤回消息
                                ChatMsgEntity<String> entity_msg = ChatActivity.prepareRecievedMessage("你撤回了一条消息", "", null, Long.toString(ToolKits.getTimeStamp()), 90);
                                entity_msg.setSequence_id(mGroupRecallMsg.getSequence_id());
                                if (mGroupRecallMsg.getMsgType() == 0
                                        || mGroupRecallMsg.getMsgType() == 10) {
                                    entity_msg.setRecallText((String)mGroupRecallMsg.getText());
                                }
                                entity_msg.setUidForBBSCome("");
                                listData.remove(position);// 删除
                                listData.add(position, entity_msg);
                                notifyDataSetChanged();
                            } else ToastUitl.showShort("撤回失败");
                        }
                    });
                } else if (entity.getSendStatus() == 0) {
				ToastUitl.showLong("消息发送中，请稍后再试");
			} else if (entity.getSendStatus() == 2) {
				ToastUitl.showLong("消息发送失败，请确认后再试");
			}


                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        };

		View chat_txt_to_file = contentView.findViewById(R.id.menu_item1);
		View chat_txt_to_file2 = contentView.findViewById(R.id.menu_item2);
		View chat_txt_to_file3 = contentView.findViewById(R.id.menu_item3);
		View textView8 = contentView.findViewById(R.id.menu_item8);

		int sendStatus = entity.getSendStatus();

		int msgType = entity.getMsgType();
        if (sendStatus == 2) {
            chat_txt_to_file.setVisibility(View.GONE);
        } else {
            chat_txt_to_file.setVisibility(View.GONE);
        }

        // Only types 0 and 2 keep the copy item.
        if (msgType == 0
                || msgType == 2) {
            chat_txt_to_file2.setVisibility(View.VISIBLE);
        } else {
            chat_txt_to_file2.setVisibility(View.GONE);
        }

        if (msgType == 6
                || msgType == 7) {
            chat_txt_to_file3.setVisibility(View.GONE);
        } else {
            chat_txt_to_file3.setVisibility(View.GONE);
        }

        //3分钟后隐藏撤回
        long time = new Date().getTime();
        // Example: a message sent 200 s ago is past 180000 ms, so recall is hidden; one sent 60 s
        // ago shows it if its type is allowed below.
        if (time - Long.parseLong(entity.getDate()) > 180000L) {
            textView8.setVisibility(View.GONE);
        } else {
            textView8.setVisibility(View.VISIBLE);
        }

        // Recall applies only to types 15, 12, 6, 4, 10 and 0; any other type hides it even inside
        // the time window.
        if (!(msgType == 15 || msgType == 12
                || msgType == 6 || msgType == 4
                || msgType == 10 || msgType == 0)) {
            textView8.setVisibility(View.GONE);
		}

		chat_txt_to_file.setOnClickListener(itemsOnClick1);
		chat_txt_to_file2.setOnClickListener(itemsOnClick2);
		chat_txt_to_file3.setOnClickListener(itemsOnClick3);
		textView8.setOnClickListener(itemsOnClick_recall);
        ((View) contentView.findViewById(R.id.menu_item4)).setOnClickListener(itemsOnLongClickListener5);
        ((View) contentView.findViewById(R.id.menu_item5)).setOnClickListener(itemsOnLongClickListener5);
       return contentView;
	}

	private PopupWindow mPopupWindow;

	/**
	 * Shows the menu centred over the list and dims the Activity window to 0.5 while it is open;
	 * the dismiss listener restores 1.0. Width is four fifths of the display: on a 1080px screen,
	 * 1080 / 5 × 4 = 864.
	 */
	private void showPopupWindow(View parent, int position) {
		// 获得屏幕宽度
		final WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		View logo = getPopupWindowContentView(position);
		mPopupWindow = new PopupWindow(logo, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景
		setBackgroundAlpha(0.5f);
		// 设置宽度
		mPopupWindow.setWidth(display.getWidth() / 5 * 4);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击其他地方窗口消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置动画效果
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		// 居中显示
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 关闭时恢复背景透明度
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}

	/**
	 * 设置弹出窗背景的透明度
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Requires the context to be an Activity; it changes the alpha of the whole window.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) context).getWindow().setAttributes(lp);
	}

	/**
	 * String.valueOf turns null into the text "null" before quoting, so a null value matches the
	 * string 'null', not SQL NULL. Example: O'Neil becomes 'O''Neil'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * True only when the file exists and its size equals the expected length, for example 1048576
	 * on disk against a length of 1048576.
	 */
	private boolean isLocalFileCompelte(String filePath, long fileLength) {
		File file = new File(filePath);
		return file.exists() && file.length() == fileLength;
	}

	/**
	 * Joins directory and name with "/" and opens the file through OpenFileUtil, with a toast when
	 * no app can open it or the file is absent.
	 */
	private void doOpen(final String fileDir, final String fileName){
		File file = new File(fileDir + "/" + fileName);
		String newPath = file.getAbsolutePath();
		if(file.exists()){
			boolean openSuccess = OpenFileUtil.openFile(context, newPath);
			if (!openSuccess)
				ToastUitl.showShort("没有找到可以打开此文件的程序，请安装相关程序后再试！");
		}
		else{
			ToastUitl.showShort("文件不存在，请稍后再试！");
		}
	}



	/**
	 * 本地不存在时下载当前选中的图片。
	 */
	public void downloadPicture() {
		// Acts only on the last clicked entity and only for type 5. A download starts only when
		// the file is missing from the sent-picture directory, and its callbacks only log.
		if (entity == null) {
			return ;
		}

		if (entity.getMsgType() == 5) {
			String imgFileName = (String) entity.getText();
			if (imgFileName != null) {
				File f = new File(SendImageHelper.getSendPicSavedDirHasSlash(context) + imgFileName);
				if (!f.exists()) {
					String fileUri = SendImageHelper.getImageDownloadURL(context, imgFileName, false);
					HttpFileDownloadHelper.DownloadAsyncRoot downloader = new HttpFileDownloadHelper.DownloadAsyncRoot(context,
							fileUri,
							SendImageHelper.getSendPicSavedDir(context)) {
						@Override
						protected void onPreExecute() {
							LogUtil.d("word==","开始下载 ");

						}

						@Override
						protected void onProgressUpdate(Integer... arg0) {
							LogUtil.d("word==","" + arg0);

						}

						@Override
						protected void onPostExecute_onSucess(String result) {
							LogUtil.d("word==",result);
						}

						@Override
						protected void onPostExecute_onException(Exception e) {
							LogUtil.d("word==",e.getMessage());
						}
					};
					downloader.execute();
                }
			}
		}
	}

	/**
	 * 大文件预览监听
	 */
	private class ContentFilePreviewClickListener implements View.OnClickListener {
		/**
		 * Click on a file's preview area; for types 12 and 13 it builds a preview URL from the
		 * file meta and hands it to the app's chat click listener, if one is registered.
		 */
		private int position = 0;
		private boolean needDump = true;

		public ContentFilePreviewClickListener(boolean needDump) {
			this.needDump = needDump;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Also records the clicked entity in the adapter field that downloadPicture reads.
			entity = (ChatMsgEntity) getItem(position);
			if (entity.getMsgType() == 12 || entity.getMsgType() == 13){
				FileMeta fileMeta = (FileMeta) entity.getTextObject();
				if (fileMeta != null) {
					try {
						String fileSavedName = fileMeta.getFileName();
						String fileMd5str = fileMeta.getFileMd5();

						// 取出文件预览网络路径
						String mUrl = ReceivedFileHelper.getFilePreviewURL(context, fileMd5str, 0L, fileSavedName);
						if(ChatClientManager.getInstance().getChatClickListener() != null){
							ChatClientManager.getInstance().getChatClickListener().onOpenPreViewFileClick(mUrl,fileSavedName);
						}
					} catch (Exception e) {
						LogUtil.w(ChatListAdapter.TAG, e);
					}
				}
			}
		}
	}

	/**
	 * 列表中消息内容区域的点击监听。
	 */
	private class ContentOnClickListener implements View.OnClickListener
	{
		private Handler handler;
		private int position = 0;
		private boolean needDump = true;
		private int picturePosition = -1;
		public ContentOnClickListener(boolean needDump) {
			this.needDump = needDump;
		}
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The red dot status changes in memory only; getView hides the dot on the next
			// refresh.
			entity = (ChatMsgEntity) getItem(position);
			entity.setRedPointStatus("2");
			// 图片和视频消息
			if (entity.getMsgType() == 5
					|| entity.getMsgType() == 4
					|| entity.getMsgType() == 15
					|| entity.getMsgType() == 16
					)
			{
                new EmotionInputDetector().hideEmotionLayout(context);

                // The gallery holds every image and video message in list order. The clicked
                // item's index is found by matching text, so with duplicates the last match wins.
                List<ChatMsgEntity> ChatMsgEntityList = getChattingDatas().getDataList();
                List<ChatMsgEntity> chatMsgEntityImage = new ArrayList<>();
                List<UiMessage> mDatas = new ArrayList<>();

                //过滤数据，只取图片和视频
                for (ChatMsgEntity chatMsgEntity : ChatMsgEntityList
                     ) {
                    if (chatMsgEntity.getMsgType() == 4 || chatMsgEntity.getMsgType() == 5 ||
                            chatMsgEntity.getMsgType() == 15 || chatMsgEntity.getMsgType() == 16)
                    {
                        chatMsgEntityImage.add(chatMsgEntity);
                    }
                }


                //添加数据
                for (int i = 0; i<chatMsgEntityImage.size(); i++){
                    // Entries with null text are left out of the gallery, and the index counts
                    // only entries that pass this check.
                    if (chatMsgEntityImage.get(i).getText() != null){
                        //标记点击的图片或者视频的position
                        if (chatMsgEntityImage.get(i).getText().equals(entity.getText())){
                            picturePosition = i;
                            LogUtil.e("positon","相等position"+ picturePosition);
                        }
                        //初始化数据model
                        UiMessage uiMessage= new UiMessage();
                        // Images use the local file when it exists in the sent-picture directory,
                        // otherwise the server download URL for the same name.
                        if (chatMsgEntityImage.get(i).getMsgType()== 4 || chatMsgEntityImage.get(i).getMsgType()== 5){//图片
                            String imgFileName = (String) chatMsgEntityImage.get(i).getText();
                            if (imgFileName != null) {
                                File f = new File(SendImageHelper.getSendPicSavedDirHasSlash(context) + imgFileName);
                                boolean isLocalExists = f.exists();
                                // 本地存在大图则
                                if (isLocalExists) {
                                    uiMessage.setImageUrl(SendImageHelper.getSendPicSavedDirHasSlash(context) + imgFileName);
                                }
                                // 本地不存在大图则使用服务器端的图片url
                                else {
                                    String fileUri = SendImageHelper.getImageDownloadURL(context, imgFileName, false);
                                    uiMessage.setImageUrl(fileUri);
                                }
                            }
                            uiMessage.setType(chatMsgEntityImage.get(i).getMsgType());
                            uiMessage.setMsgText((String) chatMsgEntityImage.get(i).getText());
                            mDatas.add(uiMessage);
                        }else if (chatMsgEntityImage.get(i).getMsgType()== 15 || chatMsgEntityImage.get(i).getMsgType()== 16){//视频
                            // Videos use their thumbnail file, local or remote in the same way,
                            // and keep the file meta for playback in the preview.
                            FileMeta fileMeta = (FileMeta) chatMsgEntityImage.get(i).getTextObject();

                            File f = new File( SendImageHelper
                                    .getSendPicSavedDirHasSlash(context) +fileMeta.getFileImagePath());
                            boolean isLocalExists = f.exists();

                            String imgUri = "";
                            // 本地存在缩略图则
                            if (isLocalExists) {
                                imgUri = f.getAbsolutePath();
                            }
                            // 本地不存在则使用网络缩略图
                            else {
                                String fileUri = SendImageHelper.getImageDownloadURL(context, fileMeta.getFileImagePath(), false);
                                imgUri = fileUri;
                            }
                            if (fileMeta != null) {
                                try {
                                    uiMessage.setFileMeta(fileMeta);
                                    uiMessage.setImageMp4Url(imgUri);
                                    uiMessage.setType(chatMsgEntityImage.get(i).getMsgType());
                                    uiMessage.setMsgText((String) chatMsgEntityImage.get(i).getText());
                                    mDatas.add(uiMessage);

                                } catch (Exception e) {
                                    LogUtil.w(ChatListAdapter.TAG, e);
                                }
                            }

                        }

                    }

                }

                //启动预览Activity（传递数据）
				MMPreviewActivity.startActivity(context, mDatas, picturePosition, friendUID,type,gidFromIntent);

                mBtnSavePicToGalery.setOnClickListener(v1 -> {
				});


			}
			else if (entity.getMsgType() == 6
					|| entity.getMsgType() == 7)
			{
				// 若正在播放此语音则
				if (voicePlayerWrapper.isEntityVoicePlaying(entity))
				{
					// 尝试停止语音播放
					voicePlayerWrapper.stopVoice();
				}
				// 若没有语音正在播放则
				else
				{
					// 置正在播放标志（并刷新视图）
					voicePlayerWrapper.setPlayingStatus(entity, true);

					// 执行播放操作
					boolean played = voicePlayerWrapper.playVoice(entity, needDump);

					// Playing locally sets status 2 and stores it: group chats write _voice_state
					// keyed by the message uuid, one-to-one chats write key3 keyed by key2.
					if (played)
                    {
                        // playing status
                        entity.getDownloadStatus().setStatus(2);

                        if (type != 0 && type != 2){

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("_voice_state", String.valueOf(2));
                            String where = "_uuid=" + sqlLiteral(listData.get(position).getMsgId());
                            HsIMSdk.groupChatMsgDao.update(map, where, null);
                            String pos = listData.get(listData.size()-1).getMsgId();
                            // Only when this voice is the last message is the conversation row's
                            // red dot updated and an event posted for the conversation list.
                            if (entity.getMsgId().equals(pos)){
                                HashMap<String, String> _history_map = new HashMap<String, String>();
                                _history_map.put("red_point_status", String.valueOf(2));
                                String history_where = "key1=" + sqlLiteral(gidFromIntent);
                                HsIMSdk.alarmsHistoryDao.update(_history_map,history_where,null);


                                //消除会话列表小红点
                                EventBusUtils.post(new VoiceReadBean(gidFromIntent,String.valueOf(2)));
                            }
                        }else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("key3", String.valueOf(2));
                            String where = "key2=" + sqlLiteral(listData.get(position).getMsgId());
                            HsIMSdk.chatMsgDao.update(map, where, null);
                        }
                        notifyDataSetChanged();
					}
					else
					{
						// reset playing status
						voicePlayerWrapper.clearPlayingStatus(true);
						voicePlayerWrapper.clearPlayingStatus(true);
						// fail status
						entity.getDownloadStatus().setStatus(3);


                        // The not-played path, which includes a download just started by
                        // playVoice, stores status 3 in the same tables and, for the last message,
                        // in the conversation row.
                        if (type != 0 && type != 2){
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("_voice_state", String.valueOf(3));
                            String where = "_uuid=" + sqlLiteral(listData.get(position).getMsgId());
                            HsIMSdk.groupChatMsgDao.update(map, where, null);
                            String pos = listData.get(listData.size()-1).getMsgId();
                            if (entity.getMsgId().equals(pos)){
                                HashMap<String, String> _history_map = new HashMap<String, String>();
                                _history_map.put("red_point_status", String.valueOf(3));
                                String history_where = "key1=" + sqlLiteral(gidFromIntent);
                                HsIMSdk.alarmsHistoryDao.update(_history_map,history_where,null);


                                //消除会话列表小红点
                                EventBusUtils.post(new VoiceReadBean(gidFromIntent,String.valueOf(3)));
                            }
                        }else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("key3", String.valueOf(3));
                            String where = "key2=" + sqlLiteral(listData.get(position).getMsgId());
                            HsIMSdk.chatMsgDao.update(map, where, null);
                        }
                        notifyDataSetChanged();

					}

					// The final refresh also runs the selectionLastLine hook.
					notifyDataSetChanged();
				}
			}

			else if (entity.getMsgType() == 12 || entity.getMsgType() == 13
			) {

				// Files use the stored path, or a default under the app files directory when it is
				// empty. An existing file is opened directly; otherwise the viewer screen gets the
				// name, directory, MD5 and length and may download it.
				FileMeta fileMeta = (FileMeta) entity.getTextObject();

				if (fileMeta != null) {
					try {
						String thumbName = fileMeta.getFileName();
                        String fileMd5 = fileMeta.getFileMd5();
                        long fileLength = fileMeta.getFileLength();

                        String mUrl = fileMeta.getFilePath();
						if(TextUtils.isEmpty(mUrl)){
                            mUrl = context.getFilesDir() + "/ExampleIM" + "/file/" + thumbName;
                        }

						LogUtil.e(TAG, ">>>>>>>> 【!】fileName=" + thumbName + ",filePath=" + mUrl);

						File file = new File(mUrl);
						if(file.exists()){
							boolean openSuccess = OpenFileUtil.openFile(mContext, file.getAbsolutePath());
							if(!openSuccess){
								ToastUitl.showShort("没有找到可以打开此文件的程序，请安装相关程序后再试！");
							}
						}
						else{
							// The viewer gets the parent directory of the expected path as its
							// target folder.
							String fileDir = file.getParentFile().getAbsolutePath();
							Intent intent = new Intent(context, BigFileViewerActivity.class);
							intent.putExtra("__fileName__", thumbName);
							intent.putExtra("__fileDir__", fileDir);
							intent.putExtra("__fileMd5__", fileMd5);
							intent.putExtra("__fileLength__", fileLength);
							intent.putExtra("__canDownload__", true);
							((Activity) context).startActivity(intent);
						}
					} catch (Exception e) {
						LogUtil.w(TAG, e);
					}
				}
			}
			else if ((entity.getMsgType() == 2 || entity.getMsgType() == 0)
					&& ChatClientManager.getInstance().getChatClickListener() != null) {
				// Plain text clicks go to the app's listener with the entity and position, and
				// only when a listener is registered.
				ChatClientManager.getInstance().getChatClickListener().onContextClick(entity, position);
			}
		}



    }

	/**
	 * Long press on message content: the app's listener gets first chance and returning true from
	 * it suppresses the built-in menu.
	 */
	private class ContentOnLongClickListener implements View.OnLongClickListener {
		private int position = 0;
		private boolean needDump = true;

		public ContentOnLongClickListener(boolean needDump) {
			this.needDump = needDump;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(final View v) {

			if(ChatClientManager.getInstance().getChatClickListener() == null
					|| !ChatClientManager.getInstance().getChatClickListener().onContextLongClick(listData, position)) {
				showPopupWindow(v, position);
			}

			// Returning true consumes the long press, so the view's click listener does not run
			// when the finger lifts.
			return true;
		}
	}

	/**
	 * Head clicks report the sender uid to the app's listener unless isLongClick is set, in which
	 * case the click only clears the flag.
	 */
	private class HeadIconOnClickListener implements View.OnClickListener {
		private int position = 0;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ChatMsgEntity entity = (ChatMsgEntity) getItem(position);
			LogUtil.e(entity.getText().toString());
			String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
			LogUtil.e("friendUID: " +friendUID);
            if (isLongClick){
                isLongClick = false;
            }else {
                if(ChatClientManager.getInstance().getChatClickListener() != null) {
                    ChatClientManager.getInstance().getChatClickListener().onUserPortraitClick(entity.get_uid());
                }
            }
		}
	}
	
	/**
	 * Returning false leaves the long press unconsumed, so the head click listener can still run
	 * when the finger lifts; isLongClick is the flag that click checks.
	 */
	private class HeadIconOnLongClickListener implements View.OnLongClickListener {
		private int position = 0;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			ChatMsgEntity entity = (ChatMsgEntity) getItem(position);
			LogUtil.e(new Gson().toJson(entity));
			String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();

			LogUtil.e("friendUID: " +friendUID);

			ChatListAdapter.this.onUserPortraitLongClick(uid, entity);
			
			return false;
		}
	}

	/**
	 * 用户头像被长按会被调用的代理方法。
	 *
	 * @param uid    操作用户的uid
	 */
	protected void onUserPortraitLongClick(String uid, ChatMsgEntity entity)
    {
		// Forwards the local uid, the entity and friendUID to the app's listener when one is
		// registered.
		if(ChatClientManager.getInstance().getChatClickListener() != null)
			ChatClientManager.getInstance().getChatClickListener().onUserPortraitLongClick(uid, entity, friendUID);
	}

	/**
	 * Handles the send-failed icon: resends text directly, re-uploads images and voices, and
	 * re-uploads files and videos before sending them again. The existing fingerprint is reused in
	 * every case.
	 */
	private class MsgFaidedOnClickListener implements View.OnClickListener {
		private int position = 0;
		private View tvSendstatusSencondaryLayout;
		private TextView tvSendstatusSencondaryHintView;

		public void setPosition(int position) {
			this.position = position;
		}

		public void setView(View tvSendstatusSencondaryLayout, TextView tvSendstatusSencondaryHintView) {
			this.tvSendstatusSencondaryLayout = tvSendstatusSencondaryLayout;
			this.tvSendstatusSencondaryHintView = tvSendstatusSencondaryHintView;
		}

		@Override
		public void onClick(View v) {
			final ChatMsgEntity entity = (ChatMsgEntity) getItem(position);
			// 调试
			Log.d("UserActivity",entity.getText().toString());
			String currentUserID = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
			Log.d("im===","friendUID: " +friendUID);

			// The callback mirrors the one in processImageOrVoiceMessageOfSentForGetView and
			// drives the same secondary states: 2 while sending, 3 then send, 4 on failure.
			final Observer observerForImageAndVoiceUploadProcessOK = createObserverForImageOrVoiceUploadProcessOK(entity.getMsgType());
			ChatMsgEntity.SendStatusSecondaryResult l = new ChatMsgEntity.SendStatusSecondaryResult() {
				@Override
				public void processing() {
					entity.setSendStatusSecondary(2);
					setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView
							, false, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending)
					);
				}

				@Override
				public void processFaild() {
					entity.setSendStatusSecondary(4);
				}

				@Override
				public void processOk() {
					entity
							.setSendStatusSecondary(3);

					setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);

					if (observerForImageAndVoiceUploadProcessOK != null) {
						// String.valueOf turns a null text or fingerprint into "null" instead of
						// failing the observer's casts.
						Object[] myTypedObj = new Object[]{String.valueOf(entity.getText())
								, String.valueOf(entity.getFingerPrintOfProtocal())};
						observerForImageAndVoiceUploadProcessOK.update(null, myTypedObj);
					}

				}
			};

			//【重发文字消息】
			if(entity.getMsgType() == 0) {
				// A temp chat goes through the temp-chat protocol, which the peer accepts without
				// being a friend.
				int code = type == 2
						? TMessageHelper.sendChatMessage(context, 0, friendUID, String.valueOf(entity.getText()), entity.getFingerPrintOfProtocal(), null)
						: MessageHelper.sendChatMessage(context,
						friendUID,
						new TextMessage(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(),
						friendUID, String.valueOf(entity.getText()), entity.getMsgType()), entity.getFingerPrintOfProtocal());

				// A return code of 0 is reported as a successful resend and anything else as a
				// failure.
				if (code == 0){
					ToastUitl.showShort("重发成功");
				}else {
					ToastUitl.showShort("重发失败");
				}

			}
			//【重发图片消息】
			else if(entity.getMsgType() == 4) {
				ToastUitl.showShort("重发图片");
				// Image and voice resends go back through the same upload helpers as a first send,
				// with the message text as the local file name.
				SendImageHelper.processImageUpload(context, String.valueOf(entity.getText()), l, false);
			}
			//【重发语音消息】
			else if(entity.getMsgType() == 6) {
				ToastUitl.showShort("重发语音");
				SendVoiceHelper.processVoiceUpload(context, String.valueOf(entity.getText()), l, false);
			}
			//【重发文件或视频消息】
			else if(entity.getMsgType() == 15 ||
					entity.getMsgType() == 12) {
				// For these types the message text must be the JSON form of a FileMeta; the
				// thumbnail upload and the file upload both read their paths from it.
				Gson gson = new Gson();
				final FileMeta fm = gson.fromJson(String.valueOf(entity.getText()), FileMeta.class);
				Observer observerForBigFileOK = new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						// After the upload, the path decides video versus file and the chat type
						// picks the sender: 0 sends to friendUID, 1 to the group id, 2 to the temp
						// chat. Any other type sends nothing.
						if (type == 0){
							// A file path containing .mp4 is resent as a video, anything else as a
							// file. Type 2 (temp) passes an empty extra argument.
							if (fm.getFilePath().contains(".mp4")) {
								//3、发送视频消息
								MessageHelper.sendVideoMessageAsync(
										(Activity) context,
										friendUID,
										fm,
										entity.getFingerPrintOfProtocal(),
										null);
                            } else {
                                //3、发送文件消息
								MessageHelper.sendFileMessageAsync(
                                        (Activity) context,
										friendUID,
                                        fm,
                                        entity.getFingerPrintOfProtocal(),
                                        null);
                            }
                        }else if(type == 1){
							// Group resends address the group id rather than friendUID.
							if (fm.getFilePath().contains(".mp4")) {
                                //3、发送视频消息
                                GMessageHelper.sendVideoMessageAsync(
                                        (Activity) context,
										gidFromIntent,
                                        fm,
										entity.getFingerPrintOfProtocal(),
										null);
                            } else {
                                //3、发送文件消息
                                GMessageHelper.sendFileMessageAsync(
                                        (Activity) context,
										gidFromIntent,
										fm,
                                        entity.getFingerPrintOfProtocal(),
                                        null);
                            }
                        } else if (type == 2) {
                            // Temp-chat resends pass friendUID and an empty extra argument.
                            if (fm.getFilePath().contains(".mp4")) {
                                //3、发送视频消息
                                TMessageHelper.sendVideoMessageAsync(
                                        (Activity) context,
										friendUID,
                                        "",
                                        fm,
                                        entity.getFingerPrintOfProtocal(),
										null);
                            } else {
                                //3、发送文件消息
                                TMessageHelper.sendFileMessageAsync(
                                        (Activity) context,
										friendUID,
										"",
										fm,
                                        entity.getFingerPrintOfProtocal(),
                                        null);
                            }
                        }
                    }
                };
                //1、上传缩略图
                SendImageHelper.processVideoImageUpload(context, fm.getFileImagePath(), true);
                //2、上传视频或文件
                SendFileHelper.processBigFileUpload(context, fm.getFileName(), fm.getFilePath(), fm.getFileMd5(),entity,observerForBigFileOK);
			}

        }
	}

	/**
	 * 点击按钮查看已读未读
	 */
	private class UnreadOnClickListener implements View.OnClickListener {
		/**
		 * Opens the group read-receipt list for one message; nothing happens when its read status
		 * is 0.
		 */
		private int position = 0;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ChatMsgEntity entity = (ChatMsgEntity) getItem(position);
			if (entity.getReadStatus() != 0){
				// Opens the list only while the groups provider still knows this group; otherwise
				// a toast says the user is no longer a member.
				if (ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidFromIntent) != null){
					Intent intent = new Intent((Activity)context, MsgReceiveActivity.class);
					intent.putExtra("userId",ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
					intent.putExtra("sequenceId",entity.getSequence_id());
					intent.putExtra("_gid",gidFromIntent);
					((Activity) context).startActivity(intent);
				}else {
					ToastUitl.showShort("您已不在该群组中，无法查看消息状态！");
				}


			}

		}
	}
}
