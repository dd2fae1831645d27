/*
 * Wraps each match of the platform's WEB_URL pattern in a URLSpan over the same characters, so a
 * TextView with a link movement method opens it on tap. Null or empty input yields an empty
 * builder.
 */
package com.ralvefen.camp.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Makes the web addresses inside a text tappable links.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
