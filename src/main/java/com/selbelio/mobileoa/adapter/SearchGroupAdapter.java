/*
 * Shows up to three groups from a search. Each row has the group avatar, the group name with the
 * search text marked in blue and, when present, a line of member names with the match marked too.
 * Highlighting splices a font tag around the first occurrence and renders it through
 * Html.fromHtml. The caller sets the query through setSearchText and must refresh the adapter
 * afterwards, since the setter does not notify.
 */
package com.selbelio.mobileoa.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerViewHolder;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.widget.TextSearcher;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.GroupBean;

import java.util.List;

/**
 * 群列表的适配器
 */
public class SearchGroupAdapter extends BaseRecylerAdapter<GroupBean> {
    private String searchText = "";

    public SearchGroupAdapter(Context context, List<GroupBean> datas) {
        super(context, datas, R.layout.item_filter_group_list);
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows; a null list gives 0.
        return mDatas == null ? 0 : mDatas.size() > 3 ? 3 : mDatas.size();
    }

    @Override
    public void convert(BaseRecylerViewHolder holder, List<GroupBean> dates, int position) {
        GroupBean groupBean = getItem(position);
        // The avatar URL is the configured prefix plus the group id and ".jpg"; when there is no
        // id, no image is loaded into the view.
        if (groupBean.getG_id() != null) {
            String url = ConfigDefine.GET_GROUP_AVATER + groupBean.getG_id() + ".jpg";
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.groupchat_groups_icon_default)   // 设置占位图
                    .error(R.mipmap.groupchat_groups_icon_default)       // 设置错误图片
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(url).apply(options).into(holder.getImageView(R.id.item_iv_group_image));
        }
        String name = groupBean.getG_name();
        if (TextSearcher.contains(true, name, searchText)) {
            // Marks the first case-sensitive occurrence found by indexOf, e.g. name "dev team"
            // with search "team": index 4, len 4, giving "dev <font color=#1E90FF>team</font>".
            int index = name.indexOf(searchText);
            int len = searchText.length();
            String nameSpan = name.substring(0, index) + "<font color=#1E90FF>" + name.substring(index, index + len) + "</font>" + name.substring(index + len, name.length());
            Spanned span = Html.fromHtml(nameSpan);
            ((TextView) holder.getView(R.id.item_tv_group_name_single)).setText(span);
        } else {
            holder.setText(R.id.item_tv_group_name_single, name);
        }
        if (TextUtils.isEmpty(mDatas.get(position).getMember())) {
            holder.getView(R.id.item_tv_group_member).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_tv_group_member).setVisibility(View.VISIBLE);

            String member = "包含：" + mDatas.get(position).getMember();
            // The search runs over the prefixed text, so a match inside the prefix is marked too,
            // and no match leaves the line plain. With the default empty search text, index is 0
            // and len is 0, so an empty font tag is inserted and the text looks unchanged.
            int index = member.indexOf(searchText);
            if (index < 0) {
                holder.setText(R.id.item_tv_group_member, member);
                return;
            }
            int len = searchText.length();
            String memberSpan = member.substring(0, index) + "<font color=#1E90FF>" + member.substring(index, index + len) + "</font>" + member.substring(index + len, member.length());
            Spanned memberSpanNeed = Html.fromHtml(memberSpan);
            ((TextView) holder.getView(R.id.item_tv_group_member)).setText(memberSpanNeed);
        }
    }

    /**
     * Only stores the query; it takes effect on the next bind after the caller refreshes.
     */
    public void setSearchText(String text) {
        this.searchText = text;
    }
}
