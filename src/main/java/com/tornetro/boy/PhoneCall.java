/*
 * Shows a fake incoming-call screen over the lock screen, with caller name, number and picture
 * taken from intent extras, and rings and/or vibrates. Answering stops the ring and vibration and
 * plays the recorded clip. It also starts a java.util.Timer that computes elapsed time every
 * second on its own thread and posts a message to timerHandler, which formats it on the UI thread.
 * A delayed runnable stops the ring and vibration and closes the screen 50 seconds after it opens.
 * onDestroy cancels the timer and releases the player.
 */
package com.tornetro.boy;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PhoneCall extends Activity {
	Ringtone ringtone;
	Vibrator vibrator;
	MediaPlayer mediaPlayer;
	TextView nameText;
	TextView numberText;
	TextView timerText;

	TextView statusText;
	long elapsedMillis;
	ImageView hangUpButton;
	ImageView answerButton;
	ImageView endButton;
	String number;
	String callerName;
	String smsSentAction = "SMS_SENT";
	String smsDeliveredAction = "SMS_DELIVERED";
	int imageResId;

	String soundPath;
	ImageView callerImage;
	String imagePath;
	Timer myTimer;

	/**
	 * Static reference to the most recently created call screen, until that screen is destroyed.
	 */
	public static PhoneCall activeInstance = null;
	
	
	/**
	 * The empty override makes the back key do nothing, so the screen closes only through its
	 * buttons or the 50-second timeout.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeInstance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// These flags let the screen appear over the keyguard and turn the display on when the
		// call screen opens.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		setContentView(R.layout.incoming_call);
		
		nameText = findViewById(R.id.incomingName);

		statusText = findViewById(R.id.incomingTxt);
		timerText = findViewById(R.id.timerTxt);

		callerImage = findViewById(R.id.image);

		callerName = getIntent().getStringExtra("name");
		number = getIntent().getStringExtra("number");
		soundPath = getIntent().getStringExtra("soundpath");
		imagePath = getIntent().getStringExtra("image");
		Log.d(getClass().getName(),
				"imagePath========  " + imagePath);
		boolean isMuted = getIntent().getBooleanExtra("isMuted", false);
		boolean isVibrated = getIntent().getBooleanExtra("isVibrated", false);
		// Defaults to 0 when the extra is absent, which lets a picked image path be loaded.
		imageResId = getIntent().getIntExtra("imageId", 0);
		
		
		// A non-zero resource id wins over a picked image: Glide would put the picture over it.
		if(imagePath!=null && imageResId==0){
			RequestOptions options = new RequestOptions().placeholder(R.drawable.avtar)
					.error(R.drawable.avtar)
					.diskCacheStrategy(DiskCacheStrategy.NONE);
			Glide.with(this)
					.load(imagePath)
					.apply(options)
					.skipMemoryCache( true)
					.into(callerImage);
			
		}
		if(imageResId!=0){
			callerImage.setImageResource(imageResId);
		}

		// The ringtone plays only when the call is not muted.
		if (!isMuted) {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					notification);
			ringtone.play();
		}

		if (isVibrated) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 50 seconds, the same length as the timeout that closes the screen.
			vibrator.vibrate(50 * 1000);
		}

		CallTimer callTimer = new CallTimer(0, 1000);

		endButton = findViewById(R.id.endButton);
		hangUpButton = findViewById(R.id.hangUpButton);
		answerButton = findViewById(R.id.answerButton);

		endButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				statusText.setVisibility(View.GONE);
				// Captured at answer time, so the call timer counts from the answer, not from
				// screen opening.
				final Long startMillis = System.currentTimeMillis();
				myTimer = new Timer();
				if (soundPath != null) {
					Log.e(getClass().getName()+"iiiiiiiiii", soundPath);
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try {
						mediaPlayer.setDataSource(soundPath);
						// The prepared listener is set after prepareAsync. This still works
						// because the callback is delivered on this main thread's looper, which
						// cannot run until this click handler returns.
						mediaPlayer.prepareAsync();

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}

						

					});
				}

				// The task runs on the Timer's background thread, so it only writes elapsedMillis
				// and sends a message; the text update happens in timerHandler. Delay 0 shows
				// 00:00:00 at once.
				myTimer.schedule(new TimerTask() {
					public void run() {
						elapsedMillis = System.currentTimeMillis() - startMillis;
						timerHandler.obtainMessage(1).sendToTarget();
					}
				}, 0, 1000);

				if (ringtone != null) {
					ringtone.stop();
				}
				if (vibrator != null) {
					vibrator.cancel();
				}

				// Switches to the in-call layout: timer and end button shown, answer and hang-up
				// hidden.
				timerText.setVisibility(View.VISIBLE);
				endButton.setVisibility(View.VISIBLE);
				answerButton.setVisibility(View.GONE);
				hangUpButton.setVisibility(View.GONE);

			}
		});
		hangUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ringtone != null) {
					ringtone.stop();
				}

				if (vibrator != null) {
					vibrator.cancel();
				}
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				finish();
			}
		});

		numberText = findViewById(R.id.incomingnum);

		nameText.setText(callerName);
		numberText.setText(number);

		Handler handler = new Handler();
		// Runs on the main thread 50 seconds after onCreate, stopping vibration and ring before
		// closing.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (vibrator != null) {
					vibrator.cancel();
				}
				if (ringtone != null) {
					ringtone.stop();
				}
				finish();
			}
		}, 50 * 1000);
	}

	/**
	 * However the screen closes, the call timer and the voice stop with it.
	 */
	@Override
	protected void onDestroy() {
		// Cancelling the Timer stops further messages to a screen that is going away.
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (activeInstance == this) {
			activeInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * Created at field initialisation on the main thread, so handleMessage may update timerText.
	 * For example, 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, which shows as
	 * "01:02:05".
	 */
	public Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {

			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(elapsedMillis),
					(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) - TimeUnit.HOURS
							.toMinutes(TimeUnit.MILLISECONDS
									.toHours(elapsedMillis))),
					(TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) - TimeUnit.MINUTES
							.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(elapsedMillis))));
			System.out.println(hms);
			timerText.setText(hms);
		};
	};

	/**
	 * Countdown that formats the remaining time as hh:mm:ss into timerText on each tick, the same
	 * way timerHandler formats elapsed time.
	 */
	public class CallTimer extends CountDownTimer {

		public CallTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d(getClass().getName(), "millisUntilFinished======" + millisUntilFinished);
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
							.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished))),
					(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
							.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished))));

			System.out.println(hms);
			timerText.setText(hms);

		}
	}

}
