/*
 * Gives callers typed access to the user_information_layout layout. The inflate overloads create a
 * new view tree through ViewDataBinding.inflateInternal, and bind wraps a view already inflated
 * from that layout. The overloads that omit a component hand DataBindingUtil.getDefaultComponent()
 * to their deprecated counterparts, so every path reaches the same base-class method.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;

/**
 * Binding for user_information_layout, a layout with no variables and no views but its root.
 */
public abstract class UserInformationLayoutBinding extends ViewDataBinding {
  /**
   * Reached only from subclasses; UserInformationLayoutBindingImpl passes 0 local fields, since
   * the layout observes nothing.
   */
  protected UserInformationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserInformationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInformationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<UserInformationLayoutBinding>inflateInternal(inflater, R.layout.user_information_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserInformationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserInformationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are not applied against any container, and
    // the result is detached.
    return ViewDataBinding.<UserInformationLayoutBinding>inflateInternal(inflater, R.layout.user_information_layout, null, false, component);
  }

  public static UserInformationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserInformationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast is valid only for a view built from
    // user_information_layout.
    return (UserInformationLayoutBinding)bind(component, view, R.layout.user_information_layout);
  }
}
