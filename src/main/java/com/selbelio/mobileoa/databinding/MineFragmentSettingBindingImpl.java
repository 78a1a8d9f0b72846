/*
 * Wires the included title bar and four clickable views of the settings screen to the bean and
 * view model through a bit mask of dirty flags. Setters record which variable changed, notify
 * property listeners and request a rebind. executeBindings later snapshots and clears the mask,
 * then pushes the bean into the title bar and click commands onto the views, only for the parts
 * that changed. Invalidation, pending checks and the lifecycle owner are all forwarded to the
 * included title bar. The bits are 0x1 for a title bar change, 0x2 for the bean, 0x4 for the view
 * model and 0x8 for a full invalidate.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class MineFragmentSettingBindingImpl extends MineFragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the four views at 1 to 4, and the included title bar at 5,
        // whose layout is named so mapBindings can build its binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The first argument is the bindings index of the view that contains the include, here the
        // root at slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_include"},
            new int[] {5},
            new int[] {com.selbelio.mobileoa.R.layout.title_bar_include});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineFragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineFragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.selbelio.mobileoa.databinding.TitleBarIncludeBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the title bar as observed field 0, so its property changes reach onFieldChange
        // with local id 0.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These tags held the markers mapBindings used to find the views; they are cleared once
        // the views are resolved.
        this.mboundView0.setTag(null);
        this.rlAboutWorkLink.setTag(null);
        this.rlMyInfo.setTag(null);
        this.rlNewMessage.setTag(null);
        this.tvLogout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit 0x8. Since 0x8 lies inside both the 0xa and
                // 0xc masks, the next executeBindings refreshes the bean and all four click
                // commands.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so a full refresh also reaches the title
        // bar's own views.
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
        // A pending change inside the title bar counts as pending here too, even when this
        // binding's own mask is zero.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 1 is the bean and 2 the view model; any other id returns false so the
        // caller can tell nothing was applied.
        if (1 == variableId) {
            setBean((com.selbelio.mobileoa.entity.TitleBarBean) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.selbelio.mobileoa.ui.tab.my.viewmodel.SettingViewModel) variable);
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
            // 0x2 lies in mask 0xa but not in 0xc, so the next pass refreshes only the title bar's
            // bean.
            mDirtyFlags |= 0x2L;
        }
        // Listeners for property id 1 are notified before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selbelio.mobileoa.ui.tab.my.viewmodel.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in mask 0xc but not in 0xa, so the next pass re-reads all four click
            // commands and leaves the title bar bean alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe lifecycle-aware data on the same
        // lifecycle as this one.
        includeTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleBar((com.selbelio.mobileoa.databinding.TitleBarIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(com.selbelio.mobileoa.databinding.TitleBarIncludeBinding IncludeTitleBar, int fieldId) {
        // Only field id 0 from the title bar sets bit 0x1, and returning true reports the change
        // as recorded. Bit 0x1 is in neither 0xa nor 0xc, so the resulting pass only reaches
        // executeBindingsOn for the title bar.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selbelio.mobileoa.entity.TitleBarBean bean = mBean;
        com.selbelio.mobileoa.ui.tab.my.viewmodel.SettingViewModel viewModel = mViewModel;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelAboutWorkLinkClick = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelMyInfoClick = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelNewMessageClick = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelLogoutClick = null;

        // Example: after only setViewModel, dirtyFlags is 0x4. Then 0x4 & 0xc is non-zero, so the
        // commands are read, while 0x4 & 0xa is zero, so the bean is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null view model all four commands stay null, and those nulls are still passed
            // to the views below.
            if (viewModel != null) {
                viewModelNewMessageClick = viewModel.newMessageClick;
                viewModelLogoutClick = viewModel.logoutClick;
                viewModelMyInfoClick = viewModel.myInfoClick;
                viewModelAboutWorkLinkClick = viewModel.aboutWorkLinkClick;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.includeTitleBar.setBean(bean);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Applied in the same pass in which the commands were read, so every view receives the
            // command set taken from the same viewModel.
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlAboutWorkLink, viewModelAboutWorkLinkClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlMyInfo, viewModelMyInfoClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlNewMessage, viewModelNewMessageClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLogout, viewModelLogoutClick, false);
        }
        // Runs the title bar's own pending bindings last, after its bean may have been updated
        // above.
        executeBindingsOn(includeTitleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
