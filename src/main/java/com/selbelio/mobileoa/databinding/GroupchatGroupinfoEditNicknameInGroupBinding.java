/*
 * Binds the layout for editing one's nickname in a group to typed fields. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up the single required
 * EditText child and builds the holder, or throws if that child is absent. The root LinearLayout
 * fills both rootView and groupchatGroupinfoEditNicknameInGroupLL.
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

public final class GroupchatGroupinfoEditNicknameInGroupBinding implements ViewBinding {
  /**
   * Same object as groupchatGroupinfoEditNicknameInGroupLL, because both come from the one cast of
   * the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupchatGroupinfoEditNicknameInGroupLL;

  @NonNull
  public final EditText groupchatGroupinfoEditNicknameInGroupView;

  private GroupchatGroupinfoEditNicknameInGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupchatGroupinfoEditNicknameInGroupLL,
      @NonNull EditText groupchatGroupinfoEditNicknameInGroupView) {
    this.rootView = rootView;
    this.groupchatGroupinfoEditNicknameInGroupLL = groupchatGroupinfoEditNicknameInGroupLL;
    this.groupchatGroupinfoEditNicknameInGroupView = groupchatGroupinfoEditNicknameInGroupView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatGroupinfoEditNicknameInGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupinfoEditNicknameInGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // parent while still returning the layout's own root, which bind needs; attaching, when asked
    // for, is done by hand below.
    View root = inflater.inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root of this layout becomes both rootView and the LL field through a cast, so a root that
   * is not a LinearLayout fails with ClassCastException before any child is looked up.
   */
  @NonNull
  public static GroupchatGroupinfoEditNicknameInGroupBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    LinearLayout groupchatGroupinfoEditNicknameInGroupLL = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.groupchat_groupinfo_edit_nickname_in_groupView;
      EditText groupchatGroupinfoEditNicknameInGroupView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNicknameInGroupView == null) {
        break missingId;
      }

      return new GroupchatGroupinfoEditNicknameInGroupBinding((LinearLayout) rootView,
          groupchatGroupinfoEditNicknameInGroupLL, groupchatGroupinfoEditNicknameInGroupView);
    }
    // getResourceName turns the int id into a package:type/entry string, here ending in
    // id/groupchat_groupinfo_edit_nickname_in_groupView, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
