/*
 * Fills one application-list row from an AddressListItemViewModel. Views are found by the binding
 * tags set in the layout, not by ids, across eight slots. Dirty bit 0x1 means the view model
 * changed and 0x2 means a full invalidation, so a pass does work only when one of these (mask 0x3)
 * is set. It then reads the model's entity and click command, derives text and visibility for each
 * view, and writes them all at once. Organisations and people differ: organisations show a name
 * and a more icon, people show the picture area, and a missing head image is replaced by a text
 * view that shows the user name.
 */
package com.selbelio.mobileoa.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.circleimageview.ViewAdapter;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.ui.tab.address.viewmodel.AddressListItemViewModel;

public class ApplicationlistItemBindingImpl extends ApplicationlistItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Both tables are null, so mapBindings fills the eight slots only from tagged views in the
    // layout.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView3;

  private long mDirtyFlags = -1L;

  public ApplicationlistItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ApplicationlistItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields. The slot order (2, 5, 7, 1, 6, 4) follows the parent constructor's
    // parameters.
    super(bindingComponent, root, 0
        , (com.hs.hstechsdklibrary.widget.CircleImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    // Each tag that mapBindings used to find a view is cleared once the view is stored, so the
    // tags do not remain on the views.
    this.civHeadPic.setTag(null);
    this.itemTvNum.setTag(null);
    this.ivMore.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.rlPic.setTag(null);
    this.tvDuty.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit; together with 0x1 from setViewModel it makes up the
        // 0x3 mask that controls the whole pass.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 2 exists here; any other id returns false and nothing is stored.
    if (2 == variableId) {
      setViewModel((com.selbelio.mobileoa.ui.tab.address.viewmodel.AddressListItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AddressListItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass uses a single model even if setViewModel is called from another
    // thread meanwhile.
    AddressListItemViewModel viewModel = mViewModel;
    ApplicationListsBean viewModelEntity = null;
    BindingCommand viewModelItemClick = null;
    int viewModelEntitySumMember = 0;
    java.lang.String viewModelEntityUserName = null;
    java.lang.String viewModelImage = null;
    boolean viewModelEntityOrg = false;
    java.lang.String viewModelEntityOrgName = null;
    java.lang.String viewModelGetUserName = null;
    java.lang.String itemTvNumText = null;
    java.lang.String tvNameText = null;
    int ivMoreVisibility = 0;
    int rlPicVisibility = 0;
    int civHeadPicVisibility = 0;
    int mboundView3Visibility = 0;
    int itemTvNumVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.entity
            viewModelEntity = viewModel.entity;
            // read viewModel.itemClick
            viewModelItemClick = viewModel.itemClick;
        }

        // With a null model or a null entity the defaults stay: a count of 0, org false and null
        // names and image. The row then renders as a person without an image.
        if (viewModelEntity != null) {
            viewModelEntitySumMember = viewModelEntity.getSumMember();
            viewModelEntityUserName = viewModelEntity.getUserName();
            viewModelImage = viewModelEntity.getHeadImageUrl();
            viewModelEntityOrg = viewModelEntity.isOrg();
        }
        // These bits record which branch each conditional took. Of these, only 0x200 (the
        // organisation branch) is read later, to decide whether to load orgName.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModelEntityOrg) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
        }

        // A sum of 5 gives "(5)"; with no entity the text is "(0)".
        itemTvNumText = ("(" + viewModelEntitySumMember) + ")";
        // TextUtils.isEmpty is true for both null and "", so a row without an entity counts as
        // having no image.
        boolean viewModelImageEmpty = TextUtils.isEmpty(viewModelImage);
        // read viewModel.entity.org ? View.VISIBLE : View.INVISIBLE
        ivMoreVisibility = (viewModelEntityOrg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        // read viewModel.entity.org ? View.GONE : View.VISIBLE
        rlPicVisibility = (viewModelEntityOrg) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        // 0x10 to 0x80 record the image branch in the same way; none of them are read later.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModelImageEmpty) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }
        if (viewModel != null) {
            // The displayed user name comes from the model's getUserName applied to the entity's
            // name, not from the raw name.
            viewModelGetUserName = viewModel.getUserName(viewModelEntityUserName);
        }
        // For an image URL of "", the avatar becomes GONE and mboundView3 becomes VISIBLE, so the
        // name text stands in for the picture.
        civHeadPicVisibility = (viewModelImageEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        mboundView3Visibility = (viewModelImageEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        // Whenever this block runs, the member count view and the duty view are both hidden.
        itemTvNumVisibility = android.view.View.GONE;
    }
    // orgName is fetched only on the organisation branch, because only that branch of tvNameText
    // uses it.
    if (((dirtyFlags & 0x200L) != 0) && (viewModelEntity != null)) {
        // read viewModel.entity.orgName
        viewModelEntityOrgName = viewModelEntity.getOrgName();
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // read viewModel.entity.org ? viewModel.entity.orgName : viewModel.entity.userName
        tvNameText = (viewModelEntityOrg) ? (viewModelEntityOrgName) : (viewModelEntityUserName);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      this.civHeadPic.setVisibility(civHeadPicVisibility);
      // The same mipmap is passed as both fallback images, so a failed or missing URL shows the
      // default friend icon.
      ViewAdapter.setCircleViewImage(this.civHeadPic, viewModelImage, R.mipmap.address_list_icon_friend, R.mipmap.address_list_icon_friend);
      TextViewBindingAdapter.setText(this.itemTvNum, itemTvNumText);
      this.itemTvNum.setVisibility(itemTvNumVisibility);
      this.ivMore.setVisibility(ivMoreVisibility);
      // The click command goes on the row root, so tapping anywhere in the row runs
      // viewModel.itemClick; a null model gives a null command.
      com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
      TextViewBindingAdapter.setText(this.mboundView3, viewModelGetUserName);
      this.mboundView3.setVisibility(mboundView3Visibility);
      this.rlPic.setVisibility(rlPicVisibility);
      // tvDuty reuses the count view's visibility, so it is hidden together with the count.
      this.tvDuty.setVisibility(itemTvNumVisibility);
      TextViewBindingAdapter.setText(this.tvName, tvNameText);
    }
  }
}
