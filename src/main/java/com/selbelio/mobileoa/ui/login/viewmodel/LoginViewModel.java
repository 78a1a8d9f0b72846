/*
 * Backs the login screen: bound fields hold tenant, account and password, and the login command
 * posts them only after verifyInput finds all three non-empty. The request carries tag 1 with this
 * view model as its callback. On success, getDataSuccess parses a user, stores it, opens the main
 * screen, saves the account locally and finishes this screen. The register, forgot-password and
 * more commands only show a toast.
 */
package com.selbelio.mobileoa.ui.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.SpUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.hs.hstechsdklibrary.security.md5.Md5Security;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.util.HashMap;

public class LoginViewModel extends NetWorkBaseViewModel {
    //注册
    public BindingCommand registerClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("该功能暂未开放，敬请期待~");
        }
    });
    //登录
    public BindingCommand loginClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //验证输入
            if (verifyInput()) {
                //发起登录请求
                login();
            }
        }
    });
    //忘记密码
    public BindingCommand forgetPasswordClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("该功能暂未开放，敬请期待~");
        }
    });
    //更多
    public BindingCommand moreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("该功能暂未开放，敬请期待~");
        }
    });

    public ObservableField<String> enterprise = new ObservableField<>("");//租户 企业
    public ObservableField<String> userName = new ObservableField<>("");//用户名 登录账号
    public ObservableField<String> userPassword = new ObservableField<>("");//用户密码 登录密码


    public LoginViewModel(Application application) {
        super(application);
    }

    //验证输入
    private boolean verifyInput() {
        String mobile = userName.get();
        String password = userPassword.get();

        if (TextUtils.isEmpty(enterprise.get())) {//企业
            ToastUtils.showShort(R.string.input_user_enterprise);
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {//手机号
            ToastUtils.showShort(R.string.input_user_mobile);
            return false;
        }
        if (TextUtils.isEmpty(password)) {//密码
            ToastUtils.showShort(R.string.input_user_password);
            return false;
        }

        return true;
    }

    //登录
    public void login() {
        // The map is wrapped by HttpParamUtils into the POST body.
        HashMap<String, Object> param = new HashMap<>();
        param.put("loginAccount", userName.get());
        // Only the MD5 digest of the password is put in the request, not the entered text.
        param.put("password", Md5Security.getMD5(userPassword.get()));
        param.put("tenantCode", enterprise.get());
        HttpParamBean httpParamBean = HttpParamUtils.parameterPost(param);
        // Tag 1 marks this request so getDataSuccess can recognise its response.
        RequestInterfaces.post(HttpConstant.USER_LOGIN, httpParamBean,
                getLifecycleProvider(), 1, true, this);
    }

    @Override
    public void getDataSuccess(Object response, int tag) {
        super.getDataSuccess(response, tag);
        // Responses with any other tag get only the base-class handling.
        if (tag == 1){
            try {
                UserBean userBean = ReturnDataUtils.returnBeanData(response,UserBean.class, false);
                // A null bean leaves the user on the login screen without any message.
                if (userBean != null){
                    LogUtil.e("返回信息：" + GsonUtils.get().toJson(userBean));
                    UserInfoUtils.saveUserInfo(userBean);//保存用户信息
                    startActivity(MainActivity.class);
                    // The account is written after the main screen starts but before finish, while
                    // userName still holds the entered value.
                    SpUtil.putString("login_account", userName.get());//保存登录账号到本地
                    finish();
                }
            } catch (Exception e) {
                // Any exception while parsing or saving shows a retry toast instead of
                // propagating.
                e.printStackTrace();
                ToastUtils.showShort("登录失败，请重试");
            }
        }
    }

    @Override
    public void getDataFail(String errorInfo) {
        // Failure handling is left entirely to the base class.
        super.getDataFail(errorInfo);
    }
}
