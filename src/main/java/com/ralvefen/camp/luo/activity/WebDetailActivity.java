/*
 * Loads the address given in the "data" intent extra into a WebView on this screen.
 */
package com.ralvefen.camp.luo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;

public class WebDetailActivity extends BaseActivity {
    private WebView mWeb;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWeb = (WebView) findViewById(R.id.web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWeb.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("data");
        mWeb.loadUrl(url);
    }

}
