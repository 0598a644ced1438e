/*
 * Single static check the app makes before it draws over other apps.
 */
package app.gallery;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ViewUtils {

	/** Whether the app may draw over other apps; before API 23 the install granted it. */
	public static boolean hasOverlayPermission(Context context) {
		// The short-circuit keeps canDrawOverlays, which exists only from API 23, from being
		// called on older releases.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}
}
