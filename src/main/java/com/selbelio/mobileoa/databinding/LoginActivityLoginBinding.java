/*
 * Declares the data-binding holder for login_activity_login: seventeen view references plus the
 * LoginViewModel variable that the layout's expressions read. The class is abstract and leaves
 * setViewModel to a subclass. The static factories go through ViewDataBinding, which produces the
 * binding for the layout id. Each non-deprecated inflate and bind overload forwards to a
 * deprecated one with DataBindingUtil's default component, so every path ends in a single
 * inflateInternal or bind call keyed on the same layout.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel;
import com.selbelio.mobileoa.widget.ClearEditText;

public abstract class LoginActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etUserAccount;

  @NonNull
  public final EditText etUserEnterprise;

  /**
   * Typed as the project's ClearEditText rather than EditText, so callers get that widget's own
   * methods without casting.
   */
  @NonNull
  public final ClearEditText etUserPassword;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final CheckBox loginCheckbox;

  @NonNull
  public final RelativeLayout loginRlAccount;

  @NonNull
  public final RelativeLayout loginRlEnterprise;

  @NonNull
  public final RelativeLayout loginRlPassword;

  @NonNull
  public final TextView loginTvAgreement;

  @NonNull
  public final TextView loginTvPolicy;

  @NonNull
  public final ImageView navClose;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWelcomeUseOa;

  @NonNull
  public final TextView userMobile;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may register on;
   * the subclass passes 3.
   */
  protected LoginActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, EditText etUserAccount, EditText etUserEnterprise,
      ClearEditText etUserPassword, ImageView ivEye, CheckBox loginCheckbox,
      RelativeLayout loginRlAccount, RelativeLayout loginRlEnterprise,
      RelativeLayout loginRlPassword, TextView loginTvAgreement, TextView loginTvPolicy,
      ImageView navClose, TextView tvForgetPassword, TextView tvMore, TextView tvUserName,
      TextView tvWelcomeUseOa, TextView userMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etUserAccount = etUserAccount;
    this.etUserEnterprise = etUserEnterprise;
    this.etUserPassword = etUserPassword;
    this.ivEye = ivEye;
    this.loginCheckbox = loginCheckbox;
    this.loginRlAccount = loginRlAccount;
    this.loginRlEnterprise = loginRlEnterprise;
    this.loginRlPassword = loginRlPassword;
    this.loginTvAgreement = loginTvAgreement;
    this.loginTvPolicy = loginTvPolicy;
    this.navClose = navClose;
    this.tvForgetPassword = tvForgetPassword;
    this.tvMore = tvMore;
    this.tvUserName = tvUserName;
    this.tvWelcomeUseOa = tvWelcomeUseOa;
    this.userMobile = userMobile;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted and leaves the views
   * bound to null values.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates login_activity_login and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, null, false, component);
  }

  @NonNull
  public static LoginActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from login_activity_login, since the lookup is keyed
    // on that layout id.
    return (LoginActivityLoginBinding)bind(component, view, R.layout.login_activity_login);
  }
}
