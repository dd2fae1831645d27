// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

/**
 * Refresh and load-more callbacks; override the ones needed.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
