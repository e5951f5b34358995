/*
 * Robolectric tests of AppActionImpl against the backend prepared by backend(). Each request hands
 * its JSON answer to keep, which stores it along with the calling thread, while the error listener
 * fails the test. One test checks that a successful answer (code 1, non-empty about content)
 * arrives on the main looper's thread. The other checks that a wrong password gives a code other
 * than 1 together with its message.
 */
package com.lorvavan.net;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppActionImplTest {

    /**
     * These are atomic references because the listener may run on a different thread from the one
     * that awaits and asserts.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<Thread> thread = new AtomicReference<>();
    private AppAction app;

    @Before
    public void setUp() throws Exception {
        backend();
        app = new AppActionImpl(RuntimeEnvironment.getApplication());
    }

    private void keep(JSONObject json) {
        thread.set(Thread.currentThread());
        answer.set(json);
    }

    @Test
    public void answerReachesTheListenerOnTheMainLooper() throws Exception {
        // Any error callback fails the test at once, so only an answer through keep can end the
        // await.
        app.GetAboutInfo(this::keep, error -> { throw new AssertionError(error); });
        await(() -> answer.get() != null);
        assertEquals(1, answer.get().getInt("code"));
        assertTrue(answer.get().getJSONObject("data").getString("content").length() > 0);
        // Comparing with the main looper's thread shows that the listener was delivered on the UI
        // thread, not on a worker.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void refusedRequestGivesAnotherCodeAndItsMessage() throws Exception {
        app.Login("13800000000", "wrong-password", this::keep, error -> { throw new AssertionError(error); });
        await(() -> answer.get() != null);
        assertTrue(answer.get().getInt("code") != 1);
        assertEquals("手机号或密码错误", answer.get().getString("msg"));
    }
}
