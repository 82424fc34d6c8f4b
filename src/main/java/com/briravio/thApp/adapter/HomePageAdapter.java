/*
 * Feeds a pager from the caller's fragment list, keyed by each fragment's identity.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the pager
 * re-instantiate the visible pages. instantiateItem checks whether the fragment the base class
 * restored is the list's entry and adds the list's fragment if not. destroyItem hands list members
 * to the base class and removes fragments no longer in the list.
 */
package com.briravio.thApp.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页显示pager
 */
public class HomePageAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so later edits the caller makes to this list take effect after
     * notifyDataSetChanged.
     */
    private List<Fragment> homeFragments;
    private FragmentManager fm;


    public HomePageAdapter(FragmentManager fm, List<Fragment> homeFragments) {
        super(fm);
        this.fm = fm;
        this.homeFragments = homeFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return homeFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each fragment keeps its own id (and tag), so a reordered list finds its own fragments.
        return System.identityHashCode(homeFragments.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return homeFragments == null ? 0 : homeFragments.size();
    }


    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment fg = homeFragments.get(position);
        if (fragment == fg) {
            return fragment;
        } else {
            fm.beginTransaction().add(container.getId(), fg).commitNowAllowingStateLoss();
        }
        return fg;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        final Fragment fragment = (Fragment) object;
        if (homeFragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition( Object object) {
        return POSITION_NONE;
    }
}
