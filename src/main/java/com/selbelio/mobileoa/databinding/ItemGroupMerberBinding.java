/*
 * Binds a grid item layout with a picture and two text views to typed fields. inflate builds the
 * view tree from the layout resource and passes its root to bind, which looks up the three
 * required children in order. It then builds the holder, or throws a NullPointerException naming
 * the first one missing.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.imlibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;

public final class ItemGroupMerberBinding implements ViewBinding {
  /**
   * The row's root LinearLayout, returned by getRoot; no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gridAvatar;

  @NonNull
  public final TextView gridName;

  @NonNull
  public final CircleImageView gridPic;

  private ItemGroupMerberBinding(@NonNull LinearLayout rootView, @NonNull TextView gridAvatar,
      @NonNull TextView gridName, @NonNull CircleImageView gridPic) {
    this.rootView = rootView;
    this.gridAvatar = gridAvatar;
    this.gridName = gridName;
    this.gridPic = gridPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMerberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMerberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_group_merber, parent, false);
    // A true attachToParent needs a non-null parent, as addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMerberBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    // Order is grid_avatar, grid_name, grid_pic. If grid_name is absent, id holds R.id.grid_name
    // at the break and grid_pic is never searched for.
    missingId: {
      id = R.id.grid_avatar;
      TextView gridAvatar = ViewBindings.findChildViewById(rootView, id);
      if (gridAvatar == null) {
        break missingId;
      }

      id = R.id.grid_name;
      TextView gridName = ViewBindings.findChildViewById(rootView, id);
      if (gridName == null) {
        break missingId;
      }

      id = R.id.grid_pic;
      CircleImageView gridPic = ViewBindings.findChildViewById(rootView, id);
      if (gridPic == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new ItemGroupMerberBinding((LinearLayout) rootView, gridAvatar, gridName, gridPic);
    }
    // The message ends with the package:type/entry name of the missing id, such as one ending in
    // id/grid_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
