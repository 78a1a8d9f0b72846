/*
 * Binds the group member list screen, rooted in a RelativeLayout, to typed fields. inflate builds
 * the view tree from the layout resource and passes its root to bind, which looks up eleven
 * required children by id in a fixed order. The holder is built only when every lookup returns a
 * view. The first missing child ends the search with a NullPointerException naming it. No public
 * field holds the root itself; it is reached through getRoot.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbelio.mobileoa.R;

public final class GroupchatGroupmemberListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupMenberTvConfirm;

  @NonNull
  public final TextView groupTvSelected;

  @NonNull
  public final ListView groupchatGroupmemberListListView;

  @NonNull
  public final LinearLayout groupchatGroupmemberListViewAddGroupLL;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView lblInfo;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final Button widgetTitleLeftGeneralBtn;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private GroupchatGroupmemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupMenberTvConfirm, @NonNull TextView groupTvSelected,
      @NonNull ListView groupchatGroupmemberListListView,
      @NonNull LinearLayout groupchatGroupmemberListViewAddGroupLL, @NonNull ImageView imageView1,
      @NonNull ImageView ivBack, @NonNull TextView lblInfo, @NonNull TextView pageTitle,
      @NonNull RelativeLayout rlBottomLayout, @NonNull RelativeLayout titleBar,
      @NonNull Button widgetTitleLeftGeneralBtn) {
    this.rootView = rootView;
    this.groupMenberTvConfirm = groupMenberTvConfirm;
    this.groupTvSelected = groupTvSelected;
    this.groupchatGroupmemberListListView = groupchatGroupmemberListListView;
    this.groupchatGroupmemberListViewAddGroupLL = groupchatGroupmemberListViewAddGroupLL;
    this.imageView1 = imageView1;
    this.ivBack = ivBack;
    this.lblInfo = lblInfo;
    this.pageTitle = pageTitle;
    this.rlBottomLayout = rlBottomLayout;
    this.titleBar = titleBar;
    this.widgetTitleLeftGeneralBtn = widgetTitleLeftGeneralBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatGroupmemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupmemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself, which bind expects;
    // parent, if present, is only used for the root's layout params.
    View root = inflater.inflate(R.layout.groupchat_groupmember_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root inflated from this layout: the lookups search only its children, and the final
   * cast expects a RelativeLayout.
   */
  @NonNull
  public static GroupchatGroupmemberListBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      // The id is set before each lookup so a break leaves it naming the failed view. With
      // group_menber_tv_confirm missing, the search stops at the first step and none of the ten
      // later ids is checked.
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

      id = R.id.groupchat_groupmember_list_listView;
      ListView groupchatGroupmemberListListView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListListView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_view_addGroupLL;
      LinearLayout groupchatGroupmemberListViewAddGroupLL = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListViewAddGroupLL == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      TextView lblInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rl_bottom_layout;
      RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.widget_title_left_generalBtn;
      Button widgetTitleLeftGeneralBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftGeneralBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all lookups, so a wrong root type shows up as
      // ClassCastException only once every child has been found.
      return new GroupchatGroupmemberListBinding((RelativeLayout) rootView, groupMenberTvConfirm,
          groupTvSelected, groupchatGroupmemberListListView, groupchatGroupmemberListViewAddGroupLL,
          imageView1, ivBack, lblInfo, pageTitle, rlBottomLayout, titleBar,
          widgetTitleLeftGeneralBtn);
    }
    // getResourceName gives a package:type/entry string, e.g. one ending in id/rl_bottom_layout
    // when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
