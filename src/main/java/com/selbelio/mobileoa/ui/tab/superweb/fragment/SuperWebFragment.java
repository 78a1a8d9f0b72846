/*
 * Shows a web page in a DSBridge DWebView. The page is either a remote address or a light app
 * package that is downloaded, unzipped and cached under the external files directory. initData
 * reads the launch arguments and picks the path. For packages, openLinkApp compares the directory
 * and the local database record with the wanted version, then goes through onDownloadAndUnZip and
 * onUnZip, which load the extracted page when done. The close button, the system back key and the
 * bridge listener all ask the page first, then fall back to WebView history, then close the
 * screen.
 */
package com.selbelio.mobileoa.ui.tab.superweb.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.Observable;

import com.hs.hstechsdklibrary.commonutil.FileUtil;
import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.loadlibrary.LoadDialogUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CommonConstant;
import com.selbelio.mobileoa.databinding.FragmentSuperwebBinding;
import com.selbelio.mobileoa.db.LocalH5Bean;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.js.CommonJsApi;
import com.selbelio.mobileoa.js.JsMethod;
import com.selbelio.mobileoa.listener.CommonJsApiListener;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.MyViewModel;
import com.selbelio.mobileoa.utils.DbHelpUtils;
import com.selbelio.mobileoa.utils.DownloadFileUtil;
import com.selbelio.mobileoa.utils.ZipAsynTask;
import com.selbelio.mobileoa.utils.ZipUtil;

