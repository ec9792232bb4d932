/*
 * The launcher screen builds a four-page ViewPager whose pages come from DashboardPagerAdapter,
 * one per title.
 */
package com.cylario.whatsappgroups.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cylario.whatsappgroups.R;
import com.cylario.whatsappgroups.adapters.DashboardPagerAdapter;

/**
 * The launcher: pages through the latest groups of the three backends and the group categories.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        TAG = "DashboardActivity";
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager(),
                new String[]{"Latest", "Bigg Boss", "Viniks", "Categories"}));
        // With four titles the limit is 3, so every page other than the current one stays alive.
        // All four fragments are created with the activity and are never torn down while it is
        // being swiped.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount() - 1);
    }
}
