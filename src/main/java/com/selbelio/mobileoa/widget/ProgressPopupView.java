/*
 * Centered XPopup dialog that shows a progress bar inflated from popup_progress_layout and updated
 * through setProgress.
 */
package com.selbelio.mobileoa.widget;

import android.content.Context;
import android.widget.ProgressBar;

import com.selbelio.mobileoa.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ProgressPopupView extends CenterPopupView {
    ProgressBar progressBar ;
    public ProgressPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_progress_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        progressBar = findViewById(R.id.progress);

    }
    /**
     * progressBar is assigned only in initPopupContent, so this must be called after the popup
     * content has been initialized.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);

    }


}
