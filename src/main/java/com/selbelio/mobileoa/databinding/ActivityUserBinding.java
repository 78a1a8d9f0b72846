/*
 * Exposes the user profile screen's views and its two bindable variables, a title-bar bean and a
 * user view model, to callers that never touch the concrete subclass. Instances come from the
 * static inflate and bind factories, which hand layout activity_user to the data-binding runtime;
 * the runtime constructs the concrete subclass and passes every view reference into the protected
 * constructor. The setters are abstract, so dirty tracking and view updates live in that subclass.
 * The getters only return the stored fields.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.user.viewmodel.UserViewModel;

public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarIncludeBinding includeTitleBar;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final RelativeLayout rlPersonInfo;

  @NonNull
  public final ShapeableImageView sivHeadPortrait;

  @NonNull
  public final ShapeableImageView sivMessage;

  @NonNull
  public final ShapeableImageView sivPhone;

  @NonNull
  public final ShapeableImageView sivSex;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDuty;

  @NonNull
  public final TextView tvEmial;

  @NonNull
  public final TextView tvEnterprise;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUsername;

  /**
   * Holds the value last given to setBean; the concrete setter writes it and schedules a rebind.
   */
  @Bindable
  protected TitleBarBean mBean;

  /**
   * Holds the value last given to setViewModel, read back through getViewModel.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * Called only by the concrete subclass after the runtime has mapped the layout. The local field
   * count tells the base class how many observable fields to track, and every view argument is
   * stored as given.
   */
  protected ActivityUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarIncludeBinding includeTitleBar, LinearLayout llMessage, LinearLayout llPhone,
      RelativeLayout rlPersonInfo, ShapeableImageView sivHeadPortrait,
      ShapeableImageView sivMessage, ShapeableImageView sivPhone, ShapeableImageView sivSex,
      TextView tvCompany, TextView tvDepartment, TextView tvDuty, TextView tvEmial,
      TextView tvEnterprise, TextView tvPhoneNumber, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitleBar = includeTitleBar;
    this.llMessage = llMessage;
    this.llPhone = llPhone;
    this.rlPersonInfo = rlPersonInfo;
    this.sivHeadPortrait = sivHeadPortrait;
    this.sivMessage = sivMessage;
    this.sivPhone = sivPhone;
    this.sivSex = sivSex;
    this.tvCompany = tvCompany;
    this.tvDepartment = tvDepartment;
    this.tvDuty = tvDuty;
    this.tvEmial = tvEmial;
    this.tvEnterprise = tvEnterprise;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUsername = tvUsername;
  }

  /**
   * Implemented in the subclass, which must also flag the change so the next pass pushes the bean
   * into the included title bar.
   */
  public abstract void setBean(@Nullable TitleBarBean Bean);

  /**
   * Abstract; how the value reaches the views depends on the subclass.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public TitleBarBean getBean() {
    return mBean;
  }

  /**
   * Uses the app-wide default component; attachToRoot follows the usual LayoutInflater meaning for
   * the given parent.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_user and returns the binding the runtime built for it. The
    // result is cast to this type, so the layout must be one registered for this binding.
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached; this delegates to the deprecated overload with a
    // null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, null, false, component);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View view) {
    // Binds an already inflated view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime checks the view against layout activity_user and returns its binding, which is
    // then cast to this type.
    return (ActivityUserBinding)bind(component, view, R.layout.activity_user);
  }
}
