/*
 * Binds the main_search_head_layout view tree to typed fields with no data binding variables.
 * inflate builds the tree without attaching it, adds it to the parent itself if asked, and hands
 * the root to bind. bind looks up each required child by id. It either builds the binding or
 * throws, naming the first id it could not find. The root must be a LinearLayout, because bind
 * casts it to that type for getRoot.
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

public final class MainSearchHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout applicationTab;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivTitleAdd;

  @NonNull
  public final RelativeLayout mainAlarmsListNetFaildRL;

  @NonNull
  public final TextView mianTvMessage;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvApply;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView textView2;

  private MainSearchHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout applicationTab, @NonNull ImageView imageView2,
      @NonNull ImageView ivTitleAdd, @NonNull RelativeLayout mainAlarmsListNetFaildRL,
      @NonNull TextView mianTvMessage, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvApply, @NonNull TextView search, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.applicationTab = applicationTab;
    this.imageView2 = imageView2;
    this.ivTitleAdd = ivTitleAdd;
    this.mainAlarmsListNetFaildRL = mainAlarmsListNetFaildRL;
    this.mianTvMessage = mianTvMessage;
    this.rlSearch = rlSearch;
    this.rvApply = rvApply;
    this.search = search;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent to add it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. This way the root view
    // itself is returned rather than the parent, and the parent is still used to build its layout
    // parameters.
    View root = inflater.inflate(R.layout.main_search_head_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and each one breaks out on failure, so only the first
    // missing view is ever reported, even if several are absent.
    missingId: {
      id = R.id.application_tab;
      RelativeLayout applicationTab = ViewBindings.findChildViewById(rootView, id);
      if (applicationTab == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_title_add;
      ImageView ivTitleAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleAdd == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_netFaildRL;
      RelativeLayout mainAlarmsListNetFaildRL = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListNetFaildRL == null) {
        break missingId;
      }

      id = R.id.mian_tv_message;
      TextView mianTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (mianTvMessage == null) {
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast fails if the root view is not a
      // LinearLayout.
      return new MainSearchHeadLayoutBinding((LinearLayout) rootView, applicationTab, imageView2,
          ivTitleAdd, mainAlarmsListNetFaildRL, mianTvMessage, rlSearch, rvApply, search, textView2);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
