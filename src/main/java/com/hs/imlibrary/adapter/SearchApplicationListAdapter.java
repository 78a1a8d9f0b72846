/*
 * Fills a search-result list of applications. Each row shows the app's icon, loaded through Glide,
 * and its short name, with the parts matching the search text colored by CharacterParser. Rows are
 * recycled through convertView, and their child views are cached in a ViewHolder tag.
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
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.widget.CharacterParser;
import com.hs.imlibrary.widget.CircleImageView;

import java.util.List;

/**
 * 应用列表适配器
 */

public class SearchApplicationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApplicationBean> applicationBeanList;
    /**
     * The search text given at construction; every row's name is colored against this same string.
     */
    private String mFilterString;
    /**
     * 汉字转拼音的工具类
     */
    private CharacterParser mCharacterParser;

    public SearchApplicationListAdapter(Context mContext, List<ApplicationBean> applicationBeanList, String mFilterString) {
        this.mContext = mContext;
        this.applicationBeanList = applicationBeanList;
        this.mFilterString = mFilterString;
        mCharacterParser = CharacterParser.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from getView.
        return applicationBeanList != null ? applicationBeanList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationBean group = (ApplicationBean) getItem(position);
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered. Its child views are found
        // once and stored in the tag, so later reuses skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_filter_application_list, null);
            viewHolder.portraitImageView = (CircleImageView) convertView.findViewById(R.id.item_iv_group_image);
            viewHolder.nameSingleTextView = (TextView) convertView.findViewById(R.id.item_tv_group_name_single);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 应用图标
        if (group.getAppIcon() != null) {
            // The same app icon drawable serves as placeholder and error image, and animation is
            // turned off. ALL caches both the fetched data and the transformed result on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.appicon2)
                    .error(R.mipmap.appicon2)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(group.getAppIcon())
                    .apply(options)
                    .into(viewHolder.portraitImageView);
        }

        // 应用名称
        if (group != null) {
            viewHolder.nameSingleTextView.setVisibility(View.VISIBLE);

            // An empty short name leaves appName null, and that null is what getColoredGroupName
            // receives.
            String appName = null;
            if (!TextUtils.isEmpty(group.getShortName())) {
                appName = group.getShortName();
            }
            //  根据搜索内容变色应用名称
            viewHolder.nameSingleTextView.setText(mCharacterParser.getColoredGroupName(mFilterString, appName));
        } else {
            viewHolder.nameSingleTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return applicationBeanList == null ? null : applicationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    class ViewHolder {
        CircleImageView portraitImageView;
        TextView nameSingleTextView;

    }
}
