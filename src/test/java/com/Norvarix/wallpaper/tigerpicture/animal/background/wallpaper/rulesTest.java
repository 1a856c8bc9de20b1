/*
 * Checks the rules beneath the user jobs: how a config line is parsed, how daily shows and clicks
 * gate ads, which activity result shows a waiting ad, what a return to the prompt does, and when
 * load errors are toasted. Each test seeds the "html" preferences through jobsTest's helpers,
 * builds a screen or calls importance directly, and reads the outcome from the ads' loaded flags,
 * the shadows and the stored counts.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import static com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper.jobsTest.click;
import static com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper.jobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class rulesTest {

	@Test
	public void malformedConfigLinesGiveZerosAndStepIsRaised() {
		// One bad field voids the whole line, whether it is an empty unit, text where a number
		// belongs, or an empty number: every number becomes 0 and both strings are empty. A step
		// of 0 or below is raised to 1.
		for (String malformed : new String[] {"3,0,2,0,1,5,admob,", "x,0,2,0,1,5,admob,u", "3,0,2,two,1,5,admob,u", "3,0,2,0,,5,admob,u", "3,0,2,0,1,five,admob,u"}) {
			alamaalam line = new alamaalam(malformed);
			assertEquals(malformed, 0, line.threshold + line.maxLimit + line.startValue + line.step);
			assertEquals("", line.keyword + line.url);
		}
		assertEquals(1, new alamaalam("3,0,2,0,0,5,admob,u").step);
		assertEquals(1, new alamaalam("3,0,2,0,-3,5,admob,u").step);
	}

	@Test
	public void anUnsetConfigShowsNoAdAndCrashesNoScreen() {
		// With no "oviyan" config, the first OK rates, the second opens more apps, Later simply
		// closes the prompt, and the more-apps screen still opens.
		prefs().edit().remove("oviyan").commit();
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		// Takes the first click's store page off the queue, so the next read sees the second
		// click.
		shadowOf(prompt).getNextStartedActivity();
		click(prompt, R.id.taha);
		assertEquals(lange.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
		click(prompt, R.id.record);
		assertTrue(prompt.isFinishing());
		assertFalse(Robolectric.buildActivity(lange.class).setup().get().isFinishing());
	}

	@Test
	public void countsAreTodaysAndClicksCapTheGate() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		importance.selectNetwork("admob");
		// One show and two departures from the app under "capped" give one show and two clicks,
		// and each is also added to "all".
		importance.preload("unit", prompt, "capped");
		importance.showPreloaded(prompt, 0, "capped");
		importance.preloadedAdmobAd.listener.onAdLeftApplication();
		importance.preloadedAdmobAd.listener.onAdLeftApplication();
		assertEquals(1, importance.todayShows(prompt, "capped"));
		assertEquals(1, importance.todayShows(prompt, "all"));
		assertEquals(2, importance.todayClicks(prompt, "all"));
		// With two clicks today, the gate passes for a cap of 3 and fails for a cap of 2.
		assertTrue(importance.mayShow(prompt, "capped", 0L, 1L, 3L));
		assertFalse(importance.mayShow(prompt, "capped", 0L, 1L, 2L));
		// Clicks are stored under "denise" plus the date as yyyyMMdd plus the name, so each day
		// starts its count from zero.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals(2, prefs().getLong("denise" + today + "capped", 0));
	}

	@Test
	public void onlyAnOkResultForItsRequestCodeShowsTheAd() {
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		com.facebook.ads.InterstitialAd preloaded = com.facebook.ads.InterstitialAd.last;
		click(prompt, R.id.record);
		// Only an OK result with the countdown's own request code shows the ad; a different code
		// or a cancel leaves it loaded.
		int requestCode = shadowOf(prompt).getNextStartedActivityForResult().requestCode;
		importance.onActivityResult(requestCode + 1, Activity.RESULT_OK, null);
		importance.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(preloaded.isAdLoaded());
		importance.onActivityResult(requestCode, Activity.RESULT_OK, null);
		assertFalse(preloaded.isAdLoaded());
	}

	@Test
	public void returningFromAnAdKeepsThePromptOnlyAfterTheOpeningAd() {
		prefs().edit().putString("oviyan",
				"{\"sobre31\":\"3,0,2,0,1,5,admob,unit\",\"sobre32\":\"5,0,2,0,1,5,facebook,placement\"}").commit();
		ActivityController<atmosphere> controller = Robolectric.buildActivity(atmosphere.class).setup();
		// After the opening ad, "gaps" holds "advert", and a return from that ad keeps the prompt
		// open.
		assertEquals("advert", prefs().getString("gaps", ""));
		controller.pause().stop().restart().start().resume();
		assertFalse(controller.get().isFinishing());

		com.facebook.ads.InterstitialAd preloaded = com.facebook.ads.InterstitialAd.last;
		// With a countdown of 0 in its line, Later shows the Facebook ad at once without the
		// countdown screen, and a return from this ad closes the prompt.
		click(controller.get(), R.id.record);
		assertFalse(preloaded.isAdLoaded());
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void recordClosesThePromptWhenTheGateFailsOrNoAdIsReady() {
		// A threshold of 0 makes the gate fail and a blank unit voids the line; in either case
		// Later closes the prompt and starts nothing.
		for (String line : new String[] {"0,0,2,0,1,5,facebook,placement", "5,0,2,0,1,5,facebook, "}) {
			prefs().edit().putString("oviyan", "{\"sobre32\":\"" + line + "\",\"meals\":\"\"}").commit();
			atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
			click(prompt, R.id.record);
			assertTrue(line, prompt.isFinishing());
			assertNull(shadowOf(prompt).getNextStartedActivity());
		}
	}

	@Test
	public void unknownNetworksAndLoadErrorsAreToastedOnlyWithRouter() {
		// Errors appear as toasts only when "router" is true: an unknown network gives "Unknown ad
		// network", and an AdMob load with an empty unit fails with code 1.
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		importance.selectNetwork("nobody");
		importance.loadAndShow("unit", prompt, 0L, "opening");
		assertNull(ShadowToast.getLatestToast());

		prefs().edit().putBoolean("router", true).commit();
		importance.loadAndShow("unit", prompt, 0L, "opening");
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
		importance.selectNetwork("admob");
		importance.loadAndShow("", prompt, 0L, "opening");
		assertEquals("1: the ad failed to load", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serveShowsFacebookAndUnityAdsAtOnce() {
		// Serving without a preload uses up the Facebook ad during the call, and its click counts
		// under "opening".
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		importance.selectNetwork("facebook");
		importance.loadAndShow("placement", prompt, 0L, "opening");
		com.facebook.ads.InterstitialAd facebook = com.facebook.ads.InterstitialAd.last;
		assertFalse(facebook.isAdLoaded());
		facebook.listener.onAdClicked(facebook);
		assertEquals(1, importance.todayClicks(prompt, "opening"));

		importance.selectNetwork("unity");
		// The Unity show finishes at once, and its completion adds the second click.
		importance.loadAndShow("42#opening", prompt, 0L, "opening");
		assertFalse(UnityAds.isReady("opening"));
		assertEquals(2, importance.todayClicks(prompt, "opening"));
	}

	@Test
	public void theEvenKeywordOpensTheLinkOnlyOnAnEvenCount() {
		// With "kanishka" set to "even", OK opens more apps while "dansk" is 1 and starts a VIEW
		// link once it is 2.
		prefs().edit().putLong("rocky", 1).putLong("dansk", 1).putString("oviyan", "{\"kanishka\":\"even\"}").commit();
		atmosphere prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		assertEquals(lange.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

		prefs().edit().putLong("dansk", 2).commit();
		prompt = Robolectric.buildActivity(atmosphere.class).setup().get();
		click(prompt, R.id.taha);
		assertEquals(Intent.ACTION_VIEW, shadowOf(prompt).getNextStartedActivity().getAction());
	}
}
