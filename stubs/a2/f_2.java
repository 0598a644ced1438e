// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad request.
package a2;

public class f_2 {

	/** The request's builder; c() builds it. */
	public static class a_2 {
		public f_2 c() {
			return new f_2();
		}
	}
}
