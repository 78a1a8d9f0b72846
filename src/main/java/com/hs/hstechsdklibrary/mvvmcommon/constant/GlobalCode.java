/*
 * Pairs status codes with Chinese message text, grouped by system errors, parameter checks,
 * authentication, server restarts and data errors. Most codes are Long values with a _REMARK
 * string named by the same number. 10000, 20005 and 20006 are Strings, so comparing them with a
 * Long code needs a conversion first.
 */
package com.hs.hstechsdklibrary.mvvmcommon.constant;

/**
 * 全局状态码以及提示语
 */
public class GlobalCode {
    /**
     * Only this code has no matching _REMARK string.
     */
    public static final String CODE_10000 = "10000";

    /**
     * Kept as a String, so Long.equals against one of the Long codes never matches it. The remarks
     * for 20005 and 20006 sit in the authentication section.
     */
    public static final String CODE_20005 = "20005";
    public static final String CODE_20006 = "20006";

    //------------------系统异常-----------------------
    public static final Long CODE_20000 = 20000l;
    public static final String CODE_20000_REMARK = "系统异常，请联系管理员";

    //------------------校验参数-----------------------
    public static final Long CODE_20001 = 20001l;
    public static final String CODE_20001_REMARK = "请求参数不匹配";
    /**
     * The lowercase l suffix makes each literal a long, which autoboxes to Long. A bare int
     * literal would not compile against a Long field.
     */
    public static final Long CODE_20002 = 20002l;
    public static final String CODE_20002_REMARK = "请求参数不合法";
    public static final Long CODE_20003 = 20003l;
    public static final String CODE_20003_REMARK = "校验方法太多，不确定合适的校验方法";
    public static final Long CODE_20004 = 20004l;
    public static final String CODE_20004_REMARK = "AccessToken不能为空";

    //------------------认证关联-----------------------
    public static final String CODE_20005_REMARK = "登录过期，请重新登录";
    public static final String CODE_20006_REMARK = "当前账号登录已过期或已在其他设备登录，请重新登录";
    /**
     * Codes 20007 to 20015 rise by one each, and each is followed directly by its remark.
     */
    public static final Long CODE_20007 = 20007l;
    public static final String CODE_20007_REMARK = "无法获取有效的token";
    public static final Long CODE_20008 = 20008l;
    public static final String CODE_20008_REMARK = "用户名或密码错误，请重新登录";
    public static final Long CODE_20009 = 20009l;
    public static final String CODE_20009_REMARK = "用户注销失败，请检查参数有消息";
    public static final Long CODE_20010 = 20010l;
    public static final String CODE_20010_REMARK = "需要配置Redis才能使用登录功能和Token校验功能";
    public static final Long CODE_20011 = 20011l;
    public static final String CODE_20011_REMARK = "无权限访问";
    public static final Long CODE_20012 = 20012l;
    public static final String CODE_20012_REMARK = "hs.ssoUrl 没有配置";
    public static final Long CODE_20013 = 20013l;
    public static final String CODE_20013_REMARK = "验证码验证失败，请重新验证";
    public static final Long CODE_20014 = 20014l;
    public static final String CODE_20014_REMARK = "hs.ssoAppKey 没有配置";
    public static final Long CODE_20015 = 20015l;
    public static final String CODE_20015_REMARK = "系统无接入SSO的权限";

    //------------------服务重启-----------------------
    public static final Long CODE_20022 = 20022l;
    public static final String CODE_20022_REMARK = "ID自增长服务器重启次数达到极限，需要停机修改服务编号重新运行";

    public static final Long CODE_20023 = 20023l;
    public static final String CODE_20023_REMARK = "服务器当前重启数值没有初始化，无法进行ID自增长获取";

    public static final Long CODE_20024 = 20024l;
    public static final String CODE_20024_REMARK = "服务器编号有重复，无法初始化自动ID增长相关信息";

    public static final Long CODE_20025 = 20025l;
    public static final String CODE_20025_REMARK = "服务器重启次数达到极限，需要修改服务器编号重新运行";

    //------------------数据异常----------------------

    public static final Long CODE_20026 = 20026l;
    /**
     * A new code keeps the pattern by adding a Long constant and a _REMARK string that share its
     * number.
     */
    public static final String CODE_20026_REMARK = "数据操作异常";
}
