/*
 * Holds typed references to the five required children of the group_member_head_layout layout
 * under its LinearLayout root: a select-all CheckBox, a search RelativeLayout, a RecyclerView and
 * two TextViews. Callers get an instance from inflate, which inflates detached, adds the view to
 * the parent when asked and then delegates to bind; bind can also be called on a view that is
 * already inflated. The lookups in bind run in field order and stop at the first child that is
 * missing.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupMemberHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox groupMemberCboxAll;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvApply;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView tvGroup;

  private GroupMemberHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox groupMemberCboxAll, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvApply, @NonNull TextView search, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.groupMemberCboxAll = groupMemberCboxAll;
    this.rlSearch = rlSearch;
    this.rvApply = rvApply;
    this.search = search;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params for the root
    // from the parent, while bind still receives the root itself.
    View root = inflater.inflate(R.layout.group_member_head_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws; the convenience overload never reaches
      // this line because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberHeadLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.group_member_cbox_all;
      // findChildViewById searches rootView's descendants for the id; a null result means the
      // inflated layout lacks that child.
      CheckBox groupMemberCboxAll = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCboxAll == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_apply;
      RecyclerView rvApply = ViewBindings.findChildViewById(rootView, id);
      if (rvApply == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the cast requires the top element to be a
      // LinearLayout.
      return new GroupMemberHeadLayoutBinding((LinearLayout) rootView, groupMemberCboxAll, rlSearch,
          rvApply, search, tvGroup);
    }
    // id still holds the last id tried, so the message names the first missing child in lookup
    // order; for example, if rl_search is absent, the check box was already found and the error
    // reports rl_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
