/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the size of a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	/** Full width, and a height that follows the screen's. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}

	/** The height on this screen, in pixels: a smart banner is 32, 50 or 90 dp as the screen is up to 400, up to 720 or more dp high. */
	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screen = metrics.heightPixels / metrics.density;
		return Math.round((screen <= 400 ? 32 : (screen <= 720 ? 50 : 90)) * metrics.density);
	}
}
