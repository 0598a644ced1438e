// Stand-in for the mobile ads SDK (an ad service, not rebuilt): the banner's listener.
package a2;

public abstract class c_2 {

	/** The banner has loaded. */
	public void k() {
	}
}
