/*
 * Declares the bindings for the mine_fragment_setting layout: an included title bar binding, three
 * clickable rows, a logout text, and two bindable variables, a SettingViewModel and a
 * TitleBarBean. The inflate overloads build the tree from the layout, and bind wraps an existing
 * view. Each falls back to DataBindingUtil's default component when none is given. The subclass
 * implements both setters, so writes to mViewModel and mBean go through it, while the getters here
 * only read the fields.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.SettingViewModel;

public abstract class MineFragmentSettingBinding extends ViewDataBinding {
  /**
   * A nested binding for the included title bar, not a plain View; the subclass drives its bean
   * from this binding's own bean.
   */
  @NonNull
  public final TitleBarIncludeBinding includeTitleBar;

  @NonNull
  public final RelativeLayout rlAboutWorkLink;

  @NonNull
  public final RelativeLayout rlMyInfo;

  @NonNull
  public final RelativeLayout rlNewMessage;

  @NonNull
  public final TextView tvLogout;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Holds the title bar data, which the subclass forwards to includeTitleBar when it rebinds.
   */
  @Bindable
  protected TitleBarBean mBean;

  /**
   * Receives views already resolved from the layout; _localFieldCount tells ViewDataBinding how
   * many observed fields to track, and the subclass passes 1 for the included title bar.
   */
  protected MineFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarIncludeBinding includeTitleBar, RelativeLayout rlAboutWorkLink,
      RelativeLayout rlMyInfo, RelativeLayout rlNewMessage, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitleBar = includeTitleBar;
    this.rlAboutWorkLink = rlAboutWorkLink;
    this.rlMyInfo = rlMyInfo;
    this.rlNewMessage = rlNewMessage;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setBean(@Nullable TitleBarBean bean);

  @Nullable
  public TitleBarBean getBean() {
    return mBean;
  }

  @NonNull
  public static MineFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the mine_fragment_setting resource id, so the object returned is the binding made for
    // that layout.
    return ViewDataBinding.<MineFragmentSettingBinding>inflateInternal(inflater, R.layout.mine_fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the root itself.
    return ViewDataBinding.<MineFragmentSettingBinding>inflateInternal(inflater, R.layout.mine_fragment_setting, null, false, component);
  }

  public static MineFragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given to the lookup decides which binding class is built, and the result is
    // cast to this type.
    return (MineFragmentSettingBinding)bind(component, view, R.layout.mine_fragment_setting);
  }
}
