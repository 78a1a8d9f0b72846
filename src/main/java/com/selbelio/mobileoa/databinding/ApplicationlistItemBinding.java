/*
 * Declares the view fields and the view-model variable for one row of the application list, and
 * the factories that create it. The inflate and bind overloads pass layout applicationlist_item to
 * the data-binding runtime, which builds the concrete subclass; that subclass implements
 * setViewModel and writes the row's views. Callers work only with this type and the six view
 * fields it exposes.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.tab.address.viewmodel.AddressListItemViewModel;

public abstract class ApplicationlistItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civHeadPic;

  @NonNull
  public final TextView itemTvNum;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvDuty;

  @NonNull
  public final TextView tvName;

  /**
   * The row's view model; the concrete subclass reads its entity and click command in each pass.
   */
  @Bindable
  protected AddressListItemViewModel mViewModel;

  /**
   * Receives the views the runtime mapped from the layout; the caller supplies the local field
   * count.
   */
  protected ApplicationlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHeadPic, TextView itemTvNum, ImageView ivMore, RelativeLayout rlPic,
      TextView tvDuty, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadPic = civHeadPic;
    this.itemTvNum = itemTvNum;
    this.ivMore = ivMore;
    this.rlPic = rlPic;
    this.tvDuty = tvDuty;
    this.tvName = tvName;
  }

  /**
   * Implemented by the subclass, which also marks the row dirty so the next pass repaints it from
   * the new model.
   */
  public abstract void setViewModel(@Nullable AddressListItemViewModel viewModel);

  @Nullable
  public AddressListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ApplicationlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates applicationlist_item through the runtime and casts the binding it returns to this
   * type.
   */
  @NonNull
  @Deprecated
  public static ApplicationlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ApplicationlistItemBinding>inflateInternal(inflater, R.layout.applicationlist_item, root, attachToRoot, component);
  }

  @NonNull
  public static ApplicationlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root has no layout parameters from a container until
    // someone attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplicationlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ApplicationlistItemBinding>inflateInternal(inflater, R.layout.applicationlist_item, null, false, component);
  }

  @NonNull
  public static ApplicationlistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplicationlistItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from applicationlist_item, since the runtime picks the binding class by
    // that layout id.
    return (ApplicationlistItemBinding)bind(component, view, R.layout.applicationlist_item);
  }
}
