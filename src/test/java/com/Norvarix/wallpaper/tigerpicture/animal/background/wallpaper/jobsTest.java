/*
 * Drives the app's screens under Robolectric and checks each user-facing job from end to end: the
 * prompt built from atmosphere, the list built from lange, the countdown built from sengannan, and
 * the ad helper importance that they share. State passes between them through the "html" shared
 * preferences, which a test writes before building a screen to choose a branch. It also passes
 * through the static last-made ad objects, whose loaded flag shows whether an ad was preloaded,
 * shown or released. The ad classes used here answer at once on the calling thread, so each load,
 * show and listener callback has finished before the next assertion runs.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

/** One test for each job in JOBS.md, through the app as it joins itself. */
@RunWith(RobolectricTestRunner.class)
public class jobsTest {
	/**
	 * The package name that the expected store, share and market links end with, so renaming the
	 * package breaks these assertions.
	 */
	static final String PACKAGE = "com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper";

	/**
	 * The same "html" preferences file that the startup application fills with its defaults, so a
	 * test can seed a key before building a screen and read back what the screen stored.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("html", Context.MODE_PRIVATE);
	}

	/**
	 * Throws a ClassCastException if the id does not name a TextView or one of its subclasses.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * performClick runs the click listener synchronously, so whatever the listener starts can be
	 * read from the shadow right afterwards.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Makes the preferred store app handle the link. */
	static void installStoreApp(String link) {
		// Gives the package manager just enough to answer a VIEW query for this link: an activity
		// name and its owning package, which later assertions expect to find on the started
		// intent.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "Store";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
	}

