// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad error.
package a2;

public class a_2 {

	private final String message;

	public a_2(String message) {
		this.message = message;
	}

	/** The error's message. */
	public String c() {
		return message;
	}
}
