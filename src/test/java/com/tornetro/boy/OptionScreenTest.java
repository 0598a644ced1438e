/*
 * Checks OptionScreen: a "Please wait" dialog that closes on its own after some seconds, a banner
 * container hidden until its ad has loaded, an interstitial that the custom-call button uses up
 * and then loads again, the button that opens the profiles, dropping the interstitial on pause,
 * and the up item closing the screen. Ad loads come back as posted main-looper work, so the tests
 * idle the looper before they look.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionScreenTest {

	private OptionScreen open() {
		OptionScreen activity = Robolectric.buildActivity(OptionScreen.class).setup().get();
		// One idle delivers the ad loads and any other work the screen posted while it was set up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void pleaseWaitShowsForFiveSeconds() throws Exception {
		open();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals("Please wait", shadowOf(wait).getTitle().toString());
		assertTrue(wait.isShowing());
		// Real time, not looper time, passes here, as the dialog's closing is posted back from
		// other work; it must still show at 3 s, and idleUntil then waits for it to close.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wait.isShowing());
		TestUtil.idleUntil(() -> !wait.isShowing());
	}

	@Test
	public void bannerShowsOnceLoadedAndCustomCallShowsTheInterstitialThenLoadsTheNext() {
		// Created only: the banner container must be GONE before the screen starts and loads its
		// ad.
		ActivityController<OptionScreen> controller = Robolectric.buildActivity(OptionScreen.class).create();
		ViewGroup banner = controller.get().findViewById(R.id.rootViewGroup);
		assertEquals(View.GONE, banner.getVisibility());
		OptionScreen activity = controller.start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		// After the load result arrives the container shows, with the AdView as its first child.
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		InterstitialAd shown = activity.interstitialAd;
		assertNotNull(shown);
		// One click both starts MainActivity and uses up the loaded interstitial, leaving the
		// field null until the next load arrives.
		activity.customButton.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(activity.interstitialAd);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.interstitialAd);
		// A different instance proves a fresh load rather than the old ad being kept.
		assertNotSame(shown, activity.interstitialAd);
	}

	@Test
	public void profilesButtonOpensTheProfiles() {
		OptionScreen activity = open();
		activity.girlFriendButton.performClick();
		assertEquals(SelectGirlFriend.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pauseDropsALoadedInterstitial() {
		ActivityController<OptionScreen> controller = Robolectric.buildActivity(OptionScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(controller.get().interstitialAd);
		controller.pause();
		// Pausing clears the loaded interstitial, so a paused screen holds none.
		assertNull(controller.get().interstitialAd);
	}

	@Test
	public void onlyTheUpItemClosesTheScreen() {
		OptionScreen activity = open();
		// An item other than home is not handled and leaves the screen open.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.customBtn)));
		assertFalse(activity.isFinishing());
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(activity.isFinishing());
	}
}
