/*
 * Shows group search results as list rows. Each row inflates item_im_search_group once and is then
 * reused. The group name is coloured by CharacterParser using the search word, and the member
 * count follows in brackets.
 */
package com.hs.imlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.imlibrary.R;
import com.hs.imlibrary.widget.CharacterParser;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;

import java.util.List;

/**
 * 搜索结果中的群组列表：群名中与搜索词相同的部分高亮，后面显示人数。
 */
public class SearchGroupListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupEntity> groupList;
    private final String mFilterString;
    private final CharacterParser mCharacterParser = CharacterParser.getInstance();

    public SearchGroupListAdapter(Context context, List<GroupEntity> groupList, String filterString) {
        this.mContext = context;
        this.groupList = groupList;
        this.mFilterString = filterString;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return groupList != null ? groupList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with its row only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows have no view holder, so both TextViews are looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_im_search_group, null);
        }
        GroupEntity group = groupList.get(position);
        TextView name = convertView.findViewById(R.id.item_tv_group_name_single);
        TextView count = convertView.findViewById(R.id.item_tv_group_member_count);
        name.setText(mCharacterParser.getColoredGroupName(mFilterString, group.getG_name()));
        // A null member count leaves the text empty; a count of 12 shows "(12)".
        count.setText(group.getG_member_count() == null ? "" : "(" + group.getG_member_count() + ")");
        return convertView;
    }
}
