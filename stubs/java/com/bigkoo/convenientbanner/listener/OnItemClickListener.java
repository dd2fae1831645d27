// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner).
package com.bigkoo.convenientbanner.listener;

/**
 * Tap on a banner page; position is the item's index in the page data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
