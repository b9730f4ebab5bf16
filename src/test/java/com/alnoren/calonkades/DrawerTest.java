/*
 * Checks, for each of the two main screens, that every navigation drawer item starts the expected
 * screen and that screen loads its own page, then that the share item offers plain text through a
 * chooser. Each test hands assertDrawer a table of menu id and expected screen class, and
 * assertDrawer looks up the expected page for that class in Screens.ALL.
 */
package com.alnoren.calonkades;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Test
	public void calonkadesDrawerOpensEachScreenAndShares() throws Exception {
		assertDrawer(MainActivity.class, new Object[][] {
			{R.id.home, MainActivity.class},
			{R.id.fb, Facebook.class},
			{R.id.twitter, Twitter.class},
			{R.id.masuk, Sign_in.class},
			{R.id.daftar, Sign_up.class},
			{R.id.instagram, Instagram.class},
		}, "Kunjungi situs https://site.example");
	}

	@Test
	public void biizaaDrawerOpensEachScreenAndShares() throws Exception {
		// The second app's drawer reuses this package's Twitter and Sign_in screens, and its table
		// has no daftar row.
		assertDrawer(com.alnoren.biizaa.MainActivity.class, new Object[][] {
			{R.id.home, com.alnoren.biizaa.MainActivity.class},
			{R.id.fb, com.alnoren.biizaa.Facebook.class},
			{R.id.twitter, Twitter.class},
			{R.id.masuk, Sign_in.class},
			{R.id.instagram, com.alnoren.biizaa.Instagram.class},
		}, "Kunjungi situs https://shop.example");
	}

	/** Taps each drawer item and opens the screen it starts, which must show its own page. */
	private static void assertDrawer(Class<?> main, Object[][] items, String shared) throws Exception {
		Activity activity = Screens.open(main);
		NavigationView drawer = (NavigationView) activity.findViewById(R.id.nv);
		for (Object[] item : items) {
			// Each tap queues one started intent on the shadow application, and nextStarted
			// removes it, so the queue is empty again before the next item is tapped.
			drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
			Activity opened = Screens.open(Screens.nextStarted());
			assertEquals(item[1], opened.getClass());
			// page(item[1]) gives the third column of that screen's Screens.ALL row.
			assertEquals(page(item[1]), Screens.web(opened).getLastLoadedUrl());
		}
		drawer.getMenu().performIdentifierAction(R.id.share, 0);
		Intent chooser = Screens.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shared, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static Object page(Object screen) {
		for (Object[] row : Screens.ALL) {
			// Compares by identity, which holds because both sides are the same Class object; a
			// screen with no row in ALL fails the test with the class as the message.
			if (row[0] == screen) {
				return row[2];
			}
		}
		throw new AssertionError(screen);
	}
}
