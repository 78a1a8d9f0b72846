/*
 * Requests Android runtime permissions and reports the outcome through a
 * RequestPermissionCallBack. requestPermissions drops the permissions already granted and stores
 * the callback in a static field. It then asks the system directly, or first shows an explanation
 * popup. The activity must forward its permission results to requestPermissionsResult, which uses
 * the stored callback and ignores other request codes. If a denied permission can no longer be
 * asked for, it offers the app's system settings page instead of reporting denied.
 */
package com.selbelio.mobileoa.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selbelio.mobileoa.constant.CommonConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {
    /**
     * requestPermissionsResult handles only results that carry this code.
     */
    private static final int REQUEST_CODE = 10010;
    /**
     * Holds one callback at a time; a second request made before the first result replaces it. It
     * is not set when everything is already granted.
     */
    private static RequestPermissionCallBack mCallBack;

    public interface RequestPermissionCallBack {
        //全部权限已授予
        void granted();

        //有权限被拒绝
        void denied();

        //用户关闭了权限说明弹窗
        void cancelDialog();
    }

    /**
     * 申请权限；都已授予时直接回调 granted，被拒绝过的先说明原因再申请
     */
    public static void requestPermissions(Activity activity, String title, String message, String[] permissions,
                                          RequestPermissionCallBack callBack) {
        List<String> needed = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
                // True for a permission the user denied before without blocking further prompts;
                // one such permission sends the whole batch through the explanation popup.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // Nothing is left to ask for, so granted runs at once and no system dialog appears.
        if (needed.isEmpty()) {
            callBack.granted();
            return;
        }
        mCallBack = callBack;
        String[] request = needed.toArray(new String[0]);
        if (!explain) {
            ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
            return;
        }
        XPopupUtils.showPopup(activity, title, message, new XPopupUtils.OnDialogListener() {
            @Override
            public void onConfirm() {
                ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
            }

            @Override
            public void onCancel() {
                callBack.cancelDialog();
            }
        });
    }

    /**
     * 处理申请结果；被永久拒绝的权限引导用户去设置页开启，回来后 CommonConstant.sNeedPermission 为 true
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String title, String message,
                                                String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallBack == null) {
            return;
        }
        RequestPermissionCallBack callBack = mCallBack;
        // An empty result array, as from an interrupted request, counts as not granted; the loop
        // then does not run, toSettings stays false, and denied is called.
        boolean granted = grantResults.length > 0;
        boolean toSettings = false;
        for (int i = 0; i < grantResults.length; i++) {
            // A single denial makes the batch fail; toSettings is set if any denied permission now
            // has its rationale flag false.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                //拒绝且不再询问
                toSettings |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (granted) {
            callBack.granted();
            return;
        }
        if (!toSettings) {
            callBack.denied();
            return;
        }
        // Confirming opens the app's details page without calling the callback; cancelling reports
        // cancelDialog.
        XPopupUtils.showPopup(activity, title, message, new XPopupUtils.OnDialogListener() {
            @Override
            public void onConfirm() {
                CommonConstant.sNeedPermission = true;
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }

            @Override
            public void onCancel() {
                callBack.cancelDialog();
            }
        });
    }
}
