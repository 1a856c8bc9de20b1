package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Loads the settings that ship with the app (res/xml/html.xml) into the "html" preferences that
 * every class reads. Values already stored are kept.
 */
public class startup extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceManager.setDefaultValues(this, "html", Context.MODE_PRIVATE, R.xml.html, false);
	}
}
