/*
 * Sets the title and then loads the "url" extra in a WebView with JavaScript turned on.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.ralvefen.camp.view.TitleView;

/**
 * Prize draw page: loads the "url" extra in a WebView.
 */
public class ChoujiangActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TitleView) findViewById(R.id.titleBar)).setCenterText(getString(R.string.luo_prize));
        WebView web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
