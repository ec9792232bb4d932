/*
 * Robolectric tests of the helpers behind the screens. Connectivity is tried against active
 * networks set on the shadow ConnectivityManager and against network type pairs. LogUtils is tried
 * with the production flag on and off, and Gson parses a group page with its pagination and string
 * flags.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cylario.whatsappgroups.helper.Connectivity;
import com.cylario.whatsappgroups.models.GroupData;
import com.cylario.whatsappgroups.responsies.GroupDataResponse;
import com.cylario.whatsappgroups.utils.Configuration;
import com.cylario.whatsappgroups.utils.LogUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void connectivityTellsTheKindAndSpeedOfTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network counts as connected, Wi-Fi and fast.
        assertTrue(Connectivity.isConnected(context) && Connectivity.isConnectedWifi(context) && Connectivity.isConnectedFast(context));
        assertFalse(Connectivity.isConnectedMobile(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertTrue(Connectivity.isConnectedMobile(context));
        assertFalse(Connectivity.isConnectedWifi(context) || Connectivity.isConnectedFast(context));

        // With no active network every check is false, not an exception.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Connectivity.isConnected(context) || Connectivity.isConnectedWifi(context)
                || Connectivity.isConnectedMobile(context) || Connectivity.isConnectedFast(context));
    }

    @Test
    public void mobileNetworksAreFastFromThirdGenerationOn() {
        // LTE and UMTS count as fast, GPRS and an unknown subtype do not. An Ethernet type with
        // subtype 0 is not fast either.
        assertTrue(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertTrue(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_ETHERNET, 0));
    }

    @Test
    public void logsAreSilentInAProductionReleaseAndBlankMessagesAlways() {
        // Logged while the production flag is still on, so this message is dropped.
        LogUtils.e("HelpersTest", "hidden");
        // The flag is static and shared by every test, so the finally block puts it back to true.
        Configuration.IS_PRODUCTION_RELEASE = false;
        try {
            // A blank message is dropped even outside production.
            LogUtils.e("HelpersTest", " ");
            LogUtils.d("HelpersTest", "shown");
        } finally {
            Configuration.IS_PRODUCTION_RELEASE = true;
        }
        // Only the debug message got through, so there is exactly one entry.
        assertEquals(1, ShadowLog.getLogsForTag("HelpersTest").size());
        assertEquals("shown", ShadowLog.getLogsForTag("HelpersTest").get(0).msg);
    }

    @Test
    public void aGroupPageParsesWithItsPaginationAndFlags() {
        // Status in upper case still counts as success, and the pagination offset is kept as a
        // string.
        GroupDataResponse page = new Gson().fromJson("{\"status\":\"SUCCESS\",\"pagination\":{\"offset\":\"10\"},\"data\":["
                + "{\"id\":\"3\",\"group_name\":\"A\",\"url\":\" \",\"change\":\"1\"},"
                + "{\"id\":\"4\",\"url\":\"http://img/b.png\",\"change\":\"TRUE\"},{\"id\":\"5\",\"change\":\"false\"}]}",
                GroupDataResponse.class);
        assertTrue(page.getIsSuccess());
        assertEquals("10", page.pagination.offset);
        GroupData first = page.getData().get(0);
        assertEquals("A", first.getGroupName());
        // A url of a single space reads back as null.
        assertNull(first.getBg_url());
        // "1" and "TRUE" both read as changed, and "false" does not.
        assertTrue(first.isUrlChanged() && page.getData().get(1).isUrlChanged());
        assertEquals("http://img/b.png", page.getData().get(1).getBg_url());
        assertFalse(page.getData().get(2).isUrlChanged());
        assertFalse(new Gson().fromJson("{\"status\":\"Failure\"}", GroupDataResponse.class).getIsSuccess());
    }
}
