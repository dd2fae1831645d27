/*
 * Holds app-wide static values: the share title and text, the share icon resource, and app keys
 * and secrets for several third-party services.
 */
package com.ralvefen.camp.luo;

import com.ralvefen.camp.R;

public class Infomation {
    public static String titleString = "打工大本营";//分享标题
    public static String contentString = "我发现这里可以既找工作,又当老板,快来注册一起挣钱吧!";//分享内容
    public static String stringStr = "我发现这里可以既找工作,又当老板,快来注册一起挣钱吧!";
    public static int shareIcon = R.mipmap.ic_logo;//分享的图标
    /**
     * Every field is public and non-final, so any class can read it or reassign it at runtime.
     */
    public static String WeChatAppkey = "YOUR_WECHAT_APP_ID";
    public static String WeChatAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static String QQAppkey = "YOUR_QQ_APP_ID";
    public static String QQAppSecret = "YOUR_QQ_APP_SECRET";
    public static String SinaAppkey = "YOUR_SINA_APP_KEY";
    public static String SinaAppSecret = "YOUR_SINA_APP_SECRET";
    public static String AlipayAppkey = "YOUR_ALIPAY_APP_ID";
    public static String Bugly = "YOUR_BUGLY_APP_ID";
}
