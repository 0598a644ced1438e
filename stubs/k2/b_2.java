// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an interstitial's load callback.
package k2;

import a2.m_2;

public abstract class b_2 {

	/** The load failed. */
	public abstract void a(m_2 loadAdError);

	/** The interstitial has loaded. */
	public abstract void b(a_2 interstitialAd);
}
