package com.cylario.whatsappgroups;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
