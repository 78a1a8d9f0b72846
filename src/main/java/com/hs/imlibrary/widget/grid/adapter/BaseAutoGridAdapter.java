package com.hs.imlibrary.widget.grid.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter for the auto grid. It recycles item views by storing each holder as its view's tag.
 * It reports data changes to registered observers through a DataSetObservable.
 */
public abstract class BaseAutoGridAdapter<VH extends BaseAutoGridHolder> {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder = null;
        View customView = null;
        // The type is read before a holder is created, because onCreateViewHolder needs it to
        // choose the layout.
        int viewType = getItemViewType(position);
        if (convertView != null) {
            // A recycled view always carries the holder that was tagged onto it below. The tag is
            // the only link from a view back to its holder.
            viewHolder = (VH) convertView.getTag();
            customView = convertView;
        } else {
            viewHolder = onCreateViewHolder(parent, viewType);
            customView = viewHolder.getConvertView();
            // Tagging the new view lets a later call reuse this holder when the view comes back as
            // convertView.
            customView.setTag(viewHolder);
        }

        // This is reset on every bind, because a reused holder may last have shown a position of
        // another type.
        viewHolder.setViewType(viewType);

        onBindViewHolder(viewHolder, position);
        return customView;
    }

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * <p>
     * <p>获取数据的调用顺序<br>
     * {@link #getItemCount() }<br> {@link #getItemViewType(int)}<br>
     * {@link #onCreateViewHolder(ViewGroup, int)}<br>
     * {@link #onBindViewHolder(BaseAutoGridHolder, int)}
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    /**
     * Unregister an observer from the data set used by this adapter.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        // Calls every observer that is currently registered.
        mDataSetObservable.notifyChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    public abstract int getItemCount();

    /**
     * Return the view type of the item at <code>position</code>.
     * <p>
     * Default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter.
     *
     * @param position The position to query
     * @return integer value identifying the type of the view needed to
     * represent the item at <code>position</code>.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Called when a new {@link BaseAutoGridHolder} of the given type is needed to
     * represent an item.
     * <p>
     * This new BaseAutoGridHolder should be constructed with a new View that can
     * represent the items of the given type. You can either create a new View
     * manually or inflate it from an XML layout file.
     *
     * @param parent   The ViewGroup passed to {@link #getView(int, View, ViewGroup)}.
     * @param viewType The view type of the new View.
     * @return A new VH that can hold a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(BaseAutoGridHolder, int)
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Called to display the data at the specified position.
     * This method should update the contents of the
     * {@link BaseAutoGridHolder#getConvertView() } to reflect the item at the given
     * position.
     *
     * @param holder   The BaseAutoGridHolder which should be updated to represent the
     *                 contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    public abstract void onBindViewHolder(VH holder, int position);

}
