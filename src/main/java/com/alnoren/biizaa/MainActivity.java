/*
 * Runs the start screen: a WebView showing the shop's home page, a navigation drawer, a banner ad,
 * and the same refresh and exit menu as the other screens. onCreate links the drawer to the
 * toolbar, requests an ad, configures the WebView and attaches the inner client. The client
 * removes the spinner after a page loads and handles load errors with a leave-or-retry dialog.
 * Drawer items start the other screens or a share chooser, and Back and Up step through web
 * history before the activity closes.
 */
package com.alnoren.biizaa;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alnoren.calonkades.Sign_in;
import com.alnoren.calonkades.Twitter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity implements NavigationView.OnNavigationItemSelectedListener {

	private WebView web;
	private FrameLayout fl;
	private ProgressBar pb;

	/**
	 * Drawer taps reach onNavigationItemSelected through the listener registered in onCreate.
	 */
	NavigationView navigationView;

	DrawerLayout drawerLayout;
	/**
	 * The toggle draws the toolbar's drawer icon and opens or closes the drawer; it tracks drawer
	 * state only because it is added as a drawer listener.
	 */
	ActionBarDrawerToggle drawerToggle;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		navigationView = (NavigationView)findViewById(R.id.nv);
		navigationView.setNavigationItemSelectedListener(this);

		Toolbar titleBar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(titleBar);
		getSupportActionBar().setTitle("shop.example");
		titleBar.setTitleTextColor(Color.WHITE);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawerlayout);
		drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, titleBar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		// syncState sets the toolbar icon to match the drawer's current open or closed state.
		drawerToggle.syncState();

		AdView ad = (AdView)findViewById(R.id.adView);
		// The ad request has no extra targeting, and the AdView loads the ad asynchronously.
		ad.loadAd(new AdRequest.Builder().build());

		web = (WebView)findViewById(R.id.web);
		pb = (ProgressBar)findViewById(R.id.pb);
		fl = (FrameLayout)findViewById(R.id.fl);

		WebSettings ws = web.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setJavaScriptEnabled(true);

		web.loadUrl("https://shop.example");
		// Both calls run inside onCreate on the UI thread, so the client is attached before any
		// callback from this load is delivered.
		web.setWebViewClient(new MainWebViewClient());
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh is consumed here; any other id reaches the exit check below.
		switch (item.getItemId()) {
				
			case R.id.refresh:
				web.reload();
				return true;
		}
        
		switch (item.getItemId()) {
				
			// With no return after show(), the method falls through to the superclass result. The
			// dialog's buttons decide what happens next.
			case R.id.exit:
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("Exit");
				b.setMessage("Are you sure you want to exit?");
				b.setIcon(R.drawable.ic_exit_to_app);

				b.setNegativeButton("NO", new MainCancelListener());
				b.setPositiveButton("Yes", new MainExitListener());

				AlertDialog a = b.create();
				a.show();
		}
        
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Each switch tests a single id, and a tapped item matches at most one of them, so only
		// the matching action runs.
		switch(item.getItemId()){

			case R.id.home:
				// This launches MainActivity again with a plain Intent and no flags.
				startActivity(new Intent(MainActivity.this, MainActivity.class));
				break;
		}
		switch (item.getItemId()) {

			case R.id.fb:
				startActivity(new Intent(MainActivity.this, Facebook.class));
				break;
		}
		switch (item.getItemId()) {

			case R.id.twitter:
				// This target and the sign-in target below come from the com.alnoren.calonkades
				// package.
				startActivity(new Intent(MainActivity.this, Twitter.class));
				break;
		}
		switch (item.getItemId()) {

			case R.id.masuk:
				startActivity(new Intent(MainActivity.this, Sign_in.class));
				break;
		}
		switch (item.getItemId()) {

			case R.id.instagram:
				startActivity(new Intent(MainActivity.this, Instagram.class));
				break;
		}
		switch (item.getItemId()) {

			case R.id.share:
				// ACTION_SEND with text/plain offers the subject and text to any app that accepts
				// shared text. createChooser makes the system show the app list each time instead
				// of using a default.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");

				intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
				intent.putExtra(Intent.EXTRA_TEXT, "Kunjungi situs https://shop.example");

				startActivity(Intent.createChooser(intent, "Share via"));
				break;
		}

		// Returning false tells NavigationView not to mark the tapped item as selected, and this
		// applies to every item, including the handled ones.
		return false;
	}
    
	@Override
	public boolean onSupportNavigateUp() {
		// Up uses the same logic as Back, so it walks the web history first.
		onBackPressed();
		return true;
	}
    
	@Override
	public void onBackPressed() {
		// Example: after opening a product page from the home page, one press returns home and the
		// next leaves the activity.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			super.onBackPressed();
		}
	}

	class MainWebViewClient extends WebViewClient {

		private final MainActivity activity = MainActivity.this;
        
		@Override
		public void onPageFinished(WebView web, String url) {
			// Only the first finished page finds pb inside fl; later calls have nothing to remove.
			activity.fl.removeView(activity.pb);
		}

		@Override
		public void onReceivedError(WebView web, int errorCode, String description, String failingUrl) {
			try {
				// An exception here is swallowed so the blank page and dialog still follow.
				activity.web.stopLoading();
			} catch (Exception e) {}

			if (activity.web.canGoBack()) {
				activity.web.goBack();
			}

			// Loading a blank page hides any error content and leaves an empty view under the
			// dialog.
			activity.web.loadUrl("about:blank");
			AlertDialog a = new AlertDialog.Builder(activity).create();
			a.setTitle("Network Connection");
			a.setIcon(R.drawable.ic_swap_vertical);
			a.setMessage("Please enable your network connection first.");
			a.setButton(AlertDialog.BUTTON_NEGATIVE, "BACK", new MainErrorBackListener());
			a.setButton(AlertDialog.BUTTON_POSITIVE, "TRY AGAIN", new MainErrorRetryListener());
			a.show();
			super.onReceivedError(activity.web, errorCode, description, failingUrl);
		}

		class MainErrorBackListener implements DialogInterface.OnClickListener {

			private final MainWebViewClient client = MainWebViewClient.this;
            
			@Override
			public void onClick(DialogInterface dlg, int s) {
				// BACK finishes this screen only, returning to whatever lies beneath it in the
				// task.
				client.activity.finish();
			}
		}

		class MainErrorRetryListener implements DialogInterface.OnClickListener {

			private final MainWebViewClient client = MainWebViewClient.this;
            
			@Override
			public void onClick(DialogInterface dlg, int s) {
				// TRY AGAIN restarts this activity from its own Intent, so onCreate rebuilds the
				// drawer and ad and reloads the home page.
				client.activity.finish();
				client.activity.startActivity(client.activity.getIntent());
			}
		}
	}

	class MainCancelListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dlg, int s) {
			// NO just cancels the dialog and leaves the page untouched.
			dlg.cancel();
		}
	}

	class MainExitListener implements DialogInterface.OnClickListener {

		private final MainActivity activity = MainActivity.this;
        
		@Override
		public void onClick(DialogInterface dlg, int s) {
			// finishAffinity closes this activity together with the ones below it in the task that
			// share its affinity, which ends the app stack.
			activity.finishAffinity();
		}
	}
}
