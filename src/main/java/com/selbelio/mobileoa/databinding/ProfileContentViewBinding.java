/*
 * Gives callers typed access to the profile_content_view layout. The inflate overloads build a
 * fresh view tree through ViewDataBinding.inflateInternal, and bind wraps a view that was already
 * inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so both routes
 * end in the same base-class call.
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
 * Binding for profile_content_view, a layout with no variables and no views but its root.
 */
public abstract class ProfileContentViewBinding extends ViewDataBinding {
  /**
   * Only subclasses call this; ProfileContentViewBindingImpl passes 0 local fields because the
   * layout has nothing to observe.
   */
  protected ProfileContentViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProfileContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileContentViewBinding>inflateInternal(inflater, R.layout.profile_content_view, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved against a container and the
    // view comes back detached.
    return ViewDataBinding.<ProfileContentViewBinding>inflateInternal(inflater, R.layout.profile_content_view, null, false, component);
  }

  public static ProfileContentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileContentViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build, and the cast only holds for a
    // view inflated from profile_content_view.
    return (ProfileContentViewBinding)bind(component, view, R.layout.profile_content_view);
  }
}
