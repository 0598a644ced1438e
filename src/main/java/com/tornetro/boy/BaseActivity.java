package com.tornetro.boy;

import a2.c_2;
import a2.f_2;
import a2.g_2;
import a2.i_2;
import a2.l_2;
import a2.m_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import k2.b_2;

public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;
	private i_2 adView;
	private LinearLayout adContainer;
	public k2.a_2 interstitialAd;
	private boolean keepAd = false;
	public boolean adsEnabled = true;
	public static boolean interstitialShowing;

	/**
	 * The adaptive banner width is in dp, pixels / density. For example, 1080 px at density 3.0
	 * gives 360.
	 */
	private g_2 getAdSize() {
		// Determine the screen width (less decorations) to use for the
		// ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		// Get adaptive ad size and return for setting on the ad view.
		return g_2.a(this, adWidth);
	}

	private void loadBannerAd() {
		// The container stays hidden until the listener below makes it visible, so no blank strip
		// shows before an ad arrives.
		adContainer.setVisibility(View.GONE);
		adView = new i_2(this.getActivity());
		adView.setAdSize(getAdSize());
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
		adView.setAdListener(new c_2() {
			@Override
			public void k() {
				adContainer.setVisibility(View.VISIBLE);
				super.k();
			}
		});
		adView.b(createAdRequest());
		adContainer.addView(adView);
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// adView is null until initAdContainer has run, which only some subclasses do.
		if (adView != null) {
			adView.a();
		}
		dismissProgressDialog();
		super.onDestroy();
	}

	protected f_2 createAdRequest() {
		return new f_2.a_2().c();
	}

	public boolean hasPermissions(Context context, String... permissions) {
		// Below API 23, or with a null context or array, it returns true without checking. An
		// empty array also passes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onPause() {

		if (adView != null) {
			adView.c();
		}
		// Unless keepAd is set, a loaded interstitial is dropped on pause and on Back.
		// showInterstitialAd then finds null until a new load completes.
		if (!keepAd) {
			interstitialAd = null;
		}
		ApplicationLoader.activityPaused();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true only for the Up (home) item; any other item reports false whatever super
		// returned.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			try {
				finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.d();
		}
		ApplicationLoader.activityResumed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!keepAd) {
			interstitialAd = null;
		}
	}

	protected void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initAdContainer(int id) {
		adContainer = (LinearLayout) findViewById(id);
		loadBannerAd();
	}

	public void loadInterstitialAd() {
		k2.a_2.a(this, getResources().getString(R.string.ad_unit_id),
				createAdRequest(), new b_2() {
					@Override
					public void a(m_2 loadAdError) {
						Log.e("Jordan", "mInterstitialAd onAdFailedToLoad "+loadAdError.c());
						interstitialAd = null;
						// interstitialShowing is static, so every activity sees the same flag.
						interstitialShowing = false;
					}

					@Override
					public void b(k2.a_2 mInterstitialAd) {
						interstitialAd = mInterstitialAd;
						Log.e("BaseActivity", " Jordan mInterstitialAd onAdLoaded");
						onInterstitialLoaded(interstitialAd);

						interstitialAd.b(new l_2(){
							@Override
							public void b() {
								Log.e("Jordan", "The mInterstitialAd  was dismissed.");
								dismissProgressDialog();
								// This is the hook that subclasses override, for example to reload
								// the next ad.
								onAdDismissed();
								interstitialShowing = false;
							}

							@Override
							public void c(a2.a_2 adError) {
								Log.e("Jordan", "The mInterstitialAd failed to show.");
								interstitialShowing = false;
							}

							@Override
							public void e() {
								interstitialShowing = true;
								// Cleared once shown, so the same ad object is never shown twice.
								// Another ad needs a new loadInterstitialAd call.
								interstitialAd = null;
								Log.e("Jordan", "The mInterstitialAd was shown.");
							}
						});
					}
				});
	}

	public void onInterstitialLoaded(k2.a_2 interstitialAd) {

	}

	public void onAdDismissed() {
	}

	public void showInterstitialAd() {
		try {
			// With nothing loaded it only logs. Exceptions while showing are printed and
			// swallowed, so the caller's navigation still goes ahead.
			if (interstitialAd != null) {
				interstitialAd.d(this);
			} else {
				Log.e("Jordan", "The interstitial ad wasn't ready yet.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
