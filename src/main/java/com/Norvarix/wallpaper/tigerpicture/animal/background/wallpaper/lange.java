package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Lists links to other apps and a share action; every label, link and target package is read from
 * the "html" preferences file, so missing keys show up as empty text or empty links.
 */
public class lange extends Activity {
	// settings
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String videoUrl;
	// package name of the app that should handle opened links
	String appPackage;
	// prefix for links opened through the preferred app
	String marketUrlPrefix;
	String tariffValue;
	// prefix for shared text and fallback links
	String shareTextPrefix;
	// MIME type used when sharing
	String shareType;
	String rotateValue;
	String fidelityValue;
	String openingPlacement;
	String emptyString;

	/**
	 * Public with a single View parameter, so a layout can bind it through android:onClick.
	 */
	public void exits(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.associate);
		Button exitButton = findViewById(R.id.optic);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// get settings
		prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
		emptyString = "";
		// Each key defaults to "", so an unset key never yields null here.
		rotateValue = prefs.getString("rotate", emptyString);
		openingPlacement = prefs.getString("flower", emptyString);
		marketUrlPrefix = prefs.getString("struct", emptyString);
		shareTextPrefix = prefs.getString("mriganka", emptyString);
		tariffValue = prefs.getString("tariff", emptyString);
		videoUrl = prefs.getString("vids", emptyString);
		appPackage = prefs.getString("accessory", emptyString);
		shareType = prefs.getString("stew", emptyString);
		fidelityValue = prefs.getString("fidelity", emptyString);

		// save preferences
		editor = getSharedPreferences("html", Context.MODE_PRIVATE).edit();
		// Copies "rotate" into "gaps"; sengannan writes "gaps" too, so whichever activity ran last
		// decides its value.
		editor.putString("gaps", rotateValue).apply();

