/*
 * Holds the table of every WebView screen with its expected toolbar title and first page, plus the
 * small Robolectric helpers the tests share. Screens open either from a class or from an intent
 * another screen started, so a test can follow the app from screen to screen; web gives the shadow
 * that records what each WebView loaded.
 */
package com.alnoren.calonkades;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The screens with a WebView, each with the title and page it opens with, and test helpers. */
final class Screens {

	/**
	 * Each row is screen class, toolbar title, first URL; tests read columns 0, 1 and 2 by index,
	 * so the order within a row must stay.
	 */
	static final Object[][] ALL = {
		{MainActivity.class, "site.example", "https://site.example"},
		{com.alnoren.biizaa.MainActivity.class, "shop.example", "https://shop.example"},
		{Facebook.class, "Facebook Pages", "https://facebook.com/example.page"},
		{Instagram.class, "Instagram", "https://www.instagram.com/example.page/"},
		{Twitter.class, "Twitter", "https://www.twitter.com/example_account"},
		{Sign_in.class, "Sign In", "https://portal.example/login/"},
		{Sign_up.class, "Sign Up", "https://portal.example/register/"},
		{com.alnoren.biizaa.Facebook.class, "Facebook Pages", "https://facebook.com/ExamplePage/?_rdr"},
		{com.alnoren.biizaa.Instagram.class, "Instagram", "https://www.instagram.com/example_user"},
	};

	static Activity open(Object screen) {
		// setup() runs create, start, post-create, resume and visible, so the screen has built its
		// views and asked for its first page before it is returned.
		return Robolectric.buildActivity(((Class<?>) screen).asSubclass(Activity.class)).setup().get();
	}

	/** Opens the screen that the intent names, as the system would. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		// Only the component's class name picks the class; the intent itself is passed on so the
		// activity's getIntent() returns it.
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
	}

	static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web));
	}

	static Intent nextStarted() {
		// Removes and returns the oldest intent started in this app, or null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		// Runs the tasks already due on the main looper without moving the clock, enough for
		// clicks and dismissals posted without delay.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Screens() {
	}
}
