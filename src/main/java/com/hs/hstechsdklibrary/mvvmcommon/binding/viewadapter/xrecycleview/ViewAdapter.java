/*
 * Static binding adapters that connect an XRecyclerView to the MVVM layer. Its refresh and
 * load-more callbacks run BindingCommands, its footer texts are set, and its items are shown
 * through a BindingRecyclerViewAdapter. When no adapter is passed, the adapter method reuses the
 * binding adapter the list already holds, so rebinding updates it in place.
 */
package com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.xrecycleview;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ViewAdapter {
    /**
     * Pull-to-refresh and load-more run the commands with the page number the list asks for.
     */
    public static void setOnRefreshLoadingMore(XRecyclerView recyclerView, final BindingCommand onRefreshCommand,
                                               final BindingCommand onLoadMoreCommand) {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(int page) {
                // A null command makes the gesture do nothing; otherwise the page number from
                // XRecyclerView is passed on unchanged.
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute(page);
                }
            }

            @Override
            public void onLoadMore(int page) {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute(page);
                }
            }
        });
    }

    /**
     * The footer's text after the last page and, if given, while a page loads.
     */
    public static void setRecyclerText(XRecyclerView recyclerView, String noMoreText, String loadingText) {
        // The two texts are passed in the reverse of this method's parameter order: the loading
        // text first, then the no-more text.
        recyclerView.setFootViewText(loadingText, noMoreText);
    }

    /**
     * Shows the items through the adapter (a new one if none is given), each bound by itemBinding.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setXRecycleViewAdapter(XRecyclerView recyclerView, ItemBinding<T> itemBinding, List<T> items,
                                                  BindingRecyclerViewAdapter<T> adapter,
                                                  BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                                  BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        // Read before anything is set, so the last check can tell whether the list already holds
        // this adapter.
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        if (adapter == null) {
            // The current adapter is reused only if it is a BindingRecyclerViewAdapter; an adapter
            // of any other type is replaced by a fresh BindingRecyclerViewAdapter.
            adapter = oldAdapter instanceof BindingRecyclerViewAdapter
                    ? (BindingRecyclerViewAdapter<T>) oldAdapter : new BindingRecyclerViewAdapter<T>();
        }
        // All four settings are written on every call, and each value is passed on as given, null
        // included.
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        adapter.setItemIds(itemIds);
        adapter.setViewHolderFactory(viewHolderFactory);
        // When the list already holds this instance, setAdapter is skipped and the adapter stays
        // attached, with the setters above applied to it.
        if (oldAdapter != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
