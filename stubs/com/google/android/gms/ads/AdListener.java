// Stand-in for the mobile ads SDK (an ad service, not rebuilt): the banner's listener.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's listener also has failure, open, close and click
 * callbacks.
 */
public abstract class AdListener {

	/** The banner has loaded. */
	public void onAdLoaded() {
	}
}
