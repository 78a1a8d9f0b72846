/*
 * Shows every image of one conversation as a thumbnail grid and opens a full-screen viewer when a
 * thumbnail is tapped. initData reads the account, user, group and chat type from the intent, then
 * queries either the one-to-one or the group image table. Each stored file name becomes a local
 * path or a download URL in mImageList. mViewList holds one ViewData at the same index: the grid's
 * loader fills in each image's natural size, the click handler fills in each thumbnail's screen
 * bounds, and the viewer uses both. initViews runs before addListener because the listener and the
 * adapter use the views it finds.
 */
package com.hs.imlibrary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.widget.grid.AutoGridView;
import com.hs.imlibrary.widget.grid.adapter.SimpleAutoGridAdapter;
import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ImageViewer;
import com.liyi.viewer.widget.ScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreImageActivity extends BaseActivity {

    private ImageViewer imagePreview;
    private ImageView mIvBack;
    /**
     * Parallel lists: index i of mViewList describes the image at index i of mImageList.
     */
    protected List<String> mImageList = new ArrayList<>();
    protected List<ViewData> mViewList = new ArrayList<>();
    private AutoGridView autoGridView;
    private SimpleAutoGridAdapter mGridAdp;
    private String gid;
    private String account_id;
    private String uid;
    /**
     * Replaced by the query methods; initData reads these fields right after calling those
     * methods.
     */
    private List<ChatImgBean> getResult = new ArrayList<>();
    private List<GroupChatImageBean> getGroupResult = new ArrayList<>();
    private BGARefreshLayout mBGARefresh;
    private RecyclerView recyclerView;
    /**
     * Values 0 and 2 select one-to-one history and 1 selects group history; any other value,
     * including the default -1, leaves the grid empty.
     */
    private int type;// 判断单聊+临时聊天和群聊
    private final int HANDLE_BEGIN_REFRESH = 10000;
    private final int HANDLE_LOADING_MORE = 100001;
    private final int HANDLE_LOADING_DATA = 100002;

    /**
     * Only the data-loaded message is handled, and it refreshes the grid adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_LOADING_DATA:
                    mGridAdp.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.aty_simple_preview);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
    }

    @Override
    public void initListener() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //加载更多
    private List<ChatImgBean> localHistory(final long updateTime) {
        // A conversation key is stored as either uid&account_id or account_id&uid, so both orders
        // are matched; for example, uid 7 and account 9 give 7&9 and 9&7.
        String key1 =uid + "&" + account_id ;
        Log.d("huashitechIm====",key1);
        String key2 = account_id + "&" + uid;
        // sqlEscapeString wraps each key in single quotes and doubles any quote inside it, so the
        // ids enter the SQL as literals. The clause ends in LIMIT with no number because the count
        // 10 is passed to rawQuery separately.
        String where = " WHERE key1 IN (" + DatabaseUtils.sqlEscapeString(key1) + ","
                + DatabaseUtils.sqlEscapeString(key2) + ")" +
                " AND _update_time < " + updateTime + " ORDER BY _id DESC LIMIT ";

        // The same keys without the time bound; both clauses, the limit 10 and updateTime are
        // handed to the dao together.
        String wherenew = " WHERE key1 IN ( " + DatabaseUtils.sqlEscapeString(key1) + " , "
                + DatabaseUtils.sqlEscapeString(key2) + " )" +
                " " + " ORDER BY _id DESC LIMIT ";
        getResult = HsIMSdk.chatImgDao.rawQuery(ChatImgBean.class, where,
                wherenew, 10, updateTime);

        return getResult;
    }


    //群查看更多图片
    private List<GroupChatImageBean> GrouplocalHistory(final long updateTime) {
        // Matches rows whose _acount_uid is the current uid and whose _uid is the group id, with
        // no ordering or limit, so the whole group history is returned.
        String where = " WHERE _acount_uid " +
                " = " + DatabaseUtils.sqlEscapeString(String.valueOf(uid)) + " and "
                + "_uid " +
                " = " + DatabaseUtils.sqlEscapeString(String.valueOf(gid)) + "";

        getGroupResult = HsIMSdk.groupChatImageDao.rawQuery(GroupChatImageBean.class, where);
        return getGroupResult;
    }



    @Override
    public void initData() {
        // 接收传递过来的值
        Intent intent = getIntent();
        account_id = intent.getStringExtra("account_id");
        uid = intent.getStringExtra("uid");
        type = intent.getIntExtra("type", -1);
        gid = intent.getStringExtra("gid");

        // Case 0 has no break and falls through to case 2, so one-to-one and temporary chats share
        // the same query.
        switch (type) {
            case 0://单聊

            case 2://临时聊天
                localHistory(0);
                for (int i = 0; i < getResult.size(); i++) {
                    lodingImageView(getResult.get(i).getText());
                }
                break;
            case 1://群聊天
                GrouplocalHistory(0);
                for (int i = 0; i < getGroupResult.size(); i++) {
                    lodingImageView(getGroupResult.get(i).getText());
                }
                break;
        }


        // One empty ViewData is added per image after every URL is collected, so both lists have
        // the same length; sizes and bounds are filled in later.
        for (String url : mImageList) {
            ViewData data = new ViewData();
            mViewList.add(data);
        }
        // Views are looked up only here, after the lists are built, so the adapter and the viewer
        // receive filled lists.
        initViews();
        addListener();

    }

    private void lodingImageView(String url) {

        // Rows with null text are skipped and add no entry.
        if (url != null) {

            // If a file of that name is already in the send-picture directory it is shown from
            // disk; otherwise the name is turned into a download URL.
            File file = new File(SendImageHelper.getSendPicSavedDirHasSlash(this) + url);
            if (file.exists()) {
                //加载本地图片
                mImageList.add(SendImageHelper.getSendPicSavedDirHasSlash(MoreImageActivity.this) + url);
            } else {
                //加载网络图片
                mImageList.add(SendImageHelper.getImageDownloadURL(MoreImageActivity.this, url, false));
            }
        }
    }

    private void initViews() {
        imagePreview = findViewById(R.id.imagePreivew);
        mIvBack = findViewById(R.id.iv_back);
        autoGridView = findViewById(R.id.autoGridView);
        mGridAdp = new SimpleAutoGridAdapter();
        mGridAdp.setData(this.mImageList);
        mGridAdp.setImageLoader(new SimpleAutoGridAdapter.ImageLoader() {
            @Override
            public void onLoadImage(final int position, Object data, final ImageView imageView) {
                // Loads into a SimpleTarget so the drawable's natural size can be read when it
                // arrives.
                Glide.with(MoreImageActivity.this).load(data).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // Records the image's natural size at the same index, then hands the whole
                        // list to the viewer again.
                        mViewList.get(position).setImageWidth(resource.getIntrinsicWidth());
                        mViewList.get(position).setImageHeight(resource.getIntrinsicHeight());
                        imagePreview.setViewData(mViewList);
                    }
                });
            }
        });
        imagePreview.doDrag(true);
        imagePreview.setDragType(2);
        imagePreview.setImageData(mImageList);
        imagePreview.showIndex(false);
        imagePreview.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(int position, Object url, final ImageView imageView) {
                // The parent is cast to ScaleImageView so its progress indicator can be shown when
                // loading starts and removed on success or failure.
                final ScaleImageView scaleImageView = (ScaleImageView) imageView.getParent();
                Glide.with(MoreImageActivity.this).load(url).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // 图片开始加载时显示进度条
                        scaleImageView.showProgess();
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // 图片加载失败时隐藏进度条
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
            }

        });
    }

    private void addListener() {
        autoGridView.setOnItemClickListener(new AutoGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Measures every child, not only the tapped one, assuming child i shows image i,
                // so each entry of mViewList gets screen bounds.
                for (int i = 0; i < autoGridView.getChildCount(); i++) {
                    int location[] = new int[2];
                    autoGridView.getChildAt(i).getLocationOnScreen(location);
                    ViewData data = mViewList.get(i);
                    // 获取到一次性放大的图片控件在屏幕中的位置x方向坐标
                    data.setTargetX(location[0]);
                    // 获取到一次性放大的图片控件在屏幕中的位置y方向坐标
                    data.setTargetY(location[1] - getStatusBarHeight(MoreImageActivity.this));
                    // 获取到图片控件的宽
                    data.setTargetWidth(autoGridView.getChildAt(i).getMeasuredWidth());
                    // 获取到图片控件的高
                    data.setTargetHeight(autoGridView.getChildAt(i).getMeasuredHeight());
                    // 更新到数据列表
                    mViewList.set(i, data);
                }
                // The start index selects which image opens; watch() then runs with the bounds
                // just measured.
                imagePreview.setStartPosition(position);
                imagePreview.setViewData(mViewList);
                // 图片放大
                imagePreview.watch();
            }
        });
        autoGridView.setAdapter(mGridAdp);
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if no such resource exists
        // the id is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer receives the key first; only keys it does not consume reach the default
        // handling, such as finishing the activity on back.
        boolean isHandler = imagePreview.onKeyDown(keyCode, event);
        if (isHandler){
            return isHandler;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
