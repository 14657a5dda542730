/*
 * Shows a web page in an in-app WebView: the URL from the "url" extra, or the about page when none
 * is given, under a title taken from the "title" extra. The back image closes the screen, and the
 * function image asks AboutMePresenter to set up sharing. The presenter reports loading state back
 * through the showLoding and dissLoding view methods.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.AboutMeContract;
import com.prisarix.yatt.presenter.AboutMePresenter;
import com.prisarix.yatt.utils.URLConfig;

/**
 * 网页: 关于我们 / 轮播图链接
 */
public class AboutMeActivity extends BaseActivity implements AboutMeContract.View, View.OnClickListener {

    private AboutMePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_about_me);
        String url = getIntent().getStringExtra("url");
        // A missing or empty "url" extra falls back to URLConfig.ABOUT_URL; a missing title just
        // leaves the title view blank.
        if (TextUtils.isEmpty(url))
            url = URLConfig.ABOUT_URL;
        ((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.top_back_image).setOnClickListener(this);
        findViewById(R.id.top_func_image).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        presenter = new AboutMePresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.top_func_image:
                presenter.initShare(this);
                break;
        }
    }

    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
