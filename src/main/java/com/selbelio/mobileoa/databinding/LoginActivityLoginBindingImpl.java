/*
 * Keeps the login screen in sync with a LoginViewModel, covering three editable text fields and
 * three click commands. A long of dirty flags records what changed: setViewModel, invalidateAll
 * and the observable-field callbacks set bits and request a rebind, and executeBindings later
 * consumes them to refresh only the affected views. Data flows both ways, since executeBindings
 * pushes the model's strings into the EditTexts and three InverseBindingListeners, attached as
 * text watchers, copy typed text back into the model's ObservableFields. Every read and write of
 * the flag word happens under the instance lock; view updates run outside it.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;

public class LoginActivityLoginBindingImpl extends LoginActivityLoginBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 17 of the bindings array. Slots 0 to 6 are absent here; they
        // are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_close, 7);
        sViewsWithIds.put(R.id.tv_user_name, 8);
        sViewsWithIds.put(R.id.tv_welcome_use_oa, 9);
        sViewsWithIds.put(R.id.user_mobile, 10);
        sViewsWithIds.put(R.id.login_rl_enterprise, 11);
        sViewsWithIds.put(R.id.login_rl_account, 12);
        sViewsWithIds.put(R.id.login_rl_password, 13);
        sViewsWithIds.put(R.id.iv_eye, 14);
        sViewsWithIds.put(R.id.login_checkbox, 15);
        sViewsWithIds.put(R.id.login_tv_agreement, 16);
        sViewsWithIds.put(R.id.login_tv_policy, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Sizes the lookup array at 18, one past the highest slot 17 in sViewsWithIds, then hands the
     * resolved views to the private constructor.
     */
    public LoginActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LoginActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields tracked, matching local ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange. Each argument reads a fixed slot, for example
        // btnLogin from slot 4 and etUserEnterprise from slot 1, so a slot number changed here
        // without its table entry hands the wrong view to a field or fails the cast.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[1]
                , (com.selbelio.mobileoa.widget.ClearEditText) bindings[3]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.CheckBox) bindings[15]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // Tags on the views held in slots 0 to 6 are cleared once the fields reference them,
        // before setRootTag tags the root with this binding.
        this.btnLogin.setTag(null);
        this.etUserAccount.setTag(null);
        this.etUserEnterprise.setTag(null);
        this.etUserPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvForgetPassword.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        // By this point the field initializers have already set mDirtyFlags to all ones.
        // invalidateAll narrows it to 0x10 and schedules the first pass, which still runs every
        // block because every mask in executeBindings includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping other pending bits. That is enough because
                // 0x10 alone matches every mask, including the 0x10-only block that attaches the
                // text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model swap, a field change or invalidation, means
            // executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller learns the variable was not taken. A value
        // of the wrong type for id 2 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel ViewModel) {
        // The field is written before the flag is set, and executeBindings reads mViewModel only
        // after clearing the flags, so the next pass sees the new model. Bit 0x8 matches every
        // mask except the 0x10-only watcher block, so a model swap re-reads all fields and
        // commands but keeps the watchers already attached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Announces the change under the same id 2 that setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for password, 1 for user name, 2
        // for enterprise. Any other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnterprise((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPassword, int fieldId) {
        // ObservableField.set notifies with fieldId 0. Here that sets bit 0x1, which only the 0x1f
        // and 0x19 masks test, so only the password box is rewritten on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Bit 0x2 is tested only by the 0x1f and 0x1a masks, so a user name change rewrites just
        // the account box.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnterprise(androidx.databinding.ObservableField<java.lang.String> ViewModelEnterprise, int fieldId) {
        // Bit 0x4 is tested only by the 0x1f and 0x1c masks, so an enterprise change rewrites just
        // the enterprise box.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change arriving while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEnterpriseGet = null;
        java.lang.String viewModelUserPasswordGet = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelForgetPasswordClick = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelLoginClick = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelMoreClick = null;
        java.lang.String viewModelUserNameGet = null;
        // Read once, after the flags are cleared. A null model leaves every local below null, so
        // the views are given null text and null commands.
        com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEnterprise = null;

        // 0x1f is the union of all five bits; when none is set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x08 | 0x01, so the password is refreshed on full invalidation, on a
            // model swap or on a password change. For example, setViewModel alone leaves 0x08, and
            // 0x08 & 0x19 is 0x08, so this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userPassword
                        viewModelUserPassword = viewModel.userPassword;
                    }
                    // Registers slot 0 on the current password field, so that its later set()
                    // calls reach onFieldChange case 0.
                    updateRegistration(0, viewModelUserPassword);


                    if (viewModelUserPassword != null) {
                        // read viewModel.userPassword.get()
                        viewModelUserPasswordGet = viewModelUserPassword.get();
                    }
            }
            // The commands depend only on the model, so the mask is 0x18, and a text change such
            // as 0x02 (0x02 & 0x18 = 0) skips re-reading them.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.forgetPasswordClick
                        viewModelForgetPasswordClick = viewModel.forgetPasswordClick;
                        // read viewModel.loginClick
                        viewModelLoginClick = viewModel.loginClick;
                        // read viewModel.moreClick
                        viewModelMoreClick = viewModel.moreClick;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Slot 1 is registered on the current userName field, so its changes reach
                    // onFieldChange case 1.
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enterprise
                        viewModelEnterprise = viewModel.enterprise;
                    }
                    // Slot 2 is registered on the current enterprise field, so its changes reach
                    // onFieldChange case 2.
                    updateRegistration(2, viewModelEnterprise);


                    if (viewModelEnterprise != null) {
                        // read viewModel.enterprise.get()
                        viewModelEnterpriseGet = viewModelEnterprise.get();
                    }
            }
        }
        // All three click handlers are rebound together from the locals read above, which are null
        // when there is no model.
        if ((dirtyFlags & 0x18L) != 0) {

            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLogin, viewModelLoginClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvForgetPassword, viewModelForgetPasswordClick, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMore, viewModelMoreClick, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserAccount, viewModelUserNameGet);
        }
        // Only full invalidation carries 0x10. The watchers are therefore attached on the first
        // pass and after invalidateAll, not on each model swap or keystroke.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserEnterprise, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserEnterpriseandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserEnterprise, viewModelEnterpriseGet);
        }
        // Tested last, with the same 0x19 mask that governed reading the password value.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserPassword, viewModelUserPasswordGet);
        }
    }
    // Listener making callbacks.
    private InverseBindingListener etUserAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserAccount);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userName.set(((java.lang.String) callbackArg_0))
            boolean viewModelUserNameJavaLangObjectNull = false;
            com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the account listener for the enterprise box: the text goes into viewModel.enterprise
     * and marks 0x4 through onChangeViewModelEnterprise.
     */
    private InverseBindingListener etUserEnterpriseandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserEnterprise);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.enterprise.set(((java.lang.String) (callbackArg_0)))
            boolean viewModelEnterpriseJavaLangObjectNull = false;
            com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelEnterprise = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEnterprise = viewModel.enterprise;

                viewModelEnterpriseJavaLangObjectNull = (viewModelEnterprise) != (null);
                if (viewModelEnterpriseJavaLangObjectNull) {




                    viewModelEnterprise.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the password box into viewModel.userPassword under the same two null checks. The
     * resulting 0x1 bit makes the next pass rewrite the password box.
     */
    private InverseBindingListener etUserPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPassword.get()
            //         is viewModel.userPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userPassword.set(((java.lang.String) (callbackArg_0)))
            boolean viewModelUserPasswordJavaLangObjectNull = false;
            com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelUserPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserPassword = viewModel.userPassword;

                viewModelUserPasswordJavaLangObjectNull = (viewModelUserPassword) != (null);
                if (viewModelUserPasswordJavaLangObjectNull) {




                    viewModelUserPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userPassword
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel.enterprise
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
