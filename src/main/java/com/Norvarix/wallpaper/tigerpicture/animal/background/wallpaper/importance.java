/*
 * Loads, preloads and shows full-screen interstitial ads from AdMob, Facebook Audience Network or
 * Unity Ads, picking the SDK by comparing the name given to selectNetwork with network names
 * stored in the private "html" SharedPreferences file. All state is static and shared, including
 * the current activity, the loaded and preloaded ad objects, and the placement strings that SDK
 * callbacks read only when they fire. Shows and clicks are counted in the same file under keys
 * made of a prefix, today's date without dashes and a placement ID, and mayShow decides from these
 * counts whether a placement may show. selectNetwork and loadSettings must run first, then
 * loadAndShow or preload. showPreloaded and showLoaded either call showAd at once or start
 * sengannan, and then the ad is shown only once its result reaches onActivityResult. Most methods
 * catch exceptions and show a toast only when the boolean "router" is true.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Every field and method is static, so one set of ad objects, placements and counters is shared by
 * every activity in the process.
 */
public class importance {
    /**
     * Reassigned by nearly every method from the caller's activity, always to the same "html"
     * file. showAd and the SDK callbacks use it without setting it first, so an earlier call must
     * have set it.
     */
    private static SharedPreferences prefs;
    /**
     * The activity that last called loadAndShow or preload. isPreloaded and showPreloaded compare
     * its class name with the caller's, and Unity shows and showLoaded's countdown are started
     * from it.
     */
    private static Activity currentActivity;
    /**
     * Raised by every loadAndShow and preload call and reset only on the first loadSettings call.
     * isPreloaded only tests it for zero.
     */
    private static int adShowCount;
    /**
     * The lower-cased name from selectNetwork. The names stored by loadSettings are compared with
     * equals as stored, so they match only if they are stored in lower case.
     */
    private static String adNetwork;
    /**
     * Read from "flaw". A non-null value also marks loadSettings as having run.
     */
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * Set to "" by loadSettings and used as the default for every getString and as the replacement
     * for dashes in date keys. It stays null until loadSettings runs.
     */
    private static String emptyString;
    /**
     * Read from "santiago". It is the fallback string parsed into requestCode when "feared" is
     * absent, so it must parse as an int in that case.
     */
    private static String defaultCode;
    /**
     * Appended to AdMob error codes and to some logged messages.
     */
    private static String errorSuffix;
    private static String admobNetwork;
    /**
     * The placement that loadAndShow's click and finish callbacks count under when they fire.
     */
    public static String loadedPlacement;
    /**
     * Shared by loadAndShow and preload. Each builds a new request just before loading.
     */
    private static AdRequest adRequest;
    /**
     * The AdMob ad from loadAndShow. Each call replaces it, so showAd shows the most recent one.
     */
    private static InterstitialAd admobAd;
    /**
     * The activity from the last loadAndShow or preload, used by their toasts and by showLoaded's
     * intent.
     */
    private static Context currentContext;
    /**
     * The application context, set only by showPreloaded. Until then it is null for the toasts in
     * isPreloaded, showAd and showPreloaded's catch.
     */
    private static Context appContext;
    /**
     * The activity passed to showPreloaded. It starts sengannan for a result on that path.
     */
    private static Activity resultActivity;
    /**
     * The Facebook ad from loadAndShow. Its own onAdLoaded shows it directly.
     */
    private static com.facebook.ads.InterstitialAd fbAd;
    /**
     * Set to false by showPreloaded and to true by showLoaded. It tells showAd whether to show the
     * loadAndShow ads or the preload ads.
     */
    private static boolean showFromCallback;
    public static String lastPlacement;
    /**
     * Parsed once in loadSettings. Every startActivityForResult here uses it, and onActivityResult
     * ignores any other code.
     */
    private static int requestCode;
    /**
     * java.sql.Date prints as yyyy-mm-dd, so removing this dash leaves eight digits between the
     * key prefix and the placement.
     */
    private static String dateSeparator;
    // Unity
    public static String unityGameId = "", preloadedUnityGameId = "", unityPlacement = "", preloadedUnityPlacement = "";
    // AdMob preload
    public static InterstitialAd preloadedAdmobAd;
    // Facebook preload
    private static com.facebook.ads.InterstitialAd preloadedFbAd;
    /**
     * preloadedPlacement is read by preload's callbacks when they fire. shownPlacement is set by
     * showPreloaded and showLoaded.
     */
    public static String preloadedPlacement, shownPlacement;

