/*
 * Shows a splash layout while an interstitial ad loads, then after 4000 ms shows the ad if it has
 * loaded, otherwise opens MainActivity directly. When the ad is shown, MainActivity starts only
 * once it is closed. The splash finishes itself right after the delayed task runs.
 */
package com.alnoren.calonkades;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends ActionBarActivity {
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
	  	super.onCreate(savedInstanceState);
	  	this.setContentView(R.layout.splash);
	  	mInterstitialAd=new InterstitialAd(this);
	  	mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	  	AdRequest ar=new AdRequest.Builder().build();
	  	mInterstitialAd.loadAd(ar);
	  	// onAdClosed cannot fire before show() in the delayed task, so attaching the listener
	  	// after loadAd still catches it.
	  	mInterstitialAd.setAdListener(new SplashAdClosedListener());
	  
		new Handler().postDelayed(new SplashDelayedLaunchTask(), 4000);
	}
	class SplashAdClosedListener extends AdListener{
      private final Splash splashActivity=Splash.this;
      @Override
      public void onAdClosed(){
        splashActivity.startActivity(new Intent(splashActivity.getApplicationContext(),MainActivity.class));
      }
    }
    class SplashDelayedLaunchTask implements Runnable{
    private final Splash splashActivity=Splash.this;
    @Override
    public void run(){
      if(splashActivity.mInterstitialAd.isLoaded()) {
        splashActivity.mInterstitialAd.show();
        
      }
      else {
        splashActivity.startActivity(new Intent(splashActivity,MainActivity.class));
      }
      splashActivity.finish();
    }
  } 
}
