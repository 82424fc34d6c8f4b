/*
 * Feeds a pager from two parallel lists: the fragment at position i is the page, and the bean at
 * the same index in titles supplies its tab label.
 */
package com.briravio.thApp.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.thApp.bean.TitleTabBean;

import java.util.List;

public class ChildNewsPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> childFragments;
    private List<TitleTabBean> titles;

    public ChildNewsPageAdapter(FragmentManager fm,List<Fragment> fragmentList,List<TitleTabBean> titles) {
        super(fm);
        childFragments=fragmentList;
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than throwing.
        return childFragments==null?0:childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so the titles list must be non-null and hold at
        // least as many entries as childFragments.
        return titles.get(position).getTitle();
    }
}
