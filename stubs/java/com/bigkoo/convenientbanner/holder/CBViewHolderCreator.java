// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner).
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one page holder; the banner asks for a new one per page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
