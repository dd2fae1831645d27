/*
 * Loads one page: initView takes the link extra from the launch intent and passes it to the
 * WebView.
 */
package com.ralvefen.camp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;

/**
 * Web page of a banner: loads the "link" extra in a WebView.
 */
public class PrizeActivity extends BaseSwipeActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_prize;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WebView web = (WebView) findViewById(R.id.web);
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to an external browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("link"));
    }
}
