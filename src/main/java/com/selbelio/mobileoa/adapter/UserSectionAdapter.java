/*
 * Binds a list of users to rows of user_information_item_layout; each row fills only its
 * user_tv_tel view, and fills it with the user's organisation name.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.UserBean;

import java.util.List;

public class UserSectionAdapter extends BaseRecylerAdapter<UserBean> {

    public UserSectionAdapter(Context context, List<UserBean> datas) {
        super(context, datas, R.layout.user_information_item_layout);
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<UserBean> dates, int position) {
        // The other views in the row keep what the layout gives them.
        holder.setText(R.id.user_tv_tel, dates.get(position).getOrgName());
    }
}
