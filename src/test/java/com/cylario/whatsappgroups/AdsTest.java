/*
 * Robolectric tests of how ads refill the group credit kept by Utils. They cover the interstitial
 * offered when credit runs out, the one that comes with a list's second page, and the one a
 * category tap loads. They also cover rewarded videos that add 15 a minute while a screen is in
 * front. Each test resets the backend and queues two ten-group pages of latest groups, then
 * advances the main looper's clock to fire timed ads and reads the credit back from preferences.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cylario.whatsappgroups.activities.DashboardActivity;
import com.cylario.whatsappgroups.activities.GroupDataActivity;
import com.cylario.whatsappgroups.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The ads that refill the group credit, as the app runs them through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // reset must come first so earlier tests' answers and recorded requests are gone.
        Backend.reset();
        // The first request gets groups 1 to 10 with next offset 10; every later one gets groups
        // 11 to 20, so scrolling to the end can load a second page.
        Backend.answer(Backend.MAIN + "get_latest_add_groups", Backend.page("Main", 1, 10, "10"), Backend.page("Main", 11, 20, "20"));
    }

    private static int credit() {
        return Utils.getGroupCounter(RuntimeEnvironment.getApplication());
    }

    private static void setCredit(int credit) {
        Utils.saveGroupCounter(RuntimeEnvironment.getApplication(), credit);
    }

    @Test
    public void watchInTheNoCreditDialogShowsTheInterstitialAndSetsFifteen() {
        setCredit(0);
        // Tapping the first latest group with no credit opens the no-credit dialog.
        Screens.tap(Screens.list(Screens.page(Screens.launch(), 0).getView()), 0);
        // The negative button is WATCH; the shown interstitial sets the credit to 15, which here
        // equals adding to 0.
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(15, credit());
    }

    @Test
    public void everyMinuteInFrontARewardedVideoAddsFifteenAndTheNextIsLoaded() {
        Backend.answer(Backend.MAIN + "get_group_url", Backend.page("Type", 1, 10, "10"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDataActivity.class)
                .putExtra("id", "11").putExtra("name", "Funny");
        ActivityController<GroupDataActivity> screen = Robolectric.buildActivity(GroupDataActivity.class, intent).setup();
        // Set after setup so the count under test starts from 3.
        setCredit(3);
        // Each minute of looper time in front adds 15: 3 becomes 18, then 33.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(18, credit());
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(33, credit());

        // Once the activity is paused the timer adds nothing, so the credit stays at 33.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(33, credit());
    }

    @Test
    public void onWifiEachListPageTriesOneVideoAMinute() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network becomes the active one before the dashboard starts.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Screens.launch();
        setCredit(3);
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        // One minute adds 15 once for each of three dashboard pages: 3 + 45 = 48.
        assertEquals(3 + 3 * 15, credit());
    }

    @Test
    public void theInterstitialComesWithTheSecondPageLoad() {
        setCredit(3);
        final RecyclerView list = Screens.list(Screens.page(Screens.launch(), 0).getView());
        Screens.rows(list);
        // Loading the first page alone brings no interstitial, so the credit stays 3.
        assertEquals(3, credit());
        Screens.scrollToEnd(list);
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        // The interstitial that comes with the second page sets the credit to 15 instead of
        // adding: 3 becomes 15, not 18.
        assertEquals(15, credit());
    }

    @Test
    public void categoriesShowTheInterstitialWhenGroupDataComesBackOk() throws Exception {
        Backend.answer(Backend.MAIN + "get_group_type", "{\"status\":\"Success\",\"data\":[{\"id\":\"1\",\"group_name\":\"Adult's\"}]}");
        DashboardActivity activity = Screens.launch();
        Fragment categories = Screens.page(activity, 3);
        Screens.tap(Screens.list(categories.getView()), 0);
        // The fragment keeps its interstitial in a private field, which is read here by
        // reflection.
        Field field = categories.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(categories);
        assertTrue(interstitial.isLoaded());

        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_OK from the opened screen shows the loaded interstitial, so afterwards it is no
        // longer loaded.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        assertFalse(interstitial.isLoaded());
    }
}
