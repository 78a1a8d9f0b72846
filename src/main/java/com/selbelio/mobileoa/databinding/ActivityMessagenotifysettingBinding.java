/*
 * Holds direct references to the views of the activity_messagenotifysetting layout, whose root is
 * a LinearLayout. Both inflate overloads inflate the layout and pass it to bind. bind looks up
 * each of five required children by id and builds the holder through the private constructor. A
 * missing child ends in a NullPointerException that names its id. Nothing is observed or rebound
 * afterwards: the fields are fixed once bind returns.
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

import com.selbelio.mobileoa.R;

public final class ActivityMessagenotifysettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chatInfoMsgNoPromtSwitch;

  @NonNull
  public final TextView chatInfoMsgNotification;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityMessagenotifysettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chatInfoMsgNoPromtSwitch, @NonNull TextView chatInfoMsgNotification,
      @NonNull FrameLayout flMessage, @NonNull TextView tvBack, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.chatInfoMsgNoPromtSwitch = chatInfoMsgNoPromtSwitch;
    this.chatInfoMsgNotification = chatInfoMsgNotification;
    this.flMessage = flMessage;
    this.tvBack = tvBack;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, cast to LinearLayout once at construction.
    return rootView;
  }

  @NonNull
  public static ActivityMessagenotifysettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagenotifysettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. This way root is
    // the inflated layout itself, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_messagenotifysetting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagenotifysettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.chat_info_msgNoPromt_switch;
      // The target type is inferred from the variable. A view with this id but a different class
      // throws ClassCastException here instead of taking the missing-id path.
      CheckBox chatInfoMsgNoPromtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoMsgNoPromtSwitch == null) {
        break missingId;
      }

      id = R.id.chat_info_msg_notification;
      TextView chatInfoMsgNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoMsgNotification == null) {
        break missingId;
      }

      id = R.id.fl_message;
      FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMessagenotifysettingBinding((LinearLayout) rootView,
          chatInfoMsgNoPromtSwitch, chatInfoMsgNotification, flMessage, tvBack, tvTitleName);
    }
    // Reached only through a break, with id still holding the first id that was not found. For
    // example, if tv_back is absent the message names tv_back even when tv_title_name is also
    // gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
