/*
 * Sets a LoadingLayout's retry click to run a BindingCommand's no-argument action; a null command
 * makes the click do nothing.
 */
package com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.loadinglayout;

import android.view.View;

import com.hs.hstechsdklibrary.loadingutils.LoadingLayout;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;

public class ViewAdapter {
    /**
     * The layout's "retry" runs the command.
     */
    public static void setReLoadRequests(LoadingLayout loadingLayout, final BindingCommand reload) {
        loadingLayout.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A command built with a consumer has no action, so execute() does nothing for it.
                if (reload != null) {
                    reload.execute();
                }
            }
        });
    }
}
