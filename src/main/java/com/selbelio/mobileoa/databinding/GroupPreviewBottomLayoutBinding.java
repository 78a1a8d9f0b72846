/*
 * Binds group_preview_bottom_layout, whose RelativeLayout root holds two required TextViews.
 * inflate inflates detached, attaches only on request and ends in bind, which finds both children
 * and exposes the root a second time as rlBottomLayout.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupPreviewBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupMenberTvConfirm;

  @NonNull
  public final TextView groupTvSelected;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  private GroupPreviewBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupMenberTvConfirm, @NonNull TextView groupTvSelected,
      @NonNull RelativeLayout rlBottomLayout) {
    this.rootView = rootView;
    this.groupMenberTvConfirm = groupMenberTvConfirm;
    this.groupTvSelected = groupTvSelected;
    this.rlBottomLayout = rlBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPreviewBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPreviewBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_preview_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPreviewBottomLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Only the two TextViews are looked up; a missing one ends the block with its id.
      id = R.id.group_menber_tv_confirm;
      TextView groupMenberTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (groupMenberTvConfirm == null) {
        break missingId;
      }

      id = R.id.group_tv_selected;
      TextView groupTvSelected = ViewBindings.findChildViewById(rootView, id);
      if (groupTvSelected == null) {
        break missingId;
      }

      // rlBottomLayout is the root itself, not a child, so it and getRoot return the same object.
      RelativeLayout rlBottomLayout = (RelativeLayout) rootView;

      return new GroupPreviewBottomLayoutBinding((RelativeLayout) rootView, groupMenberTvConfirm,
          groupTvSelected, rlBottomLayout);
    }
    // Reached only when a child is missing; the resource name makes the message readable, for
    // example naming group_tv_selected when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
