/*
 * Robolectric tests of the dashboard's fourth page, which lists group types from get_group_type
 * and opens GroupDataActivity for the tapped type. They check the request body, the row texts and
 * the bundled background image. They also check the extras passed on, and the refresh button that
 * appears when the list comes back empty.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cylario.whatsappgroups.activities.DashboardActivity;
import com.cylario.whatsappgroups.activities.GroupDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The group categories page (GroupTypeFragment), and GroupDataActivity that it opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * The second type points its image at port 1 on loopback, where nothing answers, and has
     * change set to false.
     */
    private static final String TYPES = "{\"status\":\"Success\",\"data\":[{\"id\":\"1\",\"group_name\":\"Adult's\"},"
            + "{\"id\":\"2\",\"group_name\":\"Business & Finance\",\"url\":\"http://127.0.0.1:1/finance.png\",\"change\":\"false\"}]}";

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void theTypesAreListedAndATapOpensTheirGroups() {
        Backend.answer(Backend.MAIN + "get_group_type", TYPES);
        DashboardActivity activity = Screens.launch();
        RecyclerView list = Screens.list(Screens.page(activity, 3).getView());
        assertEquals(2, Screens.rows(list));
        assertEquals("Business & Finance", Screens.text(list, 1, R.id.tv_name).toString());
        ImageView image = (ImageView) Screens.row(list, 1).findViewById(R.id.iv_background);
        // Waits for Picasso to set an image, stepping the looper clock by 200 ms each round.
        Await.drawn(image);
        // The bitmap was decoded from the bundled mipmap resource, not fetched from the type's
        // url.
        assertEquals(R.mipmap.img_bussines_finance, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
        // The types are requested with the form body id=1.
        assertEquals("id=1", Backend.last(Backend.MAIN + "get_group_type").getBody().readUtf8());

        Screens.tap(list, 1);
        // The screen is started for a result, which is how it later reports RESULT_OK back to the
        // fragment.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GroupDataActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("2", opened.intent.getStringExtra("id"));
        assertEquals("Business & Finance", opened.intent.getStringExtra("name"));
    }

    @Test
    public void noTypesShowTheRefreshButtonWhoseTapLoadsAgain() {
        // The first answer is an empty list and TYPES answers every later request, so only the
        // refresh can fill the list.
        Backend.answer(Backend.MAIN + "get_group_type", "{\"status\":\"Success\",\"data\":[]}", TYPES);
        View screen = Screens.page(Screens.launch(), 3).getView();
        final View refresh = screen.findViewById(R.id.btn_refresh);
        Await.until(() -> refresh.getVisibility() == View.VISIBLE);

        refresh.performClick();
        assertEquals(2, Screens.rows(Screens.list(screen)));
        // Once rows arrive the refresh button is hidden again.
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
