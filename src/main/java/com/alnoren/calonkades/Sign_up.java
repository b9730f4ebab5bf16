/*
 * Hosts the portal's registration page in a WebView beneath a toolbar titled Sign Up. The fl, pb
 * and web fields are set in onCreate and then shared with the nested web client, which drops the
 * spinner when a page completes. On a load error the client blanks the view and shows a dialog
 * whose buttons either close this screen or relaunch it. The back key and up arrow rewind web
 * history before leaving, and the exit menu item tears down the task after a Yes.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Sign_up extends ActionBarActivity {
	private FrameLayout fl;
	private ProgressBar pb;
	private WebView web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.sign_up);
          Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		  this.setSupportActionBar(toolbar);
		  getSupportActionBar().setTitle("Sign Up");
		  toolbar.setTitleTextColor(Color.WHITE);
		  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	      getSupportActionBar().setDisplayShowHomeEnabled(true);
	      web=(WebView)this.findViewById(R.id.web);
          pb=(ProgressBar)this.findViewById(R.id.pb);
          fl=(FrameLayout)this.findViewById(R.id.fl);
          // Built-in zoom and JavaScript are enabled on this WebView's settings before the
          // registration URL loads.
          WebSettings settings=web.getSettings();
          settings.setBuiltInZoomControls(true);
          settings.setJavaScriptEnabled(true);
          web.loadUrl("https://portal.example/register/");
          web.setWebViewClient(new SignUpWebClient());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
	   MenuInflater inflater= getMenuInflater();
	   inflater.inflate(R.menu.menu,menu);
	   // The menu only shows because this returns true.
	   return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	  // refresh consumes the event after reloading in place; exit merely raises a confirmation
	  // dialog and defers the decision to its listeners.
	  switch(item.getItemId()){
	    case R.id.refresh:
	      web.reload();
	      return true;
       case R.id.exit:
	      final AlertDialog.Builder ask=new AlertDialog.Builder(this);
	      ask.setTitle("Exit");
	      ask.setMessage("Are you sure you want to exit?");
	      ask.setIcon(R.drawable.ic_exit_to_app);
	      ask.setNegativeButton("NO", new SignUpCancelListener());
	      ask.setPositiveButton("Yes", new SignUpExitListener());
	      final AlertDialog dialog=ask.create();
	      dialog.show();
		  // The superclass result is returned immediately because the dialog answer arrives later
		  // through a listener.
		  return super.onOptionsItemSelected(item);
	    default:
	      return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public boolean onSupportNavigateUp(){
	  // Up navigation is routed through onBackPressed, so it rewinds web history first; true
	  // signals it was handled.
	  onBackPressed();
	  return true;
	}
	
	@Override
	public void onBackPressed() {
	    // Only when the WebView has no earlier entry does the default back behaviour close this
	    // activity.
	    if (web.canGoBack()) {
	        web.goBack();
	    }
	    else {
	        super.onBackPressed();
	    }
	}
	class SignUpCancelListener implements android.content.DialogInterface.OnClickListener{
	  @Override
	  public void onClick(DialogInterface dialogCancel,int whichCancel){
	    // NO just cancels the dialog; the current page keeps loading or stays shown.
	    dialogCancel.cancel();
	  }
	}
	class SignUpExitListener implements android.content.DialogInterface.OnClickListener{
	  private final Sign_up signUp=Sign_up.this;
	  @Override
	  public void onClick(DialogInterface dialogExit,int whichExit){
	    // Yes finishes this activity together with the same-affinity activities beneath it in the
	    // task.
	    signUp.finishAffinity();
	  }
	}
	class SignUpWebClient extends WebViewClient{
      private final Sign_up signUp=Sign_up.this;
      @Override
      public void onPageFinished(WebView view,String url){
        // The spinner leaves the frame on the first completed page and is not put back for later
        // navigations.
        signUp.fl.removeView(signUp.pb);
      }
      @Override
      public void onReceivedError(WebView view,int errorCode, String description, String failingUrl){
        // A failure while stopping is ignored so the blank page and dialog still follow.
        try{
          signUp.web.stopLoading();
        }
        catch(Exception exception){}
        
        if(signUp.web.canGoBack()){
          signUp.web.goBack();
        }
        // Loading about:blank after the optional step back hides the WebView's own error content.
        signUp.web.loadUrl("about:blank");
        final AlertDialog reconnecting=new AlertDialog.Builder(signUp).create();
        reconnecting.setTitle("Network Connection");
	    reconnecting.setIcon(R.drawable.ic_swap_vertical);
        reconnecting.setMessage("Please enable your network connection first.");
        reconnecting.setButton(reconnecting.BUTTON_NEGATIVE, "BACK", new SignUpErrorBackListener());
        // TRY AGAIN is the positive button and BACK the negative; both replace any listener set
        // earlier on the same slot.
        reconnecting.setButton(reconnecting.BUTTON_POSITIVE, "TRY AGAIN", new SignUpErrorRetryListener());
        reconnecting.show();
        super.onReceivedError(signUp.web, errorCode, description, failingUrl);
      }
      
      class SignUpErrorBackListener implements android.content.DialogInterface.OnClickListener{
        private final SignUpWebClient webClient=SignUpWebClient.this;
        @Override
        public void onClick(DialogInterface dialogError,int whichError){
          webClient.signUp.finish();
        }
      }
      class SignUpErrorRetryListener implements android.content.DialogInterface.OnClickListener{
        private final SignUpWebClient webClient=SignUpWebClient.this;
        @Override
        public void onClick(DialogInterface dialogError,int whichError){
          // finish must come before startActivity here so the old instance goes away while a fresh
          // one reloads the registration page from onCreate.
          webClient.signUp.finish();
          webClient.signUp.startActivity(webClient.signUp.getIntent());
        }
      }
    }
}
