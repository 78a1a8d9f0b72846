/*
 * Declares the data-binding holder for activity_search_layout: seven views (four LinearLayouts,
 * two RecyclerViews and a TextView) and no bindable variables. The search screen binding holds an
 * instance of it as its include field and drives its rebinds. The static factories here inflate or
 * bind it on its own. They pass the layout id to ViewDataBinding, which creates the matching
 * concrete subclass.
 */
package com.selbelio.mobileoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;

/**
 * Abstract; instances come from the factories below or from a containing binding, never from this
 * class directly.
 */
public abstract class ActivitySearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acLlMoreGroups;

  @NonNull
  public final LinearLayout llFriendList;

  @NonNull
  public final LinearLayout llGroupList;

  @NonNull
  public final LinearLayout llMoreFriends;

  @NonNull
  public final RecyclerView searchGroupRecycler;

  @NonNull
  public final TextView searchTvHint;

  @NonNull
  public final RecyclerView searchUserRecycler;

  /**
   * Each field is assigned once here and never reassigned, so it points at the view found when the
   * binding was created.
   */
  protected ActivitySearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acLlMoreGroups, LinearLayout llFriendList, LinearLayout llGroupList,
      LinearLayout llMoreFriends, RecyclerView searchGroupRecycler, TextView searchTvHint,
      RecyclerView searchUserRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acLlMoreGroups = acLlMoreGroups;
    this.llFriendList = llFriendList;
    this.llGroupList = llGroupList;
    this.llMoreFriends = llMoreFriends;
    this.searchGroupRecycler = searchGroupRecycler;
    this.searchTvHint = searchTvHint;
    this.searchUserRecycler = searchUserRecycler;
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchLayoutBinding>inflateInternal(inflater, R.layout.activity_search_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached and has no layout params from a container.
    return ViewDataBinding.<ActivitySearchLayoutBinding>inflateInternal(inflater, R.layout.activity_search_layout, null, false, component);
  }

  public static ActivitySearchLayoutBinding bind(@NonNull View view) {
    // The view must come from activity_search_layout, because that layout id is what the inherited
    // bind uses to pick the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned ViewDataBinding must be an instance of this type, or the cast throws
    // ClassCastException.
    return (ActivitySearchLayoutBinding)bind(component, view, R.layout.activity_search_layout);
  }
}
