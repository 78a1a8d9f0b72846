/*
 * Fills one group preview row from a GroupPreviewViewItemModel by tracking pending work in the bit
 * mask mDirtyFlags. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and both request a
 * rebind. executeBindings then takes and clears the flags under the lock, reads the model and its
 * entity, and pushes the nickname, checked state, avatar, click command and visibilities into the
 * views. Any set bit in 0x3 recomputes every value. Whether the avatar file name is empty decides
 * which of the two name-bearing views is shown.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.circleimageview.ViewAdapter;
import com.selbelio.mobileoa.R;

public class GroupPreviewItemLayoutBindingImpl extends GroupPreviewItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with an id but no binding expression are listed here. rl_pic goes into slot 5 of the
    // bindings array, and the other slots are filled from view tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_pic, 5);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView2;

  public GroupPreviewItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 6 slots: 0 is the root, 1 the avatar, 2 the second text view, 3 tvName, 4 the
    // check box and 5 rl_pic.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GroupPreviewItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A count of 0 means no observable fields are registered, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (com.hs.hstechsdklibrary.widget.CircleImageView) bindings[1]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags that mapBindings used to find these views.
    this.civHeadPic.setTag(null);
    this.groupMemberCboxAll.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvName.setTag(null);
    // Tags the root so a later bind on the same view can find this binding.
    setRootTag(root);
    // Marks everything dirty so the first pending rebind fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns the flags instead of OR-ing them in. The 0x2 bit alone is enough, because
        // executeBindings tests the combined mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while either bit is still set and executeBindings has not run yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the viewModel variable, the same id passed to notifyPropertyChanged below. Every
    // other id is reported as not set.
    if (2 == variableId) {
      setViewModel((com.selbelio.mobileoa.ui.group.viewmodel.GroupPreviewViewItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selbelio.mobileoa.ui.group.viewmodel.GroupPreviewViewItemModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 records that the model changed. The lock guards against a concurrent
      // executeBindings that reads and clears the flags.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the @Bindable property before the rebind is scheduled.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes made inside the model reach the views only after
    // setViewModel or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot and clearing under the lock means a set that arrives during this pass
      // dirties the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selbelio.mobileoa.ui.group.viewmodel.GroupPreviewViewItemModel viewModel = mViewModel;
    int viewModelEntityUserAvatarFileNameEmptyViewVISIBLEViewGONE = 0;
    boolean viewModelEntityUserAvatarFileNameEmpty = false;
    boolean viewModelEntityIsChecked = false;
    java.lang.String viewModelNickName = null;
    com.selbelio.mobileoa.entity.GroupMenberBean viewModelEntity = null;
    com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelItemClick = null;
    int viewModelEntityUserAvatarFileNameEmptyShortViewVISIBLEView0 = 0;
    java.lang.String viewModelEntityUserAvatarFileName = null;
    java.lang.String viewModelEntityNickname = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model, every value keeps its default: null text, unchecked, and an empty
      // avatar name.
      if (viewModel != null) {
        // read viewModel.nickName
        viewModelNickName = viewModel.getNickName();
        // read viewModel.entity
        viewModelEntity = viewModel.entity;
        // read viewModel.itemClick
        viewModelItemClick = viewModel.itemClick;
      }


      // A null entity leaves the nickname and file name null, which TextUtils.isEmpty treats as
      // empty.
      if (viewModelEntity != null) {
        // read viewModel.entity.nickname
        viewModelEntityNickname = viewModelEntity.getNickname();
        // read viewModel.entity.isChecked()
        viewModelEntityIsChecked = viewModelEntity.isChecked();
        // read viewModel.entity.userAvatarFileName
        viewModelEntityUserAvatarFileName = viewModelEntity.getUserAvatarFileName();
      }


      // read TextUtils.isEmpty(viewModel.entity.userAvatarFileName)
      viewModelEntityUserAvatarFileNameEmpty = android.text.TextUtils.isEmpty(viewModelEntityUserAvatarFileName);
      // The extra bits record which branch the ternaries took. Only the local copy changes, and
      // the later check still uses 0x3.
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelEntityUserAvatarFileNameEmpty) {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x4L;
            dirtyFlags |= 0x10L;
        }
      }


      // read TextUtils.isEmpty(viewModel.entity.userAvatarFileName) ? View.VISIBLE : View.GONE
      viewModelEntityUserAvatarFileNameEmptyViewVISIBLEViewGONE = ((viewModelEntityUserAvatarFileNameEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read TextUtils.isEmpty(viewModel.entity.userAvatarFileName) ? View.GONE : View.VISIBLE
      viewModelEntityUserAvatarFileNameEmptyShortViewVISIBLEView0 = ((viewModelEntityUserAvatarFileNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // For example, an entity with file name "" makes the avatar GONE and mboundView2 VISIBLE
    // showing getNickName(). A non-empty name reverses both.
    if ((dirtyFlags & 0x3L) != 0) {

      this.civHeadPic.setVisibility(viewModelEntityUserAvatarFileNameEmptyShortViewVISIBLEView0);
      // The file name is passed with the same icon resource for both drawable arguments.
      ViewAdapter.setCircleViewImage(this.civHeadPic, viewModelEntityUserAvatarFileName, R.mipmap.address_list_icon_friend, R.mipmap.address_list_icon_friend);
      CompoundButtonBindingAdapter.setChecked(this.groupMemberCboxAll, viewModelEntityIsChecked);
      // The click command is attached to the root row, so tapping anywhere on the row triggers it.
      com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNickName);
      this.mboundView2.setVisibility(viewModelEntityUserAvatarFileNameEmptyViewVISIBLEViewGONE);
      // tvName shows the entity's nickname, while mboundView2 shows the model's own getNickName().
      // The two values can differ.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelEntityNickname);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
