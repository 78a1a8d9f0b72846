/*
 * Binds the views of the groupchat_groupinfo layout to typed, final fields, so callers reach each
 * widget without repeated findViewById calls. The inflate overloads turn the layout resource into
 * a view tree and hand its root to bind. bind looks up every required child by resource ID in a
 * fixed order, then passes them all to the private constructor. Construction is all-or-nothing: if
 * any required child is absent, bind throws before a binding object exists, so every public field
 * of a returned binding holds a view. The root must be a LinearLayout, and the same root object is
 * exposed both through getRoot and through userInfoMainLL.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.widget.GroupGridView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Each instance holds references to views in one inflated tree, so a binding is tied to
 * that tree and should not outlive it.
 */
public final class GroupchatGroupinfoBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; bind passes the same root object for userInfoMainLL, so
   * both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from ID chat_detail_group_gv; bind assigns the lookup to a GroupGridView variable, so a
   * different view class under that ID would fail there with a ClassCastException.
   */
  @NonNull
  public final GroupGridView chatDetailGroupGv;

  @NonNull
  public final TextView groupchatGroupinfoAlwaysTop;

  @NonNull
  public final CheckBox groupchatGroupinfoAlwaysTopSwitch;

  @NonNull
  public final TextView groupchatGroupinfoChatFileGroupBtn;

  @NonNull
  public final LinearLayout groupchatGroupinfoDeleteBtnsLl;

  @NonNull
  public final TextView groupchatGroupinfoGroupNameBtn;

  @NonNull
  public final TextView groupchatGroupinfoGroupNameText;

  @NonNull
  public final TextView groupchatGroupinfoInviteBtn;

  @NonNull
  public final Button groupchatGroupinfoInviteDismissBtn;

  @NonNull
  public final Button groupchatGroupinfoInviteExitGroupBtn;

  @NonNull
  public final Button groupchatGroupinfoInviteTransferBtn;

  @NonNull
  public final LinearLayout groupchatGroupinfoMemberBtnsLl;

  @NonNull
  public final TextView groupchatGroupinfoMembersBtn;

  @NonNull
  public final TextView groupchatGroupinfoMembersCount;

  @NonNull
  public final TextView groupchatGroupinfoMsgNoPromtBtn;

  @NonNull
  public final CheckBox groupchatGroupinfoMsgNoPromtSwitch;

  @NonNull
  public final TextView groupchatGroupinfoNickNameInGroupBtn;

  @NonNull
  public final TextView groupchatGroupinfoNickNameInGroupText;

  @NonNull
  public final LinearLayout groupchatGroupinfoNoticeLL;

  @NonNull
  public final TextView groupchatGroupinfoNoticeView;

  @NonNull
  public final TextView groupchatGroupinfoOwnerBtn;

  @NonNull
  public final LinearLayout groupchatGroupinfoOwnerBtnsLl;

  @NonNull
  public final TextView groupchatGroupinfoOwnerNameText;

  @NonNull
  public final TextView groupchatGroupinfoShowNickNameBtn;

  @NonNull
  public final CheckBox groupchatGroupinfoShowNickNameSwitch;

  @NonNull
  public final TextView groupchatRecord;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivGroupHead;

  @NonNull
  public final LinearLayout rlChatContent;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvGroupchatFile;

  @NonNull
  public final TextView tvGroupchatNotice;

  @NonNull
  public final TextView tvGroupchatPicture;

  @NonNull
  public final TextView tvGroupchatSearch;

  @NonNull
  public final LinearLayout tvMoreGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopCompany;

  @NonNull
  public final TextView tvTopGroupname;

  /**
   * Not found by a child lookup: bind casts the root view itself into this field, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final LinearLayout userInfoMainLL;

  /**
   * Only stores the views bind has already resolved; it does no lookups or null checks of its own,
   * so the non-null promise of every field rests on bind checking each argument first. Many
   * parameters share a type, so the argument order in bind must match this list exactly: two
   * swapped TextViews would still compile but bind the wrong widgets.
   */
  private GroupchatGroupinfoBinding(@NonNull LinearLayout rootView,
      @NonNull GroupGridView chatDetailGroupGv, @NonNull TextView groupchatGroupinfoAlwaysTop,
      @NonNull CheckBox groupchatGroupinfoAlwaysTopSwitch,
      @NonNull TextView groupchatGroupinfoChatFileGroupBtn,
      @NonNull LinearLayout groupchatGroupinfoDeleteBtnsLl,
      @NonNull TextView groupchatGroupinfoGroupNameBtn,
      @NonNull TextView groupchatGroupinfoGroupNameText,
      @NonNull TextView groupchatGroupinfoInviteBtn,
      @NonNull Button groupchatGroupinfoInviteDismissBtn,
      @NonNull Button groupchatGroupinfoInviteExitGroupBtn,
      @NonNull Button groupchatGroupinfoInviteTransferBtn,
      @NonNull LinearLayout groupchatGroupinfoMemberBtnsLl,
      @NonNull TextView groupchatGroupinfoMembersBtn,
      @NonNull TextView groupchatGroupinfoMembersCount,
      @NonNull TextView groupchatGroupinfoMsgNoPromtBtn,
      @NonNull CheckBox groupchatGroupinfoMsgNoPromtSwitch,
      @NonNull TextView groupchatGroupinfoNickNameInGroupBtn,
      @NonNull TextView groupchatGroupinfoNickNameInGroupText,
      @NonNull LinearLayout groupchatGroupinfoNoticeLL,
      @NonNull TextView groupchatGroupinfoNoticeView, @NonNull TextView groupchatGroupinfoOwnerBtn,
      @NonNull LinearLayout groupchatGroupinfoOwnerBtnsLl,
      @NonNull TextView groupchatGroupinfoOwnerNameText,
      @NonNull TextView groupchatGroupinfoShowNickNameBtn,
      @NonNull CheckBox groupchatGroupinfoShowNickNameSwitch, @NonNull TextView groupchatRecord,
      @NonNull ImageView imageView1, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivGroupHead, @NonNull LinearLayout rlChatContent,
      @NonNull RelativeLayout title, @NonNull TextView tvGroupchatFile,
      @NonNull TextView tvGroupchatNotice, @NonNull TextView tvGroupchatPicture,
      @NonNull TextView tvGroupchatSearch, @NonNull LinearLayout tvMoreGroup,
      @NonNull TextView tvTitle, @NonNull TextView tvTopCompany, @NonNull TextView tvTopGroupname,
      @NonNull LinearLayout userInfoMainLL) {
    this.rootView = rootView;
    this.chatDetailGroupGv = chatDetailGroupGv;
    this.groupchatGroupinfoAlwaysTop = groupchatGroupinfoAlwaysTop;
    this.groupchatGroupinfoAlwaysTopSwitch = groupchatGroupinfoAlwaysTopSwitch;
    this.groupchatGroupinfoChatFileGroupBtn = groupchatGroupinfoChatFileGroupBtn;
    this.groupchatGroupinfoDeleteBtnsLl = groupchatGroupinfoDeleteBtnsLl;
    this.groupchatGroupinfoGroupNameBtn = groupchatGroupinfoGroupNameBtn;
    this.groupchatGroupinfoGroupNameText = groupchatGroupinfoGroupNameText;
    this.groupchatGroupinfoInviteBtn = groupchatGroupinfoInviteBtn;
    this.groupchatGroupinfoInviteDismissBtn = groupchatGroupinfoInviteDismissBtn;
    this.groupchatGroupinfoInviteExitGroupBtn = groupchatGroupinfoInviteExitGroupBtn;
    this.groupchatGroupinfoInviteTransferBtn = groupchatGroupinfoInviteTransferBtn;
    this.groupchatGroupinfoMemberBtnsLl = groupchatGroupinfoMemberBtnsLl;
    this.groupchatGroupinfoMembersBtn = groupchatGroupinfoMembersBtn;
    this.groupchatGroupinfoMembersCount = groupchatGroupinfoMembersCount;
    this.groupchatGroupinfoMsgNoPromtBtn = groupchatGroupinfoMsgNoPromtBtn;
    this.groupchatGroupinfoMsgNoPromtSwitch = groupchatGroupinfoMsgNoPromtSwitch;
    this.groupchatGroupinfoNickNameInGroupBtn = groupchatGroupinfoNickNameInGroupBtn;
    this.groupchatGroupinfoNickNameInGroupText = groupchatGroupinfoNickNameInGroupText;
    this.groupchatGroupinfoNoticeLL = groupchatGroupinfoNoticeLL;
    this.groupchatGroupinfoNoticeView = groupchatGroupinfoNoticeView;
    this.groupchatGroupinfoOwnerBtn = groupchatGroupinfoOwnerBtn;
    this.groupchatGroupinfoOwnerBtnsLl = groupchatGroupinfoOwnerBtnsLl;
    this.groupchatGroupinfoOwnerNameText = groupchatGroupinfoOwnerNameText;
    this.groupchatGroupinfoShowNickNameBtn = groupchatGroupinfoShowNickNameBtn;
    this.groupchatGroupinfoShowNickNameSwitch = groupchatGroupinfoShowNickNameSwitch;
    this.groupchatRecord = groupchatRecord;
    this.imageView1 = imageView1;
    this.ivBack = ivBack;
    this.ivGroupHead = ivGroupHead;
    this.rlChatContent = rlChatContent;
    this.title = title;
    this.tvGroupchatFile = tvGroupchatFile;
    this.tvGroupchatNotice = tvGroupchatNotice;
    this.tvGroupchatPicture = tvGroupchatPicture;
    this.tvGroupchatSearch = tvGroupchatSearch;
    this.tvMoreGroup = tvMoreGroup;
    this.tvTitle = tvTitle;
    this.tvTopCompany = tvTopCompany;
    this.tvTopGroupname = tvTopGroupname;
    this.userInfoMainLL = userInfoMainLL;
  }

  /**
   * Implements ViewBinding; the returned LinearLayout is the top of the bound tree and is the view
   * a caller attaches to the screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater has no container to build layout
   * params from and ignores the root's layout_ attributes.
   */
  @NonNull
  public static GroupchatGroupinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatGroupinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here. This lets LayoutInflater build
    // layout params suited to the parent's type without adding the view yet; attachment, when
    // requested, is done by hand in the next step.
    View root = inflater.inflate(R.layout.groupchat_groupinfo, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; a null
    // parent in that case fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView and stops at the first one that is absent; a
   * call that returns gives a binding whose view fields are all non-null. rootView must be a
   * LinearLayout, or the casts at the end throw ClassCastException after all child lookups have
   * succeeded. It also works on a tree that was inflated elsewhere, as long as it has the same
   * IDs.
   */
  @NonNull
  public static GroupchatGroupinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed check skip the construction with a single break, leaving
    // id set to the lookup that failed. A full pass returns from inside the block, so falling out
    // of it always means a view was missing.
    missingId: {
      // The lookup order decides which ID is reported. If both chat_detail_group_gv and tv_title
      // are absent, the error names chat_detail_group_gv, because it is checked first and its
      // break stops all later lookups.
      id = R.id.chat_detail_group_gv;
      GroupGridView chatDetailGroupGv = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailGroupGv == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_always_top;
      TextView groupchatGroupinfoAlwaysTop = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoAlwaysTop == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo__always_top_switch;
      CheckBox groupchatGroupinfoAlwaysTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoAlwaysTopSwitch == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_chatFileGroupBtn;
      TextView groupchatGroupinfoChatFileGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoChatFileGroupBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_delete_Btns_ll;
      LinearLayout groupchatGroupinfoDeleteBtnsLl = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoDeleteBtnsLl == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_groupNameBtn;
      TextView groupchatGroupinfoGroupNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoGroupNameBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_groupName_text;
      TextView groupchatGroupinfoGroupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoGroupNameText == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_inviteBtn;
      TextView groupchatGroupinfoInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoInviteBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_invite_dismissBtn;
      Button groupchatGroupinfoInviteDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoInviteDismissBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_invite_exitGroupBtn;
      Button groupchatGroupinfoInviteExitGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoInviteExitGroupBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_invite_transferBtn;
      Button groupchatGroupinfoInviteTransferBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoInviteTransferBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_memberBtns_ll;
      LinearLayout groupchatGroupinfoMemberBtnsLl = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoMemberBtnsLl == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_membersBtn;
      TextView groupchatGroupinfoMembersBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoMembersBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_members_count;
      TextView groupchatGroupinfoMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoMembersCount == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_msgNoPromtBtn;
      TextView groupchatGroupinfoMsgNoPromtBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoMsgNoPromtBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_msgNoPromt_switch;
      CheckBox groupchatGroupinfoMsgNoPromtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoMsgNoPromtSwitch == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_nickNameInGroupBtn;
      TextView groupchatGroupinfoNickNameInGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoNickNameInGroupBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_nickNameInGroup_text;
      TextView groupchatGroupinfoNickNameInGroupText = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoNickNameInGroupText == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_notice_LL;
      LinearLayout groupchatGroupinfoNoticeLL = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoNoticeLL == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_noticeView;
      TextView groupchatGroupinfoNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoNoticeView == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_ownerBtn;
      TextView groupchatGroupinfoOwnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoOwnerBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_ownerBtns_ll;
      LinearLayout groupchatGroupinfoOwnerBtnsLl = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoOwnerBtnsLl == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_ownerName_text;
      TextView groupchatGroupinfoOwnerNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoOwnerNameText == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_showNickNameBtn;
      TextView groupchatGroupinfoShowNickNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoShowNickNameBtn == null) {
        break missingId;
      }

      id = R.id.groupchat_groupinfo_showNickName_switch;
      CheckBox groupchatGroupinfoShowNickNameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupchatGroupinfoShowNickNameSwitch == null) {
        break missingId;
      }

      id = R.id.groupchat_record;
      TextView groupchatRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupchatRecord == null) {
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

      id = R.id.iv_group_head;
      ShapeableImageView ivGroupHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupHead == null) {
        break missingId;
      }

      id = R.id.rl_chat_content;
      LinearLayout rlChatContent = ViewBindings.findChildViewById(rootView, id);
      if (rlChatContent == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_groupchat_file;
      TextView tvGroupchatFile = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupchatFile == null) {
        break missingId;
      }

      id = R.id.tv_groupchat_notice;
      TextView tvGroupchatNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupchatNotice == null) {
        break missingId;
      }

      id = R.id.tv_groupchat_picture;
      TextView tvGroupchatPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupchatPicture == null) {
        break missingId;
      }

      id = R.id.tv_groupchat_search;
      TextView tvGroupchatSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupchatSearch == null) {
        break missingId;
      }

      id = R.id.tv_moreGroup;
      LinearLayout tvMoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_company;
      TextView tvTopCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCompany == null) {
        break missingId;
      }

      id = R.id.tv_top_groupname;
      TextView tvTopGroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvTopGroupname == null) {
        break missingId;
      }

      // No lookup is needed here, because this view is the root itself. The cast throws
      // ClassCastException if the layout's root is some other kind of view.
      LinearLayout userInfoMainLL = (LinearLayout) rootView;

      // The root is cast again for the rootView field, so the binding holds one object in both
      // rootView and userInfoMainLL.
      return new GroupchatGroupinfoBinding((LinearLayout) rootView, chatDetailGroupGv,
          groupchatGroupinfoAlwaysTop, groupchatGroupinfoAlwaysTopSwitch,
          groupchatGroupinfoChatFileGroupBtn, groupchatGroupinfoDeleteBtnsLl,
          groupchatGroupinfoGroupNameBtn, groupchatGroupinfoGroupNameText,
          groupchatGroupinfoInviteBtn, groupchatGroupinfoInviteDismissBtn,
          groupchatGroupinfoInviteExitGroupBtn, groupchatGroupinfoInviteTransferBtn,
          groupchatGroupinfoMemberBtnsLl, groupchatGroupinfoMembersBtn,
          groupchatGroupinfoMembersCount, groupchatGroupinfoMsgNoPromtBtn,
          groupchatGroupinfoMsgNoPromtSwitch, groupchatGroupinfoNickNameInGroupBtn,
          groupchatGroupinfoNickNameInGroupText, groupchatGroupinfoNoticeLL,
          groupchatGroupinfoNoticeView, groupchatGroupinfoOwnerBtn, groupchatGroupinfoOwnerBtnsLl,
          groupchatGroupinfoOwnerNameText, groupchatGroupinfoShowNickNameBtn,
          groupchatGroupinfoShowNickNameSwitch, groupchatRecord, imageView1, ivBack, ivGroupHead,
          rlChatContent, title, tvGroupchatFile, tvGroupchatNotice, tvGroupchatPicture,
          tvGroupchatSearch, tvMoreGroup, tvTitle, tvTopCompany, tvTopGroupname, userInfoMainLL);
    }
    // Reached only after a break, with id still holding the ID whose lookup returned null.
    // getResourceName turns that number into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the method's @NonNull result. The message
    // names the absent ID, for example one ending in id/iv_back when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
