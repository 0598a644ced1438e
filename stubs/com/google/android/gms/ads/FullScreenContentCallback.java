// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a full-screen ad's callback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

	/** The ad was dismissed. */
	public void onAdDismissedFullScreenContent() {
	}

	/** The ad failed to show. */
	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	/** The ad was shown. */
	public void onAdShowedFullScreenContent() {
	}
}
