/*
 * Typed handle on the fragment_application layout: it exposes the applicationEdit text view, the
 * plaza entry layout, a RecyclerView and a BGARefreshLayout as final fields. It also holds a
 * bindable ApplicationViewModel, whose setter FragmentApplicationBindingImpl implements. Every
 * factory ends in ViewDataBinding with R.layout.fragment_application, and the non-deprecated ones
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.tab.application.viewmodel.ApplicationViewModel;

public abstract class FragmentApplicationBinding extends ViewDataBinding {
  @NonNull
  public final TextView applicationEdit;

  @NonNull
  public final LinearLayout applicationPlazaLayout;

  @NonNull
  public final RecyclerView applicationRecycler;

  /**
   * The refresh layout comes last in the constructor, although the subclass finds it in slot 3,
   * before the recycler in slot 4.
   */
  @NonNull
  public final BGARefreshLayout refresh;

  /**
   * Set by the subclass's setViewModel, so getViewModel returns null until then.
   */
  @Bindable
  protected ApplicationViewModel mViewModel;

  /**
   * Views are taken in the declared parameter order, and the subclass casts each array slot to the
   * type expected at that position, so a type mismatch would throw ClassCastException there.
   */
  protected FragmentApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView applicationEdit, LinearLayout applicationPlazaLayout, RecyclerView applicationRecycler, BGARefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationEdit = applicationEdit;
    this.applicationPlazaLayout = applicationPlazaLayout;
    this.applicationRecycler = applicationRecycler;
    this.refresh = refresh;
  }

  public abstract void setViewModel(@Nullable ApplicationViewModel viewModel);

  @Nullable
  public ApplicationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApplicationBinding>inflateInternal(inflater, R.layout.fragment_application, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any container.
    return ViewDataBinding.<FragmentApplicationBinding>inflateInternal(inflater, R.layout.fragment_application, null, false, component);
  }

  /**
   * Wraps an existing fragment_application view instead of inflating one.
   */
  public static FragmentApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentApplicationBinding)bind(component, view, R.layout.fragment_application);
  }
}
