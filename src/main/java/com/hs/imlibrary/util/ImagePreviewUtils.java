/*
 * Builds a full-screen browser over the images stored for a chat and adds a long-press action menu
 * to it. openIamgePreview loads the image rows for either a group (type 1) or a one-to-one
 * session. It turns each row into an ImageInfo with an origin URL and a thumbnail URL, and it
 * records the index whose key2 matches the tapped image. setImagePreview then hands that list and
 * index to the ImagePreview singleton and starts it. A long press shows the pop_menu layout
 * through showPopTopWithDarkBg, and handleLogic wires its four entries, each of which closes the
 * popup held in the shared static mCustomPopWindow.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.chat.utils.CustomPopWindow;
import com.hs.imlibrary.config.ConfigDefine;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewUtils {
    /**
     * Holds the popup shown by a long press while it is on screen; it is cleared when the popup's
     * view is detached (dismissed or its window gone).
     */
    private static CustomPopWindow mCustomPopWindow;

    /**
     * type 1 selects group images, queried by credentials; any other value selects one-to-one
     * images, queried by myUidSession. key2 must be non-null because key2.equals is called on it.
     * If no row matches, picPosition stays 0 and the preview opens on the first image. If several
     * rows match, the last one wins because the loop keeps overwriting picPosition: matches at
     * indexes 2 and 5 give 5.
     */
    public static void openIamgePreview(final Context context, String myUidSession, String credentials, String key2,int type) {
        int picPosition = 0;
        List<ImageInfo> imageInfoList = new ArrayList<>();
        // Both queries are scoped to the logged-in user's uid as well as to the conversation.
        String user_uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        if (type==1) {
            List<GroupChatImageBean> dataResultList = DbHelpUtils.queryGroupImageResult(user_uid,credentials);
            for (int i = 0; i < dataResultList.size(); i++) {
                if (key2.equals(dataResultList.get(i).getKey2())) {
                    picPosition = i;
                }
                ImageInfo imageInfo = new ImageInfo();
                // The origin URL is derived from the row's text through SendImageHelper, while the
                // thumbnail is a local file under the app's files directory with a th_ prefix.
                imageInfo.setOriginUrl(SendImageHelper.getImageDownloadURL(context, dataResultList.get(i).getText(), false));
                imageInfo.setThumbnailUrl(context.getFilesDir() + "/DemoIM/image/th_" + dataResultList.get(i).getText());
                imageInfoList.add(imageInfo);
            }
            LogUtil.e("获取到的聊天图片的picPosition：" + picPosition);
        }else {
            List<ChatImgBean> dataResultList = DbHelpUtils.queryChatImageResult(user_uid,myUidSession);
            for (int i = 0; i < dataResultList.size(); i++) {
                if (key2.equals(dataResultList.get(i).getKey2())) {
                    picPosition = i;
                }
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(SendImageHelper.getImageDownloadURL(context, dataResultList.get(i).getText(), false));
                // When key3 is non-empty and longer than 10 characters, the thumbnail uses the
                // same remote URL as the origin. Otherwise it falls back to the local th_ file, as
                // in the group branch.
                if(!TextUtils.isEmpty(dataResultList.get(i).getKey3())&&dataResultList.get(i).getKey3().length()>10){
                    // 显示缩略图
                    imageInfo.setThumbnailUrl(SendImageHelper.getImageDownloadURL(context, dataResultList.get(i).getText(), false));
                }else {
                    imageInfo.setThumbnailUrl(context.getFilesDir() + "/DemoIM/image/th_" + dataResultList.get(i).getText());
                }
                imageInfoList.add(imageInfo);
            }
            LogUtil.e("获取到的聊天图片的picPosition：" + picPosition);
        }

        // The long-press listener later indexes this same list by page position, so the list order
        // must match the pages.
        setImagePreview(context,picPosition,imageInfoList);
    }

    /**
     * Configures and starts the ImagePreview singleton. Its settings live on a shared instance, so
     * each call reapplies every option, including listeners that capture this call's context and
     * list. The close button, download button and indicator are hidden, and a click or a drag up
     * or down closes the preview.
     */
    private static void setImagePreview(final Context mContext, final int picPosition, final List<ImageInfo> imageInfoList) {
        // 自由配置选项
        ImagePreview.getInstance()
                // 上下文
                .setContext(mContext)
                // 设置从第几张开始看（索引从 0 开始）
                .setIndex(picPosition)
                // 有单张图片，也有多张图片
                .setImageInfoList(imageInfoList)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                // 设置文件夹的名称
                .setFolderName(ConfigDefine.IM_SAVE_IMAGE)
                // 缩放动画时长，单位ms
                .setZoomTransitionDuration(300)
                // 是否显示出错时的提示
                .setShowErrorToast(false)
                // 是否开启点击退出
                .setEnableClickClose(true)
                // 是否开启下拉退出
                .setEnableDragClose(true)
                // 是否开启上拉退出
                .setEnableUpDragClose(true)
                .setShowCloseButton(false)
                // 自定义关闭按钮位图资源ID
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(false)
                // 自定义下载按钮位图资源ID
                .setDownIconResId(R.drawable.icon_download_new)
                // 是否显示指示器
                .setShowIndicator(false)
                // 设置加载错误时显示的图片（一定要是一个 drawable 资源）
                .setErrorPlaceHolder(R.drawable.load_failed)
                // 监听点击事件
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        LogUtil.e("onClick: ");
                    }
                })
                // 监听长按事件
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(View view, int position) {
                        LogUtil.e("onLongClick: ");
                        // The page position indexes imageInfoList in the order built by
                        // openIamgePreview. The origin URL, not the thumbnail, is what the menu
                        // actions receive.
                        showPopTopWithDarkBg(mContext,view,imageInfoList.get(position).getOriginUrl());
                        return false;
                    }
                })
                // 监听页改变事件
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                        LogUtil.e("onPageScrolled: ");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        LogUtil.e("onPageSelected: ");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        LogUtil.e("onPageScrollStateChanged: ");
                    }
                })
                // 设置加载显示的样式及原图加载进度
                .setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
                    @Override
                    public void progress(View parentView, int progress) {
                        LogUtil.e("progress: " + progress);
                        // These ids are looked up inside the layout chosen by
                        // PROGRESS_THEME_CIRCLE_TEXT. Progress is shown as a percentage, so 42
                        // becomes "42%".
                        ProgressBar progressBar = (ProgressBar) parentView.findViewById(R.id.sh_progress_view);
                        TextView textView = (TextView) parentView.findViewById(R.id.sh_progress_text);
                        progressBar.setProgress(progress);
                        textView.setText(progress + "%");
                    }

                    @Override
                    public void finish(View parentView) {
                        LogUtil.e("finish: ");
                    }
                })
                // 开始预览
                .start();
    }

    /**
     * Inflates the menu, wires its clicks, and shows it at the bottom of the pressed page's window
     * with the background dimmed to 0.7 alpha. The new popup replaces whatever mCustomPopWindow
     * held, so menu clicks dismiss whichever popup was shown last.
     */
    private static void showPopTopWithDarkBg(Context context, View contentView,String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
        handleLogic(view,path);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The menu handlers from handleLogic read this field rather than capturing the popup, so
        // it must be set before any click can happen.
        mCustomPopWindow = popWindow;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the field only if it still refers to this popup, so detaching an older
                // popup's view does not drop a newer popup that replaced it.
                if (mCustomPopWindow == popWindow) {
                    mCustomPopWindow = null;
                }
            }
        });
    }

    /**
     * menu1 opens the roster screen built by IntentFactory for the image path. menu2 only shows a
     * short toast, menu3 saves the image with the preview library's download helper, and menu4
     * just closes the popup.
     */
    private static void handleLogic(final View contentView, final String path){
        View menu1 = contentView.findViewById(R.id.menu1);
        View menu2 = contentView.findViewById(R.id.menu2);
        View menu3 = contentView.findViewById(R.id.menu3);
        View menu4 = contentView.findViewById(R.id.menu4);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null once the popup has been closed.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                // The inflated view's context is the one given to showPopTopWithDarkBg; the
                // activity starts after the popup has been asked to close.
                contentView.getContext().startActivity(IntentFactory.openRosterActivity(contentView.getContext(),path));

            }
        });
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                ToastUitl.showShort("收藏");
            }
        });
        // Here the download starts before the popup is dismissed, and it uses the same origin URL
        // that was handed to the menu.
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存图片
                DownloadPictureUtil.downloadPicture(contentView.getContext(), path);
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }

            }
        });
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
            }
        });
    }
}
