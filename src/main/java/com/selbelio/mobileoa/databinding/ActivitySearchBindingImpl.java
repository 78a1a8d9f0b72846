/*
 * Implements the search layout binding: it wires the back button's click to the view model's close
 * command and drives the included search layout as a child binding. State lives in mDirtyFlags, a
 * bit set guarded by synchronized(this). Bit 0x1 marks a change reported by the include, 0x2 a new
 * view model and 0x4 a full invalidation. Setters and change callbacks set bits and request a
 * rebind. executeBindings then takes and clears the bits under the lock, does only the work they
 * call for, and always runs the include's bindings.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.seach.viewmodel.SearchViewModel;
import com.selbelio.mobileoa.widget.ClearEditText;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five view slots in all; the include sits under the root (index 0) and takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"activity_search_layout"}
            , new int[] {2}
            , new int[] {R.layout.activity_search_layout});
        // Slots 3 and 4 are found by id. Slot 1, the back button, has no entry here; it is filled
        // from the tag the layout puts on views with expressions, and that tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cet_search, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable field, the include, watched as local field 0.
        super(bindingComponent, root, 1
            , (ClearEditText) bindings[3]
            , (ActivitySearchLayoutBinding) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // Links the include to this binding, so the include's rebind requests go through this one.
        setContainedBinding(this.include);
        this.ivBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits instead of adding to them. 0x4 alone still rebinds the
                // click, since it lies inside the 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full rebind covers both layouts.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending when only the include has work, even if this binding's own flags are zero.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x2 before requesting the rebind, so the next executeBindings reads
            // viewModel.close again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((ActivitySearchLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(ActivitySearchLayoutBinding Include, int fieldId) {
        // Any fieldId other than 0 from the include is ignored and returns false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies, then clears, under the lock. A setter that runs during the bind sets fresh
            // bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand closeAndroidViewViewOnClickCommand = null;
        SearchViewModel viewModel = mViewModel;

        // The 0x6 mask covers the view model and invalidation bits. After setViewModel the flags
        // are 0x2, and 0x2 & 0x6 is nonzero, so the click is rebound. A lone include change gives
        // 0x1 & 0x6 = 0, and the click is left as is.
        if ((dirtyFlags & 0x6L) != 0) {

                // With no view model the command stays null and is passed to the adapter as null.
                if (viewModel != null) {
                    // read viewModel.close
                    closeAndroidViewViewOnClickCommand = viewModel.close;
                }

                ViewAdapter.onClickCommand(this.ivBack, closeAndroidViewViewOnClickCommand, false);
        }
        // Runs whatever the flags are, so the include's own pending work is done in the same pass.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
