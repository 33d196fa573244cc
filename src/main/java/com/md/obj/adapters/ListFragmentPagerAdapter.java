/*
 * Serves a caller-supplied list of fragments to a FragmentPagerAdapter. The list is kept by
 * reference, so later changes to it change the page count. getItem returns null for positions
 * outside the list, and instantiateItem simply defers to the superclass.
 */
package com.md.obj.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ListFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    List<T> fragments;

    public ListFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list, or a position at or past its size, yields a null fragment instead of
        // throwing.
        return (fragments != null && position < fragments.size()) ? fragments.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
