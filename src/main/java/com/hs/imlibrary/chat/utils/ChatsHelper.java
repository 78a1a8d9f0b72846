/*
 * Maps chat message layout codes to list item layouts and fills each item's content view from the
 * message's stored value. inflateChattingListItemView picks a layout by an int code.
 * setChatMessageItemContentValueForGetView uses the same codes to decide how to read contentValue:
 * as text with emoticons, an image file name, a voice file name that carries its duration, or
 * FileMeta JSON for files and videos. Video thumbnails load through a callback that calls
 * notifyDataSetChanged on the adapter, and ViewHolder carries the child views and listeners that
 * an adapter reuses for each row.
 */
package com.hs.imlibrary.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.util.AsyncBitmapLoader;
import com.hs.imlibrary.util.AsyncBitmapLoaderUtils;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.view.activity.BigFileViewerActivity;
import com.hs.imlibrary.util.Utils;
import com.hs.imlibrary.widget.BubbleImageView;
import com.hs.imlibrary.widget.gif.GifTextView;

public class ChatsHelper extends ChatHelper {
    // 聊天界面：Android中显示聊天消息列表时的对应Adapter列表项UI的布局填充和设置
    public static View inflateChattingListItemView(LayoutInflater inflater, int layoutType) {
        View re = null;

        switch (layoutType) {
            case 0: // 0=右侧文字消息
                re = inflater.inflate(
                        R.layout.chatting_list_item_right, null);
                break;
            case 1: // 1=右侧图片样式
                re = inflater.inflate(
                        R.layout.chatting_list_item_right_picture, null);
                break;
            case 2: // 2=左侧文字消息
                re = inflater.inflate(
                        R.layout.chatting_list_item_left, null);
                break;
            case 3: // 3=左侧图片样式
                re = inflater.inflate(
                        R.layout.chatting_list_item_left_picture, null);
                break;

            case 4: // 4=右侧【图片】消息
                re = inflater.inflate(
                        R.layout.chatting_list_item_right_image, null);
                break;

            case 5: // 5=左侧【图片】消息
                re = inflater.inflate(
                        R.layout.chatting_list_item_left_image, null);
                break;

            case 6: // 6=右侧【语音】消息
                re = inflater.inflate(R.layout.chatting_list_item_right_voice, null);
                break;

            case 7: // 7=左侧【语音】消息
                re = inflater.inflate(R.layout.chatting_list_item_left_voice, null);
                break;

            case 12: // 12=右侧文件样式
                re = inflater.inflate(R.layout.chatting_list_item_right_file, null);
                break;

            case 13: // 13=左侧文件样式
                re = inflater.inflate(R.layout.chatting_list_item_left_file, null);
                break;
            case 14: // 14=系统消息样式
                re = inflater.inflate(R.layout.chatting_list_item_systeminfo, null);
                break;
            case 15://右侧视频
                re = inflater.inflate(
                        R.layout.chatting_list_item_right_video, null);
                break;
            case 16://左侧视频
                re = inflater.inflate(R.layout.chatting_list_item_left_video, null);
            default:
                break;
        }

        return re;
    }

    // 拿到view后给对应的子view做赋值操作
    public static void setChatMessageItemContentValue(Object contentValue, View itemContentView) {
        setChatMessageItemContentValueForGetView(null, null,
                contentValue, itemContentView, -1,
                null, null, null);
    }

