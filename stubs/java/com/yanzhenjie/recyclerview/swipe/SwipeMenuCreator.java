// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie:recyclerview-swipe; the served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the left and right menus of a row when that row starts to be swiped.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
