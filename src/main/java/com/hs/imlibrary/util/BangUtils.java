/*
 * Reports whether the screen has a cutout by picking one probe from the exact Build.BRAND string.
 * Two probes load a class through the context's class loader and call a static method by
 * reflection. One asks the package manager for a named system feature, and one reads a global
 * setting and a system property. Any brand string that matches no branch yields false.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

import java.lang.reflect.Method;

public class BangUtils{
    public static final int VIVO_NOTCH = 0x00000020;//是否有凹槽
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角
    /**
     * Brands are compared with case-sensitive equals, so a brand that differs only in letter case
     * falls through to false.
     */
    public static boolean IsFullScreen(Context context){

        String type = android.os.Build.BRAND;//获取手机制造厂商
        if (type.equals("HUAWEI")) {//根据不同厂商判断，单独适配
            if (hasHuaWeiBang(context)) {
                return true;
            }else {
                return false;
            }
        }else if(type.equals("OPPO")){
            if (hasOPPOBang(context)) {
                return true;
            }else {
                return false;
            }
        }else if(type.equals("vivo")){
            if (hasVivoBang(context)) {
                return true;
            }else {
                return false;
            }
        }else if(type.equals("Xiaomi")){
            // True when the global setting "force_black" is 1 or the system property
            // "ro.miui.notch" is 1. Both reads default to 0 when the value is absent, so a missing
            // entry counts as no cutout.
            return Settings.Global.getInt(context.getContentResolver(), "force_black", 0) == 1 || (SystemProperties.getInt("ro.miui.notch", 0) == 1?true:false);
        }

        return false;
    }

    public static boolean hasHuaWeiBang(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as the receiver; reflection ignores the receiver when the
            // method is static.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } finally {
            // ret is set only after a successful invoke, and the finally block returns it, so any
            // failure above yields false instead of throwing.
            return ret;
        }
    }



    /*
   * 检查是否有凹槽
   * */
    public static boolean hasVivoBang(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // VIVO_NOTCH is the only feature flag passed to the reflected isFeatureSupport(int)
            // query.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            LogUtil.e("Notch", "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("Notch", "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("Notch", "hasNotchAtVoio Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 判断是否有刘海
     */
    public static boolean hasOPPOBang(Context context) {
        // Only checks whether the named system feature is declared; no class loading or reflection
        // is involved, so this probe has no fallback path.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

}
