// Stand-in for Umeng share's WeChat callback activity (com.umeng.socialize.weixin.view). The WeChat
// sign-in/share service is not rebuilt: with no WeChat SDK to hand the reply to, the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Entry point WeChat calls back into; it finishes at once. */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
