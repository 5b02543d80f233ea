// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves here: only what this app calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds only the pager adapter that the app extends.
 */
public class IndicatorViewPager {

    /**
     * A fragment pager adapter (each page from getFragmentForPage) that also makes the tab view of
     * each page for an indicator. Pages given up by getItemPosition are built anew.
     */
    public abstract static class IndicatorFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public Fragment getItem(int position) {
            return getFragmentForPage(position);
        }
    }
}