	@Test
	public void ratePromptShowsTheSettingsAndTheRatingBarUntilRated() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		assertEquals("Enjoying Tiger Wallpapers?", text(prompt, R.id.kirsten));
		assertEquals("Rate us with five stars", text(prompt, R.id.cleaners));
		assertEquals("Your rating helps us make new wallpapers.", text(prompt, R.id.slips));
		assertEquals("OK", text(prompt, R.id.taha));
		assertEquals("Later", text(prompt, R.id.record));
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.processes).getVisibility());

		// A stored "rocky" of 1 marks the app as rated: a freshly built prompt then shows the
		// thank-you title and hides the rating bar.
		prefs().edit().putLong("rocky", 1).commit();
		prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		assertEquals("Thank you for using Tiger Wallpapers", text(prompt, R.id.kirsten));
		assertEquals(View.GONE, prompt.findViewById(R.id.processes).getVisibility());
	}

	@Test
	public void ratingOpensTheStorePageAndIsStored() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		// While unrated, OK starts the https store page and stores "rocky" as 1.
		click(prompt, R.id.taha);
		Intent page = shadowOf(prompt).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, page.getDataString());
		assertEquals(1, prefs().getLong("rocky", 0));

		// After the rated flag is reset and a store app is registered for the market link, the
		// same click sends the market URI straight to that app.
		prefs().edit().putLong("rocky", 0).commit();
		installStoreApp("market://details?id=" + PACKAGE);
		prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		page = shadowOf(prompt).getNextStartedActivity();
		assertEquals("market://details?id=" + PACKAGE, page.getDataString());
		assertEquals(new ComponentName("com.android.vending", "Store"), page.getComponent());
	}

	@Test
	public void onceRatedTheButtonOpensMoreAppsOrTheWebLink() {
		// Once the app is rated, OK no longer rates and opens the more-apps screen by default.
		prefs().edit().putLong("rocky", 1).commit();
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		assertEquals(lange.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

		// Writing "oviyan" replaces the whole config; with "kanishka" set to "Web", OK opens a
		// fixed store-search link in a new task and stores "weblink" under "gaps".
		prefs().edit().putString("oviyan", "{\"kanishka\":\"Web\",\"sobre32\":\"\"}").commit();
		prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		Intent link = shadowOf(prompt).getNextStartedActivity();
		assertEquals("https://play.google.com/store/search?q=tiger+wallpaper", link.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
		assertEquals("weblink", prefs().getString("gaps", ""));
	}

	@Test
	public void recordShowsThePreloadedAdAfterTheCountdown() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		// Building the prompt preloads an interstitial from the settings the app starts with, so
		// the last Facebook ad made is already loaded before any click.
		com.facebook.ads.InterstitialAd preloaded = com.facebook.ads.InterstitialAd.last;
		assertTrue(preloaded.isAdLoaded());

		// Later does not show the ad yet: it starts the countdown for a result with 3000 ms in
		// "fallen" and counts one show under "record" for today, while the ad stays loaded.
		click(prompt, R.id.record);
		IntentForResult countdown = shadowOf(prompt).getNextStartedActivityForResult();
		assertEquals(sengannan.class.getName(), countdown.intent.getComponent().getClassName());
		assertEquals(3000, countdown.intent.getLongExtra("fallen", 0));
		assertEquals(1, importance.todayShows(prompt, "record"));
		assertTrue(preloaded.isAdLoaded());

		// The countdown's OK result is what shows the preloaded ad, and showing clears the ad's
		// loaded flag.
		shadowOf(prompt).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
		assertFalse(preloaded.isAdLoaded());
	}

	@Test
	public void promptClosesOrStaysOpenOnReturn() {
		ActivityController<atmosphere> controller = Robolectric.buildActivity(atmosphere.class).setup();
		// Releasing the ad first lets the test see whether the return below loads a new one.
		importance.release(controller.get());
		// The "gaps" value left by the last action decides what a return does: after "countdown"
		// the prompt stays open and preloads again, and after "moreapps" it finishes.
		prefs().edit().putString("gaps", "countdown").commit();
		controller.pause().stop().restart().start().resume();
		assertFalse(controller.get().isFinishing());
		assertTrue(com.facebook.ads.InterstitialAd.last.isAdLoaded());

		prefs().edit().putString("gaps", "moreapps").commit();
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().isFinishing());

		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		// The servlet button closes the prompt directly.
		click(prompt, R.id.servlet);
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void moreAppsShowsEntriesOpensTheirPagesAndExits() {
		lange more = Robolectric.buildActivity(lange.class).setup().get();
		assertEquals("More wallpapers", text(more, R.id.pretoria));
		assertEquals("Lion", text(more, R.id.automated));
		assertEquals("Bear", text(more, R.id.every));
		assertEquals("Free", text(more, R.id.editors));
		// An entry opens its https store page while no store app handles its market link; once one
		// does, the market link goes to the store app.
		click(more, R.id.bisujaksha);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper.lion",
				shadowOf(more).getNextStartedActivity().getDataString());

		installStoreApp("market://details?id=com.example.wallpaper.bear");
		click(more, R.id.unlike);
		Intent page = shadowOf(more).getNextStartedActivity();
		assertEquals("market://details?id=com.example.wallpaper.bear", page.getDataString());
		assertEquals("com.android.vending", page.getComponent().getPackageName());

		// With activity checking on, Robolectric throws when an intent resolves to no activity;
		// the click is expected not to throw and to record no started activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(more, R.id.bisujaksha);
		assertNull(shadowOf(more).getNextStartedActivity());

		// The optic button finishes the more-apps screen.
		click(more, R.id.optic);
		assertTrue(more.isFinishing());
	}

	@Test
	public void shareSendsTheAppLink() {
		lange more = Robolectric.buildActivity(lange.class).setup().get();
		// A true result means the menu handled the share item, which sends the app's https store
		// link as plain text.
		assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
		Intent share = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", share.getType());
	}

	@Test
	public void countdownReturnsOkAfterItsTime() {
		// The delay goes in "fallen" as a long in milliseconds, with a string under "fawaz".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), sengannan.class)
				.putExtra("fallen", 3000L).putExtra("fawaz", "Soon");
		sengannan countdown = Robolectric.buildActivity(sengannan.class, intent).setup().get();
		// The screen stays open after 2900 ms and closes after 100 ms more, so it finishes at the
		// 3000 ms mark with an OK result that carries a "done" extra.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(countdown.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(countdown.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
		assertTrue(shadowOf(countdown).getResultIntent().hasExtra("done"));
	}

	@Test
	public void openingAdIsShownAndCounted() {
		// A "sobre31" line turns on the opening ad; its network word "AdMob" selects AdMob, whose
		// ad is shown and used up during setup and counted once for "prompt" and once for "all".
		prefs().edit().putString("oviyan", "{\"sobre31\":\"3,0,2,0,1,5,AdMob,prompt-unit\"}").commit();
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		com.google.android.gms.ads.InterstitialAd shown = com.google.android.gms.ads.InterstitialAd.last;
		assertFalse(shown.isLoaded());
		assertEquals(1, importance.todayShows(prompt, "prompt"));
		assertEquals(1, importance.todayShows(prompt, "all"));

		// Leaving the app from the ad counts one click under the same two names.
		shown.listener.onAdLeftApplication();
		assertEquals(1, importance.todayClicks(prompt, "prompt"));
		assertEquals(1, importance.todayClicks(prompt, "all"));
	}

	@Test
	public void preloadShowAndReleaseOnEachNetwork() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		lange other = Robolectric.buildActivity(lange.class).setup().get();

		// selectNetwork picks the network that later calls use, and a preload belongs to the
		// activity given to it, so the other screen reports none.
		importance.selectNetwork("admob");
		importance.preload("unit", prompt, "record");
		assertTrue(importance.isPreloaded(prompt));
		assertFalse(importance.isPreloaded(other));
		// Showing uses up the AdMob ad, and release then drops the preload for this activity.
		importance.showPreloaded(prompt, 0, "record");
		assertFalse(importance.preloadedAdmobAd.isLoaded());
		importance.preloadedAdmobAd.listener.onAdLeftApplication();
		importance.release(prompt);
		assertFalse(importance.isPreloaded(prompt));

		importance.selectNetwork("facebook");
		importance.preload("placement", prompt, "record");
		assertTrue(importance.isPreloaded(prompt));
		importance.showPreloaded(prompt, 0, "record");
		com.facebook.ads.InterstitialAd facebook = com.facebook.ads.InterstitialAd.last;
		assertFalse(facebook.isAdLoaded());
		facebook.listener.onAdClicked(facebook);
		// Preloading again just before release checks that release also drops a freshly loaded
		// Facebook ad.
		importance.preload("placement", prompt, "record");
		importance.release(prompt);
		assertFalse(importance.isPreloaded(prompt));

		importance.selectNetwork("unity");
		// For Unity the text after "#" is the placement that the checks below use, and the show
		// uses it up.
		importance.preload("42#preload", prompt, "record");
		assertTrue(importance.isPreloaded(prompt));
		importance.showPreloaded(prompt, 0, "record");
		assertFalse(UnityAds.isReady("preload"));
		UnityAds.listener.onUnityAdsFinish("preload", UnityAds.FinishState.ERROR);

		// a completed Unity show counts as a click as well
		assertEquals(4, importance.todayClicks(prompt, "record"));
	}

	@Test
	public void adGatesParseTheLineAndPassEveryNthCall() {
		// Fields are split on commas and trimmed, and the network word also loses its inner spaces
		// and case, so " Ad Mob " becomes "admob" and " unit " becomes "unit".
		alamaalam line = new alamaalam("3, 1500, 2, 2, 3, 1, Ad Mob , unit ");
		assertEquals(3, line.threshold);
		assertEquals(1500, line.countdownMillis);
		assertEquals(2, line.maxLimit);
		assertEquals("admob", line.keyword);
		assertEquals("unit", line.url);

		Activity any = Robolectric.buildActivity(Activity.class).get();
		// Settings are loaded before the gate is asked, and the six calls below share the one name
		// "gate".
		importance.loadSettings(any);
		// With this line's start, step and click cap and no clicks recorded, the gate passes on
		// the third and sixth calls, that is every third call.
		boolean[] passes = new boolean[6];
		for (int i = 0; i < 6; i++) passes[i] = importance.mayShow(any, "gate", line.startValue, line.step, line.maxClicks);
		assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(passes));
	}
}
