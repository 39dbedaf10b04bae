/*
 * Shows a policy web page under a fixed toolbar title, with a loading dialog while it loads.
 * initView finds the WebView, configures it through initWebView and then loads one fixed page. The
 * chrome client opens the shared LoadingDialog while progress is at or below 10 and cancels it
 * once progress reaches 90.
 */
package com.prirovel.zjsj.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.widget.LoadingDialog;

public class XieYi2Activity extends BaseActivity {

    WebView webView;
    @Override
    public void initOnRefresh(boolean enable) {

    }

    @Override
    public void initOnLoadMore(boolean enable) {

    }

    @Override
    public void initView() {
        setToolbarTitle("个人信息保护政策");
        // The WebView is found by this id inside the layout that getLayoutId returns, so the id
        // and the layout must change together.
        webView = (WebView) findViewById(R.id.vertical);
        initWebView(webView);
        // initWebView runs before loadUrl so that the settings and both clients already apply to
        // this first load.
        webView.loadUrl("https://v.news.example/pages/perinfopolicy.html");
    }

    private void initWebView(WebView webView) {
        {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);

            settings.setUseWideViewPort(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress from 11 to 89 changes nothing. If reports jump from 5 straight to
                    // 100, the dialog opens at 5 and is cancelled at 100. The isShowing checks
                    // stop repeated low reports from opening a second dialog and stop high ones
                    // from cancelling twice.
                    if (newProgress <= 10) {
                        if (!LoadingDialog.isShowing()) {
                            LoadingDialog.showDialogForLoading(XieYi2Activity.this);
                        }
                    } else {
                        if (newProgress >= 90) {
                            if (LoadingDialog.isShowing()) {
                                LoadingDialog.cancelDialogForLoading();
                            }
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // Both overrides only call the defaults, so link navigation and load errors behave
            // exactly as in a plain WebViewClient.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow;
    }
}
