/*
 * Binds the layout_application_plaza layout, whose RelativeLayout root doubles as the itemChick
 * field, along with a picture and two text views. Inflate delegates to bind, which takes the root
 * itself as itemChick without any lookup. bind then resolves the remaining three children by id
 * and throws on the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class LayoutApplicationPlazaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here, so listeners or state set through either
   * reference act on one view.
   */
  @NonNull
  public final RelativeLayout itemChick;

  @NonNull
  public final ImageView itemImgPic;

  @NonNull
  public final TextView itemTvAdd;

  @NonNull
  public final TextView itemTvName;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * itemChick.
   */
  private LayoutApplicationPlazaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemChick, @NonNull ImageView itemImgPic,
      @NonNull TextView itemTvAdd, @NonNull TextView itemTvName) {
    this.rootView = rootView;
    this.itemChick = itemChick;
    this.itemImgPic = itemImgPic;
    this.itemTvAdd = itemTvAdd;
    this.itemTvName = itemTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplicationPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_application_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplicationPlazaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is reused instead of searched for, so this step cannot trigger the missing-id
      // path; it fails only with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemChick = (RelativeLayout) rootView;

      // From here each lookup sets id first, so a null result breaks out with id naming the absent
      // view.
      id = R.id.item_img_pic;
      ImageView itemImgPic = ViewBindings.findChildViewById(rootView, id);
      if (itemImgPic == null) {
        break missingId;
      }

      id = R.id.item_tv_add;
      TextView itemTvAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemTvAdd == null) {
        break missingId;
      }

      id = R.id.item_tv_name;
      TextView itemTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvName == null) {
        break missingId;
      }

      // rootView and itemChick receive the same instance.
      return new LayoutApplicationPlazaBinding((RelativeLayout) rootView, itemChick, itemImgPic,
          itemTvAdd, itemTvName);
    }
    // Reached only through a break, with id left at the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
