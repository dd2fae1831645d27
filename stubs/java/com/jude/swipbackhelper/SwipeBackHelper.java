// Stand-in for SwipeBackHelper 3.1.2 (com.jude:swipebackhelper). The swipe-back gesture itself is not
// rebuilt: the screens close through their back buttons, so these lifecycle hooks have nothing to do.
package com.jude.swipbackhelper;

import android.app.Activity;

/** Lifecycle hooks of the swipe-back helper; no gesture is attached. */
public class SwipeBackHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
