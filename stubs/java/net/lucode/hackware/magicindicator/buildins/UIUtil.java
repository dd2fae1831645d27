// Stand-in for MagicIndicator 1.5.0 (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion.
 */
public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
