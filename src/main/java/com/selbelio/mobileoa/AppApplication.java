/*
 * Sets up process-wide state once, at start: onCreate keeps the instance for static access,
 * initializes the utility and IM libraries with the server settings from HttpConstant, opens the
 * DAO for offline H5 records, and registers one token-expiry code with the token SDK. The static
 * fields stay null until onCreate has run.
 */
package com.selbelio.mobileoa;

import android.app.Application;

import com.hs.hstechsdklibrary.commonutil.Utils;
import com.hs.hstechsdklibrary.http.HsTokenSdk;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.imlibrary.DBManager.DaoFactory;
import com.hs.imlibrary.HsIMSdk;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.db.LocalH5Bean;
import com.selbelio.mobileoa.db.LocalH5Dao;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    private static AppApplication instance;
    //离线 H5 应用的本地记录
    public static LocalH5Dao localH5Dao;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        //IM：服务器地址、本地数据库
        HsIMSdk.initIMSDK(this, HttpConstant.IM_CHAT_SERVER_URL, HttpConstant.IM_SERVER_ROOT_URL,
                HttpConstant.SERVER_URL, HttpConstant.IM_ROOT, HttpConstant.OA_ROOT, HttpConstant.IM_PORT, HttpConstant.LOG_STATE);
        localH5Dao = DaoFactory.getInstance().getDataHelper(LocalH5Dao.class, LocalH5Bean.class);
        //登录失效（服务器返回 10002）：清除用户信息后回到登录页
        List<TokenCodeBean> codes = new ArrayList<>();
        codes.add(new TokenCodeBean("10002", "登录已失效，请重新登录"));
        // The login screen is passed as a plain string, so renaming that activity means changing
        // this literal too; the UserInfoUtils name follows a rename on its own.
        HsTokenSdk.init("com.selbelio.mobileoa.ui.login.activity.LoginActivity", UserInfoUtils.class.getName(), codes);
    }
}
