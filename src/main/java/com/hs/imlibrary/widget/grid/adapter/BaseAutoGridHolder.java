/*
 * Wraps one item view for the grid adapter, which stores the holder as that view's tag so a
 * recycled view brings its holder back, and records the item's view type on it before each bind.
 */
package com.hs.imlibrary.widget.grid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseAutoGridHolder {
    private View convertView;

    public BaseAutoGridHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller, and an id not in the item view yields null.
     */
    public <T extends View> T findViewById(int id) {
        return (T) convertView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return findViewById(id);
    }

    public TextView getTextView(int id) {
        return findViewById(id);
    }

    private int mViewType;

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
