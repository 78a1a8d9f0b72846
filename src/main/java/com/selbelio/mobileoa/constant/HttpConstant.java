/*
 * Builds every server address once, when the class loads, from a single host:httpPort:udpPort
 * setting. Each later constant is derived from the ones declared above it, so their order matters.
 */
package com.selbelio.mobileoa.constant;

/**
 * 服务器地址与接口。所有地址都来自一个设置：系统属性 mobileoa.server = host:httpPort:udpPort
 * （默认 127.0.0.1:8080:7901）。
 */
public class HttpConstant {
    private static final String[] SERVER = System.getProperty("mobileoa.server", "127.0.0.1:8080:7901").split(":");

    //IM 服务器（UDP）地址
    public static final String IM_CHAT_SERVER_URL = SERVER[0];
    //IM 服务器根地址，不带协议
    public static final String IM_SERVER_ROOT_URL = SERVER[0] + ":" + SERVER[1];
    //OA 服务器根地址，带协议
    public static final String SERVER_URL = "http://" + IM_SERVER_ROOT_URL;
    public static final String IM_ROOT = "/im";
    public static final String OA_ROOT = "/oa";
    /**
     * parseInt throws on a non-numeric third part, and that error comes up on first use of any
     * constant in this class.
     */
    public static final int IM_PORT = Integer.parseInt(SERVER[2]);
    public static final boolean LOG_STATE = true;

    /**
     * This is the shared prefix of every endpoint below, so USER_LOGIN is SERVER_URL followed by
     * /oa/user/login.
     */
    private static final String OA = SERVER_URL + OA_ROOT;
    //登录
    public static final String USER_LOGIN = OA + "/user/login";
    //首页底部导航
    public static final String TABLE_LIST = OA + "/app/tabList";
    //通讯录
    public static final String ADDRESS_BOOK_LIST = OA + "/org/addressBook";
    //应用中心（常用应用 + 已添加的应用）
    public static final String APP_LIST = OA + "/app/list";
    //修改常用应用
    public static final String APP_COMMON_OPERATE = OA + "/app/commonOperate";
    //应用广场：添加 / 移除应用
    public static final String APP_CENTER_OPERATE = OA + "/app/centerOperate";
    //应用广场列表
    public static final String APP_CENTER_LIST = OA + "/app/centerList";
    //搜索人员
    public static final String FIND_USER_LIST = OA + "/user/find";
    //人员详情
    public static final String USER_PERSONAL_INFO = OA + "/user/info";
    //组织下的人员
    public static final String IMCHAT_ORG_MEMBER = OA + "/org/members";
    //生成群头像
    public static final String GENERATE_GROUP_AVATER = OA + "/common/generateGroupImage";
}
