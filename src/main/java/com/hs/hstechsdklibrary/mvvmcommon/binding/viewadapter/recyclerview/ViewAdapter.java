/*
 * Sets a RecyclerView's layout manager by calling the factory with that same RecyclerView.
 */
package com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class ViewAdapter {
    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory layoutManagerFactory) {
        recyclerView.setLayoutManager(layoutManagerFactory.create(recyclerView));
    }
}
