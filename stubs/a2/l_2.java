// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a full-screen ad's callback.
package a2;

public abstract class l_2 {

	/** The ad was dismissed. */
	public void b() {
	}

	/** The ad failed to show. */
	public void c(a_2 adError) {
	}

	/** The ad was shown. */
	public void e() {
	}
}
