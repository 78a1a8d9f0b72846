/*
 * Declares the bindings for the mine_frgment_about_work_link layout: an included title bar
 * binding, cache and version text views, and two bindable variables, an AboutWorkLinkViewModel and
 * a TitleBarBean. Instances come from the inflate overloads, which build the tree from that
 * layout, or from bind on an existing view. The overloads that lack a component fall back to
 * DataBindingUtil's default. Setting either variable is left to a subclass, and the getters only
 * return the stored fields.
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

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.AboutWorkLinkViewModel;

public abstract class MineFrgmentAboutWorkLinkBinding extends ViewDataBinding {
  /**
   * A binding of the included title bar layout rather than a single view, so the title bar's own
   * variables can be set through it.
   */
  @NonNull
  public final TitleBarIncludeBinding includeTitleBar;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvVersion;

  /**
   * Read back by getViewModel; it holds whatever the concrete setter stores and is null by
   * default.
   */
  @Bindable
  protected AboutWorkLinkViewModel mViewModel;

  /**
   * Returned by getBean and null until a bean is stored.
   */
  @Bindable
  protected TitleBarBean mBean;

  /**
   * The child views arrive already resolved from the layout; _localFieldCount is passed straight
   * through to ViewDataBinding.
   */
  protected MineFrgmentAboutWorkLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBarIncludeBinding includeTitleBar, TextView tvCache,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitleBar = includeTitleBar;
    this.tvCache = tvCache;
    this.tvVersion = tvVersion;
  }

  public abstract void setViewModel(@Nullable AboutWorkLinkViewModel viewModel);

  @Nullable
  public AboutWorkLinkViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setBean(@Nullable TitleBarBean bean);

  @Nullable
  public TitleBarBean getBean() {
    return mBean;
  }

  @NonNull
  public static MineFrgmentAboutWorkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFrgmentAboutWorkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses this screen's layout id, so the object built is the binding registered for that layout.
    return ViewDataBinding.<MineFrgmentAboutWorkLinkBinding>inflateInternal(inflater, R.layout.mine_frgment_about_work_link, root, attachToRoot, component);
  }

  @NonNull
  public static MineFrgmentAboutWorkLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFrgmentAboutWorkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root where it is
    // needed.
    return ViewDataBinding.<MineFrgmentAboutWorkLinkBinding>inflateInternal(inflater, R.layout.mine_frgment_about_work_link, null, false, component);
  }

  public static MineFrgmentAboutWorkLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFrgmentAboutWorkLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding built for the view, and the result is cast to this class.
    return (MineFrgmentAboutWorkLinkBinding)bind(component, view, R.layout.mine_frgment_about_work_link);
  }
}
