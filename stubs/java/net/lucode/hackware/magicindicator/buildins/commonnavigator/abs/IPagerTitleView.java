// Stand-in for MagicIndicator 1.5.0 (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title that shows whether, or how much, its page is selected.
 */
public interface IPagerTitleView {
    /** Called when the pager selects a page, for every title. */
    void onSelected(boolean selected);

    /** 1 when its page is shown, 0 when another is, in between while the pager scrolls. */
    void onSelectedFraction(float fraction);
}
