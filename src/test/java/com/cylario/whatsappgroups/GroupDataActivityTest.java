/*
 * Robolectric tests of GroupDataActivity, opened with type id 5 and a name. They check the title
 * and back arrow, the first and second page requests and where paging stops. They also check that
 * a failed first page closes the screen with a toast, and that leaving sets RESULT_OK.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.cylario.whatsappgroups.activities.GroupDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The groups of one type, page by page. */
@RunWith(RobolectricTestRunner.class)
public class GroupDataActivityTest {
    private static final String GROUPS = Backend.MAIN + "get_group_url";

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static GroupDataActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDataActivity.class)
                .putExtra("id", "5").putExtra("name", name);
        // setup runs create, start and resume, so the first page request is already sent when this
        // returns.
        return Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheGroupsOfItsTypeAndLoadsTheNextPageAtTheLastRow() throws InterruptedException {
        // The second page's empty offset marks it as the last one.
        Backend.answer(GROUPS, Backend.page("Love", 1, 10, "10"), Backend.page("Love", 11, 13, ""));
        GroupDataActivity activity = open("Dating & Love");
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Dating & Love", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        final RecyclerView list = Screens.list(activity.getWindow().getDecorView());
        assertEquals(10, Screens.rows(list));
        assertEquals("Love 1", Screens.text(list, 0, R.id.tv_group_name).toString());
        // The first request sends only the type id, with no offset.
        assertEquals("group_type_id=5", Backend.last(GROUPS).getBody().readUtf8());

        Screens.scrollToEnd(list);
        Await.until(() -> list.getAdapter().getItemCount() == 13);
        // The next request carries offset 10, taken from the first page's pagination.
        assertEquals("group_type_id=5&offset=10", Backend.last(GROUPS).getBody().readUtf8());

        // The second page gave no offset, so it was the last.
        Screens.scrollToEnd(list);
        // Gives any further request time to come back, so that a page that arrived late would
        // still show in the count below.
        Await.settle(500);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageClosesTheScreenWithAToast() {
        Backend.answer(GROUPS, Backend.FAILURE);
        // A null name falls back to the title "Groups".
        final GroupDataActivity activity = open(null);
        assertEquals("Groups", activity.getSupportActionBar().getTitle().toString());
        Await.until(activity::isFinishing);
        assertEquals("Data not Available try again later", ShadowToast.getTextOfLatestToast());
        // Even a failed load finishes with RESULT_OK, which the categories page treats as a normal
        // return.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theBackArrowReturnsOk() {
        Backend.answer(GROUPS, Backend.page("Love", 1, 2, "2"));
        GroupDataActivity activity = open("Dating & Love");
        MenuItem home = new RoboMenuItem(android.R.id.home);
        // The home item is handled and closes the screen with RESULT_OK.
        assertTrue(activity.onOptionsItemSelected(home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
