/*
 * Lists who has and has not read one group message, with a tab for each state, pull-to-refresh and
 * paging. Every load, whether from start-up, a tab change, a refresh or a load-more, posts the
 * same handler message, which then runs getRubmitData on the main thread. That method fetches one
 * page of ten users for the current readStatus and curPage through MsgReceiveAsyncTack and updates
 * both tab counts using the local group member list. It then parses the JSON page with Gson and
 * appends one row per user, with a head image looked up locally. readStatus and curPage are the
 * shared state that the listeners set before each load.
 */
package com.hs.imlibrary.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Entity.MsgReceiveBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.adapter.MsgReceiveListAdapter;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.MsgReceiveAsyncTack;
import com.hs.imlibrary.util.flyn.Eyes;

import java.util.ArrayList;
import java.util.List;

//消息已读未读
public class MsgReceiveActivity extends BaseActivity {
    private ImageView mIvBack;
    private RadioGroup mRgGroup;
    private RadioButton mRbUnread;
    private RadioButton mRbRead;
    private BGARefreshLayout mBgaRefresh;
    private ListView mLvData;
    private TextView mTvNoData;

    private String userId;
    private String sequenceId;
    private int readStatus = 0;//0为未读  1为已读
    /**
     * Pages start at 1; page 1 clears the list and later pages append to it.
     */
    private int curPage = 1;
    private String _gid;

