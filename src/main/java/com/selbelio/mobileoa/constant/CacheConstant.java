package com.selbelio.mobileoa.constant;

/**
 * 本地缓存（CacheClientUtils）的键
 */
public class CacheConstant {
    //首页底部导航
    public static final String MAIN_TAB_DATA = "main_tab_data";
    //应用中心列表
    public static final String APPLICATION_LIST_CACHE = "application_list_cache";
    //常用应用
    public static final String APPLICATION_CACHE_COMMON_LIST = "application_cache_common_list";
    //群详情，键为 GROUPINFO_DETAIL + "_" + 群id
    public static final String GROUPINFO_DETAIL = "groupinfo_detail";
}
