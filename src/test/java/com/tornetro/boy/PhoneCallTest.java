/*
 * Exercises PhoneCall, the ringing screen. A call built from intent extras rings with ringtone and
 * vibration unless muted; hanging up stops both and closes, while answering swaps the ringing
 * controls for a running timer and plays the given voice file until the end button. A muted call
 * stays silent, ignores back and closes by itself, and the caller's picture comes from a preset
 * resource id when one is given, else from a file path.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

	@Before
	public void setUp() {
		// Every call here may build a ringtone, so a playable default ringtone is registered
		// before each test.
		TestUtil.ringtoneAvailable();
	}

	@After
	public void tearDown() {
		Glide.tearDown();
	}

	private ActivityController<PhoneCall> ringing(boolean muted, Intent extras) {
		// The fixed extras are put after the caller's, so they win over any key the caller also
		// set.
		Intent intent = new Intent().putExtras(extras).putExtra("name", "Alice")
				.putExtra("number", "555-0100").putExtra("isMuted", muted).putExtra("isVibrated", true);
		return Robolectric.buildActivity(PhoneCall.class, intent).setup();
	}

	private PhoneCall call(boolean muted, Intent extras) {
		return ringing(muted, extras).get();
	}

	@Test
	public void unmutedCallRingsAndHangUpStopsItAndCloses() {
		PhoneCall call = call(false, new Intent());
		assertEquals("Alice", call.nameText.getText().toString());
		assertEquals("555-0100", call.numberText.getText().toString());
		assertTrue(call.ringtone.isPlaying());
		assertTrue(shadowOf(call.vibrator).isVibrating());

		call.hangUpButton.performClick();
		assertFalse(call.ringtone.isPlaying());
		assertFalse(shadowOf(call.vibrator).isVibrating());
		assertTrue(call.isFinishing());
	}

	@Test
	public void answerStopsRingingPlaysTheVoiceAndCountsTime() throws Exception {
		String voice = "/music/voice.m4a";
		// Registers 60 s of media for the voice path, so the shadow player can prepare and start
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<PhoneCall> screen = ringing(false, new Intent().putExtra("soundpath", voice));
		PhoneCall call = screen.get();

		call.answerButton.performClick();
		assertFalse(call.ringtone.isPlaying());
		assertFalse(shadowOf(call.vibrator).isVibrating());
		// Answering hides the status and both ringing buttons and shows the timer and end button.
		assertEquals(View.GONE, call.statusText.getVisibility());
		assertEquals(View.GONE, call.answerButton.getVisibility());
		assertEquals(View.GONE, call.hangUpButton.getVisibility());
		assertEquals(View.VISIBLE, call.timerText.getVisibility());
		assertEquals(View.VISIBLE, call.endButton.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The timer reads hours, minutes and seconds, so 3 s of looper time shows as 00:00:03;
		// idleUntil then lets any posted update land.
		TestUtil.idleUntil(() -> "00:00:03".equals(call.timerText.getText().toString()));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(call.mediaPlayer).getState());

		call.endButton.performClick();
		assertTrue(call.isFinishing());
		screen.pause().stop().destroy();
		// Destroying the screen releases the player, which the shadow reports as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(call.mediaPlayer).getState());
		shadowOf(Looper.getMainLooper()).idle();
		// The text is cleared and 1.5 s of real time passes; if it is still empty, no tick
		// outlived the screen.
		call.timerText.setText("");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", call.timerText.getText().toString());
	}

	@Test
	public void mutedCallIsSilentIgnoresBackAndClosesAfterFiftySeconds() {
		PhoneCall call = call(true, new Intent());
		// Muted, the screen never creates a ringtone, so the field stays null.
		assertNull(call.ringtone);

		// Back is ignored: after 49 s the screen is still open, and only at the 50th second does
		// it close by itself.
		call.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
		assertFalse(call.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(call.isFinishing());
		// Closing by itself also stops the vibration.
		assertFalse(shadowOf(call.vibrator).isVibrating());
	}

	@Test
	public void showsThePictureFromItsPathUnlessAPresetPictureIsGiven() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "caller.png");
		TestUtil.writePicture(picture, Color.RED);
		PhoneCall call = call(true, new Intent().putExtra("image", picture.getAbsolutePath()));
		TestUtil.showsPicture(call.callerImage, Color.RED);

		PhoneCall preset = call(true, new Intent().putExtra("image", picture.getAbsolutePath())
				.putExtra("imageId", R.drawable.image2));
		// Real time and an idle give a Glide load from the path the chance to land; the drawable
		// still coming from image2 shows the resource id took priority over the path.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.image2, shadowOf(preset.callerImage.getDrawable()).getCreatedFromResId());
	}
}
