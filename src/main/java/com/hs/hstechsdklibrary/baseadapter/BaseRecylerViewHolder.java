/*
 * Binds a RecyclerView row by view id. The holder wraps one inflated row view, finds child views
 * through getView and caches them in a SparseArray keyed by id, so repeated binds of a recycled
 * row skip the findViewById search. The typed getters and the setters all go through getView. The
 * setters return the holder so calls can be chained, for example holder.setText(R.id.a,
 * "x").setVisibility(R.id.b, View.GONE).
 */
package com.hs.hstechsdklibrary.baseadapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;

/**
 * 通用的viewHolder
 */

public class BaseRecylerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by resource id. The holder keeps the same row view for its whole
     * life, so a cached child stays the one in this row.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;

    public BaseRecylerViewHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<>();
        this.mConvertView = itemView;
    }

    public View getHolderView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss returns null. An id that is not in the row is stored as null, so every
        // later call for it searches the row again and still yields null.
        View view = mViews.get(viewId);
        if (view==null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
    }
    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public RatingBar getRatingBar(int viewId) {
        return getView(viewId);
    }

    public GridView getGridView(int viewId) {
        return getView(viewId);
    }

    public BaseRecylerViewHolder setText(int viewId, String value) {
        TextView textView = getView(viewId);
        textView.setText(value);
        return this;
    }

    public BaseRecylerViewHolder setText(int viewId, int strId) {
        TextView textView = getView(viewId);
        textView.setText(strId);
        return this;
    }

    /**
     * Only ever sets the box to checked. Nothing here unchecks it, so a recycled row stays checked
     * unless the caller clears it another way.
     */
    public BaseRecylerViewHolder setChenk(int viewId) {
        CheckBox checkBox = getView(viewId);
        checkBox.setChecked(true);
        return this;
    }

    public BaseRecylerViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    /**
     * visible takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public BaseRecylerViewHolder setVisibility(int viewId, int visible) {
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    public BaseRecylerViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseRecylerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Passes the url and drawable id to ImageLoaderUtils.display with the image view's own
     * context. The four-argument overload adds a placeholder id.
     */
    public BaseRecylerViewHolder setImage(int viewId, String url, int errorImage) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.display(imageView.getContext(), imageView, url, errorImage);
        return this;
    }

    public BaseRecylerViewHolder setImage(int viewId, String url, int placeholderImage, int errorImage) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.display(imageView.getContext(), imageView, url, placeholderImage, errorImage);
        return this;
    }


    /**
     * Unlike the setters, the listener methods return nothing and cannot be chained.
     */
    public void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        getView(viewId).setOnLongClickListener(onLongClickListener);
    }
}
