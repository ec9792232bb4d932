package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cylario.whatsappgroups.activities.DashboardActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The three latest-groups screens, each fed by its own backend. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private static final String LATEST = "get_latest_add_groups";
    private static final String[][] BACKENDS = {{Backend.MAIN, "Main"}, {Backend.SECOND, "Second"}, {Backend.THIRD, "Third"}};

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void eachListShowsItsOwnBackendAndLoadsTheNextPageAtTheLastRow() throws IOException {
        Backend.answerIcon();
        for (String[] backend : BACKENDS) {
            Backend.answer(backend[0] + LATEST, Backend.page(backend[1], 1, 10, "10"), Backend.page(backend[1], 11, 12, "12"));
        }
        DashboardActivity activity = Screens.launch();
        for (int i = 0; i < BACKENDS.length; i++) {
            final RecyclerView list = Screens.list(Screens.page(activity, i).getView());
            assertEquals(10, Screens.rows(list));
            assertEquals(BACKENDS[i][1] + " 1", Screens.text(list, 0, R.id.tv_group_name).toString());
            assertEquals("Funny", Screens.text(list, 0, R.id.tv_group_type).toString());
            assertEquals("Group chat invite", Screens.text(list, 0, R.id.tv_message).toString());
            Await.drawn((ImageView) Screens.row(list, 0).findViewById(R.id.iv_group));

            Screens.scrollToEnd(list);
            Await.until(() -> list.getAdapter().getItemCount() == 12);
            RecordedRequest next = Backend.last(BACKENDS[i][0] + LATEST);
            assertEquals("id=1&offset=10", next.getBody().readUtf8());
        }
    }

    @Test
    public void aFlingOntoTheLastRowLoadsTheNextPageAndAPageWithoutOffsetIsTheLast() throws InterruptedException {
        for (String[] backend : BACKENDS) {
            Backend.answer(backend[0] + LATEST, Backend.page(backend[1], 1, 10, "10"), Backend.page(backend[1], 11, 20, ""));
        }
        DashboardActivity activity = Screens.launch();
        for (int i = 0; i < BACKENDS.length; i++) {
            final RecyclerView list = Screens.list(Screens.page(activity, i).getView());
            Screens.rows(list);
            list.scrollBy(0, 100000);
            Await.until(() -> list.getAdapter().getItemCount() == 20);
            Screens.scrollToEnd(list);
            Await.settle(500);
            assertEquals(20, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aFailedLaterPageSaysThereIsNoMoreData() {
        Backend.answer(Backend.MAIN + LATEST, Backend.page("Main", 1, 10, "10"), Backend.FAILURE);
        final RecyclerView list = Screens.list(Screens.page(Screens.launch(), 0).getView());
        Screens.rows(list);
        Screens.scrollToEnd(list);
        Await.until(() -> ShadowToast.showedToast("No more data available"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstLoadShowsTheRefreshButtonWhoseTapLoadsAgain() {
        Backend.answer(Backend.MAIN + LATEST, Backend.FAILURE, Backend.page("Main", 1, 3, "3"));
        View screen = Screens.page(Screens.launch(), 0).getView();
        final View refresh = screen.findViewById(R.id.btn_refresh);
        Await.until(() -> refresh.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("Data not Available try again later"));

        refresh.performClick();
        assertEquals(3, Screens.rows(Screens.list(screen)));
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void anEmptyFirstLoadShowsTheRefreshButtonWhoseTapLoadsAgain() {
        for (String[] backend : BACKENDS) {
            Backend.answer(backend[0] + LATEST, Backend.page(backend[1], 1, 0, "0"), Backend.page(backend[1], 1, 3, "3"));
        }
        DashboardActivity activity = Screens.launch();
        for (int i = 0; i < BACKENDS.length; i++) {
            View screen = Screens.page(activity, i).getView();
            final View refresh = screen.findViewById(R.id.btn_refresh);
            Await.until(() -> refresh.getVisibility() == View.VISIBLE);
            refresh.performClick();
            assertEquals(3, Screens.rows(Screens.list(screen)));
        }
    }

    @Test
    public void aListPagedOutAndBackShowsItsRowsAgain() {
        for (String[] backend : BACKENDS) {
            Backend.answer(backend[0] + LATEST, Backend.page(backend[1], 1, 3, "3"));
        }
        DashboardActivity activity = Screens.launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < BACKENDS.length; i++) {
            Fragment page = Screens.page(activity, i);
            Screens.rows(Screens.list(page.getView()));
            // What the pager does with a page that it pages out and back in.
            adapter.startUpdate(pager);
            adapter.destroyItem(pager, i, page);
            adapter.finishUpdate(pager);
            adapter.startUpdate(pager);
            adapter.instantiateItem(pager, i);
            adapter.finishUpdate(pager);
            assertEquals(3, Screens.rows(Screens.list(page.getView())));
        }
    }

    @Test
    public void aNetworkFailureToastsAndShowsTheRefreshButton() {
        Backend.answer(Backend.MAIN + LATEST, (String) null);
        final View refresh = Screens.page(Screens.launch(), 0).getView().findViewById(R.id.btn_refresh);
        Await.until(() -> refresh.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("Something went wrong please try again later"));
    }
}
