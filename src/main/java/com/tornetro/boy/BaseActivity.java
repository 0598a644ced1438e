/*
 * Gives subclasses Google Mobile Ads banner and interstitial handling, a runtime-permission check
 * and progress-dialog cleanup. A subclass calls initAdContainer after setContentView, which builds
 * an adaptive banner and shows its container only once an ad loads. loadInterstitialAd fetches an
 * interstitial into interstitialAd, showInterstitialAd shows it if one is held, and the
 * full-screen callbacks update the static interstitialShowing flag and call the onAdDismissed
 * hook. Lifecycle overrides pause, resume and destroy the banner and report pause and resume to
 * ApplicationLoader, while onPause and onBackPressed drop a held interstitial unless keepAd is
 * set.
 */
package com.tornetro.boy;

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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;
	private AdView adView;
	private LinearLayout adContainer;
	public InterstitialAd interstitialAd;
	private boolean keepAd = false;
	public boolean adsEnabled = true;
	public static boolean interstitialShowing;

	/**
	 * Width in dp is the pixel width divided by density, truncated by the cast; for example 1080
	 * px at density 2.625 gives 411 dp, which is passed to the anchored adaptive banner size for
	 * the current orientation.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the
		// ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Needs adContainer to be set first, which initAdContainer does. The container stays hidden
	 * until onAdLoaded, so a failed load leaves no empty banner space.
	 */
	private void loadBannerAd() {
		adContainer.setVisibility(View.GONE);
		adView = new AdView(this.getActivity());
		adView.setAdSize(getAdSize());
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adContainer.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		adView.loadAd(createAdRequest());
		// The view is attached right away, but it becomes visible only through the listener above.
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
		// adView stays null when initAdContainer was never called.
		if (adView != null) {
			adView.destroy();
		}
		// Closes any showing dialog before super.onDestroy so it is not left on a window that is
		// going away.
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Both banner and interstitial requests are built here, so a subclass override changes both.
	 */
	protected AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * Returns false at the first permission not granted. Below API 23, or with a null context or
	 * array, nothing is checked and the result is true; an empty array is also true.
	 */
	public boolean hasPermissions(Context context, String... permissions) {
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
			adView.pause();
		}
		// With keepAd false, the held interstitial is discarded on pause, so a later
		// showInterstitialAd only logs until another load finishes.
		if (!keepAd) {
			interstitialAd = null;
		}
		ApplicationLoader.activityPaused();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The home or up item finishes the activity and reports the event handled; every other
		// item returns false whatever super returned.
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
			adView.resume();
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

	/**
	 * Does nothing when the dialog is null or already hidden, and any exception from dismiss is
	 * printed instead of thrown.
	 */
	protected void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView so findViewById finds the view, and the id must name a
	 * LinearLayout.
	 */
	public void initAdContainer(int id) {
		adContainer = findViewById(id);
		loadBannerAd();
	}

	/**
	 * The load is asynchronous and results arrive in the callbacks below. A failure clears the
	 * held ad and the showing flag.
	 */
	public void loadInterstitialAd() {
		InterstitialAd.load(this, getResources().getString(R.string.ad_unit_id),
				createAdRequest(), new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Log.e("Jordan", "mInterstitialAd onAdFailedToLoad "+loadAdError.getMessage());
						interstitialAd = null;
						interstitialShowing = false;
					}

					@Override
					public void onAdLoaded(InterstitialAd mInterstitialAd) {
						interstitialAd = mInterstitialAd;
						Log.e("BaseActivity", " Jordan mInterstitialAd onAdLoaded");
						// The subclass hook runs before the full-screen callback is attached.
						onInterstitialLoaded(interstitialAd);

						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								Log.e("Jordan", "The mInterstitialAd  was dismissed.");
								dismissProgressDialog();
								// onAdDismissed runs here, so a subclass such as SelectGirlFriend
								// can load the next ad.
								onAdDismissed();
								interstitialShowing = false;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.e("Jordan", "The mInterstitialAd failed to show.");
								interstitialShowing = false;
							}

							@Override
							public void onAdShowedFullScreenContent() {
								interstitialShowing = true;
								// Clearing the field once the ad is on screen stops the same ad
								// from being shown twice; a new load is needed.
								interstitialAd = null;
								Log.e("Jordan", "The mInterstitialAd was shown.");
							}
						});
					}
				});
	}

	public void onInterstitialLoaded(InterstitialAd interstitialAd) {

	}

	public void onAdDismissed() {
	}

	public void showInterstitialAd() {
		try {
			// With no loaded ad, only a log line is written.
			if (interstitialAd != null) {
				interstitialAd.show(this);
			} else {
				Log.e("Jordan", "The interstitial ad wasn't ready yet.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
