/*
 * Checks that SelectGirlFriend lists four preset profiles through its adapter and that tapping one
 * opens MainActivity with the form already filled in. The row at position 2 is checked twice: as
 * the adapter draws it, and as the form shows it after the tap.
 */
package com.tornetro.boy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectGirlFriendTest {

	@Test
	public void showsTheFourProfilesAndATapFillsTheForm() {
		SelectGirlFriend activity = Robolectric.buildActivity(SelectGirlFriend.class).setup().get();
		assertEquals(4, activity.gallery.getAdapter().getCount());
		// A null convertView makes the adapter inflate a new row for position 2, the third
		// profile.
		View armando = activity.gallery.getAdapter().getView(2, null, activity.gallery);
		assertEquals("Armando", ((TextView) armando.findViewById(R.id.galleryTitle)).getText().toString());
		assertEquals("+15550103", ((TextView) armando.findViewById(R.id.gallerySubtitle)).getText().toString());
		assertEquals(R.drawable.image3,
				shadowOf(((ImageView) armando.findViewById(R.id.galleryImage)).getDrawable()).getCreatedFromResId());

		// Position and id are both 2; the started intent is then used to build the form it would
		// open.
		activity.gallery.performItemClick(armando, 2, 2);
		MainActivity form = Robolectric.buildActivity(MainActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Armando", form.nameEdit.getText().toString());
		assertEquals("+15550103", form.numberEdit.getText().toString());
		assertEquals(R.drawable.image3, shadowOf(form.callerImage.getDrawable()).getCreatedFromResId());
		// Besides showing the picture, the form keeps its resource id for the call.
		assertEquals(R.drawable.image3, form.imageResId);
	}
}
