package com.taldavel.libsly.view.lazy;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.taldavel.libsly.R;

/**
 * ViewPager that has a LazyFragmentPagerAdapter add a waiting page once a scroll shows more than
 * init_lazy_item_offset (a fraction of the page width, 0.5 by default) of it.
 */
public class LazyViewPager extends ViewPager {

    private float mInitLazyItemOffset;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        mInitLazyItemOffset = a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, 0.5f);
        a.recycle();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // An offset of 0 means no page is partly shown, so nothing is added.
        if (getAdapter() instanceof LazyFragmentPagerAdapter && offset > 0) {
            LazyFragmentPagerAdapter adapter = (LazyFragmentPagerAdapter) getAdapter();
            // offset is the visible share of the page on the right; the page on the left shows the rest.
            int page = offset >= mInitLazyItemOffset ? position + 1 : 1 - offset >= mInitLazyItemOffset ? position : -1;
            // -1 when neither page shows enough. The right page wins when both do; e.g. threshold
            // 0.5 and offset 0.3: the left page shows 0.7, so position is added.
            if (page >= 0) {
                // Wrapped in startUpdate and finishUpdate so the add is committed right away.
                adapter.startUpdate(this);
                adapter.addLazyItem(this, page);
                adapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
