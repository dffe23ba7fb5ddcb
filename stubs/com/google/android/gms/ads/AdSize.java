// Stand-in for the ad SDK's banner sizes, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * These sizes carry no width or height, unlike the SDK's.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}
