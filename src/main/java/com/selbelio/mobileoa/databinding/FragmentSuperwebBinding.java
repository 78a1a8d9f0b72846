/*
 * Declares the title TextView and DWebView handles of the fragment_superweb layout and its inflate
 * and bind entry points for R.layout.fragment_superweb. It reuses MyViewModel as its view model
 * type; the concrete binding reads that model's title flag and close command. Each overload
 * funnels into inflateInternal or bind, and the short forms add the default binding component.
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
import com.selbelio.mobileoa.ui.tab.my.viewmodel.MyViewModel;
import wendu.dsbridge.DWebView;

public abstract class FragmentSuperwebBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DWebView webview;

  /**
   * Set through the abstract setViewModel, which in the concrete binding also marks a rebind; null
   * until then.
   */
  @Bindable
  protected MyViewModel mViewModel;

  /**
   * tvTitle and webview are found by id, so they are exposed here. The title bar and close view
   * bound by expressions stay private in the concrete class.
   */
  protected FragmentSuperwebBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, DWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable MyViewModel viewModel);

  @Nullable
  public MyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSuperwebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperwebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSuperwebBinding>inflateInternal(inflater, R.layout.fragment_superweb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuperwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperwebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<FragmentSuperwebBinding>inflateInternal(inflater, R.layout.fragment_superweb, null, false, component);
  }

  public static FragmentSuperwebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuperwebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSuperwebBinding)bind(component, view, R.layout.fragment_superweb);
  }
}
