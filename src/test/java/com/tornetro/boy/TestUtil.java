/*
 * Shared helpers for the Robolectric tests: polling the main looper for results that other threads
 * post back, writing a solid-colour picture file, waiting until Glide shows that colour in a view,
 * and readying a default ringtone and ring volume for the call screen.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

final class TestUtil {

	/** Idles the main looper until done, for up to 10 s: for work that other threads post back. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 tries of 50 ms give the 10 s limit; the condition is checked before each sleep, so
		// an early success returns at once.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserts once more after the loop, so a condition still false at the limit fails the
		// test.
		assertTrue(done.getAsBoolean());
	}

	static void writePicture(File file, int color) throws IOException {
		// An 8 by 8 bitmap in one colour is enough for showsPicture to sample; the quality
		// argument does not matter for PNG, which is lossless.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// Creates the folder first, as external and cache subfolders may not exist yet in a fresh
		// test.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Waits until Glide has put a picture of that colour into the view. */
	static void showsPicture(ImageView view, int color) throws InterruptedException {
		// Until Glide has decoded the file the view may hold no drawable or another kind, so the
		// type is checked before sampling pixel (2, 2).
		idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2) == color);
	}

	/** A device with a default ringtone and the ring volume up, as the call screen expects. */
	static void ringtoneAvailable() {
		Context context = RuntimeEnvironment.getApplication();
		// Gives the shadow player 60 s of media for the default ringtone Uri, so a ringtone built
		// from it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Ring volume is set to 5 with no flags, so that ringing is not silenced.
		context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
	}
}
