/*
 * List adapter for group member rows, using a view holder kept in each row's tag. Row 0 is drawn
 * as the "all members" entry with a fixed icon and a divider. Every other row looks up the
 * member's stored user info by uid and shows either a Glide-loaded avatar or the last two
 * characters of the name. For every row, the checkbox's visibility and checked state come from the
 * member bean's isChecked and isCboxChecked flags.
 */
package com.hs.imlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.widget.CircleImageView;

import java.util.List;

public class GroupMenbersAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupMembersBean> groupMembersList;

    public GroupMenbersAdapter(Context mContext, List<GroupMembersBean> groupMembersList) {
        this.mContext = mContext;
        this.groupMembersList = groupMembersList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked to bind anything in that case.
        if (groupMembersList != null) {
            return groupMembersList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (groupMembersList == null) {
            return null;
        }
        // Out-of-range positions return null instead of throwing.
        if (position >= groupMembersList.size()) {
            return null;
        }
        return groupMembersList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View itemView;
        // The holder is created once per inflated view and stored as its tag; recycled views read
        // it back instead of repeating findViewById.
        if (convertView == null) {
            holder = new GroupViewHolder();
            itemView = View.inflate(mContext, R.layout.item_group_menbers_list, null);
            holder.portraitImageView = (CircleImageView) itemView.findViewById(R.id.item_iv_group_image);
            holder.nameSingleTextView = (TextView) itemView.findViewById(R.id.item_tv_group_name);
            holder.mTvUser = (TextView) itemView.findViewById(R.id.iv_head_usertv);
            holder.mViewLine = itemView.findViewById(R.id.chat_view_line);
            holder.mCbAll = (CheckBox) itemView.findViewById(R.id.group_member_cbox_all);
            itemView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            itemView = convertView;
        }
        String userName;
        if (position == 0) {
            // The first entry represents "all members"
            userName = groupMembersList.get(0).get_g_user_name();
            Drawable drawable = ContextCompat.getDrawable(holder.portraitImageView.getContext(),
                    R.mipmap.addressbook_icon_all);
            holder.portraitImageView.setBackground(drawable);
            // Cancels any avatar request left over from a member row this view showed before, so a
            // late load cannot cover the fixed icon; the image is then cleared so only the
            // background drawable shows.
            Glide.with(mContext).clear(holder.portraitImageView);
            holder.portraitImageView.setImageDrawable(null);
            holder.portraitImageView.setVisibility(View.VISIBLE);
            holder.mTvUser.setVisibility(View.GONE);
            holder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            // The lookup runs each time a member row is bound; only the first returned record is
            // used.
            List<UserInfoBean> userInfoList = DbHelpUtils.insertUserInfoList(groupMembersList.get(position).get_g_user_uid());
            userName = groupMembersList.get(position).get_g_user_name();
            // Clears the "all members" background that a recycled row-0 view may still carry.
            holder.portraitImageView.setBackground(null);
            // An avatar is loaded only when the first record's URL is non-empty and does not
            // contain the text "null".
            if (userInfoList != null && userInfoList.size() > 0 && !TextUtils.isEmpty(userInfoList.get(0).getHeadImageUrl())
                    && !userInfoList.get(0).getHeadImageUrl().contains("null")) {
                // The default head image serves as both placeholder and error image; all disk
                // caching is enabled and the fade animation is off.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_head_portrait)
                        .error(R.mipmap.icon_head_portrait).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(userInfoList.get(0).getHeadImageUrl()).apply(options).into(holder.portraitImageView);
                holder.portraitImageView.setVisibility(View.VISIBLE);
                holder.mTvUser.setVisibility(View.GONE);
            } else {
                // No avatar: show the last two characters of the name instead
                holder.portraitImageView.setVisibility(View.GONE);
                holder.mTvUser.setVisibility(View.VISIBLE);
                // Names shorter than two characters are shown whole; otherwise, for example,
                // "abcd" shows as "cd".
                if (userName.length() < 2) {
                    holder.mTvUser.setText(userName);
                } else {
                    holder.mTvUser.setText(userName.substring(userName.length() - 2));
                }
            }
            // Only row 0 shows the divider; recycled views are reset here.
            holder.mViewLine.setVisibility(View.GONE);
        }
        // Both checkbox properties are set explicitly on every bind, so state from a recycled row
        // does not carry over.
        if (groupMembersList.get(position).isChecked()) {
            holder.mCbAll.setVisibility(View.VISIBLE);
        } else {
            holder.mCbAll.setVisibility(View.GONE);
        }
        if (groupMembersList.get(position).isCboxChecked()) {
            holder.mCbAll.setChecked(true);
        } else {
            holder.mCbAll.setChecked(false);
        }
        holder.nameSingleTextView.setText(userName);
        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views as found once at inflation; the fields are filled only in
     * getView.
     */
    class GroupViewHolder {
        CheckBox mCbAll;
        TextView mTvUser;
        View mViewLine;
        TextView nameSingleTextView;
        CircleImageView portraitImageView;
    }
}
