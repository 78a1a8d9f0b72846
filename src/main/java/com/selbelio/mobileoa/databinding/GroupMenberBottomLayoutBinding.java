/*
 * Binds the group_menber_bottom_layout layout, a RelativeLayout root holding a select-all CheckBox
 * and four TextViews, to typed fields. inflate inflates detached, adds the result to the parent
 * only on request and then calls bind. bind looks each child up by id in field order and throws at
 * the first one missing, so an instance is only built once all five views are found.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupMenberBottomLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox groupMemberCboxAll;

  @NonNull
  public final TextView groupMenberTvConfirm;

  @NonNull
  public final TextView groupMenberTvPreview;

  @NonNull
  public final TextView groupTvMenberName;

  @NonNull
  public final TextView groupTvSelected;

  private GroupMenberBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox groupMemberCboxAll, @NonNull TextView groupMenberTvConfirm,
      @NonNull TextView groupMenberTvPreview, @NonNull TextView groupTvMenberName,
      @NonNull TextView groupTvSelected) {
    this.rootView = rootView;
    this.groupMemberCboxAll = groupMemberCboxAll;
    this.groupMenberTvConfirm = groupMenberTvConfirm;
    this.groupMenberTvPreview = groupMenberTvPreview;
    this.groupTvMenberName = groupTvMenberName;
    this.groupTvSelected = groupTvSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMenberBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMenberBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false even when a parent is given: the parent only supplies layout params, and
    // attaching happens below so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.group_menber_bottom_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException from
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMenberBottomLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.group_member_cbox_all;
      // id is assigned before each lookup so the failure path can report which view was not found.
      CheckBox groupMemberCboxAll = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCboxAll == null) {
        break missingId;
      }

      id = R.id.group_menber_tv_confirm;
      TextView groupMenberTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (groupMenberTvConfirm == null) {
        break missingId;
      }

      id = R.id.group_menber_tv_preview;
      TextView groupMenberTvPreview = ViewBindings.findChildViewById(rootView, id);
      if (groupMenberTvPreview == null) {
        break missingId;
      }

      id = R.id.group_tv_menber_name;
      TextView groupTvMenberName = ViewBindings.findChildViewById(rootView, id);
      if (groupTvMenberName == null) {
        break missingId;
      }

      id = R.id.group_tv_selected;
      TextView groupTvSelected = ViewBindings.findChildViewById(rootView, id);
      if (groupTvSelected == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; a view from another
      // layout fails here if its root type differs, or earlier if a child id is absent.
      return new GroupMenberBottomLayoutBinding((RelativeLayout) rootView, groupMemberCboxAll,
          groupMenberTvConfirm, groupMenberTvPreview, groupTvMenberName, groupTvSelected);
    }
    // Example: if group_menber_tv_preview is missing, the first two lookups pass, the third breaks
    // out, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
