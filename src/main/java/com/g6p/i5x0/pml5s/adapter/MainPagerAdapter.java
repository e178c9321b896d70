/*
 * Feeds a FragmentPagerAdapter from a fixed list: page position n is fragments.get(n), and the
 * page count is the list size. The behavior flag goes straight to the superclass and decides which
 * pages get resumed.
 */
package com.g6p.i5x0.pml5s.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页三个 tab（电话、微信、设置）的页面。
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MainPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
