/*
 * Serves a ViewPager's pages from a list of fragments that is held by reference, so the pager sees
 * the list exactly as the caller leaves it.
 */
package com.ralvitec.assistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SlideFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    private List<T> fragmentsList;

    public SlideFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Every element must be a Fragment: T is unchecked here, and this cast throws for any
        // other element type.
        return (Fragment) fragmentsList.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public SlideFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        fragmentsList = fragments;
    }

}
