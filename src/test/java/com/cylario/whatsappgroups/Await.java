package com.cylario.whatsappgroups;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper, where Retrofit posts its callbacks, until a condition holds. */
public class Await {

    public static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 15 s");
    }

    /** Gives answers already on their way time to come, then runs the callbacks that they posted. */
    public static void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        until(() -> true);
    }

    /** Waits until Picasso has set an image on the view; it hands on its results every 200 ms of the looper's clock. */
    public static void drawn(final ImageView view) {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
    }
}
