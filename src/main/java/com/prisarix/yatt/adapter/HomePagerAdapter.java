/*
 * Supplies a ViewPager with fragments from a caller-given list, one page per element in list
 * order. A null list, as left by the single-argument constructor, means zero pages. The fm field
 * only records the manager that was passed in.
 */
package com.prisarix.yatt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm=null;
    private List<Fragment> fragmentList = null;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragmentList = fragments;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList == null ? null : fragmentList.get(position);
    }
    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

}
