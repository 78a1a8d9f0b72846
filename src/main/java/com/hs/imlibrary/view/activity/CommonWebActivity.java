/*
 * Shows a web page in a WebView, taking the address and an optional title from the __url__ and
 * __title__ intent extras. A loading dialog opens before the page loads and is dismissed when
 * progress reaches 100. Links open inside the same WebView, and the back key walks its history
 * before leaving the activity.
 */
package com.hs.imlibrary.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.imlibrary.R;
import com.hs.imlibrary.util.AProgressDialog;

/**
 * Describe: 外部链接  web
 */


public class CommonWebActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private String title;
    protected WebView webView;
    /**
     * Opened in initView and dismissed only by the progress callback.
     */
    protected AProgressDialog pd = null;
    protected String url;
    protected View progressView;
    protected LayoutInflater inflater;

    @Override
    public void initView() {
        setContentView(R.layout.common_web_view);
        Intent it = getIntent();
        inflater = LayoutInflater.from(this);

        pd = AProgressDialog.createDialog(this, getResources().getString(R.string.general_loading),
                false);
        pd.show();
        url = it.getStringExtra("__url__");
        title = it.getStringExtra("__title__");
        webView = (WebView) findViewById(R.id.view_web_webview);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        progressView = inflater.inflate(R.layout.common_web_view_progress, null);

        WebSettings webSettings = webView.getSettings();
        // The JS setting matters because pages that need scripts won't run without it; zoom uses
        // the built-in controls.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 启用WebView的JS
        webSettings.setJavaScriptEnabled(true);
        // 以下是设置缩放的语句
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new mWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Dismisses only at exactly 100, so a page that never reports 100 leaves the
                // dialog open.
                if (newProgress == 100) {
                    pd.dismiss();
                }
            }

        });
        // 以下代码指定url，并且显示。
        webView.loadUrl(url);
        // With an empty or missing title extra, the title view keeps its layout text.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The back key goes back through the WebView history first and closes the activity only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    public void initData() {

    }

    private class mWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前WebView内打开链接
            view.loadUrl(url);
            // Returning true after loadUrl stops any outside browser from being used, so
            // navigation stays in this view.
            return true;
        }



    }
}
