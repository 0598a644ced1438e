// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a banner view. It fetches no ad;
// it shows a plain grey strip of its size.
package a2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i_2 extends View {

	private g_2 size;
	private String adUnitId;
	private c_2 listener;
	private boolean destroyed;

	public i_2(Context context) {
		super(context);
		setBackgroundColor(0xFFE0E0E0);
	}

	public void setAdSize(g_2 size) {
		this.size = size;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	/** Loads: the listener hears k() later on the main thread, unless destroyed or no unit is set. */
	public void b(f_2 request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!destroyed && listener != null && adUnitId != null && !adUnitId.isEmpty()) {
				listener.k();
			}
		});
	}

	/** Pause: the stand-in has no refresh to pause. */
	public void c() {
	}

	/** Resume. */
	public void d() {
	}

	/** Destroy. */
	public void a() {
		destroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.widthDp * density), (int) (size.heightDp * density));
	}
}
