/*
 * Lays out a group's members as a grid of avatar cells, followed by add and remove cells, and pads
 * the count so the grid ends on a full row of five. A constructor, or refreshMemberList or
 * initBlankItem, sets mCurrentNum and mRestNum. mCurrentNum is the number of members shown, which
 * is 39 when the list holds more than 40. getCount turns these two values into a cell count capped
 * at 15. getView picks a member, add, remove or blank cell by comparing the position with
 * mCurrentNum. mIsCreator, changed through setCreator, decides whether the remove cell appears.
 * The member list is the caller's own list, held by reference, so changes to it show only after
 * refreshMemberList.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员表格适配类
 */
public class GroupMemberGridAdapter extends BaseAdapter {

    private static final String TAG = GroupMemberGridAdapter.class.getSimpleName();

    /**
     * Threshold above which the shown member count is pinned to 39; getCount derives its 15-cell
     * cap and its cut-off points from MAX_GRID_ITEM - 25, - 26 and - 27.
     */
    private static final int MAX_GRID_ITEM = 40;
    private int mCurrentNum;                 //当前成员个数
    private boolean mIsCreator = false; //该群否为自己创建
    private boolean mIsGroup;
    private boolean mListType = true;
    private List<GroupMembersBean> mMemberList = new ArrayList<GroupMembersBean>();
    private int mRestNum;
    /**
     * Indexed by mCurrentNum % 5, it gives the blank cells needed so that members plus the add and
     * remove cells fill whole rows of five: 0+3+2=5, 1+2+2=5, 2+1+2=5, 3+0+2=5, 4+4+2=10.
     */
    private int[] mRestArray = {3, 2, 1, 0, 4};
    private Context mContext;
    private LayoutInflater mInflater;

    private String mTargetId;
    private String mTargetAppKey;
    private int mAvatarSize;

