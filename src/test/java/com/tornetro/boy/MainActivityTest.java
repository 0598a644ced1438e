/*
 * Drives MainActivity's caller form under Robolectric. The tests cover refusing empty fields,
 * scheduling a wake-up alarm whose broadcast reaches PhoneCall with the form's values, taking the
 * picture from the camera or a gallery, and recording a voice clip through a timed dialog that
 * stops when the screen is destroyed. Pictures are loaded by Glide on its own threads, so those
 * checks poll, and Glide is torn down after each test.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// Glide keeps a process-wide instance; tearing it down after each test keeps one test's
		// loads from reaching the next.
		Glide.tearDown();
	}

	/**
	 * Builds a MainActivity through create, start and resume, then fills the two fields that
	 * submit requires.
	 */
	private MainActivity form(String name, String number) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.nameEdit.setText(name);
		activity.numberEdit.setText(number);
		return activity;
	}

	/**
	 * The shadow records the alarms the app sets instead of firing them, so tests can read or send
	 * them by hand.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class));
	}

	@Test
	public void submitClosesEarlierScreensAndItsAlarmRingsTheCall() throws Exception {
		// PhoneCall is built at the end of this test and needs a ringtone it can play.
		TestUtil.ringtoneAvailable();
		// An earlier OptionScreen is opened so the test can check that submitting also finishes
		// the screens before the form.
		OptionScreen options = Robolectric.buildActivity(OptionScreen.class).setup().get();
		MainActivity activity = form("Alice", "555-0100");
		activity.vibrateToggle.performClick();
		// Taken just before the click: with a submit at time T the alarm must be due at T + 5000
		// ms, and a 1000 ms tolerance covers the test's own running time.
		long submitted = System.currentTimeMillis();
		activity.submitButton.performClick();

		assertTrue(options.isFinishing());
		assertTrue(activity.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(submitted + 5000, alarm.getTriggerAtMs(), 1000);

		// Sending the PendingIntent only queues the broadcast; idling the main looper lets
		// FakeCallReciever run and start PhoneCall.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(PhoneCall.class.getName(), ring.getComponent().getClassName());
		// The toggle clicked above must arrive as isVibrated true, while mute, never touched,
		// arrives false.
		assertTrue(ring.getBooleanExtra("isVibrated", false));
		assertFalse(ring.getBooleanExtra("isMuted", true));
		// No preset profile was picked, so imageId comes through as 0.
		assertEquals(0, ring.getIntExtra("imageId", -1));
		assertEquals("", ring.getStringExtra("soundpath"));
		// Building PhoneCall from the very intent the receiver started shows that name and number
		// survive the alarm hop.
		PhoneCall call = Robolectric.buildActivity(PhoneCall.class, ring).setup().get();
		assertEquals("Alice", call.nameText.getText().toString());
		assertEquals("555-0100", call.numberText.getText().toString());
	}

	@Test
	public void submitRefusesAnEmptyNumberOrName() {
		// Each case leaves exactly one field empty, so each toast shows which field the check
		// names.
		MainActivity activity = form("Alice", "");
		activity.submitButton.performClick();
		assertEquals("Enter the number", ShadowToast.getTextOfLatestToast());

		activity.nameEdit.setText("");
		activity.numberEdit.setText("555-0100");
		activity.submitButton.performClick();
		assertEquals("Enter the name", ShadowToast.getTextOfLatestToast());
		// Neither refusal set an alarm or closed the form.
		assertNull(alarms().getNextScheduledAlarm());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cameraPictureShowsAndIsKeptForTheCall() throws Exception {
		MainActivity activity = form("Alice", "555-0100");
		activity.callerImage.performClick();
		ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 0 of the chooser is the camera and item 1 the gallery.
		assertArrayEquals(new String[] {"Take Photo", "Choose from Gallery"}, choices.getItems());
		choices.clickOnItem(0);

		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is given a content Uri under the app's own provider authority, not a file
		// Uri.
		assertEquals("content", output.getScheme());
		assertEquals("com.tornetro.boy.provider", output.getAuthority());
		// The test plays the camera's part: it writes the photo into Image_Tmp.jpg in the app's
		// external Pictures folder, the file that content Uri points at, then returns RESULT_OK
		// with no data intent.
		File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Image_Tmp.jpg");
		TestUtil.writePicture(photo, Color.RED);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		TestUtil.showsPicture(activity.callerImage, Color.RED);
		// For a camera shot the field keeps the file's absolute path, not the content Uri.
		assertEquals(photo.getAbsolutePath(), MainActivity.pickedImageUri);
	}

	@Test
	public void galleryPickShowsOrSaysThereIsNoGallery() throws Exception {
		MainActivity activity = form("Alice", "555-0100");
		activity.callerImage.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// With no app answering ACTION_PICK on the images Uri, choosing the gallery only shows a
		// toast.
		assertEquals("This intent is unavailable!", ShadowToast.getTextOfLatestToast());

		// Registers a gallery app for that exact pick intent, so the second try resolves and
		// starts it for a result.
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "Gallery";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
		activity.callerImage.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		File picture = new File(app.getCacheDir(), "picked.png");
		TestUtil.writePicture(picture, Color.BLUE);
		// The gallery's answer carries the picked file's Uri as its data.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));

		TestUtil.showsPicture(activity.callerImage, Color.BLUE);
		// Unlike the camera case, a gallery pick keeps the Uri's string form.
		assertEquals(Uri.fromFile(picture).toString(), MainActivity.pickedImageUri);
	}

	@Test
	public void voiceIsRecordedTimedKeptAndSentToTheCall() {
		MainActivity activity = form("Alice", "555-0100");
		activity.selectSoundButton.performClick();
		Dialog timer = ShadowDialog.getLatestDialog();
		// share_button saves the clip, so pressed before any recording it only warns.
		timer.findViewById(R.id.share_button).performClick();
		assertEquals("Recording is not yet started,Please start", ShadowToast.getTextOfLatestToast());

		timer.findViewById(R.id.cancel_button).performClick();
		// The first press on cancel_button starts recording and a second one warns that it is
		// already running.
		timer.findViewById(R.id.cancel_button).performClick();
		assertEquals("Recording is started,Please stop to start again", ShadowToast.getTextOfLatestToast());
		// 1250 ms of looper time shows as 0:01.2, that is minutes, seconds and tenths.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
		assertEquals("0:01.2", ((TextView) timer.findViewById(R.id.timer)).getText().toString());

		timer.findViewById(R.id.share_button).performClick();
		assertFalse(timer.isShowing());
		// Saving closes the dialog and puts the clip's file name on the sound button.
		assertEquals("voice.m4a", activity.selectSoundButton.getText().toString());
		activity.submitButton.performClick();
		// getSavedIntent reads the broadcast the alarm would deliver without sending it.
		Intent sent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "voice.m4a")
				.getAbsolutePath(), sent.getStringExtra("soundpath"));
	}

	@Test
	public void recordingStopsWhenTheScreenIsDestroyed() {
		// The controller is kept so the test can take the screen through pause, stop and destroy
		// itself.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.get().selectSoundButton.performClick();
		TextView timer = ShadowDialog.getLatestDialog().findViewById(R.id.timer);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		screen.pause().stop().destroy();
		assertFalse(screen.get().isRecording);
		// The text is read after destroy and again a second later; if it has not changed, no timer
		// tick is still posted.
		String shown = timer.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(shown, timer.getText().toString());
	}
}
