// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

	/** The request's builder. */
	public static class Builder {
		/**
		 * The stub's builder has no setters and always builds an empty request.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
