/*
 * Binds the group notice editing layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind, which finds each required child by id in a fixed
 * order. The holder is built only when every child is present. The first absent child stops the
 * search, and its resource name goes into a NullPointerException, so children after it are never
 * checked. The root LinearLayout is shared by rootView and groupchatGroupinfoEditNoticeLL, and
 * every field refers to a view inside the one inflated tree.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupchatGroupinfoEditNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as groupchatGroupinfoEditNoticeLL.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout groupchatGroupinfoEditHintView;

  @NonNull
  public final LinearLayout groupchatGroupinfoEditNoticeLL;

  @NonNull
  public final ImageView groupchatGroupinfoEditNoticeLastEditAvatarView;

  @NonNull
  public final TextView groupchatGroupinfoEditNoticeLastEditNameView;

  @NonNull
  public final TextView groupchatGroupinfoEditNoticeLastEditTimeView;

  @NonNull
  public final LinearLayout groupchatGroupinfoEditNoticeUpdateUserInfoLL;

  @NonNull
  public final EditText groupchatGroupinfoEditNoticeView;

  @NonNull
  public final TextView textView1;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private GroupchatGroupinfoEditNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout groupchatGroupinfoEditHintView,
      @NonNull LinearLayout groupchatGroupinfoEditNoticeLL,
      @NonNull ImageView groupchatGroupinfoEditNoticeLastEditAvatarView,
      @NonNull TextView groupchatGroupinfoEditNoticeLastEditNameView,
      @NonNull TextView groupchatGroupinfoEditNoticeLastEditTimeView,
      @NonNull LinearLayout groupchatGroupinfoEditNoticeUpdateUserInfoLL,
      @NonNull EditText groupchatGroupinfoEditNoticeView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.groupchatGroupinfoEditHintView = groupchatGroupinfoEditHintView;
    this.groupchatGroupinfoEditNoticeLL = groupchatGroupinfoEditNoticeLL;
    this.groupchatGroupinfoEditNoticeLastEditAvatarView = groupchatGroupinfoEditNoticeLastEditAvatarView;
    this.groupchatGroupinfoEditNoticeLastEditNameView = groupchatGroupinfoEditNoticeLastEditNameView;
    this.groupchatGroupinfoEditNoticeLastEditTimeView = groupchatGroupinfoEditNoticeLastEditTimeView;
    this.groupchatGroupinfoEditNoticeUpdateUserInfoLL = groupchatGroupinfoEditNoticeUpdateUserInfoLL;
    this.groupchatGroupinfoEditNoticeView = groupchatGroupinfoEditNoticeView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatGroupinfoEditNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root standalone for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupinfoEditNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params here; attaching stays false so
    // the inflater returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.groupchat_groupinfo_edit_notice, parent, false);
    // A true attachToParent needs a non-null parent, as addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupchatGroupinfoEditNoticeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    // Each step stores its id before the lookup, so on a break id names the view that failed. For
    // example, if the avatar view is absent, id stays
    // R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView and the four later lookups are
    // skipped.
    missingId: {
      id = R.id.groupchat_groupinfo_edit_hintView;
      // findChildViewById searches only beneath rootView, so the root itself is never matched by
      // these lookups.
      FrameLayout groupchatGroupinfoEditHintView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditHintView == null) {
        break missingId;
      }

      // The root is this field, so it is cast instead of looked up. A root that is not a
      // LinearLayout throws ClassCastException here, but only after the hint view check has
      // passed.
      LinearLayout groupchatGroupinfoEditNoticeLL = (LinearLayout) rootView;

      id = R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView;
      ImageView groupchatGroupinfoEditNoticeLastEditAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNoticeLastEditAvatarView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_edit_notice_lastEditNameView;
      TextView groupchatGroupinfoEditNoticeLastEditNameView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNoticeLastEditNameView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_edit_notice_lastEditTimeView;
      TextView groupchatGroupinfoEditNoticeLastEditTimeView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNoticeLastEditTimeView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL;
      LinearLayout groupchatGroupinfoEditNoticeUpdateUserInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNoticeUpdateUserInfoLL == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_edit_noticeView;
      EditText groupchatGroupinfoEditNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoEditNoticeView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view, which matches the NonNull fields.
      return new GroupchatGroupinfoEditNoticeBinding((LinearLayout) rootView,
          groupchatGroupinfoEditHintView, groupchatGroupinfoEditNoticeLL,
          groupchatGroupinfoEditNoticeLastEditAvatarView, groupchatGroupinfoEditNoticeLastEditNameView,
          groupchatGroupinfoEditNoticeLastEditTimeView, groupchatGroupinfoEditNoticeUpdateUserInfoLL,
          groupchatGroupinfoEditNoticeView, textView1);
    }
    // The resource name has a package:type/entry form, so the message ends with something like
    // id/textView1 for the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
