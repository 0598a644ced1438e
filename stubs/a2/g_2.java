// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a banner size.
package a2;

import android.content.Context;

public class g_2 {

	final int widthDp;
	final int heightDp;

	private g_2(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	/** An adaptive banner for the given width in dp: 15 % of it high, at least 50 dp. */
	public static g_2 a(Context context, int widthDp) {
		return new g_2(widthDp, Math.max(50, widthDp * 15 / 100));
	}
}
