/*
 * Binds the department navigation header list: each row shows a department's org name and a
 * trailing image, and the text colour follows the department's check flag.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.DepartmentBean;

import java.util.List;

//通讯录头部导航适配
public class AddressListHeadAdapter extends BaseRecylerAdapter<DepartmentBean> {
    public AddressListHeadAdapter(Context context, List<DepartmentBean> datas) {
        super(context, datas, R.layout.layout_addresslist_recycle);
    }

    /**
     * Fills one header row from mDatas at position. For a three-entry list, rows 0 and 1 show the
     * right image and row 2 hides it, so only the final entry lacks the trailing image.
     */
    @Override
    public void convert(BaseRecylerViewHolder holder, List<DepartmentBean> mDatas, int position) {
        ImageView imgRight = holder.getImageView(R.id.item_iv_right);
        TextView itemTitle = holder.getTextView(R.id.item_tv_title);
        if (position == mDatas.size() - 1) {
            imgRight.setVisibility(View.GONE);
        }else{
            imgRight.setVisibility(View.VISIBLE);
        }
        itemTitle.setText(mDatas.get(position).getOrgName());
        // Checked entries are drawn in colorTitleUnSelect and unchecked ones in common_blue. Both
        // branches set a colour, so a recycled row never keeps an old one.
        if (mDatas.get(position).isCheck()) {
            itemTitle.setTextColor(ContextCompat.getColor(itemTitle.getContext(), R.color.colorTitleUnSelect));
        } else {
            itemTitle.setTextColor(ContextCompat.getColor(itemTitle.getContext(), R.color.common_blue));
        }
    }
}
