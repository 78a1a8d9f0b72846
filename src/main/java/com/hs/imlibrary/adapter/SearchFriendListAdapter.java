/*
 * Binds a fixed list of roster entries to list rows for a friend search, using the filter string
 * given at construction. Each row shows a portrait and two text lines, nickname and the entry's
 * ex1 value, both passed through CharacterParser.getColoredName with that filter string. The
 * portrait is the avatar loaded by Glide when the entry has an avatar file name. Otherwise it is
 * the last two characters of the nickname, or a default icon when there is no nickname.
 */
package com.hs.imlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.widget.CharacterParser;
import com.hs.imlibrary.widget.CircleImageView;

import java.util.List;

public class SearchFriendListAdapter extends BaseAdapter {
    /**
     * Held by reference and never changed here; a null list is treated as empty by getCount.
     */
    private List<RosterElementEntity> filterFriendList;
    private Context mContext;
    private String mFilterString;
    private CharacterParser mCharacterParser;

    public SearchFriendListAdapter(Context mContext, List<RosterElementEntity> filterFriendList, String filterString) {
        this.mContext = mContext;
        this.filterFriendList = filterFriendList;
        this.mFilterString = filterString;
        mCharacterParser = CharacterParser.getInstance();
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so the list view never asks getView for a row.
        if (filterFriendList != null) {
            return filterFriendList.size();
        }
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        RosterElementEntity entity = (RosterElementEntity) getItem(position);

        // Rows are recycled: a new view caches its child lookups in a ViewHolder stored as the
        // view's tag, and a reused view keeps its previous row's state. That is why every portrait
        // branch below sets the visibility of both portrait views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_filter_friend_list, null);
            viewHolder.portraitImageView = (CircleImageView) convertView.findViewById(R.id.item_aiv_friend_image);
            viewHolder.portraitTvicon = (TextView) convertView.findViewById(R.id.main_alarms_list_item_tv);//头像缩写的文本控件
            viewHolder.nameSingleTextView = (TextView) convertView.findViewById(R.id.item_tv_friend_name_single);
            viewHolder.itemTvDeptName = (TextView) convertView.findViewById(R.id.item_tv_deptName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (entity != null) {
            viewHolder.nameSingleTextView.setVisibility(View.VISIBLE);
            String displayName = entity.getNickname();
            //组织名称
            String ex1 = entity.getEx1();
            // Avatar present: the text portrait is hidden and Glide loads the file name, showing
            // the default head icon while loading or if loading fails.
            if (!CommonUtils.isStringEmpty(entity.getUserAvatarFileName(), true)) {//用户有头像
                viewHolder.portraitTvicon.setVisibility(View.GONE);
                viewHolder.portraitImageView.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_head_portrait)
                        .error(R.mipmap.icon_head_portrait);
                requestOptions.dontAnimate();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(entity.getUserAvatarFileName())
                        .apply(requestOptions)
                        .into(viewHolder.portraitImageView);
            } else {
                // 没有头像时显示昵称的后两个字
                if (entity.getNickname() != null) {
                    // Keeps the last two characters, e.g. a nickname of length 5 gives
                    // substring(3), its last two characters. Nicknames of length 2 or less are
                    // shown whole.
                    if (entity.getNickname().length() > 2) {
                        viewHolder.portraitTvicon.setText(entity.getNickname().substring(entity.getNickname().length() - 2));
                    } else {
                        viewHolder.portraitTvicon.setText(entity.getNickname());
                    }
                    viewHolder.portraitTvicon.setVisibility(View.VISIBLE);
                    viewHolder.portraitImageView.setVisibility(View.GONE);
                } else {
                    viewHolder.portraitTvicon.setVisibility(View.GONE);
                    viewHolder.portraitImageView.setVisibility(View.VISIBLE);
                    // Cancels any Glide load still pending for this recycled view, so an older
                    // avatar cannot replace the default icon afterwards.
                    Glide.with(mContext).clear(viewHolder.portraitImageView);
                    viewHolder.portraitImageView.setImageResource(R.mipmap.icon_head_portrait);
                }
            }
            // displayName holds the nickname; getColoredName receives the filter string, and the
            // dept-name line below is formed the same way from ex1.
            viewHolder.nameSingleTextView.setText(mCharacterParser.getColoredName(mFilterString, displayName));
            viewHolder.itemTvDeptName.setText(mCharacterParser.getColoredName(mFilterString, ex1));
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once, when the row is inflated.
     */
    class ViewHolder {
        CircleImageView portraitImageView; /**图片框*/
        TextView nameSingleTextView; /**昵称表头文本*/
        TextView portraitTvicon;
        TextView itemTvDeptName;//部门名

    }
}
