/*
 * Binds the inflated group_item_see_more layout, whose root is a LinearLayout, to typed references
 * for its two TextViews, gridName and tvName. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only on request and then hand the root to bind, which looks
 * up each child by id and throws at the first one that is absent.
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

import com.selbelio.mobileoa.R;

public final class GroupItemSeeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gridName;

  @NonNull
  public final TextView tvName;

  private GroupItemSeeMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView gridName,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.gridName = gridName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so bind receives the inflated layout root
    // itself rather than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.group_item_see_more, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the one-argument inflate avoids this
      // path by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemSeeMoreBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.grid_name;
      TextView gridName = ViewBindings.findChildViewById(rootView, id);
      if (gridName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; a view with another root type throws
      // ClassCastException here.
      return new GroupItemSeeMoreBinding((LinearLayout) rootView, gridName, tvName);
    }
    // getResourceName turns the failing id into its resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
