/*
 * Each opened screen gets five simulated seconds on the main looper before the next started intent
 * is taken, which is enough for timed hand-offs such as the splash delay. The last screen's window
 * is then drawn into a bitmap at the fixed screen size and saved as a PNG under target.
 */
package com.alnoren.calonkades;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the launcher's part under Robolectric: starts the launcher activity named by -Dlaunch
 * (Splash when none), follows each screen that the current one opens, and prints the screen it
 * ends on. Run it with: mvn -q test -Dtest=Launch [-Dlaunch=com.alnoren.biizaa.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), System.getProperty("launch", Splash.class.getName()));
		Activity screen = null;
		// The loop ends when a screen starts nothing within its idle time, leaving screen as the
		// last one opened; a -Dlaunch class that does not exist makes open throw
		// ClassNotFoundException.
		for (Intent next = launcher; next != null; next = Screens.nextStarted()) {
			screen = Screens.open(next);
			// SplashTest shows Splash waits 4000 ms before starting MainActivity, so five seconds
			// lets it hand off.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
		WebView web = (WebView) screen.findViewById(R.id.web);
		System.out.println("screen: " + screen.getClass().getName());
		// A screen with no toolbar or WebView prints null here instead of failing.
		System.out.println("title: " + (toolbar == null ? null : toolbar.getTitle()));
		System.out.println("page: " + (web == null ? null : shadowOf(web).getLastLoadedUrl()));
		View decor = screen.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view needs a real size; at
		// mdpi one dp is one pixel, so the window is 360 by 640.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		String png = "target/" + screen.getClass().getName() + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png);
	}
}
