/*
 * Checks the privacy gate. A first launch shows the policy with a link and stores consent under
 * "privacycheck" in the package-named preferences when Get Started is pressed, then goes on to
 * SplashScreen. A launch that already has consent hides the policy and moves on to the splash
 * screen after a short delay on its own.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchShowsThePolicyAndGetStartedSavesConsent() {
		PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.privacyLayout.getVisibility());
		Spanned text = (Spanned) activity.privacyText.getText();
		assertEquals("By continuing I agree to the Privacy Policy", text.toString());
		// The link in the sentence points at the privacy_url string resource.
		assertEquals(app.getString(R.string.privacy_url), text.getSpans(0, text.length(), URLSpan.class)[0].getURL());

		activity.startButton.performClick();
		assertTrue(app.getSharedPreferences(app.getPackageName(), Activity.MODE_PRIVATE)
				.getBoolean("privacycheck", false));
		assertEquals(SplashScreen.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The gate finishes itself, so back does not return to it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterLaunchGoesOnToTheSplashScreenAfterThreeSeconds() throws Exception {
		app.getSharedPreferences(app.getPackageName(), Activity.MODE_PRIVATE).edit()
				.putBoolean("privacycheck", true).commit();
		PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		assertEquals(View.GONE, activity.privacyLayout.getVisibility());
		// Nothing starts straight away; idleUntil then allows up to 10 s of real time for the
		// delayed start.
		assertNull(shadowOf(app).peekNextStartedActivity());

		TestUtil.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(SplashScreen.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