    private List<MsgReceiveBean> msgReceiveList = new ArrayList<>();
    private MsgReceiveListAdapter mAdapter;
    /**
     * The only message the handler acts on; every load request is posted as this message.
     */
    private final int HANDLE_BEGIN_REFRESH = 10000;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_BEGIN_REFRESH:
                    getRubmitData();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.msg_receive_activity);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        mIvBack = findViewById(R.id.iv_back);
        mRgGroup = findViewById(R.id.rg_group);
        mRbUnread = findViewById(R.id.rb_unread);
        mRbRead = findViewById(R.id.rb_read);
        mBgaRefresh = findViewById(R.id.bga_refresh);
        mLvData = findViewById(R.id.lv_data);
        mTvNoData = findViewById(R.id.tv_nodata);
    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs resets to the first page and hides load-more until that page
                // shows there is data.
                if (checkedId == R.id.rb_unread) {
                    readStatus = 0;
                    curPage = 1;
                    mBgaRefresh.setIsShowLoadingMoreView(false);
                    handler.sendEmptyMessage(HANDLE_BEGIN_REFRESH);
                } else if (checkedId == R.id.rb_read) {
                    readStatus = 1;
                    curPage = 1;
                    mBgaRefresh.setIsShowLoadingMoreView(false);
                    handler.sendEmptyMessage(HANDLE_BEGIN_REFRESH);
                }
            }
        });

        mBgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                curPage = 1;
                mBgaRefresh.setIsShowLoadingMoreView(false);
                handler.sendEmptyMessage(HANDLE_BEGIN_REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Advanced before the load; if the load throws, getRubmitData steps it back.
                curPage++;
                handler.sendEmptyMessage(HANDLE_BEGIN_REFRESH);
                return true;
            }
        });

        // The second argument enables the load-more footer.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new
                BGANormalRefreshViewHolder(this, true);

        mBgaRefresh.setRefreshViewHolder(bgaNormalRefreshViewHolder);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        userId = intent.getStringExtra("userId");
        sequenceId = intent.getStringExtra("sequenceId");
        _gid = intent.getStringExtra("_gid");
        LogUtil.e("sequenceId：" + sequenceId);

        mAdapter = new MsgReceiveListAdapter(this, msgReceiveList);
        mLvData.setAdapter(mAdapter);

        // The first load also goes through the handler, after the adapter is attached.
        handler.sendEmptyMessage(HANDLE_BEGIN_REFRESH);
    }

    //获取未读、已读消息
    private void getRubmitData() {
        // A first-page load empties the list at once, so rows from the previous tab or refresh
        // disappear before the new page is added.
        if (curPage == 1) {
            msgReceiveList.clear();
            mAdapter.notifyDataSetChanged();
        }
        try {
            // execute().get() waits for the task's result, so this call blocks until the page
            // arrives; the page size is fixed at 10.
            BaseBean baseBean = (BaseBean) new MsgReceiveAsyncTack(this, userId, sequenceId, readStatus,curPage,10).execute().get();
            String data = baseBean.getData().toString();
            LogUtil.e("  获取未读返回消息：" + data);
            // The msg field carries the count for the selected tab; a non-numeric value throws and
            // is handled by the catch below.
            int unreadCount = Integer.parseInt(baseBean.getMsg());
            //根据群uuid查询该群总人数
            List msgReceiveList1 = DbHelpUtils.queryGroupMenbers(userId, _gid);

            if (readStatus == 0) {
                if(msgReceiveList1!=null){
                    // The other tab shows the member total minus one minus this count; for
                    // example, 12 members with 4 unread shows 7 read.
                    mRbRead.setText("已读(" + (msgReceiveList1.size()-1-unreadCount)+ ")");
                }
                mRbUnread.setText("未读(" + unreadCount + ")");
            } else {
                if(msgReceiveList1!=null){
                    mRbUnread.setText("未读(" + (msgReceiveList1.size()-1-unreadCount) + ")");
                }
                mRbRead.setText("已读(" + unreadCount + ")");
            }

            List<MsgReceiveBean> list = null;
            // An empty data string leaves list null, which is treated as no data for this page.
            if(!TextUtils.isEmpty(data)){
                Gson gson = new Gson();
                list = gson.fromJson(data,new TypeToken<ArrayList<MsgReceiveBean>>(){}.getType());
            }

            // Page 1 ends the pull-to-refresh and shows load-more if data came back; later pages
            // end load-more instead.
            if (curPage == 1) {
                mBgaRefresh.endRefreshing();
                if (list != null) {
                    mBgaRefresh.setIsShowLoadingMoreView(true);
                }
            } else {
                mBgaRefresh.endLoadingMore();
            }

            if (list != null) {
                mTvNoData.setVisibility(View.GONE);
                mLvData.setVisibility(View.VISIBLE);

                // A page shorter than 10 is taken as the last one, so load-more is turned off; a
                // full page of 10 keeps it on.
                if (list.size() < 10) {
                    mBgaRefresh.setIsShowLoadingMoreView(false);
                }

                for (int i = 0; i < list.size(); i++) {
                    String userUid = list.get(i).getUserUid();
                    // Looks up local user info for this row; the head image is set only when the
                    // first result's id equals the uid, and an empty or null result is caught so
                    // the row is still added without an image.
                    List<UserInfoBean> listBean = DbHelpUtils.insertUserInfoList(userUid);
                    MsgReceiveBean msgReceiveBean = new MsgReceiveBean();
                    msgReceiveBean.setUserUid(list.get(i).getUserUid());
                    msgReceiveBean.setNickName(list.get(i).getNickName());
                    try {
                        if (userUid.equals(listBean.get(0).getUserId())){
                            msgReceiveBean.setUserHeadPicUrl(listBean.get(0).getHeadImageUrl());
                        }
                    }catch (Exception e){
                        LogUtil.e(e.toString());
                    }

                    msgReceiveList.add(msgReceiveBean);
                }
            } else {
                // An empty later page keeps the rows already shown; only an empty first page
                // switches to the no-data text.
                if (curPage == 1) {
                    if (readStatus == 0) {
                        mTvNoData.setText("");
                    } else {
                        mTvNoData.setText("当前所有人未读");
                    }
                    mTvNoData.setVisibility(View.VISIBLE);
                    mLvData.setVisibility(View.GONE);
                }
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            LogUtil.e(e.toString());
            // On failure the matching refresh state is ended; a failed load-more steps curPage
            // back, so the next attempt asks for the same page.
            if (curPage == 1) {
                mBgaRefresh.endRefreshing();
            } else {
                mBgaRefresh.endLoadingMore();
                curPage--;
            }
        }
    }
}
