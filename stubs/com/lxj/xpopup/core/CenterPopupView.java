// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), which no registry serves: a popup
// centred on the screen whose content is the subclass's layout.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** The layout shown inside the popup. */
    protected abstract int getImplLayoutId();

    /** Inflates getImplLayoutId() into the popup. */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }
}
