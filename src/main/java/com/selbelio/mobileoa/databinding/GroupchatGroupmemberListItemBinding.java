/*
 * Binds one row of the group member list layout to typed fields. inflate builds the row's view
 * tree and hands its root to bind, which finds ten required children by id in a fixed order. The
 * root LinearLayout serves as both rootView and groupchatGroupmemberListItemContentLL, so all
 * eleven public fields point into one tree. When a child is absent, bind throws a
 * NullPointerException naming the first such id and checks nothing after it.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.imlibrary.widget.CircleImageView;
import com.selbelio.mobileoa.R;

public final class GroupchatGroupmemberListItemBinding implements ViewBinding {
  /**
   * Same object as groupchatGroupmemberListItemContentLL; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLlSign;

  @NonNull
  public final TextView groupTvAdmin;

  @NonNull
  public final LinearLayout groupchatGroupmemberListItemContentLL;

  @NonNull
  public final FrameLayout groupchatGroupmemberListItemIconfl;

  @NonNull
  public final TextView groupchatGroupmemberListItemIdView;

  @NonNull
  public final CircleImageView groupchatGroupmemberListItemImageView;

  @NonNull
  public final TextView groupchatGroupmemberListItemMyselfFlagView;

  @NonNull
  public final TextView groupchatGroupmemberListItemNameView;

  @NonNull
  public final TextView groupchatGroupmemberListItemOwnerFlagView;

  @NonNull
  public final CheckBox groupchatGroupmemberListItemSelectCb;

  @NonNull
  public final TextView ivUsertv;

  /**
   * Private; only bind calls it, after every view argument has passed its null check.
   */
  private GroupchatGroupmemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLlSign, @NonNull TextView groupTvAdmin,
      @NonNull LinearLayout groupchatGroupmemberListItemContentLL,
      @NonNull FrameLayout groupchatGroupmemberListItemIconfl,
      @NonNull TextView groupchatGroupmemberListItemIdView,
      @NonNull CircleImageView groupchatGroupmemberListItemImageView,
      @NonNull TextView groupchatGroupmemberListItemMyselfFlagView,
      @NonNull TextView groupchatGroupmemberListItemNameView,
      @NonNull TextView groupchatGroupmemberListItemOwnerFlagView,
      @NonNull CheckBox groupchatGroupmemberListItemSelectCb, @NonNull TextView ivUsertv) {
    this.rootView = rootView;
    this.groupLlSign = groupLlSign;
    this.groupTvAdmin = groupTvAdmin;
    this.groupchatGroupmemberListItemContentLL = groupchatGroupmemberListItemContentLL;
    this.groupchatGroupmemberListItemIconfl = groupchatGroupmemberListItemIconfl;
    this.groupchatGroupmemberListItemIdView = groupchatGroupmemberListItemIdView;
    this.groupchatGroupmemberListItemImageView = groupchatGroupmemberListItemImageView;
    this.groupchatGroupmemberListItemMyselfFlagView = groupchatGroupmemberListItemMyselfFlagView;
    this.groupchatGroupmemberListItemNameView = groupchatGroupmemberListItemNameView;
    this.groupchatGroupmemberListItemOwnerFlagView = groupchatGroupmemberListItemOwnerFlagView;
    this.groupchatGroupmemberListItemSelectCb = groupchatGroupmemberListItemSelectCb;
    this.ivUsertv = ivUsertv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatGroupmemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row root gets no container layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupmemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the row root, which bind needs, while parent, if
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.groupchat_groupmember_list_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupchatGroupmemberListItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    // Lookups run in the order below, each storing its id first. If group_tv_admin is absent, for
    // example, id holds R.id.group_tv_admin at the break and the eight later children are never
    // searched for.
    missingId: {
      id = R.id.group_ll_sign;
      LinearLayout groupLlSign = ViewBindings.findChildViewById(rootView, id);
      if (groupLlSign == null) {
        break missingId;
      }

      id = R.id.group_tv_admin;
      TextView groupTvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (groupTvAdmin == null) {
        break missingId;
      }

      // The root is this field, so it is cast rather than searched for, since child lookups do not
      // match the root itself. A root that is not a LinearLayout throws ClassCastException here,
      // after the first two children were found.
      LinearLayout groupchatGroupmemberListItemContentLL = (LinearLayout) rootView;

      id = R.id.groupchat_groupmember_list_item_iconfl;
      FrameLayout groupchatGroupmemberListItemIconfl = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemIconfl == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_idView;
      TextView groupchatGroupmemberListItemIdView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemIdView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_imageView;
      // findChildViewById returns the match cast to the expected type, so a view with this id that
      // is not a CircleImageView fails with ClassCastException rather than the missing-view
      // message.
      CircleImageView groupchatGroupmemberListItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemImageView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_myselfFlagView;
      TextView groupchatGroupmemberListItemMyselfFlagView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemMyselfFlagView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_nameView;
      TextView groupchatGroupmemberListItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemNameView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_ownerFlagView;
      TextView groupchatGroupmemberListItemOwnerFlagView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemOwnerFlagView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupmember_list_item_selectCb;
      CheckBox groupchatGroupmemberListItemSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupmemberListItemSelectCb == null) {
        break missingId;
      }

      id = R.id.iv_usertv;
      TextView ivUsertv = ViewBindings.findChildViewById(rootView, id);
      if (ivUsertv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new GroupchatGroupmemberListItemBinding((LinearLayout) rootView, groupLlSign,
          groupTvAdmin, groupchatGroupmemberListItemContentLL, groupchatGroupmemberListItemIconfl,
          groupchatGroupmemberListItemIdView, groupchatGroupmemberListItemImageView,
          groupchatGroupmemberListItemMyselfFlagView, groupchatGroupmemberListItemNameView,
          groupchatGroupmemberListItemOwnerFlagView, groupchatGroupmemberListItemSelectCb, ivUsertv);
    }
    // getResourceName yields a package:type/entry string, e.g. one ending in id/iv_usertv when
    // that was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
