/*
 * Lists users from a search, either all of them or at most three, depending on isMore set at
 * construction. Each row shows the user's head image through ImageLoaderUtils or, when there is
 * none, a text avatar from getUserName. The username follows, with the first occurrence of
 * searchText wrapped in a blue font tag and rendered with Html.fromHtml. setSearchText only stores
 * the query, so the caller refreshes the list to apply it.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.hs.hstechsdklibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.UserBean;

import java.util.List;

/**
 * 用户搜索列表的适配器
 */
public class SearchUserAdapter extends BaseRecylerAdapter<UserBean> {
    private String searchText = "";
    private boolean isMore = false;

    public SearchUserAdapter(Context context, List<UserBean> datas, boolean isMore) {
        super(context, datas, R.layout.search_user_item_layout);
        this.isMore = isMore;
    }

    @Override
    public int getItemCount() {
        // In the full view every item is counted; the short view caps the count at three and
        // treats a null list as empty.
        if (isMore) {
            return mDatas.size();
        } else {
                return mDatas == null ? 0 : mDatas.size() > 3 ? 3 : mDatas.size();
        }
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<UserBean> dates, int position) {
        CircleImageView mCircleImageView = (CircleImageView) holder.getView(R.id.civ_head_pic);
        TextView mTvHeadImg = (TextView) holder.getView(R.id.tv_user_name);
        if (TextUtils.isEmpty(mDatas.get(position).getHeadImg())) {
            mCircleImageView.setVisibility(View.GONE);
            mTvHeadImg.setVisibility(View.VISIBLE);
            mTvHeadImg.setText(getUserName(mDatas.get(position).getUsername()));
        } else {
            mCircleImageView.setVisibility(View.VISIBLE);
            mTvHeadImg.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext, mCircleImageView, mDatas.get(position).getHeadImg());
        }
        String name = mDatas.get(position).getUsername();
        int index = name.indexOf(searchText);
        int len = searchText.length();
        // With no match the name still goes through Html.fromHtml, unmarked; e.g. "alice" with
        // "li" gives "a<font color=#1E90FF>li</font>ce".
        String nameSpan = index < 0 ? name : name.substring(0, index) + "<font color=#1E90FF>" + name.substring(index, index + len) + "</font>" + name.substring(index + len, name.length());
        Spanned span = Html.fromHtml(nameSpan);
        ((TextView) holder.getView(R.id.tv_name)).setText(span);
    }

    /**
     * Returns "" for a null or empty name, the whole name up to two characters, and otherwise the
     * last two: "abcd" gives "cd".
     */
    public String getUserName(String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        int len = username.length();
        if (len > 2) {
            return username.substring(len - 2);
        }
        return username;
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }
}
