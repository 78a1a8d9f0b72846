/*
 * Wraps a LinearLayout row from layout_app_list_item with direct references to its operation icon,
 * picture and title. Inflation always goes through bind, which resolves the three children by id
 * in a fixed order. It then either builds the binding or throws, naming the first child it could
 * not find.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class LayoutAppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImgOperation;

  @NonNull
  public final ImageView itemImgPic;

  @NonNull
  public final TextView itemTvTitle;

  /**
   * Private so that only bind, after all three lookups succeed, can create an instance with
   * non-null fields.
   */
  private LayoutAppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImgOperation, @NonNull ImageView itemImgPic,
      @NonNull TextView itemTvTitle) {
    this.rootView = rootView;
    this.itemImgOperation = itemImgOperation;
    this.itemImgPic = itemImgPic;
    this.itemTvTitle = itemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the row comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater for layout params only; attachToParent true requires a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run operation icon, picture, then title; the first null breaks out with id still set
    // to that view's id, so later views are never searched.
    missingId: {
      id = R.id.item_img_operation;
      ImageView itemImgOperation = ViewBindings.findChildViewById(rootView, id);
      if (itemImgOperation == null) {
        break missingId;
      }

      id = R.id.item_img_pic;
      ImageView itemImgPic = ViewBindings.findChildViewById(rootView, id);
      if (itemImgPic == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view exception.
      return new LayoutAppListItemBinding((LinearLayout) rootView, itemImgOperation, itemImgPic,
          itemTvTitle);
    }
    // Turns the id kept from the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
