/*
 * Gives a group preview list row typed access to its circular avatar, check box, picture container
 * and name label, plus a bindable view-model slot. The static inflate overloads inflate
 * group_preview_item_layout through ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. The concrete subclass finds the views, passes them to the constructor and implements
 * setViewModel, while getViewModel only returns the stored field.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupPreviewViewItemModel;

public abstract class GroupPreviewItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civHeadPic;

  @NonNull
  public final CheckBox groupMemberCboxAll;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvName;

  /**
   * Holds the row's model for getViewModel. It stays null until a subclass's setViewModel assigns
   * it.
   */
  @Bindable
  protected GroupPreviewViewItemModel mViewModel;

  /**
   * The views arrive already located by the subclass, so these fields are final and set exactly
   * once. _localFieldCount is the number of observable fields the subclass watches.
   */
  protected GroupPreviewItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHeadPic, CheckBox groupMemberCboxAll, RelativeLayout rlPic,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadPic = civHeadPic;
    this.groupMemberCboxAll = groupMemberCboxAll;
    this.rlPic = rlPic;
    this.tvName = tvName;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind, otherwise the views
   * keep their old values.
   */
  public abstract void setViewModel(@Nullable GroupPreviewViewItemModel viewModel);

  @Nullable
  public GroupPreviewViewItemModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GroupPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is passed to the inflater, so when attachToRoot is false it only supplies layout
    // parameters and the row is not added.
    return ViewDataBinding.<GroupPreviewItemLayoutBinding>inflateInternal(inflater, R.layout.group_preview_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GroupPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupPreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<GroupPreviewItemLayoutBinding>inflateInternal(inflater, R.layout.group_preview_item_layout, null, false, component);
  }

  public static GroupPreviewItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupPreviewItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against this layout id and casts the binding that comes back to this type.
    return (GroupPreviewItemLayoutBinding)bind(component, view, R.layout.group_preview_item_layout);
  }
}
