/*
 * Binds the about page layout to an AboutWorkLinkViewModel and a TitleBarBean; the title bar comes
 * from an included title_bar_include layout with its own binding. The root, six tagged rows, the
 * include and two id-only TextViews fill a ten-slot array. Four dirty bits drive executeBindings:
 * 0x1 when the include reports a change, 0x2 for a new bean, 0x4 for a new view model and 0x8 for
 * a full refresh. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the
 * include, and each pass ends by running the include's own bindings.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selbelio.mobileoa.R;

/**
 * The six rows (binding_1 to binding_6) run the view model's commands; bean goes to the included title bar.
 */
public class MineFrgmentAboutWorkLinkBindingImpl extends MineFrgmentAboutWorkLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include record is sized for all ten slots. setIncludes(0, ...) says the include sits
        // directly inside view 0, the root, takes slot 7 and uses R.layout.title_bar_include.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"title_bar_include"},
            new int[] {7},
            new int[] {R.layout.title_bar_include});
        sViewsWithIds = new SparseIntArray();
        // Slots 8 and 9 are the cache and version TextViews, reached only by id, so no expression
        // writes to them.
        sViewsWithIds.put(R.id.tv_cache, 8);
        sViewsWithIds.put(R.id.tv_version, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;

    public MineFrgmentAboutWorkLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineFrgmentAboutWorkLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included binding, which is the id
        // onFieldChange later dispatches on.
        super(bindingComponent, root, 1
            , (com.selbelio.mobileoa.databinding.TitleBarIncludeBinding) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Registering the include as a contained binding lets its change notices reach
        // onFieldChange as local field 0. It must follow super, which received the included
        // binding from slot 7.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x8 alone passes both the 0xa and 0xc tests, so any
                // earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so a full refresh also rebinds the title bar from its
        // own state.
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An include with unapplied changes also counts as pending, since its bindings run as part
        // of this binding's pass.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is bean and id 2 is viewModel. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (1 == variableId) {
            setBean((com.selbelio.mobileoa.entity.TitleBarBean) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.selbelio.mobileoa.ui.tab.my.viewmodel.AboutWorkLinkViewModel) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.selbelio.mobileoa.ui.tab.my.viewmodel.AboutWorkLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the include observing LiveData against the same lifecycle as the page.
        includeTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleBar((TitleBarIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(TitleBarIncludeBinding IncludeTitleBar, int fieldId) {
        // fieldId 0 is the catch-all id for the whole object; any other field of the include is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches neither the 0xa nor the 0xc mask. It only causes a pass
                    // whose sole effect is executeBindingsOn for the include.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selbelio.mobileoa.entity.TitleBarBean bean = mBean;
        com.selbelio.mobileoa.ui.tab.my.viewmodel.AboutWorkLinkViewModel viewModel = mViewModel;

        // 0xa is 0x2 | 0x8, meaning a new bean or a full refresh. For example, setBean alone
        // leaves 0x2: 0x2 & 0xa = 2 pushes the bean, while 0x2 & 0xc = 0 leaves the click commands
        // untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.includeTitleBar.setBean(bean);
        }

        // 0xc is 0x4 | 0x8. A null view model binds null commands to all six rows.
        if ((dirtyFlags & 0xcL) != 0) {
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelClearCacheClick = viewModel != null ? viewModel.clearCacheClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelNewFunctionIntroClick = viewModel != null ? viewModel.newFunctionIntroClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelServiceAgreementClick = viewModel != null ? viewModel.serviceAgreementClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelPrivacyPolicyClick = viewModel != null ? viewModel.privacyPolicyClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelCopyrightInfoClick = viewModel != null ? viewModel.copyrightInfoClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelCheckVersionClick = viewModel != null ? viewModel.checkVersionClick : null;
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelClearCacheClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelNewFunctionIntroClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelServiceAgreementClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelPrivacyPolicyClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelCopyrightInfoClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelCheckVersionClick, false);
        }
        // Runs outside both tests, so the include's pending bindings are applied on every pass,
        // including one caused only by bit 0x1.
        executeBindingsOn(includeTitleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
