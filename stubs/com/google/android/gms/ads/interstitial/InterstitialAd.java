// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an interstitial. It fetches and
// draws no ad; it only tells its callbacks what a real one would.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the SDK's abstract InterstitialAd, this is concrete and shows nothing; it only fires
 * callbacks.
 */
public class InterstitialAd {

	private FullScreenContentCallback callback;

	/** Loads: the callback hears the result later on the main thread; with no unit, a failure. */
	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
			} else {
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	/** Keeps the full-screen callback. */
	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/**
	 * Shows: the callback hears onAdShowedFullScreenContent() now, then
	 * onAdDismissedFullScreenContent() once the ad closes on the main thread.
	 */
	public void show(Activity activity) {
		callback.onAdShowedFullScreenContent();
		// Dismissal is posted at once; in the SDK it waits for the user to close the ad.
		new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
	}
}
