/*
 * Checks SplashScreen's two gates before OptionScreen. Missing runtime permissions bring a consent
 * dialog that requests them with code 123, and a denial brings a dialog whose positive button
 * opens the app's details in Settings. Without the overlay right the start button shows an Info
 * dialog that opens the overlay settings with code 8876; with every right it opens OptionScreen
 * and shows the loaded interstitial.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

	private SplashScreen open(boolean permissionsGranted) {
		if (permissionsGranted) {
			// A SplashScreen made with new is used only to read its permissions list; granting
			// them all before the real screen is built means it finds them granted.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new SplashScreen().permissions);
		}
		return Robolectric.buildActivity(SplashScreen.class).setup().get();
	}

	private static void assertDialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets any work the button's handler posted run before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void missingPermissionsAskForConsentAndGrantAccessRequestsThem() {
		SplashScreen activity = open(false);
		assertDialog(activity.getString(R.string.consent_titile));

		click(DialogInterface.BUTTON_POSITIVE);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(123, request.requestCode);
		// The whole list is asked for in one request.
		assertArrayEquals(activity.permissions, request.requestedPermissions);
	}

	@Test
	public void aDenialShowsPermissionsDeniedWhoseSettingsOpensTheAppDetails() {
		SplashScreen activity = open(false);
		// A single denial among the four results is enough to bring up the dialog.
		activity.onRequestPermissionsResult(123, activity.permissions,
				new int[] {GRANTED, PackageManager.PERMISSION_DENIED, GRANTED, GRANTED});
		assertDialog("Permissions Denied");

		click(DialogInterface.BUTTON_POSITIVE);
		IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:com.tornetro.boy", settings.intent.getDataString());
	}

	@Test
	public void grantedInterruptedOrOtherResultsShowNoDialog() {
		SplashScreen activity = open(true);
		activity.onRequestPermissionsResult(123, activity.permissions, new int[] {GRANTED, GRANTED, GRANTED, GRANTED});
		// The second call has empty arrays, as for an interrupted request, and the third uses a
		// different request code; neither may show a dialog.
		activity.onRequestPermissionsResult(123, new String[0], new int[0]);
		activity.onRequestPermissionsResult(786, activity.permissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutTheOverlayRightStartShowsInfoWhoseAllowOpensItsSettings() {
		// The shadow decides what Settings.canDrawOverlays returns, which is what
		// hasOverlayPermission reads on API 23 and later.
		ShadowSettings.setCanDrawOverlays(false);
		SplashScreen activity = open(true);
		activity.startImage.performClick();
		assertDialog("Info");

		click(DialogInterface.BUTTON_POSITIVE);
		IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
		assertEquals("package:com.tornetro.boy", settings.intent.getDataString());
		assertEquals(8876, settings.requestCode);
	}

	@Test
	public void withEveryRightStartOpensOptionsAndShowsTheInterstitial() {
		ShadowSettings.setCanDrawOverlays(true);
		SplashScreen activity = open(true);
		// Idling delivers the interstitial load the screen began during setup.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.interstitialAd);

		activity.startImage.performClick();
		assertEquals(OptionScreen.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(activity.interstitialAd);
		// Showing the interstitial leaves the static flag on BaseActivity set.
		assertTrue(BaseActivity.interstitialShowing);
	}
}
