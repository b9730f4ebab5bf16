/*
 * Checks the two ways Splash hands off to MainActivity: a four-second timer when no ad is shown,
 * and the listener for a closed ad.
 */
package com.alnoren.calonkades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void withNoAdServedOpensMainActivityAfterFourSeconds() throws Exception {
		// The clock is read before setup so time spent in setup counts; if setup takes 0 ms, the
		// test idles 3999 ms, one short of the 4000 ms delay, and nothing may start yet.
		long started = SystemClock.uptimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 3999 - SystemClock.uptimeMillis()));
		assertNull(Screens.nextStarted());
		assertFalse(splash.isFinishing());

		// One more millisecond reaches 4000 ms, so the delayed task starts MainActivity and
		// finishes Splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActivity.class, Screens.open(Screens.nextStarted()).getClass());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void closingTheAdOpensMainActivity() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The listener is an inner class, so it needs the splash instance; its callback is called
		// directly since no ad is ever loaded here to close.
		splash.new SplashAdClosedListener().onAdClosed();
		assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}
}
