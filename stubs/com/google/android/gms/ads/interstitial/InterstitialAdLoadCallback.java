// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an interstitial's load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Both methods are abstract here; the SDK gives them empty bodies.
 */
public abstract class InterstitialAdLoadCallback {

	/** The load failed. */
	public abstract void onAdFailedToLoad(LoadAdError loadAdError);

	/** The interstitial has loaded. */
	public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
