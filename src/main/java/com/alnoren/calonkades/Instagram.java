/*
 * Presents one fixed web page in an embedded WebView, with a white-titled toolbar, an up arrow and
 * a menu for refresh and exit. The progress bar stays over the page until the first load
 * completes. InstagramWebViewClient removes that bar on page finish and turns any load error into
 * a blank view plus a dialog. That dialog either closes the screen or relaunches the activity to
 * try again. Back navigation uses the WebView's own history before falling back to leaving the
 * activity.
 */
package com.alnoren.calonkades;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Instagram extends ActionBarActivity {
	
	/**
	 * Set once in onCreate and shared with the inner client, which reaches fl and pb through the
	 * enclosing activity.
	 */
	private WebView web;
	private ProgressBar pb;
	private FrameLayout fl;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.instagram);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setTitle("Instagram");
	    toolbar.setTitleTextColor(Color.WHITE);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    web = (WebView) findViewById(R.id.web);
	    pb = (ProgressBar) findViewById(R.id.pb);
	    fl = (FrameLayout) findViewById(R.id.fl);
		WebSettings websettings = web.getSettings();
		websettings.setBuiltInZoomControls(true);
		// Scripts are allowed so the page can run its JavaScript, and zoom controls let the user
		// scale the page.
		websettings.setJavaScriptEnabled(true);
		web.loadUrl("https://www.instagram.com/example.page/");
		// Set in the same main-thread call as loadUrl, before any load callback can arrive, so
		// this client receives the first page's events.
		web.setWebViewClient(new InstagramWebViewClient());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only refresh returns true here. Exit opens a yes/no dialog and then breaks out to the
		// superclass call, which also receives every other id.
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
			builder.setNegativeButton("NO", new InstagramCancelListener());
			builder.setPositiveButton("Yes", new InstagramExitListener());
			builder.create().show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow reuses the back-key logic, so it steps through page history before leaving.
		onBackPressed();
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// For example, with one page in history, the first press returns to the starting page and
		// the next one leaves the activity.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	
	class InstagramExitListener implements DialogInterface.OnClickListener {
		
		private final Instagram activity = Instagram.this;
		
		public void onClick(DialogInterface dialog, int which) {
			// Closes this activity together with those under it in the task sharing its affinity.
			activity.finishAffinity();
		}
	}
	
	class InstagramCancelListener implements DialogInterface.OnClickListener {
		
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}					
	
	class InstagramWebViewClient extends WebViewClient {
		
		private final Instagram activity = Instagram.this;
		
		public void onPageFinished(WebView wv, String url) {
			// The bar is taken out of the frame for good, so a refresh or later navigation shows
			// no spinner.
			activity.fl.removeView(activity.pb);
		}
		
		public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
			try {
				// Any exception from stopping is swallowed so the dialog still appears. The page
				// then goes back one step if it can, and is finally replaced with an empty page.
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
			alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "BACK", new InstagramBackListener());
			alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "TRY AGAIN", new InstagramRetryListener());
			alertdialog.show();
			super.onReceivedError(web, errorCode, description, failingUrl);
		}
		
		class InstagramBackListener implements DialogInterface.OnClickListener {
			
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		}
		
		class InstagramRetryListener implements DialogInterface.OnClickListener {
			
			// Restarts the activity to retry loading the page
			public void onClick(DialogInterface dialog, int which) {
		    	// finish followed by startActivity with the same intent relaunches the screen, so
		    	// onCreate loads the page again and restores the progress bar.
		    	activity.finish();
		    	activity.startActivity(activity.getIntent());
			}
		}
		
	}
	
}
