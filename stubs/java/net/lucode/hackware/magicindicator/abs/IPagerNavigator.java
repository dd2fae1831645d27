// Stand-in for MagicIndicator 1.5.0 (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.abs;

/**
 * The view a MagicIndicator shows, following the pager's scroll.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
