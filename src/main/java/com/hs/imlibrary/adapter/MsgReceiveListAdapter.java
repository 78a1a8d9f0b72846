/*
 * Lists message recipients, each row showing either a round avatar loaded by Glide or, when the
 * avatar URL is empty, a text badge made from the last two characters of the nickname, with the
 * full nickname beside it. Rows are recycled through a view holder stored as the view tag.
 */
package com.hs.imlibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.imlibrary.Entity.MsgReceiveBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.widget.CircleImageView;

import java.util.List;

public class MsgReceiveListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MsgReceiveBean> filterFriendList;

    public MsgReceiveListAdapter(Context context, List<MsgReceiveBean> filterFriendList) {
        this.mContext = context;
        this.filterFriendList = filterFriendList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (filterFriendList != null) {
            return filterFriendList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (filterFriendList == null) {
            return 0;
        }
        return filterFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A fresh row inflates the layout and caches its three views in a holder kept as the tag;
        // recycled rows reuse it.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_msg_receive_list, null);
            holder.portraitImageView = view.findViewById(R.id.item_aiv_friend_image);
            holder.nameSingleTextView = view.findViewById(R.id.item_tv_friend_name_single);
            holder.itemTvDeptName = view.findViewById(R.id.iv_usertv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With an avatar URL the badge is hidden; the placeholder and error image are both the
        // default portrait, animation is off, and all cache levels are kept on disk.
        if (!TextUtils.isEmpty(filterFriendList.get(position).getUserHeadPicUrl())) {
            holder.portraitImageView.setVisibility(View.VISIBLE);
            holder.itemTvDeptName.setVisibility(View.GONE);
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head_portrait)
                    .error(R.mipmap.icon_head_portrait)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(filterFriendList.get(position).getUserHeadPicUrl()).apply(options).into(holder.portraitImageView);
        } else {
            holder.portraitImageView.setVisibility(View.GONE);
            holder.itemTvDeptName.setVisibility(View.VISIBLE);
            String userName = filterFriendList.get(position).getNickName();
            // The badge is cleared first so a recycled row does not keep the last row's text when
            // this nickname is empty.
            holder.itemTvDeptName.setText("");
            if (!TextUtils.isEmpty(userName)) {
                // Names shorter than two characters are shown whole; longer ones keep their last
                // two, so "Zhang San" becomes "an".
                if (userName.length() < 2) {
                    holder.itemTvDeptName.setText(userName);
                } else {
                    holder.itemTvDeptName.setText(userName.substring(userName.length() - 2));
                }
            }
        }
        holder.nameSingleTextView.setText(filterFriendList.get(position).getNickName());
        return view;
    }

    /**
     * Caches the child views of one row for reuse by getView.
     */
    class ViewHolder {
        CircleImageView portraitImageView;
        TextView nameSingleTextView;
        TextView itemTvDeptName;
    }

}
