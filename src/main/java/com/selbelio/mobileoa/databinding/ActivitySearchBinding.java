/*
 * Declares the data-binding holder for the search layout: four views, the nested binding of an
 * included layout, and a bindable SearchViewModel. The concrete subclass supplies setViewModel and
 * the binding logic; this class only stores the references it is given and offers static
 * factories. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_search layout id, and bind goes through the inherited bind with the same id. The layout
 * id therefore decides which concrete class is returned.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.seach.viewmodel.SearchViewModel;
import com.selbelio.mobileoa.widget.ClearEditText;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText cetSearch;

  /**
   * Binding of the included layout. Its views are reached through it rather than as direct fields
   * of this class.
   */
  @NonNull
  public final ActivitySearchLayoutBinding include;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSearch;

  /**
   * Set only through the subclass's setViewModel. getViewModel returns it as is, and it is null
   * until set.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText cetSearch, ActivitySearchLayoutBinding include, ImageView ivBack,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetSearch = cetSearch;
    this.include = include;
    this.ivBack = ivBack;
    this.tvSearch = tvSearch;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached and has no layout params from a container.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the activity_search layout id mapping to a subclass of this type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