import java.io.File;
import java.util.List;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class SuperWebFragment extends BaseFragment<FragmentSuperwebBinding, MyViewModel> implements CommonJsApiListener {
    private CommonJsApi commonJsApi;

    private String titleStr;
    private String isTop;
    private String pageType;
    //web链接
    private String webUrl;
    private String type;
    private ApplicationBean applicationBean;
    //是否是错误页
    private boolean isErrorPage = false;
    /**
     * Bound to the looper of the thread that builds the fragment; download callbacks post their UI
     * and database work to it.
     */
    private Handler handler = new Handler(Looper.myLooper());


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_superweb;
    }

    @Override
    public int initVariableId() {
        //绑定的ViewModel变量id
        return 2;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The callback runs on every flip of closeObservable whatever its value.
        // hasJavascriptMethod answers asynchronously, so the whole back decision happens inside
        // onValue.
        viewModel.closeObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //判断H5中是否存在方法appBack，如果存在，返回执行h5返回方法,如果不存在执行安卓默认返回。
                binding.webview.hasJavascriptMethod("appBack", new OnReturnValue<Boolean>() {
                    @Override
                    public void onValue(Boolean msg) {
                        LogUtil.d("返回的msg：" + msg);
                        // When the page defines appBack, the page handles back itself and its
                        // return value is ignored. Otherwise WebView history is used, and the
                        // activity finishes once history is exhausted.
                        if (msg) {
                            binding.webview.callHandler("appBack", new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {

                                }
                            });
                        } else {
                            if (binding.webview.canGoBack()) {
                                binding.webview.goBack();
                            } else {
                                getActivity().finish();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        super.initView();
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否应该需要用户手势来播放媒体
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //调试包开启H5(APP)调试功能
        DWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        DWebView.disableJavascriptDialogBlock(false);
        // The fragment passes itself as the CommonJsApiListener, which is the type that declares
        // onHtmlFinish and onHtmlBack below.
        commonJsApi = new CommonJsApi(getActivity(), this);
        //添加js交互对象（交互的对象，在h5页面显示的名字）
        binding.webview.addJavascriptObject(commonJsApi, "common");

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded back into this same WebView, and returning true stops
                // the system from handing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            //控制浏览器标题，改变任务栏标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any of the three error titles sets isErrorPage. Nothing here clears it except
                // isBackPressed, so later normal titles do not reset it. The title is still shown
                // in the header in every case.
                if (!TextUtils.isEmpty(title)) {
                    if (CommonConstant.JS_ABOUT_BLANK.equals(title)) {
                        isErrorPage = true;
                    } else if (CommonConstant.JS_SYSTEM_ERROR.equals(title)) {
                        isErrorPage = true;
                    } else if (CommonConstant.JS_NO_OPEN.equals(title)) {
                        isErrorPage = true;
                    }
                    binding.tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // getArguments() must not be null, and "type" and "pageType" must be present, because
        // equals is called on them directly.
        type = arguments.getString("type");
        isTop = arguments.getString("isTop");
        pageType = arguments.getString("pageType");
        titleStr = arguments.getString("title");

        if (pageType.equals("page")) {
            Eyes.setStatusBarLightMode(getActivity(), getResources().getColor(R.color.white));
        }
        // Only an exact "0" hides the title. A missing isTop gives null, which also shows the
        // title.
        if ("0".equals(isTop)) {
            viewModel.isShowTitle = false;
        } else {
            viewModel.isShowTitle = true;
            binding.tvTitle.setText(titleStr);
        }

        // Any type other than "locality" loads webUrl straight away. For example, "net" from
        // AboutWorkLinkViewModel goes to the else branch.
        if (type.equals("locality")) {
            //本地应用
            String applicationBeanJson = arguments.getString("applicationBean");
            // In the "locality" branch the argument "applicationBean" is a JSON string, which is
            // parsed into the object openLinkApp reads its id, version and download address from.
            applicationBean = GsonUtils.get().fromJson(applicationBeanJson, ApplicationBean.class);
            openLinkApp();
        } else {
            webUrl = arguments.getString("webUrl");
            binding.webview.loadUrl(webUrl);
        }
        // In the locality branch webUrl can still be null here, because a download or extraction
        // sets it later in a callback.
        LogUtil.e("H5地址：" + webUrl);

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * 打开本地应用逻辑判断
     */
    private void openLinkApp() {
        String applicationId = applicationBean.getId();
        // The package directory is lightApp/<applicationId> under the external files dir, and the
        // downloaded archive sits next to it as <applicationId>.zip.
        String path = getActivity().getExternalFilesDir("lightApp").getPath() + "/" + applicationId;
        File file = new File(path);
        if (!file.exists()) {
            //本地没有该目录
            onDownloadAndUnZip(applicationId, path);
        } else {
            // Only the first database record for the id is consulted. A record that is unzipped
            // and on the same version loads the local files. A version mismatch or a missing
            // record deletes the directory and downloads again. A record that is not unzipped
            // re-extracts the existing zip without downloading.
            List<LocalH5Bean> localH5BeanList = DbHelpUtils.queryLocalH5(applicationId);
            if (localH5BeanList != null && localH5BeanList.size() > 0) {
                //是否解压完成
                if (localH5BeanList.get(0).getIs_unzip().equals("1")) {
                    //判断版本号
                    if (localH5BeanList.get(0).getApplication_version().equals(applicationBean.getVersion())) {
                        //加载
                        webUrl = "file://" + ZipUtil.getFilePath(getActivity(), applicationId);
                        binding.webview.loadUrl(webUrl);
                    } else {
                        //版本号不一致，清空重新下载
                        file.delete();
                        onDownloadAndUnZip(applicationId, path);
                    }
                } else {
                    //该应用还未解压，重新解压
                    onUnZip(applicationId, path);
                }
            } else {
                //清空重新下载
                file.delete();
                onDownloadAndUnZip(applicationId, path);
            }
        }
    }

    /**
     * 下载 && 解压
     *
     * @param applicationId
     * @param path
     */
    private void onDownloadAndUnZip(final String applicationId, final String path) {
        //加载中
        LoadDialogUtils.show(getActivity(), "加载中");
        // Saves the archive at path + ".zip", the same file onUnZip extracts and deletes on
        // success.
        DownloadFileUtil.getInstance(applicationBean.getAppUrl(), path + ".zip", 1, new DownloadFileUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The success work is posted to handler so that hiding the dialog, the database
                // insert and starting the extraction all run on the handler's looper thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadDialogUtils.hidden();
                                //下载到本地成功，插入数据库
                                DbHelpUtils.insertLocalH5(getActivity(), applicationId, applicationBean.getVersion());
                                onUnZip(applicationId, path);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onDownloadProgress(int currentLength) {
                LogUtil.e("进度：" + currentLength);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure nothing is written to the database, so the next open
                                // starts from the directory check again.
                                LoadDialogUtils.hidden();
                                ToastUtils.showShort("下载失败");
                            }
                        });
                    }
                }).start();
            }
        }).download();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog so a download still in progress does not leave it showing after
        // the fragment is gone.
        LoadDialogUtils.hidden();
    }

    @Override
    public boolean isBackPressed() {
        // On an error page, back closes the screen at once without asking the page, and clears the
        // flag first.
        if (isErrorPage) {
            isErrorPage = false;
            viewModel.finish();
        } else {
            // Same page-first order as the close button, but this path asks for
            // JsMethod.JS_APP_BACK_CLICK and closes through viewModel.finish.
            binding.webview.hasJavascriptMethod(JsMethod.JS_APP_BACK_CLICK, new OnReturnValue<Boolean>() {
                @Override
                public void onValue(Boolean msg) {
                    LogUtil.d("返回的msg：" + msg);
                    if (msg) {
                        binding.webview.callHandler(JsMethod.JS_APP_BACK_CLICK, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                            }
                        });
                    } else {
                        if (binding.webview.canGoBack()) {
                            binding.webview.goBack();
                        } else {
                            viewModel.finish();
                        }
                    }
                }
            });
        }
        // Always returns true to claim the back event; the actual navigation happens later in the
        // asynchronous onValue callback.
        return true;
    }

    /**
     * 解压
     *
     * @param applicationId
     * @param path
     */
    private void onUnZip(final String applicationId, final String path) {
        // Clears what is already in the target directory before extracting the zip into it.
        FileUtil.deleteFilesInDir(path);
        ZipAsynTask zipAsynTask = new ZipAsynTask(path + ".zip", applicationId, new ZipAsynTask.OnCallListener() {
            @Override
            public void onUnzipSucceed() {
                // Marks the record as unzipped, then removes the archive. A later version change
                // therefore downloads again rather than re-extracting.
                DbHelpUtils.updateLocalH5Unzip(applicationId);
                new File(path + ".zip").delete();
                //加载
                webUrl = "file://" + ZipUtil.getFilePath(getActivity(), applicationId);
                binding.webview.loadUrl(webUrl);
            }

            @Override
            public void onUnzipFail() {
                // The zip is kept on failure, so the next open finds the flag not "1" and retries
                // extraction.
                ToastUtils.showShort("打开失败，请稍后再试");
            }
        });
        zipAsynTask.execute();
    }

    /**
     * A bridge listener callback that closes the screen without checking WebView history.
     */
    @Override
    public void onHtmlFinish() {
        viewModel.finish();
    }

    @Override
    public void onHtmlBack() {
        // Steps back in WebView history while there is any, and closes the screen only when
        // history is exhausted.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            viewModel.finish();
        }
    }
}
