/*
 * Starts activities with extras and a fade transition, and keeps a shared list of open activities
 * that callers register and finish. The static start helpers build an Intent for a target class,
 * copy map entries or a serializable object into it, start it from the given context and, in most
 * helpers, apply the fade/hold animation right after. Serializable payloads go into a Bundle under
 * "bundleObj", and that Bundle is stored as the "entity" extra. The list side is a lazily created
 * singleton: addActivity appends, popActivity and removeActivity drop and finish, and
 * finishActivity finishes every entry.
 */
package com.hs.hstechsdklibrary.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hs.hstechsdklibrary.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityManagerUtil {
    private static final String TAG = "ActivityManagerUtil";
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    private static ActivityManagerUtil instance;
    /**
     * Keeps registration order, so the last element is the most recently added activity, which
     * popActivity relies on.
     */
    private List<Activity> mLists = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerUtil.class) {
                if (instance == null) {
                    instance = new ActivityManagerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * context must be an Activity, because it is cast for overridePendingTransition. That call
     * only affects this transition when it is made right after startActivity.
     */
    public static void startActivity(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
        //页面渐变效果 ,解决页面突兀的问题
        ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
    }

    /**
     * Starts the target, then finishes the caller. The current screen leaves the back stack, so
     * Back from the new screen does not return to it.
     */
    public static void startActivityAndFinish(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
        //页面渐变效果 ,解决页面突兀的问题
        ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
        ((Activity)context).finish();
    }

    /**
     * Each map entry becomes a String extra under its own key. An empty map starts the activity
     * with no extras.
     */
    public static void startActivityWithStringData(Context context, Class clazz, Map<String, String> datas) {
        Intent intent = new Intent(context, clazz);
        for (Map.Entry<String, String> data : datas.entrySet()) {
            intent.putExtra(data.getKey(), data.getValue());
        }
        context.startActivity(intent);
        //页面渐变效果 ,解决页面突兀的问题
        ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
    }

    public static void startActivityWithIntData(Context context, Class clazz, Map<String, Integer> datas) {
        Intent intent = new Intent(context, clazz);
        for (Map.Entry<String, Integer> data : datas.entrySet()) {
            intent.putExtra(data.getKey(), data.getValue());
        }
        context.startActivity(intent);
        //页面渐变效果 ,解决页面突兀的问题
        ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
    }

    public static void startActivityWithBooleanData(Context context, Class clazz, Map<String, Boolean> datas) {
        Intent intent = new Intent(context, clazz);
        for (Map.Entry<String, Boolean> data : datas.entrySet()) {
            intent.putExtra(data.getKey(), data.getValue());
        }
        context.startActivity(intent);
        //页面渐变效果 ,解决页面突兀的问题
        ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
    }

    /**
     * Does nothing when clazz is null. A null dataObj adds no "entity" bundle and a null datas
     * adds no string extras. The receiver reads the object with
     * getBundleExtra("entity").getSerializable("bundleObj").
     */
    public static void startActivityForData(Context context,
                                            Class clazz,
                                            Serializable dataObj,
                                            Map<String, String> datas) {
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            if (dataObj != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundleObj", dataObj);
                intent.putExtra("entity", bundle);
            }
            if (datas != null) {
                for (Map.Entry<String, String> data : datas.entrySet()) {
                    intent.putExtra(data.getKey(), data.getValue());
                }
            }
            context.startActivity(intent);
            //页面渐变效果 ,解决页面突兀的问题
            ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);

        }
    }
    public static void startActivityForListObj(Context context, Class clazz, List<Serializable> objs){
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            if (objs != null) {
                Bundle bundle = new Bundle();
                // The list itself is cast to Serializable, so the list passed in must be a
                // serializable implementation such as ArrayList. Any other kind makes the cast
                // throw ClassCastException.
                bundle.putSerializable("bundleObj", (Serializable) objs);
                intent.putExtra("entity", bundle);
            }
            context.startActivity(intent);
            //页面渐变效果 ,解决页面突兀的问题
            ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
        }
    }
    public static void startActivityForObj(Context context, Class clazz, Serializable obj) {
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            if (obj != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundleObj", obj);
                intent.putExtra("entity", bundle);
            }
            context.startActivity(intent);
            //页面渐变效果 ,解决页面突兀的问题
            ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
        }
    }

    public static void startActivityForObjAndString(Context context, Class clazz, Serializable obj, String str) {
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            if (obj != null) {
                Bundle bundle = new Bundle();
                // str is written into the same "entity" bundle under "strInfo". This only happens
                // when obj is non-null, so with a null obj the string is not sent either.
                bundle.putString("strInfo", str);
                bundle.putSerializable("bundleObj", obj);
                intent.putExtra("entity", bundle);
            }
            context.startActivity(intent);
            //页面渐变效果 ,解决页面突兀的问题
            ((Activity)context).overridePendingTransition(R.anim.fade,R.anim.hold);
        }
    }

    /**
     * 检测activity是否存在
     *
     * @param context      当前上下文
     * @param packageName  包名
     * @param activityName 类名
     * @return 是否存在
     */
    public static boolean isExistActivity(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        // All three package-manager checks must succeed. Any one returning null or an empty list
        // makes the answer false.
        return context.getPackageManager().resolveActivity(intent, 0) != null && intent.resolveActivity(context.getPackageManager()) != null &&
                context.getPackageManager().queryIntentActivities(intent, 0).size() != 0;
    }
    /**
     * 启动指定的活动
     *
     * @param context      当前上下文
     * @param packageName  包名
     * @param activityName 活动类名
     */
    public static void launchActivity(Context context, String packageName, String activityName) {
        launchActivity(context, packageName, activityName, null);
    }

    /**
     * 携带Bundle数据，启动指定的活动
     *
     * @param context      当前上下文
     * @param packageName  包名
     * @param activityName 活动类名
     * @param bundle       携带数据
     */
    public static void launchActivity(Context context, String packageName, String activityName, Bundle bundle) {
        // The intent comes from IntentUtil.getComponentIntent with the package, the class name and
        // the bundle. The three-argument form passes a null bundle. No transition animation is
        // applied here.
        context.startActivity(IntentUtil.getComponentIntent(packageName, activityName, bundle));
    }
    /**
     * startActivity启动一个新activity并且finish当前activity
     *
     * @param packageContext 当前上下文
     * @param intent         目标活动类
     * @param bundle         携带数据
     */
    public static void startActivityAndFinish(
            Context packageContext,
            Class<?> intent,
            Bundle bundle
    ) {
        Intent intent1 = new Intent(packageContext, intent);
        // Bundle entries become top-level extras, unlike the "entity" wrapping used by the helpers
        // above. This overload also skips the fade animation.
        intent1.putExtras(bundle);
        packageContext.startActivity(intent1);
        Activity activity = (Activity) packageContext;
        activity.finish();
    }
    /**
     * startActivityForResult一个指定的activity
     */
    public static void startActivityForResult(
            Activity packageContext,
            Class<?> intent,
            int requestCode
    ) {
        Intent intent1 = new Intent(packageContext, intent);
        // The result comes back to packageContext's onActivityResult under requestCode.
        packageContext.startActivityForResult(intent1, requestCode);
    }
    /**
     * startActivityForResult一个指定的activity
     */
    public static void startActivityForResult(
            Activity packageContext,
            Class<?> intent,
            Bundle bundle,
            int requestCode
    ) {
        Intent intent1 = new Intent(packageContext, intent);
        intent1.putExtras(bundle);
        packageContext.startActivityForResult(intent1, requestCode);
    }
    /**
     *向链表末尾添加一个对象
     *
     * @param activity 活动
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            mLists.add(activity);
        }
    }
    /**
     *从链表中删除一个指定对象，并finish该对象
     *
     * @param activity 活动
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (mLists.contains(activity)) {
                // Only an activity found in the list is removed and finished. One that was never
                // added is left untouched.
                mLists.remove(activity);
                // A destroyed screen is only dropped: after a configuration change its token
                // belongs to the new instance, which finish() would close.
                if (!activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }
    public void popActivity() {
        // Drops and finishes the newest entry. The list must not be empty, since get(-1) throws
        // IndexOutOfBoundsException.
        removeActivity(mLists.get(mLists.size() - 1));
    }
    /**
     *activities栈的大小
     *
     */
    public int getNum() {
        return mLists.size();
    }
    /**
     * finish所有对象
     *
     */
    public void finishActivity() {
        if (mLists != null && mLists.size() >= 0) {
            // Entries are finished but stay in the list, so getNum still counts them after this
            // call.
            for (Activity a : mLists) {
                a.finish();
            }
        }
    }
}
