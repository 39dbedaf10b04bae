/*
 * Displays a web page in a WebView under a toolbar title, with both taken from the launching
 * intent.
 */
package com.prirovel.zjsj.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.prirovel.zjsj.R;

/**
 * 用户协议界面
 */

public class AgreementActivity extends BaseActivity {
    WebView agreementWebView;

    @Override
    public int getLayoutId() {
        return R.layout.agreement;
    }

    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean loadMore) {

    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Missing or empty extras fall back to the built-in agreement page and the title "用户协议",
        // so callers may pass either, both or neither.
        if (TextUtils.isEmpty(url)){
            url = "https://app.example/pages/useragreement.html";
        }
        if (TextUtils.isEmpty(title)){
            title = "用户协议";
        }
        setToolbarTitle(title);
        agreementWebView = (WebView)findViewById(R.id.agreement_WebView);

        agreementWebView.loadUrl(url);
    }
}
