/*
 * Binds group members to a RecyclerView list in which the last entries act as action cells. For
 * the group owner the final item is the remove button and the one before it the add button; for
 * other members only the final item is the add button. Every other item shows the member's name
 * and a text avatar made from the last two characters of that name. isGroupOwner is fixed at
 * construction.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.selbelio.mobileoa.R;

import java.util.List;

/**
 * 群成员列表的适配器
 */
public class GroupMemberSeeMoreAdapter extends BaseRecylerAdapter<GroupMembersBean> {
    private boolean isGroupOwner;

    public GroupMemberSeeMoreAdapter(Context context, List<GroupMembersBean> datas, boolean isGroupOwner) {
        super(context, datas, R.layout.group_item_see_more);
        this.isGroupOwner = isGroupOwner;
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<GroupMembersBean> dates, int position) {
        // Runs for every position, including the trailing action entries, so the names of those
        // entries still reach grid_name.
        holder.setText(R.id.grid_name, dates.get(position).get_g_user_name());
        TextView tv_name = holder.getTextView(R.id.tv_name);
        if (isGroupOwner) {
            if (position == dates.size() - 1) {
                //最后一个：减号
                tv_name.setText("");
                tv_name.setBackgroundResource(R.mipmap.chat_detail_del);
            } else if (position == dates.size() - 2) {
                //倒数第二个:加号
                tv_name.setText("");
                tv_name.setBackgroundResource(R.mipmap.chat_detail_add);
            } else {
                String name = dates.get(position).get_g_user_name();
                // Names shorter than two characters are shown whole; otherwise the last two are
                // shown, e.g. "abcd" gives "cd".
                if (name.length() < 2) {
                    tv_name.setText(name);
                } else {
                    tv_name.setText(name.substring(name.length() - 2));
                }
                tv_name.setBackgroundResource(R.drawable.address_list_tv_pic_bg);
            }
        } else {
            if (position == dates.size() - 1) {
                //最后一个：加号
                tv_name.setText("");
                tv_name.setBackgroundResource(R.mipmap.chat_detail_add);
            } else {
                String name = dates.get(position).get_g_user_name();
                if (name.length() < 2) {
                    tv_name.setText(name);
                } else {
                    tv_name.setText(name.substring(name.length() - 2));
                }
                tv_name.setBackgroundResource(R.drawable.address_list_tv_pic_bg);
            }
        }
    }
}
