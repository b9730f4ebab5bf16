/*
 * Runs each check over every row of Screens.ALL, opening a fresh screen per row and putting the
 * class name in assertion messages so a failure names the screen. The screens' WebViewClient
 * callbacks are called by hand with made-up URLs and errors, and the shadow WebView's counters and
 * history tell what the screen did in answer. Dialogs are found as the latest shown dialog and
 * their buttons by the visible text on them.
 */
package com.alnoren.calonkades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The jobs that every screen with a WebView does through its own copy of the handlers. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void eachScreenOpensWithItsTitleAndPage() {
		for (Object[] screen : Screens.ALL) {
			Activity activity = Screens.open(screen[0]);
			// The toolbar title must equal column 1 of the row.
			assertEquals(screen[1], toolbar(activity).getTitle());
			assertEquals(screen[2], Screens.web(activity).getLastLoadedUrl());
			// The page screens show an up arrow; the two main screens show the drawer toggle.
			int options = ((AppCompatActivity) activity).getSupportActionBar().getDisplayOptions();
			// Only the two main screens contain the nv drawer, so its presence tells which action
			// bar mode to expect.
			boolean main = activity.findViewById(R.id.nv) != null;
			assertEquals(screen[0].toString(), !main, (options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		}
	}

	@Test
	public void firstFinishedPageRemovesTheProgressBar() {
		for (Object[] screen : Screens.ALL) {
			Activity activity = Screens.open(screen[0]);
			View bar = activity.findViewById(R.id.pb);
			// The progress bar starts inside the fl layout, and the screen's own client is called
			// with the first page's URL.
			assertSame(activity.findViewById(R.id.fl), bar.getParent());
			Screens.web(activity).getWebViewClient().onPageFinished(webView(activity), (String) screen[2]);
			// The bar must be detached, so its parent is null, after that first finished page.
			assertNull(screen[0].toString(), bar.getParent());
		}
	}

	@Test
	public void refreshReloadsThePage() {
		for (Object[] screen : Screens.ALL) {
			Activity activity = Screens.open(screen[0]);
			assertTrue(toolbar(activity).getMenu().performIdentifierAction(R.id.refresh, 0));
			// Exactly one reload call per tap of the refresh item.
			assertEquals(screen[0].toString(), 1, Screens.web(activity).getReloadInvocations());
		}
	}

	@Test
	public void exitAsksFirstThenNoKeepsTheScreenAndYesClosesIt() {
		for (Object[] screen : Screens.ALL) {
			Activity activity = Screens.open(screen[0]);
			Dialog dialog = menuDialog(activity);
			// Only checks that the title text is shown; find fails the test if it is absent.
			find(dialog, "Exit");
			find(dialog, "NO").performClick();
			// Lets the posted dismissal run before the dialog's state is checked.
			Screens.idle();
			assertFalse(dialog.isShowing());
			assertFalse(activity.isFinishing());

			// A new dialog is needed because NO dismissed the first one.
			dialog = menuDialog(activity);
			find(dialog, "Yes").performClick();
			Screens.idle();
			assertTrue(screen[0].toString(), activity.isFinishing());
		}
	}

	@Test
	public void backAndUpStepThroughPageHistoryThenCloseTheScreen() {
		for (Object[] screen : Screens.ALL) {
			Activity activity = withHistory(Screens.open(screen[0]));
			// With two history entries the first back goes back in the WebView; the second back
			// then closes the screen.
			activity.onBackPressed();
			assertEquals(1, Screens.web(activity).getGoBackInvocations());
			assertFalse(activity.isFinishing());
			activity.onBackPressed();
			assertTrue(screen[0].toString(), activity.isFinishing());

			// Only page screens have an up arrow, since the main screens show the drawer toggle,
			// so this part runs just for them.
			if (activity.findViewById(R.id.nv) == null) {
				activity = withHistory(Screens.open(screen[0]));
				ImageButton up = upArrow(toolbar(activity));
				up.performClick();
				assertEquals(1, Screens.web(activity).getGoBackInvocations());
				assertFalse(activity.isFinishing());
				up.performClick();
				assertTrue(screen[0].toString(), activity.isFinishing());
			}
		}
	}

	@Test
	public void networkErrorBlanksThePageAndOffersBackOrTryAgain() throws Exception {
		for (Object[] screen : Screens.ALL) {
			Activity activity = Screens.open(screen[0]);
			Dialog dialog = networkError(activity);
			ShadowWebView web = Screens.web(activity);
			// By the time the dialog shows, the screen has gone back once and loaded about:blank
			// over the failed page.
			assertEquals(1, web.getGoBackInvocations());
			assertEquals("about:blank", web.getLastLoadedUrl());
			find(dialog, "Network Connection");
			find(dialog, "BACK").performClick();
			Screens.idle();
			assertTrue(activity.isFinishing());
			// BACK closes the screen without starting any other.
			assertNull(Screens.nextStarted());

			activity = Screens.open(screen[0]);
			find(networkError(activity), "TRY AGAIN").performClick();
			Screens.idle();
			assertTrue(activity.isFinishing());
			Intent again = Screens.nextStarted();
			// filterEquals compares action, data, type, component, package and categories but not
			// extras, so TRY AGAIN must restart the same screen with an equal intent.
			assertTrue(screen[0].toString(), activity.getIntent().filterEquals(again));
			// Opening the restarted intent loads the first page again.
			assertEquals(screen[2], Screens.web(Screens.open(again)).getLastLoadedUrl());
		}
	}

	/** A second page has been opened, so there is history to go back through. */
	private static Activity withHistory(Activity activity) {
		// Pushes the current page and then a second one, giving two history entries to go back
		// through.
		Screens.web(activity).pushEntryToHistory(Screens.web(activity).getLastLoadedUrl());
		Screens.web(activity).pushEntryToHistory("https://next.example");
		return activity;
	}

	/** A page fails to load after the first one. */
	private static Dialog networkError(Activity activity) {
		withHistory(activity);
		Screens.web(activity).getWebViewClient()
				.onReceivedError(webView(activity), -2, "net::ERR_NAME_NOT_RESOLVED", "https://next.example");
		// The most recently shown dialog, which must be the one the error just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static Dialog menuDialog(Activity activity) {
		toolbar(activity).getMenu().performIdentifierAction(R.id.exit, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The shown view of the dialog that reads the text, as a person finds a title or a button. */
	private static View find(Dialog dialog, String text) {
		View view = find(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		return view;
	}

	private static View find(View view, String text) {
		// Matches only shown TextViews whose text is exactly equal, case included, so "NO" and
		// "No" differ; buttons extend TextView, so they match too.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Searches depth-first in child order and returns the first match.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ImageButton upArrow(Toolbar toolbar) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// The up arrow is the toolbar's navigation button, an ImageButton child; the first one
			// found is taken.
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				return (ImageButton) toolbar.getChildAt(i);
			}
		}
		throw new AssertionError("no up arrow");
	}

	private static Toolbar toolbar(Activity activity) {
		return (Toolbar) activity.findViewById(R.id.toolbar);
	}

	private static android.webkit.WebView webView(Activity activity) {
		return (android.webkit.WebView) activity.findViewById(R.id.web);
	}
}
