// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad's load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	/**
	 * Only a message is kept; the SDK's error also carries a code and domain.
	 */
	public LoadAdError(String message) {
		super(message);
	}
}
