// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner).
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The banner's pager; the banner's adapter repeats the pages so it can turn on past the last one.
 */
public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context) {
        super(context);
    }
}
