/*
 * Binds one group member list item: it holds the twelve views of group_member_item, keeps a bit
 * set of pending changes and, in executeBindings, copies fields of the view model's
 * ApplicationListsBean entity into text, check state, images, click handling and visibilities.
 * setViewModel marks the model dirty and requests a rebind. The base class later calls
 * executeBindings, which snapshots and clears the dirty bits under the object's lock before
 * reading the model. Organization entries and person entries take different branches:
 * organizations show orgName and ivMore, while persons show the user name, rlPic and, depending on
 * isCompile, either the check box or mboundView2.
 */
package com.selbelio.mobileoa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbelio.mobileoa.R;

public class GroupMemberItemBindingImpl extends GroupMemberItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_group_chick is registered here by id so mapBindings places it at index 11, which the
        // constructor passes on as llGroupChick.
        sViewsWithIds.put(R.id.ll_group_chick, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;

    public GroupMemberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 12-slot array that holds each view
        // used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GroupMemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index order differs from the field order: for example, bindings[4] is the
        // CircleImageView and bindings[1] the CheckBox, while slots 0, 2 and 5 go to private
        // fields. The 0 passed is the count of observed local fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.hs.hstechsdklibrary.widget.CircleImageView) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared on every bound view except llGroupChick, which was found through
        // sViewsWithIds by its id.
        this.civHeadPic.setTag(null);
        this.groupMemberCboxAll.setTag(null);
        this.itemTvNum.setTag(null);
        this.ivMore.setTag(null);
        this.llNodata.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rlPic.setTag(null);
        this.tvDuty.setTag(null);
        this.tvName.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding for
        // that view can find it.
        setRootTag(root);
        // Marks everything dirty so the item is bound even before a model is set; with no model
        // every view gets the null-entity defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value of mDirtyFlags with the
                // full-invalidate bit 0x2. setViewModel uses 0x1, and executeBindings treats
                // either bit (mask 0x3) as a reason to rebind every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, that is, between a change and the next
            // executeBindings, which clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false, so the caller can tell that this layout has no such
        // variable.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the model change; the lock is the same one executeBindings takes
            // when it reads and clears mDirtyFlags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 2, then schedules a rebind instead of binding right
        // away.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind; only
        // setViewModel or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing mDirtyFlags under the lock means a change that arrives
        // during binding sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberItemViewModel viewModel = mViewModel;
        com.selbelio.mobileoa.entity.ApplicationListsBean viewModelEntity = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelItemClick = null;
        int viewModelEntitySumMember = 0;
        java.lang.String viewModelEntityUserName = null;
        boolean viewModelEntityChecked = false;
        java.lang.String viewModelEntityHeadImageUrl = null;
        boolean viewModelEntityIsOrg = false;
        boolean viewModelEntityHeadImageUrlEmpty = false;
        boolean viewModelEntityIsCompile = false;
        java.lang.String viewModelSum_member = null;
        java.lang.String viewModelGetUserViewModelUserName = null;
        java.lang.String viewModelEntityOrgName = null;
        java.lang.String viewModelEntityOrgViewModelEntityOrgNameViewModelEntityUserName = null;
        int viewModelEntityOrgViewVISIBLEViewINVISIBLE = 0;
        int viewModelEntityOrgViewGONEViewVISIBLE = 0;
        int viewModelEntityHeadImageUrlEmptyViewGONEViewVISIBLE = 0;
        int viewModelEntityHeadImageUrlEmptyViewVISIBLEViewGONE = 0;
        int viewGONE = 0;
        int viewModelEntityIsCompileViewGONEViewVISIBLE = 0;
        int viewModelEntityIsCompileViewVISIBLEViewGONE = 0;
        int viewModelEntityOrgViewGONEViewModelEntityIsCompileViewGONEViewVISIBLE = 0;

        // Everything that depends on the model is recomputed when 0x1 or 0x2 is set; the higher
        // bits are added only to the local copy below, to choose which dependent values to
        // compute.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.entity
                    viewModelEntity = viewModel.entity;
                    // read viewModel.itemClick
                    viewModelItemClick = viewModel.itemClick;
                }

                // With a null model or a null entity every value keeps its default (count 0,
                // strings null, booleans false), so the item is handled as a person with no
                // picture.
                if (viewModelEntity != null) {
                    // read viewModel.entity.sumMember
                    viewModelEntitySumMember = viewModelEntity.getSumMember();
                    // read viewModel.entity.userName
                    viewModelEntityUserName = viewModelEntity.getUserName();
                    // read viewModel.entity.checked
                    viewModelEntityChecked = viewModelEntity.isChecked();
                    // read viewModel.entity.headImageUrl
                    viewModelEntityHeadImageUrl = viewModelEntity.getHeadImageUrl();
                    // read viewModel.entity.org
                    viewModelEntityIsOrg = viewModelEntity.isOrg();
                }
            // The isOrg branch sets local bits: a person entry sets 0x10 and 0x10000, which later
            // enable the isCompile read, and an org entry sets 0x800, which enables the orgName
            // read.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEntityIsOrg) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // read "(" + viewModel.entity.sumMember + ")"
            viewModelSum_member = ("(") + (viewModelEntitySumMember) + (")");
            // read viewModel.entity.headImageUrl.empty
            viewModelEntityHeadImageUrlEmpty = android.text.TextUtils.isEmpty(viewModelEntityHeadImageUrl);

            // Orgs show ivMore and hide rlPic; persons get ivMore INVISIBLE, which keeps its
            // space, and rlPic VISIBLE. Just above, sumMember 5 becomes "(5)", and a null or empty
            // headImageUrl counts as empty.
            viewModelEntityOrgViewVISIBLEViewINVISIBLE = (viewModelEntityIsOrg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            viewModelEntityOrgViewGONEViewVISIBLE = (viewModelEntityIsOrg) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // An empty image URL hides civHeadPic and shows mboundView5 with the name text
            // instead; a non-empty URL does the opposite.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEntityHeadImageUrlEmpty) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // read viewModel.getUserName(viewModel.entity.userName)
            viewModelGetUserViewModelUserName = (viewModel != null) ? viewModel.getUserName(viewModelEntityUserName) : null;
            // read viewModel.entity.headImageUrl.empty ? View.GONE : View.VISIBLE
            viewModelEntityHeadImageUrlEmptyViewGONEViewVISIBLE = ((viewModelEntityHeadImageUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.entity.headImageUrl.empty ? View.VISIBLE : View.GONE
            viewModelEntityHeadImageUrlEmptyViewVISIBLEViewGONE = ((viewModelEntityHeadImageUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // viewGONE is a constant, so the three views that use it are hidden on every rebind.
            viewGONE = android.view.View.GONE;
        }

        // Only org entries set 0x800, so viewModelEntityOrgName stays null for persons, who are
        // shown by userName instead.
        if ((dirtyFlags & 0x800L) != 0) {
            // read viewModel.entity.orgName
            viewModelEntityOrgName = (viewModelEntity != null) ? viewModelEntity.getOrgName() : null;
        }

        // 0x10010 is the union of the two person bits, so isCompile is read only for non-org
        // entries with a non-null entity; otherwise it stays false.
        if ((dirtyFlags & 0x10010L) != 0) {
            // read viewModel.entity.isCompile()
            viewModelEntityIsCompile = (viewModelEntity != null) ? viewModelEntity.isCompile() : false;
                if((dirtyFlags & 0x10000L) != 0) {
                    if(viewModelEntityIsCompile) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x10L) != 0) {
                    if(viewModelEntityIsCompile) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // For a person, isCompile true gives GONE for the check box and VISIBLE for
                // mboundView2; false gives the reverse.
                if ((dirtyFlags & 0x10000L) != 0) {
                    // read viewModel.entity.isCompile() ? View.GONE : View.VISIBLE
                    viewModelEntityIsCompileViewGONEViewVISIBLE = ((viewModelEntityIsCompile) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x10L) != 0) {
                    // read viewModel.entity.isCompile() ? View.VISIBLE : View.GONE
                    viewModelEntityIsCompileViewVISIBLEViewGONE = ((viewModelEntityIsCompile) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Combines the branches: the check box is GONE for orgs and otherwise follows isCompile,
        // and tvName shows orgName for orgs and userName for persons. Trace: a person with
        // isCompile false gets a VISIBLE check box, a GONE mboundView2 and its user name in
        // tvName.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.entity.org ? View.GONE : (viewModel.entity.isCompile() ? View.VISIBLE : View.GONE)
                if (viewModelEntityIsOrg) {
                    // Orgs force mboundView2 to GONE, since the person-only isCompile values were
                    // never computed for them.
                    viewModelEntityIsCompileViewVISIBLEViewGONE = android.view.View.GONE;
                }
                // read viewModel.entity.org ? View.GONE : (viewModel.entity.isCompile() ? View.GONE : View.VISIBLE)
                viewModelEntityOrgViewGONEViewModelEntityIsCompileViewGONEViewVISIBLE = ((viewModelEntityIsOrg) ? (android.view.View.GONE) : (viewModelEntityIsCompileViewGONEViewVISIBLE));
                // read viewModel.entity.org ? viewModel.entity.orgName : viewModel.entity.userName
                viewModelEntityOrgViewModelEntityOrgNameViewModelEntityUserName = ((viewModelEntityIsOrg) ? (viewModelEntityOrgName) : (viewModelEntityUserName));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.civHeadPic.setVisibility(viewModelEntityHeadImageUrlEmptyViewGONEViewVISIBLE);
            // Hands the URL and the same mipmap resource for both trailing arguments to the
            // library adapter; when the URL is empty the view was already hidden by the line
            // above.
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.circleimageview.ViewAdapter.setCircleViewImage(this.civHeadPic, viewModelEntityHeadImageUrl, R.mipmap.address_list_icon_friend, R.mipmap.address_list_icon_friend);
            // The check state follows entity.isChecked and is set even when the check box is
            // hidden.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.groupMemberCboxAll, viewModelEntityChecked);
            this.groupMemberCboxAll.setVisibility(viewModelEntityOrgViewGONEViewModelEntityIsCompileViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvNum, viewModelSum_member);
            this.itemTvNum.setVisibility(viewGONE);
            this.ivMore.setVisibility(viewModelEntityOrgViewVISIBLEViewINVISIBLE);
            this.llNodata.setVisibility(viewGONE);
            // Wires the row root to the model's itemClick command through the library adapter; the
            // command is null when there is no model.
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
            this.mboundView2.setVisibility(viewModelEntityIsCompileViewVISIBLEViewGONE);
            // mboundView5 shows what the model's getUserName returns for the entity's user name,
            // not the raw name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelGetUserViewModelUserName);
            this.mboundView5.setVisibility(viewModelEntityHeadImageUrlEmptyViewVISIBLEViewGONE);
            this.rlPic.setVisibility(viewModelEntityOrgViewGONEViewVISIBLE);
            this.tvDuty.setVisibility(viewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelEntityOrgViewModelEntityOrgNameViewModelEntityUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
