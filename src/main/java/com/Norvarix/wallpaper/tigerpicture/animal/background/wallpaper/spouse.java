package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

/**
 * Pairs a long value with one nested spectrum record.
 */
public class spouse {
	public long newport;
	// content
	public spectrum redwood;
}
