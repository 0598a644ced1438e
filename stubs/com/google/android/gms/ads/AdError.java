// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad error.
package com.google.android.gms.ads;

/**
 * This stub holds only a message; the SDK's AdError also carries a code and a domain.
 */
public class AdError {

	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	/** The error's message. */
	public String getMessage() {
		return message;
	}
}
