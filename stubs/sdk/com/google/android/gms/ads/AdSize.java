/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the size of a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	/** The height of a size whose height follows the screen's. */
	private static final int AUTO_HEIGHT = -2;

	/** Full width, and a height that follows the screen's. */
	public static final AdSize SMART_BANNER = new AdSize(AUTO_HEIGHT);

	private final int m_height;

	private AdSize(int height) {
		m_height = height;
	}

	/** The height on this screen, in pixels: a smart banner is 32, 50 or 90 dp as the screen is up to 400, up to 720 or more dp high. */
	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int height = m_height;
		if (height == AUTO_HEIGHT) {
			float screen = metrics.heightPixels / metrics.density;
			height = screen <= 400 ? 32 : (screen <= 720 ? 50 : 90);
		}
		return Math.round(height * metrics.density);
	}
}
