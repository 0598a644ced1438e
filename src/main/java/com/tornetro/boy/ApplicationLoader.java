/*
 * Holds one process-wide flag for whether any app screen is in the foreground; the resumed and
 * paused calls set it.
 */
package com.tornetro.boy;

import android.app.Application;

public class ApplicationLoader extends Application {

	/** Whether one of the app's screens is in front; BaseActivity keeps it up to date. */
	public static boolean activityVisible;

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
