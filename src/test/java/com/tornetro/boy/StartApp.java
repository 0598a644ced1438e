/*
 * Resolves the launcher activity from the package's launch intent, builds it through its whole
 * start-up, then walks its window's view tree depth first and prints every visible text.
 */
package com.tornetro.boy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, under Robolectric as the app's host: launches the activity that the manifest names
 * as the launcher, as Android does on a first launch, and prints what its screen shows. Not a
 * test (mvn test skips it); run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass makes the test fail with ClassCastException if the named launcher class is
		// not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		show(activity.getWindow().getDecorView());
	}

	private static void show(View view) {
		// Returning here skips the whole subtree, since the children of a hidden view are not
		// shown either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before TextView because Button is a TextView; buttons print in brackets so they
		// stand apart from labels.
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
