/*
 * Supplies the dashboard pager's fragments. Positions 0, 1 and 2 map to three fixed list
 * fragments, and every later position maps to a GroupTypeFragment. The number of pages comes from
 * the title array.
 */
package com.cylario.whatsappgroups.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylario.whatsappgroups.fragments.GroupTypeFragment;
import com.cylario.whatsappgroups.fragments.ListBiggBossFragment;
import com.cylario.whatsappgroups.fragments.ListFragment;
import com.cylario.whatsappgroups.fragments.ListViniksFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    String[] mTitle;
    public DashboardPagerAdapter(FragmentManager fm, String[] title) {
        super(fm);
        this.mTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0)
            return new ListFragment();
        else if(position==1)
            return new ListBiggBossFragment();
        else if(position==2)
            return new ListViniksFragment();
        else
            return new GroupTypeFragment();
    }

    @Override
    public int getCount() {
        // With four titles there are pages 0 to 3; extra titles add more GroupTypeFragment pages.
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is empty, so mTitle only sets how many pages there are.
        return "";
    }
}
