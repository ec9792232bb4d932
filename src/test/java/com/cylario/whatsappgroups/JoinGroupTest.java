/*
 * Robolectric tests of joining a group from the first dashboard page. Each join spends one stored
 * credit and opens the group's invite link with ACTION_VIEW, and a drop to 6 first asks through a
 * dialog. A blank link only shows a toast, and no credit opens a dialog with LATER and WATCH.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cylario.whatsappgroups.activities.DashboardActivity;
import com.cylario.whatsappgroups.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining a group from the latest groups, which spends the stored group credit. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {
    private DashboardActivity activity;

    @Before
    public void setUp() {
        Backend.reset();
        // Row 0 has an invite link, and row 1 has a link of one space, which counts as missing.
        Backend.answer(Backend.MAIN + "get_latest_add_groups", "{\"status\":\"Success\",\"data\":["
                + "{\"id\":\"1\",\"group_name\":\"Main 1\",\"group_url\":\"https://chat.whatsapp.com/Main1\"},"
                + "{\"id\":\"2\",\"group_name\":\"No link\",\"group_url\":\" \"}],\"pagination\":{\"offset\":\"2\"}}");
    }

    /**
     * With null nothing is saved, so the count is the fresh install's default, which these tests
     * show to be 15.
     */
    private RecyclerView startWithCredit(Integer credit) {
        if (credit != null) {
            Utils.saveGroupCounter(RuntimeEnvironment.getApplication(), credit);
        }
        activity = Screens.launch();
        return Screens.list(Screens.page(activity, 0).getView());
    }

    private static int credit() {
        return Utils.getGroupCounter(RuntimeEnvironment.getApplication());
    }

    private void assertOpened(String url) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void joiningSpendsOneOfTheFifteenFirstCreditsAndOpensTheInviteLink() {
        Screens.tap(startWithCredit(null), 0);
        // 15 drops to 14 with no dialog.
        assertEquals(14, credit());
        assertOpened("https://chat.whatsapp.com/Main1");
    }

    @Test
    public void droppingToSixAsksFirstAndOkSavesAndOpens() {
        Screens.tap(startWithCredit(7), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // At 7 the dialog shows the count the join would leave, 6, before anything is saved or
        // opened.
        assertEquals("Group credit left 6 now", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(7, credit());

        // OK saves the lower count, and only then is the link opened.
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(6, credit());
        assertOpened("https://chat.whatsapp.com/Main1");
    }

    @Test
    public void aGroupWithoutUrlIsNotFoundAndCostsNothing() {
        Screens.tap(startWithCredit(null), 1);
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
        // The credit is untouched at 15, since the group was never joined.
        assertEquals(15, credit());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoCreditADialogOffersLaterOrWatch() {
        Screens.tap(startWithCredit(0), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.credit_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.credit_message), shadowOf(dialog).getMessage().toString());
        // The positive button is LATER and the negative button is WATCH; AdsTest covers what WATCH
        // does.
        assertEquals("LATER", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("WATCH", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        Screens.press(AlertDialog.BUTTON_POSITIVE);
        // LATER only closes the dialog, so the credit stays at 0 and no link opens.
        assertTrue(!dialog.isShowing() && credit() == 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
