/*
 * Serves the fragments in a given list as ViewPager pages. The FragmentStatePagerAdapter base
 * saves and destroys pages that scroll away. The page count and pages are read from the stored
 * list on every call.
 */
package com.ixlebex.face3d.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ListViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public ListViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for positions past the end of the list instead of throwing.
        return position< fragments.size()? fragments.get(position):null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The base class reports POSITION_UNCHANGED, so notifyDataSetChanged keeps fragments that
        // are already created.
        return super.getItemPosition(object);
    }


}