		final TextView title = findViewById(R.id.pretoria);
		title.setText(prefs.getString("graham", emptyString));
		final TextView name1 = findViewById(R.id.automated);
		name1.setText(prefs.getString("justin", emptyString));
		final ImageView image1 = findViewById(R.id.bisujaksha);
		final TextView note1 = findViewById(R.id.morris);
		// All eight second labels show the same "dentists" text.
		note1.setText(prefs.getString("dentists", emptyString));
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				// Each image opens the link for the package name stored under its own key.
				openStorePage(lange.this, prefs.getString(
						"wonderful", emptyString));
			}

		});

		final TextView name2 = findViewById(R.id.devoted);
		name2.setText(prefs.getString("precision", emptyString));
		final ImageView image2 = findViewById(R.id.jennifer);
		final TextView note2 = findViewById(R.id.insest);
		note2.setText(prefs.getString("dentists", emptyString));
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("chromosome", emptyString));
			}

		});

		final TextView name3 = findViewById(R.id.revise);
		name3.setText(prefs.getString("looks", emptyString));
		final ImageView image3 = findViewById(R.id.franco);
		final TextView note3 = findViewById(R.id.pediatrics);
		note3.setText(prefs.getString("dentists", emptyString));
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("ballistic", emptyString));
			}

		});

		final TextView name4 = findViewById(R.id.wednesdays);
		name4.setText(prefs.getString("bathing", emptyString));
		final ImageView image4 = findViewById(R.id.integrates);
		final TextView note4 = findViewById(R.id.seite);
		note4.setText(prefs.getString("dentists", emptyString));
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("contrib", emptyString));
			}

		});

		final TextView name5 = findViewById(R.id.homeland);
		name5.setText(prefs.getString("niue", emptyString));
		final ImageView image5 = findViewById(R.id.asst);
		final TextView note5 = findViewById(R.id.region);
		note5.setText(prefs.getString("dentists", emptyString));
		image5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("boot", emptyString));
			}

		});

		final TextView name6 = findViewById(R.id.gprs);
		name6.setText(prefs.getString("innocent", emptyString));
		final ImageView image6 = findViewById(R.id.customary);
		final TextView note6 = findViewById(R.id.content);
		note6.setText(prefs.getString("dentists", emptyString));
		image6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("engadget", emptyString));
			}

		});

		final TextView name7 = findViewById(R.id.suspect);
		name7.setText(prefs.getString("achieve", emptyString));
		final ImageView image7 = findViewById(R.id.stanton);
		final TextView note7 = findViewById(R.id.canada);
		note7.setText(prefs.getString("dentists", emptyString));
		image7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("covering", emptyString));
			}

		});

		final TextView name8 = findViewById(R.id.every);
		name8.setText(prefs.getString("seed", emptyString));
		final ImageView image8 = findViewById(R.id.unlike);
		final TextView note8 = findViewById(R.id.editors);
		note8.setText(prefs.getString("dentists", emptyString));
		image8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				openStorePage(lange.this, prefs.getString("fencing", emptyString));
			}

		});

		RelativeLayout mainLayout = findViewById(R.id.mainLL);
		mainLayout.setBackgroundColor(Color.BLACK);

		Gson gson = new Gson();
		// An unset or empty "oviyan" gives an empty spectrum. A null sobre41 is replaced with "" so
		// alamaalam always gets a non-null string.
		spectrum config = gson.fromJson(prefs.getString("oviyan", emptyString), spectrum.class);
		if (config == null) config = new spectrum();
		if (config.sobre41 == null) {
			config.sobre41 = "";
		}
		// loadSettings runs before alamaalam is built and before todayShows or todayClicks are
		// read.
		importance.loadSettings(this);
		alamaalam adConfig = new alamaalam(config.sobre41);
		long shows = importance.todayShows(this, openingPlacement);

		// All four checks must pass in this order: todayShows below threshold, todayClicks below
		// maxLimit, "rocky" below 1 (an unset key reads 0), and "linden" true.
		if (shows < adConfig.threshold) {
			long clicks = importance.todayClicks(this, openingPlacement);
			if (clicks < adConfig.maxLimit) {
				long rated = prefs.getLong("rocky", 0);
				if (rated < 1) {
					boolean adsEnabled = prefs.getBoolean("linden", false);

					if (adsEnabled) {
						// selectNetwork and loadAndShow run only when mayShow returns true.
						if (importance.mayShow(this, openingPlacement, adConfig.startValue, adConfig.step, adConfig.maxClicks)) {
							importance.selectNetwork(adConfig.keyword);
							importance.loadAndShow(adConfig.url, this, adConfig.countdownMillis, openingPlacement);
						}
					}
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.krishnaroop, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// shareTextPrefix is also the fallback link prefix in openStorePage. Changing it
			// affects both the shared text and the links.
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareTextPrefix
					+ getPackageName());
			sendIntent.setType(shareType);
			startActivity(sendIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens marketUrlPrefix + packageName in appPackage if that app can handle it, otherwise opens
	 * shareTextPrefix + packageName with any handler. With an empty packageName the bare prefix is
	 * opened.
	 */
	public void openStorePage(Context context, String packageName) {
		boolean marketFound = false;

		// find all applications able to handle the link
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(marketUrlPrefix + packageName));
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> otherApps = pm.queryIntentActivities(marketIntent, 0);
		for (ResolveInfo otherApp : otherApps) {
			// look for the preferred application
			if (otherApp.activityInfo.applicationInfo.packageName.equals(appPackage)) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				// open in a new task
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task reparenting if needed
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// clear activities above the target if it is already running
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// only the preferred app may handle the intent
				marketIntent.setComponent(componentName);
				context.startActivity(marketIntent);
				marketFound = true;
				// Stops at the first activity of the preferred app so only one activity is
				// launched.
				break;
			}
		}

		// if the preferred app is not present, open the fallback link
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(shareTextPrefix + packageName));
			// No component is set, so the system chooses a handler or shows a chooser. When no
			// app can open the link, nothing opens and this screen stays.
			try {
				context.startActivity(webIntent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to importance without calling super.
		importance.onActivityResult(requestCode, resultCode, data);
	}
}
