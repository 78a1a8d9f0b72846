/*
 * Gives typed access to the views of the address-list search header without data binding.
 * Inflation always creates the tree detached and then defers to bind, which looks up seven
 * required child views by id. It either returns a binding that holds all of them together with the
 * root, or it fails with the resource name of the first one missing. The fields are set once in
 * the private constructor and never changed.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class AddresslistSearchHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applicationCancel;

  @NonNull
  public final RelativeLayout applicationTab;

  @NonNull
  public final ImageView ivTitleAdd;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvApply;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView tvGroup;

  private AddresslistSearchHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applicationCancel, @NonNull RelativeLayout applicationTab,
      @NonNull ImageView ivTitleAdd, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvApply, @NonNull TextView search, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.applicationCancel = applicationCancel;
    this.applicationTab = applicationTab;
    this.ivTitleAdd = ivTitleAdd;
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
  public static AddresslistSearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddresslistSearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout parameters come from the parent, then
    // attaches by hand below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.addresslist_search_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one lookup path, so both fail the same way on a layout without
    // the expected ids.
    return bind(root);
  }

  @NonNull
  public static AddresslistSearchHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched for. When a lookup returns null, the
    // break leaves id pointing at that missing view, and the message after the block names it.
    missingId: {
      id = R.id.application_cancel;
      TextView applicationCancel = ViewBindings.findChildViewById(rootView, id);
      if (applicationCancel == null) {
        break missingId;
      }

      id = R.id.application_tab;
      RelativeLayout applicationTab = ViewBindings.findChildViewById(rootView, id);
      if (applicationTab == null) {
        break missingId;
      }

      id = R.id.iv_title_add;
      ImageView ivTitleAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleAdd == null) {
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

      // Reached only when all seven lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AddresslistSearchHeadLayoutBinding((LinearLayout) rootView, applicationCancel,
          applicationTab, ivTitleAdd, rlSearch, rvApply, search, tvGroup);
    }
    // getResourceName turns the numeric id into its resource name, such as the package, type and
    // entry name of application_cancel, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
