/*
 * Shows a swipeable full-screen gallery of the images in one chat, opened at the image of a given
 * message. Callers go through startActivity, which checks the message id, keeps the arguments in
 * static fields and stores them as Intent extras. BaseActivity then drives initView and initData.
 * initData queries either the group or the one-to-one image table, turns each row into an
 * ImageInfo and finds the starting index. setImagePreview then hands that list and index to the
 * ImagePreview singleton and starts it.
 */
package com.hs.imlibrary.view.activity.priview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MPreviewActivity extends BaseActivity {


    /**
     * Arguments reach initData through these static fields, which initData refreshes from the
     * Intent extras stored by startActivity.
     */
    private static int type;
    private static String sequenceId;
    private static String friendUID;
    /**
     * gidFromIntent is read only when type is 1, and friendUID only for any other type.
     */
    private static String gidFromIntent;


    /**
     * The local user's uid, passed as the owner key to both image queries.
     */
    private String user_uid;
    /**
     * Holds one ImageInfo per queried row, in query order, so an index into the query result is
     * also an index into this list.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Stays 0 when no row's key2 matches sequenceId. When several rows match, the last match wins
     * because the loop does not break.
     */
    private int picPosition;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mm_preview);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {


        user_uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();

        Intent intent = getIntent();
        // Without the sequenceId extra, the static values from the last startActivity call are
        // kept. The type default is the current static value, so type is kept too when its extra
        // is absent.
        if (intent != null && intent.hasExtra("sequenceId")) {
            sequenceId = intent.getStringExtra("sequenceId");
            type = intent.getIntExtra("type", type);
            friendUID = intent.getStringExtra("friendUID");
            gidFromIntent = intent.getStringExtra("gid");
        }

        // Type 1 selects the group image table keyed by gid. Every other value, 0 included, falls
        // through to the one-to-one table keyed by friendUID.
        if (type == 1) {
            List<GroupChatImageBean> groupChatImages = DbHelpUtils.queryGroupImageResult(user_uid, gidFromIntent);

            //获取当前图片的位置,设置默认打开的图片
            for (int i = 0; i < groupChatImages.size(); i++) {
                // sequenceId is never null or empty when it came through startActivity, because
                // that method returns early for such ids.
                if (sequenceId.equals(groupChatImages.get(i).getKey2())) {
                    picPosition = i;
                }
                // The row's text is the stored image name. It gives the download URL and the local
                // thumbnail path: for a text of "a.jpg" the thumbnail is
                // <filesDir>/HuaShiIM/image/th_a.jpg.
                ImageInfo imageInfo = new ImageInfo();
                /**
                 * 设置原始图片的url
                 */
                imageInfo.setOriginUrl(SendImageHelper.getImageDownloadURL(this, groupChatImages.get(i).getText(), false));
                /**
                 * 设置原始图片的已有缓存路径
                 */
                imageInfo.setThumbnailUrl(getFilesDir() + "/HuaShiIM/image/th_" + groupChatImages.get(i).getText());

                imageInfoList.add(imageInfo);
            }

            // Serializes the whole query result with Gson only for the log.
            LogUtil.e("获取到的聊天图片：" + new Gson().toJson(groupChatImages));
            LogUtil.e("获取到的聊天图片的picPosition：" + picPosition);
        } else {
            List<ChatImgBean> chatImages = DbHelpUtils.queryChatImageResult(user_uid, friendUID);

            //获取当前图片的位置,设置默认打开的图片
            for (int i = 0; i < chatImages.size(); i++) {
                // Matching uses the same key2 comparison as the group branch.
                if (sequenceId.equals(chatImages.get(i).getKey2())) {
                    picPosition = i;
                }

                ImageInfo imageInfo = new ImageInfo();
                /**
                 * 设置原始图片的url
                 */
                imageInfo.setOriginUrl(SendImageHelper.getImageDownloadURL(this, chatImages.get(i).getText(), false));
                /**
                 * 设置原始图片的已有缓存路径
                 */
                imageInfo.setThumbnailUrl(getFilesDir() + "/HuaShiIM/image/th_" + chatImages.get(i).getText());
                // Entries are appended in row order, which keeps picPosition aligned with this
                // list.
                imageInfoList.add(imageInfo);

            }

            LogUtil.e("获取到的聊天图片：" + new Gson().toJson(chatImages));
            LogUtil.e("获取到的聊天图片的picPosition：" + picPosition);
        }


        // Must run after the list and picPosition are filled, because the builder reads both at
        // this point.
        setImagePreview();
    }

    /**
     * Configures the ImagePreview singleton with this activity as context, picPosition as the
     * first index and imageInfoList as the images. Clicking, dragging and the close button are all
     * set not to close the viewer, while the download button is shown. start() opens the viewer.
     */
    private void setImagePreview() {
        /**
         * imageInfoList : 要显示的图片数据
         */
        ImagePreview
                .getInstance()
                .setContext(this)
                /**
                 * 设置从第几张图片开始看（索引从0开始）
                 */
                .setIndex(picPosition)
                /**
                 * 有多少图片传多少图片，该方法可以替换单独使用 setImage 或者 setImageInfoList*/
                .setImageInfoList(imageInfoList)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setFolderName("BigImageView/Download")
                .setZoomTransitionDuration(300)
                .setShowErrorToast(false)
                //，true：点击关闭,false:单击隐藏顶部栏
                .setEnableClickClose(false)
                //false:不滑动关闭
                .setEnableDragClose(false)
                //false:不滑动关闭
                .setEnableUpDragClose(false)
                //false:不显示关闭按钮,true:显示关闭按钮
                .setShowCloseButton(false)
                .setCloseIconResId(R.drawable.ic_action_close)
                //false:不显示下载保存按钮,true:显示下载保存按钮
                .setShowDownButton(true)
                .setDownIconResId(R.drawable.icon_download_new)
                //设置为true，且有多张图片才显示数字下标
                .setShowIndicator(false)
                .setErrorPlaceHolder(R.drawable.load_failed)
                //以下代码可按需求截取
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Only logs; a tap triggers no further action here.
                        LogUtil.e("onClick: ");
                    }
                }).setBigImageLongClickListener(new OnBigImageLongClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {
                LogUtil.e("onLongClick: ");
                // Only logs and returns false.
                return false;
            }
        }).setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e("onPageScrolled: ");
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are only logged, so picPosition is not updated as the user swipes.
                LogUtil.e("onPageSelected: ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e("onPageScrollStateChanged: ");
            }
        }).setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
            @Override
            public void progress(View progressLayout, int progress) {
                LogUtil.e("progress: " + progress);
                // These ids are looked up in the layout chosen by PROGRESS_THEME_CIRCLE_TEXT.
                ProgressBar progressBar = progressLayout.findViewById(R.id.sh_progress_view);
                TextView textView = progressLayout.findViewById(R.id.sh_progress_text);
                progressBar.setProgress(progress);
                // For a progress of 42 the label reads "42%".
                textView.setText(progress + "%");
            }

            @Override
            public void finish(View progressLayout) {

                // Only logs; the progress layout is left unchanged here.
                LogUtil.e("finish: ");

            }
        }) .start();

    }


    /**
     * Launch entry point: chatType 1 means a group chat identified by gid, and any other value
     * means a one-to-one chat with friendUidFromIntent.
     */
    public static void startActivity(Context context, String msgSequenceId, String friendUidFromIntent, int chatType, String gid) {

        // A null or empty message id only logs a warning, and no activity is started.
        if (msgSequenceId == null || msgSequenceId.isEmpty()) {
            Log.w("MPreviewActivity", "message is null or empty");
            return;
        }

        // The statics are set and also stored as extras, so initData can restore them after the
        // activity is recreated.
        sequenceId = msgSequenceId;
        type = chatType;
        friendUID = friendUidFromIntent;
        gidFromIntent = gid;

        Intent intent = new Intent(context, MPreviewActivity.class);
        intent.putExtra("sequenceId", msgSequenceId);
        intent.putExtra("type", chatType);
        intent.putExtra("friendUID", friendUidFromIntent);
        intent.putExtra("gid", gid);
        // The statics above are already set before the activity starts.
        context.startActivity(intent);
    }

}
