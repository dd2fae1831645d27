// Stand-in for MagicIndicator 1.5.0 (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * A mark drawn over the titles that follows the pager.
 */
public interface IPagerIndicator {
    /** The titles are the container's children, laid out in the indicator's own coordinates. */
    void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset);
}
