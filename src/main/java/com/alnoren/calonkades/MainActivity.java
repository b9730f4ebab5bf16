/*
 * Main screen: a WebView showing the home site under a toolbar, with a navigation drawer and an ad
 * banner. Drawer items open the social page screens, the sign-in and sign-up screens, or a share
 * chooser. The options menu offers refresh and a confirmed exit. MainWebViewClient hides the
 * progress bar when a page finishes, and turns load errors into a dialog that either closes this
 * screen or restarts it. Back presses walk the WebView history before leaving the activity.
 */
package com.alnoren.calonkades;

import adrt.ADRTLogCatReader;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	private WebView web;
	private ProgressBar pb;
	private FrameLayout fl;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        navigationView = (NavigationView) findViewById(R.id.nv);
        // The activity itself receives drawer item taps, in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
	    getSupportActionBar().setTitle("site.example");
	    toolbar.setTitleTextColor(Color.WHITE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer.
        // Registering it as a drawer listener lets the icon follow the drawer's movement, and
        // syncState makes the icon match the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Loads the banner with a default request built without any extra options.
        AdView av = (AdView) findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder().build();
        av.loadAd(ar);
	    web = (WebView) findViewById(R.id.web);
	    pb = (ProgressBar) findViewById(R.id.pb);
	    fl = (FrameLayout) findViewById(R.id.fl);
		WebSettings websettings = web.getSettings();
		websettings.setBuiltInZoomControls(true);
		// JavaScript is turned on so the site's scripts run, and built-in zoom allows
		// pinch-zooming.
		websettings.setJavaScriptEnabled(true);
		web.loadUrl("https://site.example");
		// Installed in the same main-thread call as loadUrl, before any callback for the first
		// load can run, so it still handles that load.
		web.setWebViewClient(new MainWebViewClient());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh is consumed here. Exit shows a confirmation dialog and then, like every other
		// id, is passed to the superclass.
		switch(item.getItemId()) {
			case R.id.refresh:
			web.reload();
			return true;
		}
		switch(item.getItemId()) {
			case R.id.exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Exit");
			builder.setMessage("Are you sure you want to exit?");
			builder.setIcon(R.drawable.ic_exit_to_app);
			builder.setNegativeButton("NO", new MainCancelListener());
			builder.setPositiveButton("Yes", new MainExitListener());
			builder.create().show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onNavigationItemSelected (MenuItem item) {
		// Each id is tested in its own switch, and a menu item has one id, so at most one branch
		// runs per tap. The home entry starts a new MainActivity on top of this one rather than
		// returning to it.
		switch(item.getItemId()) {
			case R.id.home:
			startActivity(new Intent(this, MainActivity.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.fb:
			startActivity(new Intent(this, Facebook.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.twitter:
			startActivity(new Intent(this, Twitter.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.masuk:
			startActivity(new Intent(this, Sign_in.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.daftar:
			startActivity(new Intent(this, Sign_up.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.instagram:
			startActivity(new Intent(this, Instagram.class));
			break;
		}
		switch(item.getItemId()) {
			case R.id.share:
			// The share entry sends plain text with a subject and a message containing the site
			// address. The chooser lets the user pick the receiving app each time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			intent.putExtra(Intent.EXTRA_TEXT, "Kunjungi situs https://site.example");
			startActivity(Intent.createChooser(intent, "Share via"));
			break;
		}
		// Returning false means NavigationView does not mark the tapped item as selected, so no
		// drawer entry stays highlighted.
		return false;
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow follows the same path as the back key, stepping back through page history
		// first.
		onBackPressed();
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Each press goes back one visited page; only when the history is empty does the activity
		// itself go back.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	
	class MainExitListener implements DialogInterface.OnClickListener {
		
		private final MainActivity activity = MainActivity.this;
		
		public void onClick(DialogInterface dialog, int which) {
			// Closes this activity and every activity below it in the task that shares its
			// affinity.
			activity.finishAffinity();
		}
	}
	
	class MainCancelListener implements DialogInterface.OnClickListener {
		
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}					
	
	class MainWebViewClient extends WebViewClient {
		
		private final MainActivity activity = MainActivity.this;
		
		public void onPageFinished(WebView wv, String url) {
			// The progress bar is removed after the first finished page, and later loads leave the
			// frame without it.
			activity.fl.removeView(activity.pb);
		}
		
		public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
			try {
				// Errors while stopping are ignored so the dialog below is still shown. The view
				// steps back if it has history, then the content is replaced with an empty page.
				web.stopLoading();
			} catch(Exception e) {}
			if (web.canGoBack()) {
				web.goBack();
			}
			web.loadUrl("about:blank");
			AlertDialog alertdialog = new AlertDialog.Builder(activity).create();
			alertdialog.setTitle("Network Connection");
			alertdialog.setIcon(R.drawable.ic_swap_vertical);
			alertdialog.setMessage("Please enable your network connection first.");
			alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "BACK", new MainBackListener());
			alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "TRY AGAIN", new MainRetryListener());
			alertdialog.show();
			// The dialog is shown before the superclass handler runs. BACK ends only this screen,
			// while TRY AGAIN rebuilds it.
			super.onReceivedError(web, errorCode, description, failingUrl);
		}
		
		class MainBackListener implements DialogInterface.OnClickListener {
			
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		}
		
		class MainRetryListener implements DialogInterface.OnClickListener {
			
			// Restarts the activity to retry loading the page
			public void onClick(DialogInterface dialog, int which) {
		    	// Finishing and then starting the same intent creates a fresh instance, which
		    	// reloads the site and shows a new progress bar.
		    	activity.finish();
		    	activity.startActivity(activity.getIntent());
			}
		}
		
	}
 
}
