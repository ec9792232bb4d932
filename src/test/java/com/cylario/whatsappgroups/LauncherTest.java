package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cylario.whatsappgroups.activities.DashboardActivity;
import com.cylario.whatsappgroups.fragments.GroupTypeFragment;
import com.cylario.whatsappgroups.fragments.ListBiggBossFragment;
import com.cylario.whatsappgroups.fragments.ListFragment;
import com.cylario.whatsappgroups.fragments.ListViniksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherPagesThroughTheFourScreens() {
        Backend.reset();
        Backend.answer(Backend.MAIN + "get_latest_add_groups", Backend.page("Main", 1, 3, "3"));
        DashboardActivity activity = Screens.launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] pages = {ListFragment.class, ListBiggBossFragment.class, ListViniksFragment.class, GroupTypeFragment.class};
        for (int i = 0; i < pages.length; i++) {
            Fragment shown = Screens.page(activity, i);
            assertTrue(pages[i].isInstance(shown) && shown.isResumed());
        }
        assertEquals(3, Screens.rows(Screens.list(Screens.page(activity, 0).getView())));
    }

    @Test
    public void answersThatComeAfterTheLauncherIsGoneAreDropped() throws InterruptedException {
        Backend.reset();
        String[] paths = {Backend.MAIN + "get_latest_add_groups", Backend.SECOND + "get_latest_add_groups",
                Backend.THIRD + "get_latest_add_groups", Backend.MAIN + "get_group_type"};
        for (String path : paths) {
            Backend.answerLate(path, Backend.FAILURE);
        }
        Robolectric.buildActivity(DashboardActivity.class).setup().pause().stop().destroy();
        Await.until(() -> Backend.requests.size() == paths.length);
        Await.settle(1500);
    }
}
