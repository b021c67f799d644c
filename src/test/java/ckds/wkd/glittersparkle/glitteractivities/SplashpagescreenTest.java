/*
 * Checks the timed hand-off from the launcher splash to the first page. It uses Robolectric's
 * paused main looper, whose clock only moves on idleFor. One test asserts the sparkle view is
 * running at start, then steps to just before and exactly at 5000 ms to pin the delay. It expects
 * the first page to have been started, the sparkles to have stopped and the splash to be
 * finishing, then opens the first page from that intent and prints what it shows. The other
 * presses back and destroys the splash during the delay, and expects nothing to start.
 */
package ckds.wkd.glittersparkle.glitteractivities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ckds.wkd.glittersparkle.R;
import ckds.wkd.glittersparkle.utilsclasses.SparkleSplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher splash animates, then opens the first page after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashpagescreenTest {

    @Test
    public void splashAnimatesThenOpensFirstPage() {
        Splashpagescreen_activity splash = Robolectric.buildActivity(Splashpagescreen_activity.class).setup().get();
        SparkleSplashView sparkles = splash.findViewById(R.id.srklvw);
        System.out.println("splash: sparkles animating = " + sparkles.isStart());
        assertTrue(sparkles.isStart());

        // 4900 ms is 100 ms short of the delay, so the splash must not be finishing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());

        // The extra 100 ms reaches exactly 5000 ms, which must fire the hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Firstpagescreen_activity.class.getName(), next.getComponent().getClassName());
        assertFalse(sparkles.isStart());
        assertTrue(splash.isFinishing());

        // The first page is built from the very intent the splash started; this part only prints
        // and asserts nothing.
        Firstpagescreen_activity first = Robolectric.buildActivity(Firstpagescreen_activity.class, next).setup().get();
        System.out.println("after 5 s: splash finished = " + splash.isFinishing() + ", first page up, Start shown = "
                + (first.findViewById(R.id.startgltr).getVisibility() == View.VISIBLE));
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        ActivityController<Splashpagescreen_activity> c = Robolectric.buildActivity(Splashpagescreen_activity.class).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // Idling the full 5000 ms after destroy would run the delayed start if it were still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
