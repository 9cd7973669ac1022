/*
 * Serves ViewPager pages by index from the list passed in, with a count equal to its size; the
 * list is kept by reference, so changing it later changes what the pager is told.
 */
package com.syratia.zone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages over a fixed list of fragments.
 */
public class AppFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public AppFragmentPageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
