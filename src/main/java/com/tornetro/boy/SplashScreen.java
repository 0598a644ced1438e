/*
 * Start screen that asks for camera, storage and audio permissions, then the overlay permission,
 * before opening OptionScreen. onCreate preloads an interstitial and checks the runtime
 * permissions at once, showing a consent dialog when any are missing. Tapping the start image
 * checks again; with all granted but no overlay permission, an info dialog leads to the overlay
 * settings, otherwise OptionScreen opens and the interstitial is shown. onRequestPermissionsResult
 * answers a denial with a dialog that leads to the app settings page.
 */
package com.tornetro.boy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.gallery.ViewUtils;

public class SplashScreen extends BaseActivity {

	static Context appContext;
	SharedPreferences preferences;

	AlertDialog permissionDialog = null;
	/**
	 * The same array is used for checking and requesting, so adding a permission here covers both.
	 */
	String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

	/**
	 * permissionRequestCode tags the runtime request so onRequestPermissionsResult can tell it
	 * apart from other results.
	 */
	private final int permissionRequestCode = 123, otherRequestCode = 786;
	int overlayRequestCode = 8876;
	/**
	 * True only when every entry equals PERMISSION_GRANTED; an empty array also returns true, so
	 * no denied dialog follows.
	 */
	public static boolean allGranted(int[] perms) {

		for (int element : perms) {
			if (element != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static Context getAppContext() {
		return appContext;
	}

	private void openAppSettings() {
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"
				+ this.getPackageName()));
		// NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivityForResult(i, 2);
	}

	public void checkPermissions() {

		// Shows the consent dialog only when something is missing; the log line records which case
		// happened.
		boolean result = hasPermissions(this, permissions);
		String status = "granted";
		if (!result) {
			showConsentDialog(permissionRequestCode);
			status = "not granted";
		}
		Log.e("srrequestmypermission", status);
	}

	public void showConsentDialog(int requestCode) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreen.this);
		alertDialog.setTitle((getResources().getString(R.string.consent_titile)));
		// Not cancelable, so the user must pick a button. Grant Access starts the system request
		// with the given code, and Cancel only closes the dialog, leaving the start tap to ask
		// again.
		alertDialog.setCancelable(false);
		String message = getResources().getString(R.string.consent_msg);
		alertDialog.setMessage(message);

		alertDialog.setPositiveButton("Grant Access", new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
				ActivityCompat.requestPermissions(SplashScreen.this, permissions, requestCode);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	public void showInfoDialog(String title,String message) {
		AlertDialog.Builder builder;
		// Uses the Material light alert theme on API 21 and up, and the default theme below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setCancelable(false);

		builder.setMessage(message);
		builder.setTitle(title);

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens the overlay permission page for this package; the result comes back under
				// overlayRequestCode.
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"
						+ getPackageName()));
				startActivityForResult(intent, overlayRequestCode);
			}
		});
		builder.show();
	}

	public void showPermissionDeniedDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreen.this);
		alertDialog.setTitle("Permissions Denied");
		alertDialog.setCancelable(false);
		alertDialog
				.setMessage("Kindly Accept Permission to allow app working.Rest assured we are not store any user data.Please click on persmissions and enable all permissions");

		alertDialog.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
				// Sends the user to this app's details page, where permissions can be enabled by
				// hand.
				openAppSettings();
			}
		}).setNegativeButton("Exit", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	ImageView startImage;
	String packageName;
	public Animation fadeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadInterstitialAd();
		appContext = this;
		setContentView(R.layout.splash);
		preferences = getSharedPreferences("prefs", MODE_PRIVATE);
		startImage = findViewById(R.id.startBtn);
		// Runs as soon as the layout is set, so the consent prompt can appear on first display.
		checkPermissions();
		packageName = getApplicationContext().getPackageName();
		fadeAnimation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.somet);

		startImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checked again on each tap because the user may have denied or revoked
				// permissions since onCreate.
				boolean result = hasPermissions(SplashScreen.this, permissions);
				if (!result) {
					showConsentDialog(permissionRequestCode);
					Log.e("srrequestmypermission", "not granted");
				} else {
					Log.e("srrequestmypermission", "granted");
					// The overlay permission is asked for separately before moving on
					if (!ViewUtils.hasOverlayPermission(SplashScreen.this)) {
						showInfoDialog("Info",getResources().getString(R.string.permission_desc));
					} else {
						Intent optionIntent = new Intent(SplashScreen.this, OptionScreen.class);
						startActivity(optionIntent);
						showInterstitialAd();
					}
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results for this screen's own request code are handled.
		if (requestCode == permissionRequestCode) {
			Log.e("Grant Permission", allGranted(grantResults) + "");

			// Any single denied permission is enough to show the dialog.
			if (!allGranted(grantResults)) {
				showPermissionDeniedDialog();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cleared only while the static still points at this instance, so a newer instance's
		// reference survives.
		if (appContext == this) {
			appContext = null;
		}
		super.onDestroy();
	}

	public void closeScreen() {
		finish();
	}
}