    /**
     * Leaves mMemberList empty and mCurrentNum and mRestNum at 0, so getCount returns 0+0+2=2: the
     * add cell and one slot after it.
     */
    public GroupMemberGridAdapter(Context context, String targetId, String targetAppKey) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mTargetId = targetId;
        this.mTargetAppKey = targetAppKey;
    }

    public GroupMemberGridAdapter(Context context, List<GroupMembersBean> memberList, boolean isCreator) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mIsGroup = true;
        this.mMemberList = memberList;
        mCurrentNum = memberList.size();
        this.mIsCreator = isCreator;
        // Called so that mRestNum is set before the first getCount; the count is taken from
        // mMemberList, and the num argument is not read.
        initBlankItem(mCurrentNum);
    }

    public void initBlankItem(int num) {
        if (mMemberList.size() > MAX_GRID_ITEM) {
            mCurrentNum = 39;
        } else {
            mCurrentNum = mMemberList.size();
        }

        mRestNum = mRestArray[mCurrentNum % 5];
    }

    /**
     * Recomputes mCurrentNum and mRestNum from the list size, as initBlankItem does, then redraws;
     * getCount never reads the list size itself, so this must follow any change to the shared
     * list.
     */
    public void refreshMemberList() {
        if (mMemberList.size() > MAX_GRID_ITEM) {
            mCurrentNum = 39;
        } else {
            mCurrentNum = mMemberList.size();
        }

        mRestNum = mRestArray[mCurrentNum % 5];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-creator has no remove cell, so when mCurrentNum % 5 == 4 the add cell alone
        // completes the row: 9 members give 10 cells. Otherwise the count adds members, mRestNum
        // blanks and two slots, e.g. 7 members: 7 + 1 + 2 = 10. Beyond 14 members (13 in the
        // second branch) the count is capped at 15, three rows.
        if (mCurrentNum % 5 == 4 && !mIsCreator) {
            return mCurrentNum <= MAX_GRID_ITEM - 26 ? mCurrentNum + 1 : MAX_GRID_ITEM - 25;
        } else {
            return mCurrentNum <= MAX_GRID_ITEM - 27 ? mCurrentNum + mRestNum + 2 : MAX_GRID_ITEM - 25;
        }
    }

    @Override
    public Object getItem(int i) {
        return mMemberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // Inflates the cell once and caches its three views in an ItemViewTag; recycled cells
        // reuse that tag, which is why each branch below resets visibilities that an earlier bind
        // may have changed.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_merber, null);
            viewTag = new ItemViewTag((TextView) convertView
                    .findViewById(R.id.grid_avatar), (TextView) convertView
                    .findViewById(R.id.grid_name), (CircleImageView) convertView.findViewById(R.id.grid_pic));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // Positions below mCurrentNum are members; with more than 40 members only the first 39 are
        // drawn.
        if (position < mCurrentNum) {
            if (position < mMemberList.size()) {
                GroupMembersBean memberInfo = mMemberList.get(position);
                // Looks up the member's user record by uid through DbHelpUtils, and only the first
                // result's head image URL is used.
                List<UserInfoBean> userInfoBeans = DbHelpUtils.insertUserInfoList(memberInfo.get_g_user_uid());
                if (userInfoBeans != null && userInfoBeans.size() > 0 && !TextUtils.isEmpty(userInfoBeans.get(0).getHeadImageUrl())) {
                    viewTag.mImgPic.setVisibility(View.VISIBLE);
                    viewTag.icon.setVisibility(View.GONE);
                    // Glide caches all image variants on disk and shows the default head icon both
                    // while loading and on failure.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_head_portrait)   // 设置占位图
                            .error(R.mipmap.icon_head_portrait)       // 设置错误图片
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(mContext).load(userInfoBeans.get(0).getHeadImageUrl()).apply(options).into(viewTag.mImgPic);
                } else {
                    viewTag.icon.setBackgroundResource(R.drawable.address_list_tv_pic_bg);
                    // Without a photo, the text avatar shows the characters at index 1 and 2 of
                    // names longer than two characters, e.g. "abcd" gives "bc"; shorter names are
                    // shown whole.
                    if (memberInfo.get_g_user_name().length() > 2) {
                        viewTag.icon.setText(memberInfo.get_g_user_name().substring(1, 3));
                    } else {
                        viewTag.icon.setText(memberInfo.get_g_user_name());
                    }
                    viewTag.icon.setVisibility(View.VISIBLE);
                    viewTag.mImgPic.setVisibility(View.GONE);
                }
                String userName = memberInfo.get_g_user_name();
                viewTag.name.setText(userName);
                viewTag.name.setVisibility(View.VISIBLE);
            }
        } else if (position == mCurrentNum) {
            viewTag.icon.setBackgroundResource(R.mipmap.chat_detail_add);
            viewTag.icon.setVisibility(View.VISIBLE);
            viewTag.icon.setText("");
            viewTag.name.setVisibility(View.INVISIBLE);
            viewTag.mImgPic.setVisibility(View.GONE);
        } else if (position == (mCurrentNum + 1)) {
            // The remove button needs creator rights and at least two members; otherwise the slot
            // is GONE.
            if (mIsCreator && mCurrentNum > 1) {
                viewTag.icon.setBackgroundResource(R.mipmap.chat_detail_del);
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.icon.setText("");
                viewTag.name.setVisibility(View.INVISIBLE);
                viewTag.mImgPic.setVisibility(View.GONE);
            } else {
                viewTag.icon.setVisibility(View.GONE);
                viewTag.name.setVisibility(View.GONE);
                viewTag.mImgPic.setVisibility(View.GONE);
            }
        } else {
            // Padding cells are INVISIBLE rather than GONE so that they still take up grid space.
            viewTag.icon.setVisibility(View.INVISIBLE);
            viewTag.name.setVisibility(View.INVISIBLE);
            viewTag.mImgPic.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private static class ItemViewTag {
        private TextView icon;
        private CircleImageView mImgPic;
        private TextView name;

        public ItemViewTag(TextView icon, TextView name, CircleImageView pic) {
            this.icon = icon;
            this.mImgPic = pic;
            this.name = name;
        }
    }

    /**
     * Creator status changes what getCount returns and whether the remove cell shows, hence the
     * redraw; mRestNum does not depend on it and is left as it is.
     */
    public void setCreator(boolean creator) {
        mIsCreator = creator;
        notifyDataSetChanged();
    }

}
