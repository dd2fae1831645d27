/*
 * Follows the PagerAdapter update cycle: instantiateItem, destroyItem and setPrimaryItem record
 * their work in one shared FragmentTransaction, and finishUpdate commits it. Fragments are tagged
 * by container id and position, so a detached fragment is found again and reattached. Laziable
 * fragments wait in mLazyItems until setPrimaryItem, or LazyViewPager through addLazyItem, adds
 * them for their position.
 */
package com.taldavel.libsly.view.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that adds Laziable pages to the fragment manager only when they become
 * the primary page or LazyViewPager scrolls them into view; other pages are added at once.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * Marks a fragment whose page is created when it is first shown.
     */
    public interface Laziable {
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    /**
     * Laziable pages handed to the pager but not yet added, by position.
     */
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = makeName(container.getId(), position);
        // A fragment detached earlier under this tag is reattached instead of being built again
        // with getItem.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                // A Laziable page goes back to the pager without being added. It has no view yet,
                // so isViewFromObject cannot match it until it is added.
                mLazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, name);
            }
        }
        // Every page except the primary one starts with its menu and user-visible hint off.
        // setPrimaryItem turns them on for the page shown.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page still waiting was never added, so it is only dropped. An added page is detached,
        // which keeps it under its tag for instantiateItem to reattach.
        if (mLazyItems.get(position) == object) {
            mLazyItems.remove(position);
        } else {
            transaction().detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
        // This runs on every call, so the primary page is added even when it was a waiting
        // Laziable.
        addLazyItem(container, position);
    }

    /**
     * Adds the waiting Laziable page at this position, if any, to the current transaction.
     */
    void addLazyItem(ViewGroup container, int position) {
        Fragment fragment = mLazyItems.get(position);
        if (fragment != null) {
            // The page is removed from the waiting list first, so a second call for the same
            // position adds nothing.
            mLazyItems.remove(position);
            transaction().add(container.getId(), fragment, makeName(container.getId(), position));
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The transaction runs synchronously rather than being queued, and allowing state loss
            // keeps it from throwing after the host's state is saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static String makeName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
