/*
 * An empty subclass of WXCallbackActivity, so it only inherits its behaviour.
 */
package com.ralvefen.camp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
