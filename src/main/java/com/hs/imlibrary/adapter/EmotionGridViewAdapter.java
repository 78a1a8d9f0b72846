/*
 * Grid adapter that turns a list of emotion names into square ImageView cells of side itemWidth,
 * each drawn from the static drawable mapped by EmotionUtils.EMOTION_STATIC_MAP; the adapter holds
 * the caller's name list by reference.
 */
package com.hs.imlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hs.imlibrary.widget.gif.EmotionUtils;

import java.util.List;

/**
 * 表情的gridView所需的adapter
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * 表情数据
     */
    private List<String> emotionNames;
    /**
     * 单个表情item的宽高
     */
    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // Reports one cell fewer than there are names; for example, 21 names give 20 cells,
        // positions 0 to 19, so the last name is never requested.
        return emotionNames.size() - 1;
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is created on each call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        // Padding is one eighth of the side on every edge, so itemWidth 80 leaves a 60 by 60 area
        // for the image.
        imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        // Cell getCount()-1 stays blank; with 21 names, position 19 gets no image, so only names 0
        // to 18 are drawn.
        if (position != getCount() - 1) {//倒数第一个不需要添加图片
            String emotionName = emotionNames.get(position);
            imageView.setImageResource(EmotionUtils.EMOTION_STATIC_MAP.get(emotionName));
        }
        return imageView;
    }

}
