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
	String key;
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
		Button exitButton = (Button) findViewById(R.id.optic);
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
		key = prefs.getString("flower", emptyString);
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

		final TextView Text1 = (TextView) findViewById(R.id.pretoria);
		Text1.setText(prefs.getString("graham", emptyString));
		final TextView Text2 = (TextView) findViewById(R.id.automated);
		Text2.setText(prefs.getString("justin", emptyString));
		final ImageView JuliansDelicate = (ImageView) findViewById(R.id.bisujaksha);
		final TextView Days = (TextView) findViewById(R.id.morris);
		// All nine second labels show the same "dentists" text.
		Days.setText(prefs.getString("dentists", emptyString));
		JuliansDelicate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				// Each image opens the link for the package name stored under its own key.
				activity.deeds(lange.this, prefs.getString(
						"wonderful", emptyString));
			}

		});

		final TextView Text3 = (TextView) findViewById(R.id.devoted);
		Text3.setText(prefs.getString("precision", emptyString));
		final ImageView JusticeLeague = (ImageView) findViewById(R.id.jennifer);
		final TextView Time = (TextView) findViewById(R.id.insest);
		Time.setText(prefs.getString("dentists", emptyString));
		JusticeLeague.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("chromosome", emptyString));
			}

		});

		final TextView Text4 = (TextView) findViewById(R.id.revise);
		Text4.setText(prefs.getString("looks", emptyString));
		final ImageView Banking = (ImageView) findViewById(R.id.franco);
		final TextView SystemDev = (TextView) findViewById(R.id.pediatrics);
		SystemDev.setText(prefs.getString("dentists", emptyString));
		Banking.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("ballistic", emptyString));
			}

		});

		final TextView Text5 = (TextView) findViewById(R.id.wednesdays);
		Text5.setText(prefs.getString("bathing", emptyString));
		final ImageView VisitWebpage = (ImageView) findViewById(R.id.integrates);
		final TextView RemoteAdm = (TextView) findViewById(R.id.seite);
		RemoteAdm.setText(prefs.getString("dentists", emptyString));
		VisitWebpage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("contrib", emptyString));
			}

		});

		final TextView Text6 = (TextView) findViewById(R.id.homeland);
		Text6.setText(prefs.getString("niue", emptyString));
		final ImageView ObjectOriented = (ImageView) findViewById(R.id.asst);
		final TextView ObjectFlow = (TextView) findViewById(R.id.region);
		ObjectFlow.setText(prefs.getString("dentists", emptyString));
		ObjectOriented.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("boot", emptyString));
			}

		});

		final TextView Text7 = (TextView) findViewById(R.id.gprs);
		Text7.setText(prefs.getString("innocent", emptyString));
		final ImageView LJ18 = (ImageView) findViewById(R.id.customary);
		final TextView Relativity = (TextView) findViewById(R.id.content);
		Relativity.setText(prefs.getString("dentists", emptyString));
		LJ18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("engadget", emptyString));
			}

		});

		final TextView Text8 = (TextView) findViewById(R.id.suspect);
		Text8.setText(prefs.getString("achieve", emptyString));
		final ImageView L20 = (ImageView) findViewById(R.id.stanton);
		final TextView ActorSalary = (TextView) findViewById(R.id.canada);
		ActorSalary.setText(prefs.getString("dentists", emptyString));
		L20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("covering", emptyString));
			}

		});

		final TextView Text9 = (TextView) findViewById(R.id.every);
		Text9.setText(prefs.getString("seed", emptyString));
		final ImageView Kubernetes = (ImageView) findViewById(R.id.unlike);
		final TextView IntegrateCicd = (TextView) findViewById(R.id.editors);
		IntegrateCicd.setText(prefs.getString("dentists", emptyString));
		Kubernetes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				lange activity = lange.this;
				activity.deeds(lange.this, prefs.getString("fencing", emptyString));
			}

		});

		RelativeLayout MainLL = (RelativeLayout) findViewById(R.id.mainLL);
		MainLL.setBackgroundColor(Color.rgb(0, 0, 0));

		Gson gson = new Gson();
		// An unset or empty "oviyan" gives an empty spectrum. A null sobre41 is replaced with "" so
		// alamaalam always gets a non-null string.
		spectrum im = gson.fromJson(prefs.getString("oviyan", emptyString), spectrum.class);
		if (im == null) im = new spectrum();
		if (im.sobre41 == null) {
			im.sobre41 = "";
		}
		// loadSettings runs before alamaalam is built and before todayShows or todayClicks are
		// read.
		importance.loadSettings(this);
		alamaalam tei = new alamaalam(im.sobre41);
		long lwp = importance.todayShows(this, key);

		// All four checks must pass in this order: todayShows below threshold, todayClicks below
		// maxLimit, "rocky" below 1 (an unset key reads 0), and "linden" true.
		if (lwp < tei.threshold) {
			long obcdeh = importance.todayClicks(this, key);
			if (obcdeh < tei.maxLimit) {
				long last = prefs.getLong("rocky", 0);
				if (last < 1) {
					Boolean ic = prefs.getBoolean("linden", false);

					if (ic) {
						// selectNetwork and loadAndShow run only when mayShow returns true.
						if (importance.mayShow(this, key, tei.startValue, tei.step, tei.extra)) {
							importance.selectNetwork(tei.keyword);
							importance.loadAndShow(tei.url, this, tei.itemId, key);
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
			// shareTextPrefix is also the fallback link prefix in deeds. Changing it affects both
			// the shared text and the links.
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
	public void deeds(Context context, String packageName) {
		boolean marketFound = false;

		// find all applications able to handle the link
		final String appPackageName = packageName;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(marketUrlPrefix + appPackageName));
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
					.parse(shareTextPrefix + appPackageName));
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
