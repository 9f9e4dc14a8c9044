/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the size of a banner.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** Full width; the stand-in gives it the height of a phone banner, in dp. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int m_height;

	private AdSize(int height) {
		m_height = height;
	}

	public int getHeight() {
		return m_height;
	}
}
