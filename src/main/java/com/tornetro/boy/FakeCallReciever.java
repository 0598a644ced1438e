/*
 * Turns the alarm's broadcast into the PhoneCall screen, carrying every extra of the received
 * intent across unchanged.
 */
package com.tornetro.boy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reached by the alarm that MainActivity sets: rings the call with every value of the form. */
public class FakeCallReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent callIntent = new Intent(context, PhoneCall.class);
		callIntent.putExtras(intent);
		// A receiver has no activity task of its own, so starting an activity from it needs
		// NEW_TASK.
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}
}
