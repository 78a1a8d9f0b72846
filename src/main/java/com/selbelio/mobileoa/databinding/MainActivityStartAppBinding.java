/*
 * Exposes the views of the main_activity_start_app layout as typed fields and holds a bindable
 * StartAppViewModel reference. Callers get an instance from one of the inflate overloads, which
 * build the view tree from the layout, or from bind, which wraps a view that is already inflated.
 * The overloads without a component argument pass DataBindingUtil's default component. The
 * concrete subclass supplies setViewModel, while getViewModel only reads the shared mViewModel
 * field.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.login.viewmodel.StartAppViewModel;

public abstract class MainActivityStartAppBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView sivCenter;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCenter;

  /**
   * Written by the subclass's setViewModel and read back unchanged by getViewModel; it stays null
   * until a view model is set.
   */
  @Bindable
  protected StartAppViewModel mViewModel;

  /**
   * The three view references arrive already resolved from the layout; _localFieldCount is passed
   * straight through to ViewDataBinding.
   */
  protected MainActivityStartAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView sivCenter, TextView tvBottom, TextView tvCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sivCenter = sivCenter;
    this.tvBottom = tvBottom;
    this.tvCenter = tvCenter;
  }

  public abstract void setViewModel(@Nullable StartAppViewModel viewModel);

  @Nullable
  public StartAppViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityStartAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityStartAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this class's layout resource, forwarding
    // both the parent and the attach flag.
    return ViewDataBinding.<MainActivityStartAppBinding>inflateInternal(inflater, R.layout.main_activity_start_app, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityStartAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityStartAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the attach flag is false, so the inflated root stays detached for the
    // caller to place.
    return ViewDataBinding.<MainActivityStartAppBinding>inflateInternal(inflater, R.layout.main_activity_start_app, null, false, component);
  }

  public static MainActivityStartAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityStartAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which layout the view must come from, and the result is cast
    // to this class.
    return (MainActivityStartAppBinding)bind(component, view, R.layout.main_activity_start_app);
  }
}
