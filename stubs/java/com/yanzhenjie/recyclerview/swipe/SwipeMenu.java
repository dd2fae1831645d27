// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie:recyclerview-swipe; the served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, in order from the row edge outwards.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
