/*
 * Holds references to the views of the fragment_list_base layout and the ListViewBaseViewModel
 * bound to it. The static inflate methods build the layout and return the binding, while bind
 * wraps a view that is already inflated. Both routes pass the layout id to ViewDataBinding.
 * setViewModel is left to a concrete subclass, which stores the model in mViewModel for
 * getViewModel to return.
 */
package com.hs.hstechsdklibrary.databinding;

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

import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.loadingutils.LoadingLayout;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class FragmentListBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImgRight;

  @NonNull
  public final LinearLayout listBaseBottomLayout;

  @NonNull
  public final LinearLayout listBaseTopLayout;

  @NonNull
  public final LoadingLayout loading;

  @NonNull
  public final XRecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlBe;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  @Bindable
  protected ListViewBaseViewModel mViewModel;

  /**
   * Only the view references are stored here. The component, root and _localFieldCount go to
   * ViewDataBinding.
   */
  protected FragmentListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivImgRight, LinearLayout listBaseBottomLayout,
      LinearLayout listBaseTopLayout, LoadingLayout loading, XRecyclerView recyclerview,
      RelativeLayout rlBe, TextView tvTitleCenter, TextView tvTitleLeft, TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivImgRight = ivImgRight;
    this.listBaseBottomLayout = listBaseBottomLayout;
    this.listBaseTopLayout = listBaseTopLayout;
    this.loading = loading;
    this.recyclerview = recyclerview;
    this.rlBe = rlBe;
    this.tvTitleCenter = tvTitleCenter;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  /**
   * Implemented by a concrete subclass of this abstract class.
   */
  public abstract void setViewModel(@Nullable ListViewBaseViewModel viewModel);

  @Nullable
  public ListViewBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overload for an explicit component; the other inflate methods with a root end here.
    return ViewDataBinding.<FragmentListBaseBinding>inflateInternal(inflater, R.layout.fragment_list_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentListBaseBinding>inflateInternal(inflater, R.layout.fragment_list_base, null, false, component);
  }

  public static FragmentListBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds through the layout id and casts the result to this type.
    return (FragmentListBaseBinding)bind(component, view, R.layout.fragment_list_base);
  }
}
