package com.lorvavan;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in from its data file, a host whose media player plays any file
 * as a device would, and waiting for answers on the main looper.
 */
public class Backstage {

    public static Backend backend() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Every file reports 600 ms of length and no preparation delay, so any player can prepare
        // and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        if (App.requestQueue != null) {
            // Volley's static queue and its disk cache outlive a test: an earlier test's answer or
            // unfinished request would stand in for or hold back the same URL. Each test starts anew.
            App.requestQueue.getCache().clear();
            App.requestQueue.stop();
            App.requestQueue = null;
        }
        return backend;
    }

    /** Lets the main looper run in short steps for the given time, as real time passes. */
    public static void idle(int millis) throws InterruptedException {
        // Each step sleeps 25 ms real time and advances the looper 50 ms: idle(3000) is 60 steps.
        // Below 50 ms nothing runs.
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets the main looper run in short steps until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 steps of 25 ms of looper time make the 10 s; the condition is checked once more for
        // the assertion.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }
}
