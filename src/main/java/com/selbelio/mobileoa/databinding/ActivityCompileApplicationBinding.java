/*
 * Typed handle on the activity_compile_application layout: it exposes two text views, a linear
 * layout and a RecyclerView as final fields, and holds a bindable ApplicationViewModel whose
 * setter ActivityCompileApplicationBindingImpl implements. Both inflate paths and the bind path
 * pass this layout id to ViewDataBinding, and the short overloads add
 * DataBindingUtil.getDefaultComponent() as the component.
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

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.tab.application.viewmodel.ApplicationViewModel;

public abstract class ActivityCompileApplicationBinding extends ViewDataBinding {
  @NonNull
  public final TextView applicationCancel;

  @NonNull
  public final TextView applicationEdit;

  @NonNull
  public final LinearLayout applicationPlazaLayout;

  @NonNull
  public final RecyclerView applicationRecycler;

  /**
   * Set through the subclass's setViewModel, so getViewModel returns null until then;
   * FragmentApplicationBinding binds the same ApplicationViewModel type.
   */
  @Bindable
  protected ApplicationViewModel mViewModel;

  /**
   * The four views arrive in the order cancel, edit, plaza layout, recycler. The subclass casts
   * them from slots 1 to 4 in that same order, so changing either side means changing both.
   */
  protected ActivityCompileApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView applicationCancel, TextView applicationEdit, LinearLayout applicationPlazaLayout, RecyclerView applicationRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationCancel = applicationCancel;
    this.applicationEdit = applicationEdit;
    this.applicationPlazaLayout = applicationPlazaLayout;
    this.applicationRecycler = applicationRecycler;
  }

  public abstract void setViewModel(@Nullable ApplicationViewModel viewModel);

  @Nullable
  public ApplicationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCompileApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompileApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompileApplicationBinding>inflateInternal(inflater, R.layout.activity_compile_application, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompileApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompileApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root view is returned unattached.
    return ViewDataBinding.<ActivityCompileApplicationBinding>inflateInternal(inflater, R.layout.activity_compile_application, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static ActivityCompileApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompileApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCompileApplicationBinding)bind(component, view, R.layout.activity_compile_application);
  }
}
