/*
 * Shows a Gallery of four fixed profiles built from parallel lists of names, phone numbers and
 * drawable ids. Tapping a profile opens MainActivity with the chosen GalleryItem as the "object"
 * extra, then shows an interstitial. The banner and first interstitial load in onCreate, and
 * onAdDismissed starts a new load so a dismissed ad is replaced. The static appContext and
 * clickCount are shared by all instances.
 */
package com.tornetro.boy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.ArrayList;

import app.gallery.GalleryAdapter;
import app.gallery.GalleryItem;

public class SelectGirlFriend extends BaseActivity {

	static Context appContext;
	Gallery gallery;
	ArrayList<GalleryItem> profiles;
	ArrayList<String> names, phoneNumbers;
	GalleryAdapter adapter;
	boolean loaded = false;
	/**
	 * Static, so it counts taps across every instance for the life of the process.
	 */
	public static int clickCount = 0;

	public static Context getAppContext() {
		return appContext;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Holds this activity in a static field, which keeps it reachable until it is destroyed.
		appContext = this;
		setContentView(R.layout.selectgf);
		// rootViewGroup must be a LinearLayout for the banner container.
		initAdContainer(R.id.rootViewGroup);
		loadInterstitialAd();
		profiles = new ArrayList<GalleryItem>();

		names = new ArrayList<>();

		names.add("James");
		names.add("John");
		names.add("Armando");
		names.add("Jerry");

		phoneNumbers = new ArrayList<>();

		phoneNumbers.add("+1-555-0101");
		phoneNumbers.add("555-0102");
		phoneNumbers.add("+15550103");
		phoneNumbers.add("5550104");

		// The loop runs names.size() times and reads the same index from all three sources, so
		// profileImages and phoneNumbers need at least that many entries.
		int profileImages[] = {R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4};

		for (int i = 0; i < names.size(); i++) {

			GalleryItem profile = new GalleryItem();
			profile.setImageResId(profileImages[i]);
			profile.setTitle(names.get(i));
			profile.setSubtitle(phoneNumbers.get(i));
			profiles.add(profile);
		}
		gallery = findViewById(R.id.gallery);
		adapter = new GalleryAdapter(this, profiles);
		gallery.setAdapter(adapter);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent mainIntent;
				clickCount++;
				Log.e("Jordan count", clickCount + "");
				GalleryItem lItem = profiles.get(position);
				// The first tap in the process sends no "dontload" extra; later taps send it as
				// false. For example, tap one makes clickCount 1 with no extra, and tap two makes
				// it 2 with the extra.
				if (clickCount == 1) {
					mainIntent = new Intent(SelectGirlFriend.this, MainActivity.class);
				} else {
					mainIntent = new Intent(SelectGirlFriend.this, MainActivity.class).putExtra("dontload", false);
				}
				// GalleryItem must be Serializable or Parcelable for this putExtra overload to
				// accept it.
				mainIntent.putExtra("object", lItem);
				startActivity(mainIntent);
				// If no interstitial is loaded yet, this only logs.
				showInterstitialAd();
			}
		});

	}

	@Override
	public void onAdDismissed() {
		loadInterstitialAd();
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
