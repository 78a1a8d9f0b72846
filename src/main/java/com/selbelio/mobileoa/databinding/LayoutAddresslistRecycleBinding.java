/*
 * Binds a row layout with a title text and an image on the right to typed fields. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind looks up both required
 * children in order and builds the holder, or throws a NullPointerException naming the first one
 * missing.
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

public final class LayoutAddresslistRecycleBinding implements ViewBinding {
  /**
   * The root LinearLayout, reached only through getRoot since no public field holds it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIvRight;

  @NonNull
  public final TextView itemTvTitle;

  private LayoutAddresslistRecycleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemIvRight, @NonNull TextView itemTvTitle) {
    this.rootView = rootView;
    this.itemIvRight = itemIvRight;
    this.itemTvTitle = itemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddresslistRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddresslistRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind; parent, if given,
    // supplies only its layout params.
    View root = inflater.inflate(R.layout.layout_addresslist_recycle, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddresslistRecycleBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    // item_iv_right is checked before item_tv_title. If the image view is missing, id still holds
    // its id at the break and the title lookup never runs.
    missingId: {
      id = R.id.item_iv_right;
      ImageView itemIvRight = ViewBindings.findChildViewById(rootView, id);
      if (itemIvRight == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      // Both children were found; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new LayoutAddresslistRecycleBinding((LinearLayout) rootView, itemIvRight, itemTvTitle);
    }
    // getResourceName gives a package:type/entry string, e.g. one ending in id/item_tv_title,
    // which is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
