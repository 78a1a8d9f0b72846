/*
 * Keeps records of downloaded H5 packages in the local database, scoped by the signed-in user's
 * org id and user id. A package is inserted as downloaded but not unzipped, later marked as
 * unzipped, and can be queried or deleted by application id. Every call goes through the
 * application-wide localH5Dao. The insert, update and delete methods only log their result; only
 * the query returns data.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.selbelio.mobileoa.AppApplication;
import com.selbelio.mobileoa.db.LocalH5Bean;

import java.util.HashMap;
import java.util.List;

/**
 * Description:数据库相关操作
 */
public class DbHelpUtils {

    /**
     * 将下载的H5包插入数据库
     * @param context
     * @param applicationId
     * @param applicationVersion
     */
    public static void insertLocalH5(Context context, String applicationId, String applicationVersion) {
        // Removes any earlier record for the same application, org and user first, so downloading
        // the package again replaces that row instead of adding a second one.
        delLocalH5(applicationId);
        LocalH5Bean localH5Bean = new LocalH5Bean();
        localH5Bean.setOrg_id(UserInfoUtils.getOrgId());
        localH5Bean.setUser_id(UserInfoUtils.getUserId());
        // Flags are stored as strings; is_unzip starts at "0", and updateLocalH5Unzip later sets
        // it to "1".
        localH5Bean.setIs_download("1");
        localH5Bean.setApplication_id(applicationId);
        localH5Bean.setApplication_version(applicationVersion);
        // Stores the file path that ZipUtil gives for this application id.
        localH5Bean.setPath(ZipUtil.getFilePath(context, applicationId));
        localH5Bean.setIs_unzip("0");
        LogUtil.e(GsonUtils.get().toJson(localH5Bean));
        long result = AppApplication.localH5Dao.insert(localH5Bean);
        // A result above zero is logged as success; callers never see the outcome.
        if (result > 0) {
            LogUtil.e("添加成功");
        } else {
            LogUtil.e("添加失败");
        }
    }

    /**
     * 更新是否解压
     * @param applicationId
     */
    public static void updateLocalH5Unzip(String applicationId) {
        HashMap<String, String> values = new HashMap<>();
        // Changes only isUnzip, on the row matching all three keys, so records of other users or
        // orgs are left alone.
        values.put("isUnzip", "1");
        HashMap<String, String> whereArgs = new HashMap<>();
        whereArgs.put("orgId", UserInfoUtils.getOrgId());
        whereArgs.put("userId", UserInfoUtils.getUserId());
        whereArgs.put("applicationId", applicationId);
        long result = AppApplication.localH5Dao.update(values, whereArgs);
        if (result > 0) {
            LogUtil.e("解压成功");
        } else {
            LogUtil.e("解压失败");
        }
    }

    /**
     * 根据Id查询H5包
     * @param applicationId
     * @return
     */
    public static List<LocalH5Bean> queryLocalH5(String applicationId) {
        HashMap<String, String> whereArgs = new HashMap<>();
        whereArgs.put("applicationId", applicationId);
        whereArgs.put("orgId", UserInfoUtils.getOrgId());
        whereArgs.put("userId", UserInfoUtils.getUserId());
        // Returns the matches for the current org and user only.
        List<LocalH5Bean> h5 = AppApplication.localH5Dao.query(LocalH5Bean.class, whereArgs);
        return h5;
    }

    public static void delLocalH5(String applicationId) {
        HashMap<String, String> whereArgs = new HashMap<>();
        whereArgs.put("applicationId", applicationId);
        whereArgs.put("orgId", UserInfoUtils.getOrgId());
        whereArgs.put("userId", UserInfoUtils.getUserId());
        // A count above zero is logged as deleted and anything else as failed; insertLocalH5 runs
        // this before every insert.
        int result = AppApplication.localH5Dao.delete(whereArgs);
        if (result > 0) {
            LogUtil.e("删除成功");
        } else {
            LogUtil.e("删除失败");
        }
    }
}
