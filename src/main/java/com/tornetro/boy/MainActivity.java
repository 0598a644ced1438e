/*
 * Collects the details of a fake incoming call (name, number, caller picture, a recorded voice
 * clip, mute and vibrate choices and a delay) and schedules an alarm broadcast that carries them.
 * The caller picture comes from the camera into a temporary file or from the gallery.
 * onActivityResult stores its path or URI in the static pickedImageUri and shows it with Glide.
 * The voice clip is recorded through a dialog whose buttons all route to onClick, which drives
 * startRecording and stopRecording through the shared recorder, voiceFile and isRecording fields.
 * On submit the fields become extras of a broadcast to FakeCallReciever, set to fire after the
 * spinner's delay, and the screen finishes.
 */
package com.tornetro.boy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.GalleryItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Static, so a value set here outlives this screen. onActivityResult sets it to the camera
	 * file path or the gallery URI string, and submit sends it as the "image" extra.
	 */
	static public String pickedImageUri;
	/**
	 * Content URI of the camera output file, built by prepareImageUri; it stays null if that setup
	 * throws before assignment.
	 */
	Uri imageUri;
	ImageView callerImage;
	/**
	 * Absolute path of the same temporary file; the camera result is loaded from this path, not
	 * from the URI.
	 */
	String imagePath;
	ToggleButton muteToggle;
	ToggleButton vibrateToggle;
	EditText nameEdit;
	EditText numberEdit;
	Button submitButton;
	Button selectSoundButton;

	private Button closeButton;
	Dialog timerDialog;
	/**
	 * Drawable id from the passed contact, or 0. A picked picture resets it to 0 so that PhoneCall
	 * loads the picture instead of the resource.
	 */
	int imageResId;
	/**
	 * Spinner label such as "30 Sec", parsed into seconds at submit.
	 */
	String selectedDuration;
	public Activity activity;
	boolean isActive = false;
	private Button stopButton;
	private TextView timerText;
	private Button startButton;
	private String pendingPicturePath;

	/**
	 * Always the same file name, so each new recording overwrites the previous one.
	 */
	private File createVoiceFile() {
		return new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/voice.m4a");
	}

	/**
	 * Creates the pictures directory and Image_Tmp.jpg if needed and returns a FileProvider URI
	 * that the camera app may write to. The authority, package name plus ".provider", has to match
	 * the app's registered FileProvider. On any exception it returns whatever imageUri already
	 * held, possibly null.
	 */
	private Uri prepareImageUri() {
		try {
			File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

			Log.e("MainActivity", " setImageUri : " + path.getAbsolutePath());
			if (!path.exists()) {
				path.mkdirs();
			}
			File file = new File(path, "Image_Tmp.jpg");
			// Returns false when the file already exists; the same file is reused, so every
			// capture replaces the last one.
			file.createNewFile();
			imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
					file);

			imagePath = file.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MainActivity", " setImageUri : Exception " + e);
		}

		return imageUri;

	}

	private MediaRecorder recorder;
	private File voiceFile;

	private long recordStartTime = 0;
	/**
	 * Ring buffer of the last 100 getMaxAmplitude readings, one taken per 100 ms timer tick while
	 * recording.
	 */
	private int[] amplitudeSamples = new int[100];
	/**
	 * The current position in our amplitude samples array.
	 */
	private int sampleIndex = 0;

	/**
	 * Created at field initialisation on the main thread, so updateTask runs on the UI thread and
	 * may touch timerText.
	 */
	private Handler uiHandler = new Handler();

	private Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			updateTimerDisplay();

			// The task reposts itself, so the tick chain continues until stopRecording removes it.
			uiHandler.postDelayed(this, 100); // Update again in 100 ms
		}
	};

	/**
	 * MediaRecorder requires its setters in this order: source, output format, encoder and rates,
	 * output file, then prepare and start. Otherwise it throws IllegalStateException. The result
	 * is HE-AAC at 48 kbit/s and 16 kHz in an MPEG-4 container.
	 */
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
		recorder.setAudioEncodingBitRate(48000);
		recorder.setAudioSamplingRate(16000);
		voiceFile = createVoiceFile();
		// Creates the music directory if it is missing.
		voiceFile.getParentFile().mkdirs();
		recorder.setOutputFile(voiceFile.getAbsolutePath());
		
		// Only IOException is caught. On failure the recorder is released and nulled and
		// isRecording stays false, so the start button can be pressed again.
		try {
			recorder.prepare();
			recorder.start();
			isRecording = true;
			// The start time is taken only after start() succeeds, so the timer counts actual
			// recording time.
			recordStartTime = SystemClock.elapsedRealtime();
			uiHandler.postDelayed(updateTask, 100); // Start timer

			Log.e("Voice Recorder", "started recording to "
					+ voiceFile.getAbsolutePath());
		} catch (IOException e) {
			Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
			recorder.release();
			recorder = null;
		}

	}

	boolean isRecording = false;

	/**
	 * Formats elapsed time as m:ss.d. For example, 75,340 ms gives min 1, sec 75 % 60 = 15 and dec
	 * 753 % 10 = 3, which shows as "1:15.3". Minutes do not wrap at 60.
	 */
	private void updateTimerDisplay() {
		long millis;
		if (recordStartTime >= 0) {
			millis = SystemClock.elapsedRealtime() - recordStartTime;
		} else {
			millis = 0;
		}

		int min = (int) (millis / 60000);
		int sec = (int) (millis / 1000) % 60;
		int dec = (int) (millis / 100) % 10;
		timerText.setText(min + ":" + (sec < 10 ? "0" + sec : sec) + "." + dec);

		if (recorder != null) {
			// The index wraps from 99 back to 0, overwriting the oldest sample.
			amplitudeSamples[sampleIndex] = recorder.getMaxAmplitude();
			sampleIndex = (sampleIndex >= amplitudeSamples.length - 1) ? 0
					: sampleIndex + 1;
		}
	}

	/**
	 * Any exception from dismissing is printed and ignored.
	 */
	public void dismissDialog() {
		try {
			if (timerDialog != null)
				timerDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds a new dialog on each call and rebinds timerText and the three buttons to its views.
	 * The dialog is not cancelable, so only the stop and close buttons leave it, both through
	 * onClick.
	 */
	public void showTimerDialog(Activity activity) {
			timerDialog = new Dialog(activity);
			timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			timerDialog.setCancelable(false);

			timerDialog.setContentView(R.layout.activity_timer_dialog);

			timerText = timerDialog.findViewById(R.id.timer);

			// The view with id cancel_button acts as the start button, and share_button below acts
			// as the stop button. onClick dispatches on these ids.
			startButton = timerDialog.findViewById(R.id.cancel_button);
			startButton.setOnClickListener(this);


			stopButton = timerDialog.findViewById(R.id.share_button);
			closeButton = timerDialog.findViewById(R.id.close_button);
			
			stopButton.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			
			timerDialog.show();

	}

	// The recorded file is deleted unless keepFile is set
	protected void stopRecording(boolean keepFile) {
		// Precondition: recorder must be non-null, which is why every caller first checks
		// isRecording.
		recorder.stop();
		recorder.release();
		recorder = null;
		// Resetting state and removing updateTask below together end the timer display.
		recordStartTime = 0;

		isRecording = false;

		// The button shows the file name even when keepFile is false and the file is deleted. Each
		// call in this class passes true, so the recording is kept and its path is sent at submit.
		selectSoundButton.setText(voiceFile.getName());
		uiHandler.removeCallbacks(updateTask); // Stop timer
		if (!keepFile) {
			if (voiceFile != null) {
				voiceFile.delete();
			}
		}
	}
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_main);

		activity = this;

		initAdContainer(R.id.rootViewGroup);
		boolean dontLoad = getIntent().getBooleanExtra("dontload", false);
		Log.e("Check Morgan",""+dontLoad);
		muteToggle = findViewById(R.id.muteButton);
		vibrateToggle = findViewById(R.id.vibrateButton);

		vibrateToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						vibrate = isChecked;

					}
				});
		muteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				muted = isChecked;

			}
		});

		submitButton = findViewById(R.id.btn);
		selectSoundButton = findViewById(R.id.selectsound);
		selectSoundButton.setOnClickListener(this);
		selectSoundButton.setText("Voice");
		nameEdit = findViewById(R.id.nameTxt);
		numberEdit = findViewById(R.id.numberTxt);

		callerImage = findViewById(R.id.callerImg);

		// When a contact is passed, it pre-fills name, number and image resource. Otherwise
		// imageResId stays 0.
		contact = (GalleryItem) getIntent().getSerializableExtra("object");
		
		if (contact != null) {
			numberEdit.setText(contact.getSubtitle());
			nameEdit.setText(contact.getTitle());
			callerImage.setImageResource(contact.getImageResId());
			imageResId = contact.getImageResId();

		}
		

		Spinner timeDelaySpinner = findViewById(R.id.spinner);
		timeDelaySpinner.setOnItemSelectedListener(this);
		List<String> timeDelays = new ArrayList<String>();

		// Each label must begin with an integer followed by a space, because submit takes the
		// first token as the delay in seconds.
		timeDelays.add("5 Sec");
		timeDelays.add("10 Sec");
		timeDelays.add("15 Sec");
		timeDelays.add("30 Sec");
		timeDelays.add("60 Sec");
		timeDelays.add("120 Sec");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, timeDelays);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeDelaySpinner.setAdapter(dataAdapter);

		// The option list comes from R.array.pic_options. Index 0 takes a photo and index 1 picks
		// from the gallery; other indexes do nothing.
		callerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final PackageManager pm = getPackageManager();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);

				builder.setItems(R.array.pic_options,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {

									try {

										Intent takePictureIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										takePictureIntent
												.putExtra(
														MediaStore.EXTRA_OUTPUT,
														prepareImageUri());
										// pendingPicturePath is only logged in onActivityResult,
										// which reads imagePath itself.
										pendingPicturePath = imagePath;
										startActivityForResult(
												takePictureIntent,
												REQUEST_CODE_TAKE_PHOTO);

									} catch (Exception e) {
										Log.e(getClass().getName(),
												e.getMessage());
									}

								} else if (which == 1) {
									Intent i = new Intent(
											Intent.ACTION_PICK,
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									// Starts the picker only if some activity resolves
									// ACTION_PICK; otherwise it shows a toast.
									if (pm.queryIntentActivities(i,
											PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
										startActivityForResult(i,
												REQUEST_CODE_ATTACH_IMAGE);
									} else {
										Toast.makeText(MainActivity.this,
												"This intent is unavailable!",
												Toast.LENGTH_SHORT).show();
									}

								}
							}
						});
				builder.setInverseBackgroundForced(true);
				builder.create();
				builder.show();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is validated before the name, so with both empty only "Enter the
				// number" appears.
				if (numberEdit.getText() == null
						|| numberEdit.getText().toString().length() <= 0)
					Toast.makeText(MainActivity.this, "Enter the number",
							Toast.LENGTH_SHORT).show();
				else if (nameEdit.getText() == null
						|| nameEdit.getText().toString().length() <= 0)
					Toast.makeText(MainActivity.this, "Enter the name",
							Toast.LENGTH_SHORT).show();
				else {
					// Finishes the earlier screens that are still reachable through their static
					// getAppContext references. Each cast assumes that reference is an instance of
					// that screen.
					if (SplashScreen.getAppContext() != null) {
						((SplashScreen) SplashScreen.getAppContext())
								.closeScreen();
					}

					if (OptionScreen.getAppContext() != null) {
						((OptionScreen) OptionScreen.getAppContext())
								.closeScreen();
					}

					if (SelectGirlFriend.getAppContext() != null) {
						((SelectGirlFriend) SelectGirlFriend.getAppContext())
								.closeScreen();
					}

					Intent newIntent = new Intent(MainActivity.this,
							FakeCallReciever.class);
					if (nameEdit.getText() != null
							&& nameEdit.getText().toString().length() > 0)
						newIntent.putExtra("name", nameEdit.getText()
								.toString());
					if (numberEdit.getText() != null
							&& numberEdit.getText().toString().length() > 0)
						newIntent.putExtra("number", numberEdit.getText()
								.toString());

					newIntent.putExtra("isMuted", muted);
					newIntent.putExtra("isVibrated", vibrate);
					newIntent.putExtra("image", pickedImageUri);
					newIntent.putExtra("imageId", imageResId);

					// An empty string is sent when nothing was recorded, because voiceFile is null
					// until startRecording runs.
					newIntent.putExtra("soundpath",
							voiceFile != null ? voiceFile.getAbsolutePath()
									: "");
					// Request code 0 with FLAG_CANCEL_CURRENT cancels the PendingIntent of an
					// earlier submit, so only the latest scheduled call can fire. FLAG_IMMUTABLE
					// fixes the extras at creation.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							getApplicationContext(), 0, newIntent,
							PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

					// For example, "30 Sec" trims and splits to {"30", "Sec"}, giving 30 s, so the
					// alarm fires 30,000 ms from now. RTC_WAKEUP wakes the device. If no label was
					// ever selected, no alarm is set, but the screen still finishes.
					if (selectedDuration != null) {
						selectedDuration = selectedDuration.trim();
						String[] time = selectedDuration.split(" ");
						int timeSec = Integer.parseInt(time[0]);
						// On newer Android versions set() is inexact, so the system may deliver
						// the call somewhat later.
						alarmManager.set(AlarmManager.RTC_WAKEUP,
								System.currentTimeMillis() + (timeSec * 1000),
								pendingIntent);
					}
					finish();
				}

			}
		});

	}

	/**
	 * Request codes used to tell the camera and gallery results apart in onActivityResult.
	 */
	static final int REQUEST_CODE_TAKE_PHOTO = 103;
	static final int REQUEST_CODE_ATTACH_IMAGE = 104;
	GalleryItem contact;
	boolean muted;
	boolean vibrate;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the current picture and pickedImageUri stay
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_TAKE_PHOTO:
				imageResId = 0;
				try {
					Log.d(getClass().getName(),
							"currentPicturePath==========  "
									+ pendingPicturePath);

					// With EXTRA_OUTPUT the camera writes into the prepared file and the returned
					// intent may carry no data, so the stored path is used instead of data.
					pickedImageUri = imagePath;
					Log.e("MainActivity", "onActivityResult: file not null = "
							+ imagePath);
					RequestOptions options = new RequestOptions()
							.placeholder(R.drawable.avtar)
							.error(R.drawable.avtar)
							.diskCacheStrategy(DiskCacheStrategy.NONE);
					Glide.with(this)
							.load(imagePath)
							.apply(options).skipMemoryCache(true)
							.into(callerImage);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("MainActivity",
							"onActivityResult:Exception TAKE_PICTURE " + e);
				}
				break;
			case REQUEST_CODE_ATTACH_IMAGE:
				if (data != null) {
					imageResId = 0;
					try {
						Uri uri = data.getData();
						// The gallery URI is stored as a string; PhoneCall passes that string to
						// Glide.
						pickedImageUri = uri.toString();
						RequestOptions options = new RequestOptions()
								.placeholder(R.drawable.avtar)
								.error(R.drawable.avtar)
								.diskCacheStrategy(DiskCacheStrategy.NONE);
						Glide
								.with(this)
								.load(uri)
								.apply(options)
								.skipMemoryCache(true)
								.into(callerImage);

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("MainActivity",
								"onActivityResult: Exception REQUEST_CODE_ATTACH_IMAGE "
										+ e);
					}
				}

				break;

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * A recording still running when the screen goes is stopped and kept, as the close button does.
	 */
	@Override
	public void onDestroy() {
		if (isRecording) {
			stopRecording(true);
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the label text; parsing waits until submit.
		selectedDuration = parent.getItemAtPosition(position).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.close_button:
			// Close stops and keeps a running recording before dismissing, the same as the stop
			// button. Without a recording it just dismisses.
			if (isRecording) {
				stopRecording(true);
				dismissDialog();
			} else {
				dismissDialog();
			}
			break;

		case R.id.cancel_button:
			// A second start while recording is refused with a toast, because startRecording would
			// replace the live recorder.
			if (!isRecording) {
				startRecording();
			} else {
				Toast.makeText(this,
						"Recording is started,Please stop to start again",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.share_button:
			if (isRecording) {
				stopRecording(true);
				dismissDialog();
			} else {
				Toast.makeText(this, "Recording is not yet started,Please start",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.selectsound:
			showTimerDialog(this);
			break;

		}
	}
}
