/*
 * Typed handle on the activity_application_plaza layout: it exposes the search box and the
 * recycler as final fields and holds the bindable ApplicationPlazaViewModel, while
 * ActivityApplicationPlazaBindingImpl fills the fields and implements setViewModel. Every static
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, and the
 * non-deprecated ones supply DataBindingUtil.getDefaultComponent() as the component.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.plaza.viewmodel.ApplicationPlazaViewModel;

public abstract class ActivityApplicationPlazaBinding extends ViewDataBinding {
  @NonNull
  public final EditText qrpEtSearch;

  @NonNull
  public final XRecyclerView recycler;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel returns null until then.
   */
  @Bindable
  protected ApplicationPlazaViewModel mViewModel;

  /**
   * Stores the two views the subclass looks up in the inflated tree; _localFieldCount is the
   * number of observed fields, which the subclass passes as 0.
   */
  protected ActivityApplicationPlazaBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText qrpEtSearch, XRecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrpEtSearch = qrpEtSearch;
    this.recycler = recycler;
  }

  public abstract void setViewModel(@Nullable ApplicationPlazaViewModel viewModel);

  @Nullable
  public ApplicationPlazaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplicationPlazaBinding>inflateInternal(inflater, R.layout.activity_application_plaza, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplicationPlazaBinding>inflateInternal(inflater, R.layout.activity_application_plaza, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityApplicationPlazaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplicationPlazaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApplicationPlazaBinding)bind(component, view, R.layout.activity_application_plaza);
  }
}
