/*
 * Declares the callbacks a pull-to-refresh view receives as a pull moves on, plus the states a
 * pull can be in.
 */
package com.taldavel.libsly.view.refresh;

public interface IPullRefreshView
{
    public void onPullProgress(float progress, float angle);

    public void onPullFinished();

    public void onPullHided();

    public void onPullFreeHand();

    public void onPullDowning();

    public void onPullRefresh();

    public static enum State
    {
        GONE,

        MOVE_PULL,
        MOVE_WAIT_REFRESH,
        MOVE_REFRESH,
        MOVE_SRPINGBACK
    }

}
