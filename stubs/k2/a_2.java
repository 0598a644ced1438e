// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an interstitial. It fetches and
// draws no ad; it only tells its callbacks what a real one would.
package k2;

import a2.f_2;
import a2.l_2;
import a2.m_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

	private l_2 callback;

	/** Loads: the callback hears the result later on the main thread; with no unit, a failure. */
	public static void a(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				loadCallback.a(new m_2("No ad unit id"));
			} else {
				loadCallback.b(new a_2());
			}
		});
	}

	/** Keeps the full-screen callback. */
	public void b(l_2 callback) {
		this.callback = callback;
	}

	/** Shows: the callback hears e() now, then b() once the ad closes on the main thread. */
	public void d(Activity activity) {
		callback.e();
		new Handler(Looper.getMainLooper()).post(callback::b);
	}
}
