package com.cylario.whatsappgroups;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric against the backend replacement of stubs/backend (port 8765, or
 * the base URLs given as system properties) and prints what its first screen lists. Not one of
 * the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static {
        String[][] backends = {{"BASE_URL_PRODUCTION", "main"}, {"BASE_URL_PRODUCTION_BIGGBOSS", "second"},
                {"BASE_URL_PRODUCTION_VINIKS", "third"}};
        for (String[] backend : backends) {
            System.setProperty(backend[0], System.getProperty(backend[0], "http://127.0.0.1:8765/" + backend[1] + "/"));
        }
    }

    @Test
    public void start() {
        Fragment first = Screens.page(Screens.launch(), 0);
        final RecyclerView list = Screens.list(first.getView());
        final View refresh = first.getView().findViewById(R.id.btn_refresh);
        Await.until(() -> list.getChildCount() > 0 || refresh.getVisibility() == View.VISIBLE);
        System.out.println("First screen (" + first.getClass().getSimpleName() + ") lists:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + Screens.text(list, i, R.id.tv_group_name) + " | "
                    + Screens.text(list, i, R.id.tv_group_type) + " | " + Screens.text(list, i, R.id.tv_message));
        }
        if (refresh.getVisibility() == View.VISIBLE) {
            System.out.println("  nothing, with the refresh button shown; toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
