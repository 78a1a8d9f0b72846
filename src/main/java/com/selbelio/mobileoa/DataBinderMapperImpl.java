/*
 * Resolves this module's layouts to their data binding classes for the data binding runtime. A
 * layout resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder then checks the root view's tag string and constructs the matching
 * binding. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * turns the variable ids in BR into names. collectDependencies hands the runtime the mappers of
 * five other libraries to consult as well.
 */
package com.selbelio.mobileoa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selbelio.mobileoa.databinding.ActivityApplicationPlazaBindingImpl;
import com.selbelio.mobileoa.databinding.ActivityCompileApplicationBindingImpl;
import com.selbelio.mobileoa.databinding.ActivityMainBindingImpl;
import com.selbelio.mobileoa.databinding.ActivitySearchBindingImpl;
import com.selbelio.mobileoa.databinding.ActivitySearchLayoutBindingImpl;
import com.selbelio.mobileoa.databinding.ActivityUserBindingImpl;
import com.selbelio.mobileoa.databinding.ApplicationlistItemBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentAddressBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentApplicationBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentHomeBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentMorecontactBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentMyBindingImpl;
import com.selbelio.mobileoa.databinding.FragmentSuperwebBindingImpl;
import com.selbelio.mobileoa.databinding.GroupActivitySeeMoreBindingImpl;
import com.selbelio.mobileoa.databinding.GroupMemberItemBindingImpl;
import com.selbelio.mobileoa.databinding.GroupPreviewItemLayoutBindingImpl;
import com.selbelio.mobileoa.databinding.LoginActivityLoginBindingImpl;
import com.selbelio.mobileoa.databinding.MainActivityStartAppBindingImpl;
import com.selbelio.mobileoa.databinding.MineFragmentSettingBindingImpl;
import com.selbelio.mobileoa.databinding.MineFrgmentAboutWorkLinkBindingImpl;
import com.selbelio.mobileoa.databinding.ProfileContentViewBindingImpl;
import com.selbelio.mobileoa.databinding.TitleBarIncludeBindingImpl;
import com.selbelio.mobileoa.databinding.UserInformationLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id, with the local id below as the value. The capacity of 23 gives one slot
   * per layout put in the static block, so none of those puts makes the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  /**
   * Local ids run from 1 to 23 in the order of the switch cases. SparseIntArray.get returns 0 for
   * a missing key, so 0 is left free to mean that a layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYAPPLICATIONPLAZA = 1;

  private static final int LAYOUT_ACTIVITYCOMPILEAPPLICATION = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYSEARCH = 4;

  private static final int LAYOUT_ACTIVITYSEARCHLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYUSER = 6;

  private static final int LAYOUT_APPLICATIONLISTITEM = 7;

  private static final int LAYOUT_FRAGMENTADDRESS = 8;

  private static final int LAYOUT_FRAGMENTAPPLICATION = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_FRAGMENTMORECONTACT = 11;

  private static final int LAYOUT_FRAGMENTMY = 12;

  private static final int LAYOUT_FRAGMENTSUPERWEB = 13;

  private static final int LAYOUT_GROUPACTIVITYSEEMORE = 14;

  private static final int LAYOUT_GROUPMEMBERITEM = 15;

  private static final int LAYOUT_GROUPPREVIEWITEMLAYOUT = 16;

  private static final int LAYOUT_LOGINACTIVITYLOGIN = 17;

  private static final int LAYOUT_MAINACTIVITYSTARTAPP = 18;

  private static final int LAYOUT_MINEFRAGMENTSETTING = 19;

  private static final int LAYOUT_MINEFRGMENTABOUTWORKLINK = 20;

  private static final int LAYOUT_PROFILECONTENTVIEW = 21;

  private static final int LAYOUT_TITLEBARINCLUDE = 22;

  private static final int LAYOUT_USERINFORMATIONLAYOUT = 23;

  static {
    // Runs once, when the class is loaded. A layout added here also needs a case in getDataBinder
    // and a tag entry in InnerLayoutIdLookup; without a case it falls through to return null, and
    // without the tag entry getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_application_plaza, LAYOUT_ACTIVITYAPPLICATIONPLAZA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_compile_application, LAYOUT_ACTIVITYCOMPILEAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_search_layout, LAYOUT_ACTIVITYSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.applicationlist_item, LAYOUT_APPLICATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_application, LAYOUT_FRAGMENTAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_morecontact, LAYOUT_FRAGMENTMORECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.fragment_superweb, LAYOUT_FRAGMENTSUPERWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.group_activity_see_more, LAYOUT_GROUPACTIVITYSEEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.group_member_item, LAYOUT_GROUPMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.group_preview_item_layout, LAYOUT_GROUPPREVIEWITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.login_activity_login, LAYOUT_LOGINACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.main_activity_start_app, LAYOUT_MAINACTIVITYSTARTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.mine_fragment_setting, LAYOUT_MINEFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.mine_frgment_about_work_link, LAYOUT_MINEFRGMENTABOUTWORKLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.profile_content_view, LAYOUT_PROFILECONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.title_bar_include, LAYOUT_TITLEBARINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selbelio.mobileoa.R.layout.user_information_layout, LAYOUT_USERINFORMATIONLAYOUT);
  }

  /**
   * Single-root lookup. It returns null when the layout id is not in the table. For a known layout
   * it returns a new binding, or throws when the root view has no tag or the tag does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this module, for example one of a library's layouts, is not in the
    // table, gives 0, and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. It must equal that layout's tag
      // string, such as "layout/fragment_home_0".
      final Object tag = view.getTag();
      // For a known layout a missing tag throws a RuntimeException rather than returning null, so
      // a view built without its tag fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals against a string literal, so a tag that is not a
      // String never matches and ends in the IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLICATIONPLAZA: {
          // Example: R.layout.activity_application_plaza maps to local id 1. With tag
          // "layout/activity_application_plaza_0" this case returns a new
          // ActivityApplicationPlazaBindingImpl; with any other tag it throws.
          if ("layout/activity_application_plaza_0".equals(tag)) {
            return new ActivityApplicationPlazaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_application_plaza is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPILEAPPLICATION: {
          if ("layout/activity_compile_application_0".equals(tag)) {
            return new ActivityCompileApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compile_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLAYOUT: {
          if ("layout/activity_search_layout_0".equals(tag)) {
            return new ActivitySearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_APPLICATIONLISTITEM: {
          if ("layout/applicationlist_item_0".equals(tag)) {
            return new ApplicationlistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for applicationlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESS: {
          if ("layout/fragment_address_0".equals(tag)) {
            return new FragmentAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLICATION: {
          if ("layout/fragment_application_0".equals(tag)) {
            return new FragmentApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_application is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORECONTACT: {
          if ("layout/fragment_morecontact_0".equals(tag)) {
            return new FragmentMorecontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_morecontact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERWEB: {
          if ("layout/fragment_superweb_0".equals(tag)) {
            return new FragmentSuperwebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_superweb is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPACTIVITYSEEMORE: {
          if ("layout/group_activity_see_more_0".equals(tag)) {
            return new GroupActivitySeeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_activity_see_more is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPMEMBERITEM: {
          if ("layout/group_member_item_0".equals(tag)) {
            return new GroupMemberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_member_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPPREVIEWITEMLAYOUT: {
          if ("layout/group_preview_item_layout_0".equals(tag)) {
            return new GroupPreviewItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_preview_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITYLOGIN: {
          if ("layout/login_activity_login_0".equals(tag)) {
            return new LoginActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYSTARTAPP: {
          if ("layout/main_activity_start_app_0".equals(tag)) {
            return new MainActivityStartAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_start_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTSETTING: {
          if ("layout/mine_fragment_setting_0".equals(tag)) {
            return new MineFragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRGMENTABOUTWORKLINK: {
          if ("layout/mine_frgment_about_work_link_0".equals(tag)) {
            return new MineFrgmentAboutWorkLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_frgment_about_work_link is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILECONTENTVIEW: {
          if ("layout/profile_content_view_0".equals(tag)) {
            return new ProfileContentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_content_view is invalid. Received: " + tag);
        }
        // Local id 22. As in every case, only the tag ending in "_0" is accepted, so each layout
        // here has exactly one valid tag.
        case  LAYOUT_TITLEBARINCLUDE: {
          if ("layout/title_bar_include_0".equals(tag)) {
            return new TitleBarIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar_include is invalid. Received: " + tag);
        }
        // Last case, local id 23. All ids from 1 to 23 now have a case, and each one either
        // returns or throws.
        case  LAYOUT_USERINFORMATIONLAYOUT: {
          if ("layout/user_information_layout_0".equals(tag)) {
            return new UserInformationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_information_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // local id in the table is handled inside the switch.
    return null;
  }

  /**
   * Multi-root lookup. It returns null for a null or empty array. Otherwise it checks the first
   * view's tag and still returns null, because no layout here has a case in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; for a known layout a missing tag throws, the same rule
      // as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag string into its R.layout id. A null or unknown tag gives 0: "layout/fragment_my_0"
   * gives R.layout.fragment_my, while "layout/fragment_my_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a tag that is not in the map returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable id to its name: 0, 1 and 2 give "_all", "bean" and "viewModel". For any other
   * id SparseArray.get returns null, and that null is passed on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below. Each call builds a new list with new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fanneng.android.web.DataBinderMapperImpl());
    result.add(new com.hs.hstechsdklibrary.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * This nested holder is initialised only when sKeys is first touched, that is on the first call
   * to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The keys and names mirror the constants in BR. If a BR id changes, this table must change
     * with it, or ids will map to the wrong names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Reverse table, keyed by tag string with the R.layout id as the value. It is also initialised
   * lazily, on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same literal getDataBinder
      // compares against, so this table and the switch cases must change together.
      sKeys.put("layout/activity_application_plaza_0", com.selbelio.mobileoa.R.layout.activity_application_plaza);
      sKeys.put("layout/activity_compile_application_0", com.selbelio.mobileoa.R.layout.activity_compile_application);
      sKeys.put("layout/activity_main_0", com.selbelio.mobileoa.R.layout.activity_main);
      sKeys.put("layout/activity_search_0", com.selbelio.mobileoa.R.layout.activity_search);
      sKeys.put("layout/activity_search_layout_0", com.selbelio.mobileoa.R.layout.activity_search_layout);
      sKeys.put("layout/activity_user_0", com.selbelio.mobileoa.R.layout.activity_user);
      sKeys.put("layout/applicationlist_item_0", com.selbelio.mobileoa.R.layout.applicationlist_item);
      sKeys.put("layout/fragment_address_0", com.selbelio.mobileoa.R.layout.fragment_address);
      sKeys.put("layout/fragment_application_0", com.selbelio.mobileoa.R.layout.fragment_application);
      sKeys.put("layout/fragment_home_0", com.selbelio.mobileoa.R.layout.fragment_home);
      sKeys.put("layout/fragment_morecontact_0", com.selbelio.mobileoa.R.layout.fragment_morecontact);
      sKeys.put("layout/fragment_my_0", com.selbelio.mobileoa.R.layout.fragment_my);
      sKeys.put("layout/fragment_superweb_0", com.selbelio.mobileoa.R.layout.fragment_superweb);
      sKeys.put("layout/group_activity_see_more_0", com.selbelio.mobileoa.R.layout.group_activity_see_more);
      sKeys.put("layout/group_member_item_0", com.selbelio.mobileoa.R.layout.group_member_item);
      sKeys.put("layout/group_preview_item_layout_0", com.selbelio.mobileoa.R.layout.group_preview_item_layout);
      sKeys.put("layout/login_activity_login_0", com.selbelio.mobileoa.R.layout.login_activity_login);
      sKeys.put("layout/main_activity_start_app_0", com.selbelio.mobileoa.R.layout.main_activity_start_app);
      sKeys.put("layout/mine_fragment_setting_0", com.selbelio.mobileoa.R.layout.mine_fragment_setting);
      sKeys.put("layout/mine_frgment_about_work_link_0", com.selbelio.mobileoa.R.layout.mine_frgment_about_work_link);
      sKeys.put("layout/profile_content_view_0", com.selbelio.mobileoa.R.layout.profile_content_view);
      sKeys.put("layout/title_bar_include_0", com.selbelio.mobileoa.R.layout.title_bar_include);
      // Last of 23 entries. A HashMap asked for capacity 23 rounds up to 32 buckets; with the
      // default load factor of 0.75 it resizes only above 24 entries, so all 23 fit without a
      // rehash.
      sKeys.put("layout/user_information_layout_0", com.selbelio.mobileoa.R.layout.user_information_layout);
    }
  }
}