    /**
     * The type of contentValue depends on the layout code: a text String, an image file name, a
     * voice file name or FileMeta JSON. Only the default branch checks the type at run time.
     * Several parameters serve only certain codes: asyncBitmapLoaderUtils and videoView only 15
     * and 16, holderTemp only 12 and 13, and the voice width values only 6 and 7.
     */
    public static void setChatMessageItemContentValueForGetView(Context ctx, BaseAdapter listAdapter,
                                                                Object contentValue, View itemContentView, int chatContentMsgLayoutType,
                                                                Handler dataPostHandler, AsyncBitmapLoader asyncBitmapLoader, AsyncBitmapLoaderUtils asyncBitmapLoaderUtils,
                                                                View msgContentView_contextView_voiceStyle,
                                                                int msgContentView_contextView_voiceStyle_MinWidth, int msgContentView_contextView_voiceStyle_maxAdder,
                                                                ViewHolder holderTemp, BubbleImageView videoView,
                                                                ChatMsgEntity viewingChatMsgEntity) {
        switch (chatContentMsgLayoutType) {
            case 0: // 右侧文字
            case 2: // 左侧文字
                // Text goes through Utils.getEmotionContent so that emoticon codes render inside
                // the GifTextView.
                String messageValue = (String) contentValue;
                ((GifTextView) itemContentView).setText(Utils.getEmotionContent(ctx, (GifTextView) itemContentView, messageValue));
                break;

            case 4: // 右侧图片
            case 5: // 左侧图片
                String imageFileName = (String) contentValue;
                if (imageFileName != null) {
                    ImageView bubbleImageView = (ImageView) itemContentView;
                    // Thumbnails are requested with a th_ prefix, so a message storing photo.jpg
                    // loads th_photo.jpg; the same prefixed name is passed to the loader along
                    // with the URL.
                    String dUrl = SendImageHelper.getImageDownloadURL(ctx, "th_" + imageFileName, false);
                    loadImageForMessage(ctx, listAdapter,
                            bubbleImageView, dUrl, "th_" + imageFileName, asyncBitmapLoader);
                }
                break;
            // Codes 8 to 11 leave the view unchanged.
            case 8:
            case 9:
            case 10:
            case 11:
                break;
            case 15: // 右侧视频
                //异步加载视频的截图
                try {
                    // contentValue holds FileMeta JSON, and only its fileImagePath is used here to
                    // build the thumbnail download URL.
                    Gson gs = new Gson();
                    FileMeta fm = gs.fromJson(((String) contentValue), FileMeta.class);
                    fm.getFileName();
                    String fileImagePath = fm.getFileImagePath();
                    String dUrl = SendImageHelper.getImageDownloadURL(ctx, fileImagePath, false);

                    // A non-null return is shown at once and a null return shows the failure
                    // image. The callback, when invoked, sets the loaded bitmap and notifies the
                    // adapter so the list redraws. The thumbnail is requested at 300 by 280.
                    Bitmap tempBitmap = asyncBitmapLoaderUtils.loadVideoBitmap(videoView, dUrl, fileImagePath, new AsyncBitmapLoaderUtils.VideoImageCallBack() {
                        @Override
                        public void imageLoad(BubbleImageView imageView, Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void imageLoadFaild(BubbleImageView videoView) {
                            videoView.setImageResource(R.drawable.chatting_send_pic_faild);
                        }
                    }, 300, 280);
                    if (tempBitmap != null) {
                        videoView.setImageBitmap(tempBitmap);
                    } else {
                        videoView.setImageResource(R.drawable.chatting_send_pic_faild);
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            case 16: // 左侧视频
                //异步加载视频显示一张视频图标
                videoView.setCenterImgShow(true);
                // Unlike the right-side case, this one also turns on the centre icon and is not
                // wrapped in a try, but it skips loading when the JSON parses to null.
                Gson gs = new Gson();
                FileMeta fm = gs.fromJson(((String) contentValue), FileMeta.class);
                if (fm != null) {
                    fm.getFileName();
                    String fileImagePath = fm.getFileImagePath();
                    SendImageHelper.getImageDownloadURL(ctx, fileImagePath, false);
                    String dUrl = SendImageHelper.getImageDownloadURL(ctx, fileImagePath, false);
                    Bitmap tempBitmap = asyncBitmapLoaderUtils.loadVideoBitmap(videoView, dUrl, fileImagePath, new AsyncBitmapLoaderUtils.VideoImageCallBack() {
                        @Override
                        public void imageLoad(BubbleImageView imageView, Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void imageLoadFaild(BubbleImageView videoView) {
                            videoView.setImageResource(R.drawable.chatting_send_pic_faild);
                        }
                    }, 300, 280);
                    if (tempBitmap != null) {
                        videoView.setImageBitmap(tempBitmap);
                    } else {
                        videoView.setImageResource(R.drawable.chatting_send_pic_faild);
                    }
                }
                break;
            case 6: // 右侧语音
            case 7: // 左侧语音
                //设置语音播放时间
                String voiceName = (String) contentValue;
                // The duration in seconds is read back from the voice file name, so no file access
                // is needed, and it is shown with a '' suffix, for example 12''.
                if (voiceName != null) {
                    // 设置语音时长
                    int voice_duration = SendVoiceHelper.getDurationFromVoiceFileName(voiceName);
                    TextView tv = (TextView) itemContentView;
                    tv.setText(String.valueOf(voice_duration) + "''");
                    // 设置语音长度随播放时间变换（以60秒为满长）
                    ViewGroup.LayoutParams lp = msgContentView_contextView_voiceStyle.getLayoutParams();
                    // Bubble width grows linearly from the minimum. With MinWidth 100 and maxAdder
                    // 120, a 30 second clip gives 100 + 120 / 60 × 30 = 160 pixels and a 60 second
                    // clip gives 220.
                    lp.width = (int) (msgContentView_contextView_voiceStyle_MinWidth + msgContentView_contextView_voiceStyle_maxAdder / 60.0F * voice_duration);
                    msgContentView_contextView_voiceStyle.setLayoutParams(lp);
                }
                break;
            case 12: // 右侧文件
            case 13: // 左侧文件
                // File messages also store FileMeta JSON: the name goes into the content view, and
                // the size and type icon go into the holder's file views.
                Gson gson = new Gson();
                FileMeta fileMeta = gson.fromJson(((String) contentValue), FileMeta.class);
                if (fileMeta != null) {
                    String fileName = fileMeta.getFileName();
                    fileMeta.getFileMd5();
                    long fileLength = fileMeta.getFileLength();
                    TextView tv = (TextView) itemContentView;
                    tv.setText(fileName);
                    holderTemp.tv_chatcontent_filesize_forFile.setText(CommonUtils.getConvenientFileSize(fileLength, 2));
                    // The icon is chosen from the file name, so files of the same type share an
                    // icon.
                    holderTemp.tv_chatcontent_fileicon_forFile.setImageDrawable(ctx.getResources().getDrawable(BigFileViewerActivity.getFileIconDrawableId(fileName)));
                }
                break;
            default:
                // Any other code falls back on the value's runtime type: a String goes to a
                // TextView, a Drawable goes to an ImageView, and anything else, null included, is
                // ignored.
                if (contentValue instanceof String) {
                    ((TextView) itemContentView).setText((String) contentValue);
                } else if (contentValue instanceof Drawable) {
                    ((ImageView) itemContentView).setImageDrawable((Drawable) contentValue);
                }
                break;
        }
    }


    /**
     * Holds one list row's child views and listeners so an adapter can fill a reused row without
     * looking them up again; which fields are set depends on the row's layout.
     */
    public static class ViewHolder {
        public ImageView ivReadPoint;
        public TextView tvUserHeadName;
        // 消息的展示部分的view对象
        public View tvContent;
        public TextView tvEdit;
        public TextView tvUserName;
        public TextView tvSendTime;
        public ViewGroup tvContentMainLayout;
        public int isComMsg = 0;
        // 发送失败的图标对象
        public ImageView tvChatSendFaild = null;
        // 未读消息标签对象
        public TextView tvUnread = null;
        // 用户头像
        public ShapeableImageView tvUserHead = null;
        // 发送状态的次级布局
        public View tvSendstatusSencondaryLayout = null;
        // 发送状态的提示语
        public TextView tvSendstatusSencondaryHintView = null;
        // 消息内容点击监听器
        public View.OnClickListener contentOnClickListener = null;
        // 文件消息内容预览功能
        public View.OnClickListener contentFilePreviewClickListener = null;
        // 消息内容长按监听器
        public View.OnLongClickListener contentOnLongClickListener = null;
        // 消息头像点击监听器
        public View.OnClickListener headIconOnClickListener = null;
        // 消息重发按钮点击监听器
        public View.OnClickListener msgFaidedOnClickListener = null;
        //头像长按
        public View.OnLongClickListener headIconOnLongClickListener = null;
        //未读点击监听
        public View.OnClickListener unreadOnClickListener = null;
        // 语音播放图标
        public ImageView tvContent_playStatus = null;
        // 语音获取进度
        public ProgressBar tvGetProgressBar = null;
        public ProgressBar tvProgressBar = null;
        public BubbleImageView tvVideoProgressBar = null;
        public RelativeLayout tvFilePriView;
        /**
         * The file icon and size views are filled by codes 12 and 13 of
         * setChatMessageItemContentValueForGetView, so holderTemp must have them set for those
         * codes.
         */
        public ImageView tv_chatcontent_fileicon_forFile;
        public TextView tv_chatcontent_filesize_forFile;
    }
}
