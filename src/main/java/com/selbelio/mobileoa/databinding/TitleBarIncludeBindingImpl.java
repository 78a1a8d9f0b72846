/*
 * Implements the title bar binding with two dirty bits: setBean sets 0x1 and invalidateAll sets
 * 0x2. Both setBean and setVariable mark the state dirty and ask for a rebind. The later pass
 * copies and clears the flags under the instance lock, reads mBean once and pushes its title name
 * into the TextView in slot 1.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;

/**
 * The title text (binding_1) shows bean.titleName; tvBack is only looked up by id.
 */
public class TitleBarIncludeBindingImpl extends TitleBarIncludeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_back is looked up by id into slot 2, which is the slot the constructor passes to the
        // base class as tvBack.
        sViewsWithIds.put(R.id.tv_back, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public TitleBarIncludeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the title TextView, 2 is tvBack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleBarIncludeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1; the 0x3 mask in
                // executeBindings still refreshes the title either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is known here; any other id returns false so the caller can tell the value was
        // not applied.
        if (1 == variableId) {
            setBean((com.selbelio.mobileoa.entity.TitleBarBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.selbelio.mobileoa.entity.TitleBarBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps an invalidateAll bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable accepts, so property observers see the bean change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setBean that arrives during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selbelio.mobileoa.entity.TitleBarBean bean = mBean;

        // 0x3 covers both bits. For example, after only setBean, dirtyFlags is 0x1 and 0x1 & 0x3 =
        // 0x1, so the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanTitleName = null;
            // A null bean leaves beanTitleName null, and null is what the text view receives.
            if (bean != null) {
                beanTitleName = bean.getTitleName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanTitleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
