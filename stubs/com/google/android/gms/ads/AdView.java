// Stand-in for the mobile ads SDK (an ad service, not rebuilt): a banner view. It fetches no ad;
// it shows a plain grey strip of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Unlike the SDK's AdView, which is a ViewGroup that requests and shows ads, this view only draws
 * a grey strip sized from its ad size.
 */
public class AdView extends View {

	private AdSize size;
	private String adUnitId;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFFE0E0E0);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads: the listener hears onAdLoaded() later on the main thread, unless destroyed or no unit
	 * is set.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!destroyed && listener != null && adUnitId != null && !adUnitId.isEmpty()) {
				listener.onAdLoaded();
			}
		});
	}

	/** The stand-in has no refresh to pause. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.widthDp * density), (int) (size.heightDp * density));
	}
}
