/*
 * Declares the search EditText, member RecyclerView and title TextView of the
 * group_activity_see_more layout, along with the inflate and bind entry points for
 * R.layout.group_activity_see_more. The view model type is GroupMemberSeeMoreViewModel; the
 * concrete binding stores it and wires the close view's click to it. All overloads end in
 * inflateInternal or bind, and the short forms pass the default component.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberSeeMoreViewModel;

public abstract class GroupActivitySeeMoreBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recycleGroupMember;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected GroupMemberSeeMoreViewModel mViewModel;

  /**
   * The three views are the ones found by id; the close TextView, bound by an expression, is held
   * privately in the concrete class.
   */
  protected GroupActivitySeeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, RecyclerView recycleGroupMember, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.recycleGroupMember = recycleGroupMember;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable GroupMemberSeeMoreViewModel viewModel);

  @Nullable
  public GroupMemberSeeMoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GroupActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing the parent with attachToRoot false applies its layout parameters without adding the
    // view.
    return ViewDataBinding.<GroupActivitySeeMoreBinding>inflateInternal(inflater, R.layout.group_activity_see_more, root, attachToRoot, component);
  }

  @NonNull
  public static GroupActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GroupActivitySeeMoreBinding>inflateInternal(inflater, R.layout.group_activity_see_more, null, false, component);
  }

  public static GroupActivitySeeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupActivitySeeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated group_activity_see_more layout.
    return (GroupActivitySeeMoreBinding)bind(component, view, R.layout.group_activity_see_more);
  }
}
