// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie:recyclerview-swipe; the served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

/**
 * Handle on an open swipe menu.
 */
public interface Closeable {
    void smoothCloseMenu();
}
