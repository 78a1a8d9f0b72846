/*
 * Declares the data-binding contract for the group_member_item layout: nine public view references
 * plus a bindable GroupMemberItemViewModel that drives them. The static inflate and bind factories
 * route through ViewDataBinding with either the default binding component or one supplied by the
 * caller. setViewModel is left abstract, and GroupMemberItemBindingImpl implements it together
 * with the actual view updates.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberItemViewModel;

public abstract class GroupMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civHeadPic;

  @NonNull
  public final CheckBox groupMemberCboxAll;

  @NonNull
  public final TextView itemTvNum;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llGroupChick;

  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvDuty;

  @NonNull
  public final TextView tvName;

  /**
   * Read through getViewModel and assigned by the subclass's setViewModel; the constructor does
   * not set it, so it is null until a model is set.
   */
  @Bindable
  protected GroupMemberItemViewModel mViewModel;

  protected GroupMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHeadPic, CheckBox groupMemberCboxAll, TextView itemTvNum, ImageView ivMore,
      LinearLayout llGroupChick, LinearLayout llNodata, RelativeLayout rlPic, TextView tvDuty,
      TextView tvName) {
    // _localFieldCount tells the base class how many observable fields to track for change
    // callbacks; GroupMemberItemBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadPic = civHeadPic;
    this.groupMemberCboxAll = groupMemberCboxAll;
    this.itemTvNum = itemTvNum;
    this.ivMore = ivMore;
    this.llGroupChick = llGroupChick;
    this.llNodata = llNodata;
    this.rlPic = rlPic;
    this.tvDuty = tvDuty;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable GroupMemberItemViewModel viewModel);

  @Nullable
  public GroupMemberItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has
    // installed one with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates group_member_item, attaches it to root only when attachToRoot is
    // true, and returns the binding for the inflated view.
    return ViewDataBinding.<GroupMemberItemBinding>inflateInternal(inflater, R.layout.group_member_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root gets no layout params from a container and is never
    // attached.
    return ViewDataBinding.<GroupMemberItemBinding>inflateInternal(inflater, R.layout.group_member_item, null, false, component);
  }

  public static GroupMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // group_member_item, the layout id passed along here.
    return (GroupMemberItemBinding)bind(component, view, R.layout.group_member_item);
  }
}
