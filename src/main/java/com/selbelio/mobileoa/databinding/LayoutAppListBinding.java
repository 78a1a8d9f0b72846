/*
 * Holds typed references to the views of the layout_app_list layout: a ConstraintLayout root, two
 * RecyclerViews, an image and two text views. Both inflate overloads end in bind, which looks each
 * child up by id once, so callers reach views through the final fields instead of repeated
 * searches. The constructor is private, so bind is the only way to build an instance. bind either
 * returns a binding whose fields are all non-null or throws.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class LayoutAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemCenterRecycler;

  @NonNull
  public final RecyclerView itemCommonRecycler;

  @NonNull
  public final ImageView itemImgPic;

  @NonNull
  public final TextView itemTvHint;

  @NonNull
  public final TextView itemTvTitle;

  private LayoutAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemCenterRecycler, @NonNull RecyclerView itemCommonRecycler,
      @NonNull ImageView itemImgPic, @NonNull TextView itemTvHint, @NonNull TextView itemTvTitle) {
    this.rootView = rootView;
    this.itemCenterRecycler = itemCenterRecycler;
    this.itemCommonRecycler = itemCommonRecycler;
    this.itemImgPic = itemImgPic;
    this.itemTvHint = itemTvHint;
    this.itemTvTitle = itemTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are built for it; attaching
    // happens separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so the break leaves id holding the view that was
    // absent. For example, if item_common_recycler is missing, id equals R.id.item_common_recycler
    // and the recycler already found is discarded.
    missingId: {
      id = R.id.item_center_recycler;
      RecyclerView itemCenterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemCenterRecycler == null) {
        break missingId;
      }

      id = R.id.item_common_recycler;
      RecyclerView itemCommonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonRecycler == null) {
        break missingId;
      }

      id = R.id.item_img_pic;
      ImageView itemImgPic = ViewBindings.findChildViewById(rootView, id);
      if (itemImgPic == null) {
        break missingId;
      }

      id = R.id.item_tv_hint;
      TextView itemTvHint = ViewBindings.findChildViewById(rootView, id);
      if (itemTvHint == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new LayoutAppListBinding((ConstraintLayout) rootView, itemCenterRecycler,
          itemCommonRecycler, itemImgPic, itemTvHint, itemTvTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
