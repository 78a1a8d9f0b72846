/*
 * Typed handle for the title_bar_include layout. It exposes the back TextView directly and the
 * bean variable through setBean and getBean; setBean is left to TitleBarIncludeBindingImpl, which
 * stores the bean and schedules a rebind. The static inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view. The overloads without a
 * component fall through to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for title_bar_include, the title bar other layouts include: tvBack, and the title text bound to bean.titleName.
 */
public abstract class TitleBarIncludeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBack;

  @Bindable
  protected TitleBarBean mBean;

  protected TitleBarIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
  }

  public abstract void setBean(@Nullable TitleBarBean bean);

  @Nullable
  public TitleBarBean getBean() {
    // Returns whatever setBean last stored, or null before the first call.
    return mBean;
  }

  @NonNull
  public static TitleBarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleBarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleBarIncludeBinding>inflateInternal(inflater, R.layout.title_bar_include, root, attachToRoot, component);
  }

  @NonNull
  public static TitleBarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleBarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is returned detached.
    return ViewDataBinding.<TitleBarIncludeBinding>inflateInternal(inflater, R.layout.title_bar_include, null, false, component);
  }

  public static TitleBarIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleBarIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for views inflated from title_bar_include.
    return (TitleBarIncludeBinding)bind(component, view, R.layout.title_bar_include);
  }
}