    /**
     * Must run before loadAndShow, preload, isPreloaded or showAd, since they all call equals on
     * adNetwork. A null network throws here, outside any try.
     */
    public static void selectNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Reads the network names, error suffix and request code. facebookNetwork is set before
     * requestCode is parsed, so if "feared" (or its fallback) does not parse, the
     * NumberFormatException leaves this method, requestCode stays 0, dateSeparator stays null, and
     * later calls skip the block.
     */
    public static void loadSettings(Activity sender) {
        // facebookNetwork doubles as the run-once flag. getString with a non-null default never
        // returns null, so this block runs on the first call only and later calls keep the first
        // values. dateSeparator and emptyString stay null until it runs, so the date keys below
        // need loadSettings called first.
        if (facebookNetwork == null) {
            // Private mode. Every other method reopens the same file name, so they all share these
            // keys.
            prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
            adShowCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("suspected", emptyString);
            defaultCode = prefs.getString("santiago", emptyString);

            facebookNetwork = prefs.getString("flaw", emptyString);
            admobNetwork = prefs.getString("google", emptyString);
            unityNetwork = prefs.getString("coping", emptyString);

            requestCode = Integer.parseInt(prefs.getString("feared", defaultCode));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "china" count for a placement, which showPreloaded and showLoaded increment.
     */
    public static long todayShows(Activity sender, String placementId) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        Date date = new Date(timestamp.getTime());
        String dateString = date.toString();
        // The key is "china", then the date digits, then the placement. java.sql.Date.toString
        // uses the default time zone, so the daily count starts again at local midnight.
        String keyName = "china" + dateString.replace(dateSeparator, emptyString) + placementId;
        // Reopening from the caller also replaces the shared prefs field with this activity's
        // handle.
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        return prefs.getLong(keyName, 0);
    }

    /**
     * Builds the same date key as todayShows but with the prefix "denise". The click and Unity
     * finish callbacks raise that count for a placement and for the placement stored under
     * "consumers".
     */
    public static long todayClicks(Activity sender, String placementId) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        Date date = new Date(timestamp.getTime());
        String dateString = date.toString();
        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + placementId;
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        return prefs.getLong(keyName, 0);
    }

