// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A pull-to-refresh header: the view that slides down while pulling and stays while refreshing.
 */
public interface IHeaderView {
    View getView();
}
