/*
 * Holds the fourteen id-bearing views of the fragment_my layout as public final fields and offers
 * the inflate and bind entry points for R.layout.fragment_my. The view model is typed MyViewModel.
 * The concrete binding passes the views into the constructor in parameter order and implements
 * setViewModel, storing the model without binding any view to it.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.MyViewModel;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMyQrCode;

  @NonNull
  public final LinearLayout llMyWechatCard;

  @NonNull
  public final ImageView rivHeadPortrait;

  @NonNull
  public final RelativeLayout rlDrafts;

  @NonNull
  public final RelativeLayout rlMyCollect;

  @NonNull
  public final RelativeLayout rlMyDownload;

  @NonNull
  public final RelativeLayout rlMyTopic;

  @NonNull
  public final RelativeLayout rlMyWork;

  @NonNull
  public final RelativeLayout rlPersonInfo;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlWorkStatus;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDuty;

  @NonNull
  public final TextView tvUsername;

  /**
   * Written by setViewModel in the concrete binding; getViewModel returns null until then.
   */
  @Bindable
  protected MyViewModel mViewModel;

  /**
   * Parameters come in alphabetical field order, not in layout order. The concrete constructor
   * must therefore cast each array slot into the matching parameter position.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llMyQrCode, LinearLayout llMyWechatCard, ImageView rivHeadPortrait, RelativeLayout rlDrafts, RelativeLayout rlMyCollect, RelativeLayout rlMyDownload, RelativeLayout rlMyTopic, RelativeLayout rlMyWork, RelativeLayout rlPersonInfo, RelativeLayout rlSetting, RelativeLayout rlWorkStatus, TextView tvCompany, TextView tvDuty, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMyQrCode = llMyQrCode;
    this.llMyWechatCard = llMyWechatCard;
    this.rivHeadPortrait = rivHeadPortrait;
    this.rlDrafts = rlDrafts;
    this.rlMyCollect = rlMyCollect;
    this.rlMyDownload = rlMyDownload;
    this.rlMyTopic = rlMyTopic;
    this.rlMyWork = rlMyWork;
    this.rlPersonInfo = rlPersonInfo;
    this.rlSetting = rlSetting;
    this.rlWorkStatus = rlWorkStatus;
    this.tvCompany = tvCompany;
    this.tvDuty = tvDuty;
    this.tvUsername = tvUsername;
  }

  public abstract void setViewModel(@Nullable MyViewModel viewModel);

  @Nullable
  public MyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless an application-wide DataBindingComponent
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root immediately; false only borrows root's
    // layout parameters.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_my layout inflated with data binding.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