    /**
     * Every call raises a running total under "europeans" plus the placement, which is never reset
     * by date. The result then depends on that total and on today's clicks.
     */
    public static Boolean mayShow(Activity sender, String placementId, Long startingAfter, Long skipCount, Long maxClicks) {
        Boolean retVal = false;
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The new total is saved before the decision, so calls that return false still move the
        // skip cycle forward.
        String placementKey = "europeans" + placementId;
        Long placementShowCount = prefs.getLong(placementKey, 0) + 1;
        edit.putLong(placementKey, placementShowCount);
        edit.apply();
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        // Today's clicks on the placement, as the click callbacks count them under "denise".
        Long placementClickCount = todayClicks(sender, placementId);
        Long diff = placementShowCount - startingAfter - 1;
        // The placement's count must pass startingAfter. After that, every skipCount-th call
        // passes, and only while today's click count stays below maxClicks. Example: with
        // startingAfter 2 and skipCount 3, call 3 gives diff 0 (true), calls 4 and 5 give 1 and 2
        // (false), and call 6 gives 0 again (true). A skipCount of 0 throws ArithmeticException
        // from the long remainder. A null argument throws NullPointerException on unboxing.
        if (placementShowCount > startingAfter && diff % skipCount == 0 && placementClickCount < maxClicks) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Loads an interstitial and shows it as soon as it loads. The branch is picked by comparing
     * adNetwork with the names read in loadSettings. selectNetwork and loadSettings must both have
     * run, or the NullPointerException lands in the catch below.
     */
    public static void loadAndShow(String adUnitId, Activity context, final Long countdownMillis, final String placementId) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            currentContext = context;
            // The callbacks read loadedPlacement when they fire, not placementId. A later loadAndShow
            // call therefore changes which placement a pending ad's click is counted under.
            loadedPlacement = placementId;
            lastPlacement = placementId;
            ++adShowCount;

            // Exactly one branch runs, and the first matching name wins if two stored names are
            // equal. A network matching none loads nothing and toasts the "wave" text when
            // "router" is true.
            if (adNetwork.equals(admobNetwork)) {

                admobAd = new InterstitialAd(context);
                admobAd.setAdUnitId(adUnitId);
                // A fresh request each call. The listener is set before loadAd so that no event is
                // missed.
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed and toasted only. Nothing retries, and admobAd
                        // stays set to the ad that failed.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Leaving the app counts as a click. Today's "denise" count rises by one for
                    // loadedPlacement and by one for the "consumers" placement, both written in
                    // one apply.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + loadedPlacement;

                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        // If "consumers" holds the same placement, both puts hit one key, and both
                        // read the saved value before apply, so the key rises by one, not two.
                        keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        edit.apply();
                        prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) {
                            // This path goes through showLoaded, which counts the "china" show and
                            // may start sengannan before showing. countdownMillis is unboxed there,
                            // so null throws inside this callback.
                            showLoaded(currentActivity, countdownMillis, placementId);
                        }
                    }
                });

                admobAd.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetwork)) {

                // The Facebook ad takes the placement ID in its constructor. Its onAdLoaded shows
                // it at once without going through showLoaded, so this path adds no "china" show
                // count and starts no sengannan countdown.
                fbAd = new com.facebook.ads.InterstitialAd(context, adUnitId);
                fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAd != null) {
                            fbAd.show();
                        }
                    }

                    // Counts a click the same way as AdMob's onAdLeftApplication, under
                    // loadedPlacement and the "consumers" placement.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + loadedPlacement;

                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        edit.apply();
                        prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                fbAd.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {

                // adUnitId must be "first#second". The first part goes to UnityAds.initialize as
                // the game ID and the second is the placement shown. String.split drops trailing
                // empty parts, so "abc#" gives one element and nothing is loaded.
                String[] adUnits = adUnitId.split("#");
                // Cleared first, so an ID without exactly two parts leaves both empty instead of
                // keeping the last values.
                unityGameId = "";
                unityPlacement = "";
                if (adUnits.length == 2) {
                    unityGameId = adUnits[0];
                    unityPlacement = adUnits[1];

                    // When the placement is already ready, neither initialize nor show runs here,
                    // so this call shows nothing.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument is Unity's test-mode flag, taken from "router".
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Compared with the static unityPlacement at callback time, so a
                                // later loadAndShow, or isPreloaded (which clears it), changes
                                // what this callback matches.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to today's "denise" counts for
                                // loadedPlacement and for the "consumers" placement. SKIPPED adds
                                // nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + loadedPlacement;

                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    edit.apply();
                                    prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + loadedPlacement;

                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    edit.apply();
                                    prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("router", false)) {
                                    Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("router", false));
                    }
                }
            } else if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. showPreloaded later shows it through showAd once
     * isPreloaded reports it ready. preloadedPlacement is the placement its click callbacks count
     * under.
     */
    public static void preload(String adUnitId, Activity context, final String placementId) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            currentContext = context;
            // Read by the callbacks below when they fire, so a second preload changes where an
            // earlier preload's clicks are counted.
            preloadedPlacement = placementId;
            lastPlacement = placementId;

            ++adShowCount;

            if (adNetwork.equals(admobNetwork)) {

                // Replaces any earlier preloaded AdMob ad. Its onAdLoaded is empty, so readiness
                // is only seen through isLoaded in isPreloaded.
                preloadedAdmobAd = new InterstitialAd(context);
                preloadedAdmobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdmobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged under the tag "pistols" with errorSuffix appended, and toasted
                        // when "router" is true.
                        Log.e("pistols", errorCode + errorSuffix);
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Counts a click under preloadedPlacement and the "consumers" placement, with
                    // the same two-key rule as loadAndShow.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + preloadedPlacement;

                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        edit.apply();
                        prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });

                preloadedAdmobAd.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetwork)) {

                // Its onAdLoaded is empty. isPreloaded checks isAdLoaded and showAd shows it.
                preloadedFbAd = new com.facebook.ads.InterstitialAd(context, adUnitId);
                preloadedFbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("pistols", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two "denise" increments, keyed on preloadedPlacement as it stands
                        // when the click arrives.
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + preloadedPlacement;

                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        edit.apply();
                        prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                preloadedFbAd.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {

                // Same "first#second" split as in loadAndShow, but stored in the preloaded fields
                // that isPreloaded and showAd read.
                String[] adUnits = adUnitId.split("#");
                preloadedUnityGameId = "";
                preloadedUnityPlacement = "";
                if (adUnits.length == 2) {
                    preloadedUnityGameId = adUnits[0];
                    preloadedUnityPlacement = adUnits[1];

                    // Initializing only starts loading. onUnityAdsReady does nothing here, so the
                    // ad waits for showAd to show preloadedUnityPlacement.
                    if (!UnityAds.isReady(preloadedUnityPlacement)) {
                        UnityAds.initialize(currentActivity, preloadedUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // As in loadAndShow, COMPLETED and ERROR both add a "denise"
                                // count, here under preloadedPlacement.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + preloadedPlacement;

                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    edit.apply();
                                    prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + preloadedPlacement;

                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = "denise" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
                                    edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    edit.apply();
                                    prefs = currentActivity.getSharedPreferences("html", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("router", false)) {
                                    Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("router", false));
                    }
                }
            } else {
                if (prefs.getBoolean("router", false)) {
                    // This local handle hides the field but opens the same file through
                    // currentContext.
                    SharedPreferences prefs = currentContext.getSharedPreferences("html", Context.MODE_PRIVATE);
                    Toast.makeText(currentContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Logged twice, to standard output and under "pistols" with errorSuffix.
            System.out.println(e.getMessage());
            Log.e("pistols", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when a preload is ready and the caller is the same activity class that last ran
     * loadAndShow or preload. It checks preloadedAdmobAd, preloadedFbAd and preloadedUnityPlacement,
     * never the ads from loadAndShow.
     */
    public static boolean isPreloaded(Activity context) {
        if (currentActivity == null) return false;
        if (context == null) return false;
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        // Only class names are compared, so a new instance of the same activity class passes.
        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) return false;
        try {
            // adShowCount is only raised by loadAndShow and preload, so before either runs this
            // returns false.
            if (adShowCount == 0) {
                return false;
            }
            // Returns the SDK's own loaded state for the preloaded ad. An ad that failed to load
            // reports false.
            if (adNetwork.equals(admobNetwork)) {
                if (preloadedAdmobAd == null) return false;
                return preloadedAdmobAd.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (preloadedFbAd == null) return false;
                return preloadedFbAd.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // This also clears the Unity game and placement stored by loadAndShow.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(preloadedUnityPlacement);
            } else {
                // No network matched, so after the optional toast the method falls through to
                // return false.
                if (prefs.getBoolean("router", false)) {
                    Toast.makeText(appContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("pistols", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the ad preloaded by preload. showFromCallback false makes showAd pick preloadedAdmobAd,
     * preloadedFbAd or preloadedUnityPlacement.
     */
    public static void showPreloaded(Activity context, long countdownMillis, String placementId) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        // Set before the try, so a call rejected by the class check still leaves showAd on the
        // preloaded ads.
        showFromCallback = false;
        try {
            resultActivity = context;
            appContext = context.getApplicationContext();
            // currentActivity must have been set by loadAndShow or preload. If it is null, the
            // NullPointerException is caught below and nothing is counted or shown.
            if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("router", false)) {
                    Toast.makeText(appContext, prefs.getString("develops", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement = placementId;

            // The show is counted here, before any ad appears, so it counts even when a countdown
            // later ends without RESULT_OK.
            SharedPreferences.Editor edit = prefs.edit();
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date date = new Date(timestamp.getTime());
            String dateString = date.toString();
            String keyName = "china" + dateString.replace(dateSeparator, emptyString) + placementId;

            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            // If "consumers" equals placementId, both puts write the same key from the same saved
            // value, so it rises by one. Example: 4 becomes 5, not 6.
            keyName = "china" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            edit.apply();
            prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);

            // A non-zero countdownMillis first opens sengannan for a result. The ad is then shown only
            // when onActivityResult receives requestCode with RESULT_OK. Zero shows at once.
            if (countdownMillis != 0) {
                // sengannan gets countdownMillis as "fallen" and the stored "fawaz" string. The ad
                // appears only if this class's onActivityResult later receives requestCode with
                // RESULT_OK.
                Intent intent = new Intent(appContext, sengannan.class);
                intent.putExtra("fallen", countdownMillis);
                intent.putExtra("fawaz", prefs.getString("fawaz", emptyString));
                resultActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("pistols", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAndShow's AdMob onAdLoaded. showFromCallback true makes showAd pick admobAd,
     * fbAd or unityPlacement.
     */
    public static void showLoaded(Activity context, long countdownMillis, String placementId) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        // Set before the try, so showAd picks the loadAndShow ads even if counting throws.
        showFromCallback = true;
        try {
            shownPlacement = placementId;

            SharedPreferences.Editor edit = prefs.edit();
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date date = new Date(timestamp.getTime());
            String dateString = date.toString();
            String keyName = "china" + dateString.replace(dateSeparator, emptyString) + placementId;

            // Counts the show under the same two "china" keys as showPreloaded, with the same
            // single increment when they coincide.
            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            keyName = "china" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            edit.apply();
            prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
            if (countdownMillis != 0) {
                // showAd later overwrites "gaps" with the "anonymous" value just before showing.
                prefs.edit().putString("gaps", prefs.getString("ranging", emptyString)).apply();

                Intent intent = new Intent(currentContext, sengannan.class);
                intent.putExtra("fallen", countdownMillis);
                intent.putExtra("fawaz", prefs.getString("fawaz", emptyString));
                // Started from currentActivity, the activity that called loadAndShow, not from
                // context.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For AdMob it only drops the references. For Facebook it calls destroy but leaves both fields
     * set. Unity and an unset network do nothing.
     */
    public static void release(Activity context) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetwork)) {
                    if (preloadedAdmobAd != null) preloadedAdmobAd = null;
                    if (admobAd != null) admobAd = null;
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (preloadedFbAd != null) preloadedFbAd.destroy();
                    if (fbAd != null) fbAd.destroy();
                } else if (adNetwork.equals(unityNetwork)) {
                    // Unity ads need no cleanup here
                } else {
                    if (prefs.getBoolean("router", false)) {
                        Toast.makeText(context, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("pistols", e.getMessage());
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any other request code, and any result other than RESULT_OK, is ignored, so a cancelled
     * countdown shows no ad even though the show was already counted.
     */
    static void onActivityResult(int requestCode, int result, Intent data) {
        if (requestCode == importance.requestCode) {
            if (result == Activity.RESULT_OK)
                showAd();
        }
    }

    /**
     * Shows whichever ad set the last showPreloaded or showLoaded call picked through
     * showFromCallback. A null AdMob or Facebook ad shows nothing. "gaps" is set to the "anonymous"
     * value before each show.
     */
    static void showAd() {
        try {
            // Read once so that every branch writes the same marker into "gaps" just before its
            // show call.
            String adMarker = prefs.getString("anonymous", emptyString);
            if (adNetwork.equals(admobNetwork)) {
                if (showFromCallback) {
                    if (admobAd != null) {
                        prefs.edit().putString("gaps", adMarker).apply();
                        admobAd.show();
                    }
                } else {
                    if (preloadedAdmobAd != null) {
                        prefs.edit().putString("gaps", adMarker).apply();
                        preloadedAdmobAd.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (showFromCallback) {
                    if (fbAd != null) {
                        prefs.edit().putString("gaps", adMarker).apply();
                        fbAd.show();
                    }
                } else {
                    if (preloadedFbAd != null) {
                        prefs.edit().putString("gaps", adMarker).apply();
                        preloadedFbAd.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                // Unity has no null or ready check here. The stored placement, which is empty
                // after a malformed ID or after isPreloaded cleared it, goes straight to
                // UnityAds.show from currentActivity.
                if (showFromCallback) {
                    prefs.edit().putString("gaps", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("gaps", adMarker).apply();
                    UnityAds.show(currentActivity, preloadedUnityPlacement);
                }
            } else {
                if (prefs.getBoolean("router", false)) {
                    Toast.makeText(appContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any failure, including a null adNetwork or prefs, is logged under "pistols" and
            // toasted only when "router" is true.
            Log.e("pistols", e.getMessage());
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
