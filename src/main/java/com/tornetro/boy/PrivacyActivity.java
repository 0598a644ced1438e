/*
 * Shows a privacy-policy consent screen on first launch and then moves on to SplashScreen.
 * Acceptance is stored as "privacycheck" in SharedPreferences named after the package. A later
 * launch with the flag set keeps the prompt hidden and opens SplashScreen after a three-second
 * background wait. Both paths end in openSplashScreen.
 */
package com.tornetro.boy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyActivity extends Activity {
	TextView privacyText;
	Button startButton;
	RelativeLayout privacyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		privacyText = findViewById(R.id.myprivacytext);
		SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		startButton = findViewById(R.id.getstart);
		privacyLayout = findViewById(R.id.privacyLayout);
		// Hidden from the start so a returning user never sees the prompt flash before the delayed
		// jump.
		privacyLayout.setVisibility(View.GONE);

		privacyText.setClickable(true);
		// LinkMovementMethod makes the anchor in the HTML text open the policy URL when tapped.
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		String myURL = getResources().getString(R.string.privacy_url);
		String text = "By continuing I agree to the <a href='" + myURL + "'> Privacy Policy</a>";
		privacyText.setText(Html.fromHtml(text));

		// Defaults to false, so a first launch shows the prompt.
		boolean privacyChecked = preferences.getBoolean("privacycheck", false);

		// Already accepted: move on to the splash screen after a short delay
		if (privacyChecked) {
			// The wait runs on the thread pool so the sleep stays off the main thread;
			// onPostExecute then runs on the UI thread.
			new DelayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			privacyLayout.setVisibility(View.VISIBLE);

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("privacycheck", true);
				// commit writes synchronously, so the flag is stored before the screen changes.
				editor.commit();

				openSplashScreen();
			}
		});
	}

	private void openSplashScreen() {
		// Finishing first means back from SplashScreen does not return here.
		finish();
		Intent mainIntent = new Intent(PrivacyActivity.this, SplashScreen.class);
		startActivity(mainIntent);
	}

	class DelayTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// Waits 3000 ms; an interruption is printed and the task still goes on to open
				// SplashScreen.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String success) {
			super.onPostExecute(success);
			openSplashScreen();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
