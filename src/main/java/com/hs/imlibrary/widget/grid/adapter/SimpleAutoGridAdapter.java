/*
 * Shows one image per grid cell. The cell views are created here as center-cropped ImageViews, and
 * the pictures are drawn by an ImageLoader that the caller supplies. setData and setImageLoader
 * store what the adapter reads later: getItemCount takes the size of the stored list, and
 * onBindViewHolder passes each element, its position and the cell's ImageView to the loader.
 */
package com.hs.imlibrary.widget.grid.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每格一张图片的宫格适配器，图片由调用方的 ImageLoader 加载。
 */
public class SimpleAutoGridAdapter extends BaseAutoGridAdapter<BaseAutoGridHolder> {

    public interface ImageLoader {
        void onLoadImage(int position, Object data, ImageView imageView);
    }

    /**
     * Starts as an empty list so that getItemCount returns 0 before setData is ever called.
     */
    private List<?> data = new ArrayList<>();
    private ImageLoader imageLoader;

    public void setData(List<?> data) {
        // The caller's list is kept by reference, so later changes to it also change getItemCount.
        // A null argument becomes a new empty list, so the adapter never holds null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseAutoGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell is a bare ImageView. onBindViewHolder relies on this when it casts the
        // holder's view back to ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BaseAutoGridHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BaseAutoGridHolder holder, int position) {
        // Without a loader, cells are still created and counted but stay blank.
        if (imageLoader != null) {
            // The element is passed as Object, so the loader must cast it to whatever type the
            // caller put into setData.
            imageLoader.onLoadImage(position, data.get(position), (ImageView) holder.getConvertView());
        }
    }
}
