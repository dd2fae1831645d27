// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie:recyclerview-swipe; the served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

/**
 * Tap on a menu item; direction is SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
