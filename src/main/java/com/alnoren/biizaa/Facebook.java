/*
 * Hosts one fixed web page in a WebView under a toolbar, with a refresh and exit menu and a
 * network-error dialog. onCreate sets up the toolbar, turns on JavaScript and zoom, starts the
 * load and attaches the inner client. When a page finishes, the client removes the loading
 * spinner; when a load fails, it blanks the view and asks the user to leave or retry. Back and Up
 * both step through the WebView's history before the activity closes. The inner listeners reach
 * the activity's private views through the captured outer instance.
 */
package com.alnoren.biizaa;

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

public class Facebook extends ActionBarActivity {

	private WebView web;
	/**
	 * fl holds pb as a child only until the first page finishes; the web client then removes it.
	 */
	private FrameLayout fl;
	private ProgressBar pb;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);

		Toolbar titleBar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(titleBar);
		getSupportActionBar().setTitle("Facebook Pages");
		titleBar.setTitleTextColor(Color.WHITE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		web = (WebView)findViewById(R.id.web);
		pb = (ProgressBar)findViewById(R.id.pb);
		fl = (FrameLayout)findViewById(R.id.fl);

		WebSettings ws = web.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setJavaScriptEnabled(true);

		// The load starts before the client is attached on the next line, but both happen on the
		// UI thread inside onCreate, so the client is in place before any callback for this load
		// can run.
		web.loadUrl("https://facebook.com/ExamplePage/?_rdr");
		web.setWebViewClient(new FacebookWebViewClient());
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh is handled and consumed here; any other id goes on to the second switch.
		switch (item.getItemId()) {
				
			case R.id.refresh:
				web.reload();
				return true;
		}
        
		switch (item.getItemId()) {
				
			// There is no return after the dialog is shown, so control falls through to the
			// superclass result; the real choice is made later by the dialog's listeners.
			case R.id.exit:
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("Exit");
				b.setMessage("Are you sure you want to exit?");
				b.setIcon(R.drawable.ic_exit_to_app);

				b.setNegativeButton("NO", new FacebookCancelListener());
				b.setPositiveButton("Yes", new FacebookExitListener());

				AlertDialog a = b.create();
				a.show();
		}
        
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up is routed to the Back logic, so it also walks the WebView history first.
		onBackPressed();
		return true;
	}
    
	@Override
	public void onBackPressed() {
		// Example: after following two links, two presses go back through those pages and a third
		// leaves the activity.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			super.onBackPressed();
		}
	}

	class FacebookWebViewClient extends WebViewClient {

		private final Facebook activity = Facebook.this;
        
		@Override
		public void onPageFinished(WebView web, String url) {
			// This runs for every finished page, but only the first call has pb to remove; later
			// calls find it is no longer a child and change nothing.
			activity.fl.removeView(activity.pb);
		}

		@Override
		public void onReceivedError(WebView web, int errorCode, String description, String failingUrl) {
			// Any exception from stopLoading is swallowed so the recovery steps below still run.
			try {
				activity.web.stopLoading();
			} catch (Exception e) {}

			if (activity.web.canGoBack()) {
				activity.web.goBack();
			}

			// Loading a blank page replaces whatever error content the WebView would show, leaving
			// an empty view behind the dialog.
			activity.web.loadUrl("about:blank");
			AlertDialog a = new AlertDialog.Builder(activity).create();
			a.setTitle("Network Connection");
			a.setIcon(R.drawable.ic_swap_vertical);
			a.setMessage("Please enable your network connection first.");
			a.setButton(AlertDialog.BUTTON_NEGATIVE, "BACK", new FacebookErrorBackListener());
			a.setButton(AlertDialog.BUTTON_POSITIVE, "TRY AGAIN", new FacebookErrorRetryListener());
			a.show();
			super.onReceivedError(activity.web, errorCode, description, failingUrl);
		}

		class FacebookErrorBackListener implements DialogInterface.OnClickListener {

			private final FacebookWebViewClient client = FacebookWebViewClient.this;
            
			@Override
			public void onClick(DialogInterface dlg, int s) {
				// BACK closes only this activity and returns to the previous screen in the task.
				client.activity.finish();
			}
		}

		class FacebookErrorRetryListener implements DialogInterface.OnClickListener {

			private final FacebookWebViewClient client = FacebookWebViewClient.this;
            
			@Override
			public void onClick(DialogInterface dlg, int s) {
				// Retry finishes this instance and starts a new one from the same Intent, so
				// onCreate runs again with a fresh spinner and reloads the start page.
				client.activity.finish();
				client.activity.startActivity(client.activity.getIntent());
			}
		}
	}

	class FacebookCancelListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dlg, int s) {
			// NO only dismisses the dialog; the page and its history are kept.
			dlg.cancel();
		}
	}

	class FacebookExitListener implements DialogInterface.OnClickListener {

		private final Facebook activity = Facebook.this;
        
		@Override
		public void onClick(DialogInterface dlg, int s) {
			// finishAffinity closes this activity and every activity below it in the task with the
			// same affinity, so the whole app stack goes, not just this screen.
			activity.finishAffinity();
		}
	}
}
