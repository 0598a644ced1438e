/*
 * Menu screen with two routes, to MainActivity for a custom caller and to SelectGirlFriend,
 * showing an interstitial ad and a five-second wait dialog. A background thread sleeps five
 * seconds and then cancels the dialog on the UI thread. onDestroy dismisses and nulls the dialog
 * first, so the late cancel finds nothing. The static appContext lets MainActivity finish this
 * screen once a call is scheduled.
 */
package com.tornetro.boy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class OptionScreen extends BaseActivity {

	ImageView customButton;
	ImageView girlFriendButton;
	/**
	 * Static so MainActivity can reach this screen and call closeScreen once the call is
	 * scheduled. Cleared when this screen is destroyed.
	 */
	static Context appContext;
	private ProgressDialog loadingDialog;
	boolean navigated = false;

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = this;

		setContentView(R.layout.options);
		
		initAdContainer(R.id.rootViewGroup);
		loadInterstitialAd();
		loadingDialog = ProgressDialog.show(this, "Please wait", "Connecting to Fake Call!...",false, false);
		
		// The sleep runs off the main thread, and the cancel is posted back with runOnUiThread
		// because dialogs must be touched on the UI thread.
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(5000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					public void run() {
						// This null check matters because onDestroy may already have cleared the
						// field.
						if (loadingDialog != null) {
							loadingDialog.cancel();
						}
					}
				});
			}
		}).start();
		
		
		customButton = findViewById(R.id.customBtn);
		girlFriendButton = findViewById(R.id.girlFriendBtn);

		customButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigated = true;
				Intent intent = new Intent(OptionScreen.this, MainActivity.class);
				OptionScreen.this.startActivity(intent);
				// The ad follows the MainActivity route only; the other button shows none.
				showInterstitialAd();
			}
		});

		girlFriendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigated = true;
				Intent intent = new Intent(OptionScreen.this, SelectGirlFriend.class);
				OptionScreen.this.startActivity(intent);
			}
		});

	}

	@Override
	public void onAdDismissed() {
		// A new interstitial is requested each time one is dismissed.
		loadInterstitialAd();
	}

	/**
	 * The wait dialog goes with the screen, so the pending cancel finds no dialog to touch.
	 */
	@Override
	public void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// The field is cleared only if it still points to this instance, so a newer OptionScreen's
		// reference survives this one's destruction.
		if (appContext == this) {
			appContext = null;
		}
		super.onDestroy();
	}

	public void closeScreen() {
		finish();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
