/*
 * Binds the groupchat_groupinfo_edit_gname layout, whose LinearLayout root and single EditText
 * child become typed fields. inflate builds the tree and passes its root to bind. bind casts the
 * root and looks up the EditText by ID, throwing if it is absent.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupchatGroupinfoEditGnameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupchatGroupinfoEditGnameLL;

  @NonNull
  public final EditText groupchatGroupinfoEditGnameView;

  private GroupchatGroupinfoEditGnameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupchatGroupinfoEditGnameLL,
      @NonNull EditText groupchatGroupinfoEditGnameView) {
    this.rootView = rootView;
    this.groupchatGroupinfoEditGnameLL = groupchatGroupinfoEditGnameLL;
    this.groupchatGroupinfoEditGnameView = groupchatGroupinfoEditGnameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatGroupinfoEditGnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupinfoEditGnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: the parent is given only for layout params, attachment
    // is done by hand afterwards, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.groupchat_groupinfo_edit_gname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupchatGroupinfoEditGnameBinding bind(@NonNull View rootView) {
    // The root itself becomes groupchatGroupinfoEditGnameLL, so that field and getRoot return the
    // same object. A root of another type throws ClassCastException before the child lookup runs.
    LinearLayout groupchatGroupinfoEditGnameLL = (LinearLayout) rootView;

    int id = R.id.groupchat_groupinfo_edit_gnameView;
    EditText groupchatGroupinfoEditGnameView = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; a missing EditText throws right
    // here, naming its resource ID.
    if (groupchatGroupinfoEditGnameView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new GroupchatGroupinfoEditGnameBinding((LinearLayout) rootView,
        groupchatGroupinfoEditGnameLL, groupchatGroupinfoEditGnameView);
  }
}
