/*
 * Shows a full-screen black-free layout with one centered white message, then closes itself after
 * a set time and reports success to its caller. The duration comes from the "fallen" extra and the
 * text from "fawaz". The result extra's name is read from the "wrapped" key of the shared "html"
 * preferences. When extras are missing or the duration is not positive, no timer starts, so the
 * screen stays until the user leaves and no result is set.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class sengannan extends Activity {

	long durationMillis;
	String message;
	String resultKey;
	SharedPreferences prefs;
	Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get intent values
		extras = getIntent().getExtras();
		if (extras == null) {
			durationMillis = 0;
			message = "";
		} else {
			durationMillis = extras.getLong("fallen");
			message = extras.getString("fawaz");
		}

		// settings
		prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
		resultKey = prefs.getString("wrapped", "");

		// Copies "ranging" into "gaps" in the same "html" preferences that lange also writes
		// "gaps" to, so the last screen opened decides the stored value.
		prefs.edit().putString("gaps", prefs.getString("ranging", "")).apply();

		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window settings must come before setContentView below, since a window feature
		// requested after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// views
		RelativeLayout mainLayout = new RelativeLayout(this);
		TextView msgText = new TextView(this);

		// lay out views
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		msgText.setText(message);
		msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		msgText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		msgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// add views to views hierarchy
		mainLayout.addView(msgText, msgParams);
		setContentView(mainLayout);

		// Zero covers the missing-extras case, so no timer exists and onDestroy's null check
		// matters.
		if (durationMillis > 0) {
			// The tick interval equals the whole duration, so onTick has no work and only onFinish
			// acts.
			timer = new CountDownTimer(durationMillis, durationMillis) {
				// timer runs window for given amount of time

				@Override
				public void onTick(long ticks) {
				}

				@Override
				public void onFinish() {
					// stop & return to app
					Intent resultIntent = new Intent();
					// The extra's value is empty, so the caller learns only that the key is
					// present.
					resultIntent.putExtra(resultKey, "");
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		// A window left before its time returns no result later.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
