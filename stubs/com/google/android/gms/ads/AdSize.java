// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	/** An adaptive banner for the given width in dp: 15 % of it high, at least 50 dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
			int widthDp) {
		// Width alone sets the height here (400 dp gives 60); the SDK bases it on screen height.
		return new AdSize(widthDp, Math.max(50, widthDp * 15 / 100));
	}
}
