/*
 * Holds direct references to the eighteen required child views of the activity_search_contacts
 * layout, whose root is a LinearLayout. inflate creates the layout tree and hands it to bind. bind
 * looks up each child by id in a fixed order. It either builds the holder through the private
 * constructor or, at the first id not found, throws a NullPointerException carrying that id's
 * resource name. Nothing here observes data or rebinds views.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.imlibrary.widget.NestedListView;
import com.selbelio.mobileoa.R;

public final class ActivitySearchContactsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a holder always points at the
   * views found in its own bind call.
   */
  @NonNull
  public final ImageView acIvSearchLoading;

  @NonNull
  public final LinearLayout acLlApp;

  @NonNull
  public final LinearLayout acLlChatGroupRecord;

  @NonNull
  public final LinearLayout acLlFilterView;

  @NonNull
  public final LinearLayout acLlFilteredApp;

  @NonNull
  public final LinearLayout acLlFilteredChatGroupRecord;

  @NonNull
  public final LinearLayout acLlFilteredFriendList;

  @NonNull
  public final LinearLayout acLlFilteredGroupList;

  @NonNull
  public final LinearLayout acLlMoreFriends;

  @NonNull
  public final LinearLayout acLlMoreGroups;

  @NonNull
  public final LinearLayout acLlTitle;

  /**
   * List views from the imported library widget. bind checks their class only through the cast at
   * each lookup.
   */
  @NonNull
  public final NestedListView acLvFilteredAppList;

  @NonNull
  public final NestedListView acLvFilteredChatGroupRecordList;

  @NonNull
  public final NestedListView acLvFilteredFriendsList;

  @NonNull
  public final NestedListView acLvFilteredGroupsList;

  @NonNull
  public final TextView acTvSearchNoResults;

  @NonNull
  public final TextView noConnect;

  @NonNull
  public final ScrollView searchView;

  /**
   * Private: instances come only from bind, after all eighteen lookups have succeeded, so no
   * argument is null.
   */
  private ActivitySearchContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acIvSearchLoading, @NonNull LinearLayout acLlApp,
      @NonNull LinearLayout acLlChatGroupRecord, @NonNull LinearLayout acLlFilterView,
      @NonNull LinearLayout acLlFilteredApp, @NonNull LinearLayout acLlFilteredChatGroupRecord,
      @NonNull LinearLayout acLlFilteredFriendList, @NonNull LinearLayout acLlFilteredGroupList,
      @NonNull LinearLayout acLlMoreFriends, @NonNull LinearLayout acLlMoreGroups,
      @NonNull LinearLayout acLlTitle, @NonNull NestedListView acLvFilteredAppList,
      @NonNull NestedListView acLvFilteredChatGroupRecordList,
      @NonNull NestedListView acLvFilteredFriendsList, @NonNull NestedListView acLvFilteredGroupsList,
      @NonNull TextView acTvSearchNoResults, @NonNull TextView noConnect,
      @NonNull ScrollView searchView) {
    this.rootView = rootView;
    this.acIvSearchLoading = acIvSearchLoading;
    this.acLlApp = acLlApp;
    this.acLlChatGroupRecord = acLlChatGroupRecord;
    this.acLlFilterView = acLlFilterView;
    this.acLlFilteredApp = acLlFilteredApp;
    this.acLlFilteredChatGroupRecord = acLlFilteredChatGroupRecord;
    this.acLlFilteredFriendList = acLlFilteredFriendList;
    this.acLlFilteredGroupList = acLlFilteredGroupList;
    this.acLlMoreFriends = acLlMoreFriends;
    this.acLlMoreGroups = acLlMoreGroups;
    this.acLlTitle = acLlTitle;
    this.acLvFilteredAppList = acLvFilteredAppList;
    this.acLvFilteredChatGroupRecordList = acLvFilteredChatGroupRecordList;
    this.acLvFilteredFriendsList = acLvFilteredFriendsList;
    this.acLvFilteredGroupsList = acLvFilteredGroupsList;
    this.acTvSearchNoResults = acTvSearchNoResults;
    this.noConnect = noConnect;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout itself; attaching is done below by
    // hand.
    View root = inflater.inflate(R.layout.activity_search_contacts, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required whenever attaching
    // is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout no longer has any one of the required ids, this call throws.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order of these lookups decides which id an error names. If both ac_iv_search_loading
      // and search_view are missing, only ac_iv_search_loading is reported.
      id = R.id.ac_iv_search_loading;
      ImageView acIvSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (acIvSearchLoading == null) {
        break missingId;
      }

      id = R.id.ac_ll_app;
      // Each lookup searches only under rootView. An id name also used elsewhere, such as
      // ac_ll_more_groups in the search layout binding, is resolved within this tree alone.
      LinearLayout acLlApp = ViewBindings.findChildViewById(rootView, id);
      if (acLlApp == null) {
        break missingId;
      }

      id = R.id.ac_ll_chat_group_record;
      LinearLayout acLlChatGroupRecord = ViewBindings.findChildViewById(rootView, id);
      if (acLlChatGroupRecord == null) {
        break missingId;
      }

      id = R.id.ac_ll_filter_view;
      LinearLayout acLlFilterView = ViewBindings.findChildViewById(rootView, id);
      if (acLlFilterView == null) {
        break missingId;
      }

      id = R.id.ac_ll_filtered_app;
      LinearLayout acLlFilteredApp = ViewBindings.findChildViewById(rootView, id);
      if (acLlFilteredApp == null) {
        break missingId;
      }

      id = R.id.ac_ll_filtered_chat_group_record;
      LinearLayout acLlFilteredChatGroupRecord = ViewBindings.findChildViewById(rootView, id);
      if (acLlFilteredChatGroupRecord == null) {
        break missingId;
      }

      id = R.id.ac_ll_filtered_friend_list;
      LinearLayout acLlFilteredFriendList = ViewBindings.findChildViewById(rootView, id);
      if (acLlFilteredFriendList == null) {
        break missingId;
      }

      id = R.id.ac_ll_filtered_group_list;
      LinearLayout acLlFilteredGroupList = ViewBindings.findChildViewById(rootView, id);
      if (acLlFilteredGroupList == null) {
        break missingId;
      }

      id = R.id.ac_ll_more_friends;
      LinearLayout acLlMoreFriends = ViewBindings.findChildViewById(rootView, id);
      if (acLlMoreFriends == null) {
        break missingId;
      }

      id = R.id.ac_ll_more_groups;
      LinearLayout acLlMoreGroups = ViewBindings.findChildViewById(rootView, id);
      if (acLlMoreGroups == null) {
        break missingId;
      }

      id = R.id.ac_ll_title;
      LinearLayout acLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (acLlTitle == null) {
        break missingId;
      }

      id = R.id.ac_lv_filtered_app_list;
      // The target type is inferred from the variable. A view with this id that is not a
      // NestedListView throws ClassCastException here rather than taking the missing-id path.
      NestedListView acLvFilteredAppList = ViewBindings.findChildViewById(rootView, id);
      if (acLvFilteredAppList == null) {
        break missingId;
      }

      id = R.id.ac_lv_filtered_chat_group_record_list;
      NestedListView acLvFilteredChatGroupRecordList = ViewBindings.findChildViewById(rootView, id);
      if (acLvFilteredChatGroupRecordList == null) {
        break missingId;
      }

      id = R.id.ac_lv_filtered_friends_list;
      NestedListView acLvFilteredFriendsList = ViewBindings.findChildViewById(rootView, id);
      if (acLvFilteredFriendsList == null) {
        break missingId;
      }

      id = R.id.ac_lv_filtered_groups_list;
      NestedListView acLvFilteredGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (acLvFilteredGroupsList == null) {
        break missingId;
      }

      id = R.id.ac_tv_search_no_results;
      TextView acTvSearchNoResults = ViewBindings.findChildViewById(rootView, id);
      if (acTvSearchNoResults == null) {
        break missingId;
      }

      id = R.id.no_connect;
      TextView noConnect = ViewBindings.findChildViewById(rootView, id);
      if (noConnect == null) {
        break missingId;
      }

      id = R.id.search_view;
      // Last lookup; reaching the return below means all eighteen ids resolved.
      ScrollView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySearchContactsBinding((LinearLayout) rootView, acIvSearchLoading,
          acLlApp, acLlChatGroupRecord, acLlFilterView, acLlFilteredApp,
          acLlFilteredChatGroupRecord, acLlFilteredFriendList, acLlFilteredGroupList,
          acLlMoreFriends, acLlMoreGroups, acLlTitle, acLvFilteredAppList,
          acLvFilteredChatGroupRecordList, acLvFilteredFriendsList, acLvFilteredGroupsList,
          acTvSearchNoResults, noConnect, searchView);
    }
    // Reached only through a break, with id still holding the id that failed. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
