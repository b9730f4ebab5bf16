// Stand-in for the ad SDK's listener of ad events.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
