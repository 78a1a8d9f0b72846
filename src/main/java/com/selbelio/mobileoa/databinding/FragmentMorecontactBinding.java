/*
 * Declares the view handle and inflation entry points for the fragment_morecontact layout, whose
 * only named view is a RecyclerView. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_morecontact, and the short forms
 * supply DataBindingUtil.getDefaultComponent(). The concrete binding implements setViewModel,
 * which writes mViewModel and schedules a rebind; getViewModel reads that field back.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.morecontact.viewmodel.MoreContactViewModel;

public abstract class FragmentMorecontactBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @Bindable
  protected MoreContactViewModel mViewModel;

  protected FragmentMorecontactBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setViewModel(@Nullable MoreContactViewModel viewModel);

  @Nullable
  public MoreContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMorecontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMorecontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentMorecontactBinding>inflateInternal(inflater, R.layout.fragment_morecontact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMorecontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMorecontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<FragmentMorecontactBinding>inflateInternal(inflater, R.layout.fragment_morecontact, null, false, component);
  }

  public static FragmentMorecontactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMorecontactBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMorecontactBinding)bind(component, view, R.layout.fragment_morecontact);
  }
}
