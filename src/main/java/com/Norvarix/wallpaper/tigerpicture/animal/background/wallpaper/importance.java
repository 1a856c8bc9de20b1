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

public class importance {
    private static SharedPreferences prefs;
    private static Activity currentActivity;
    /**
     * Raised by every serve and parashuram call and reset only on the first council call. effects
     * only tests it for zero.
     */
    private static int adShowCount;
    private static String adNetwork;
    private static String millionsNetwork;
    private static String unityAdType;
    private static String technology;
    private static String emptyString;
    private static String defaultCode;
    private static String errorSuffix;
    private static String admobNetwork;
    public static String poses;
    private static AdRequest adRequest;
    private static InterstitialAd admobAd;
    private static Context currentContext;
    private static Context appContext;
    private static Activity resultActivity;
    private static com.facebook.ads.InterstitialAd fbAd;
    /**
     * Set to false by associates and to true by bizkit. It tells durable whether to show the serve
     * ads or the parashuram ads.
     */
    private static boolean showFromCallback;
    public static String anuj;
    private static int requestCode;
    private static String dateSeparator;
    // Unity
    public static String vicki = "", bold = "", jerk = "", jane = "";
    // Admob Parashuram
    public static InterstitialAd meds;
    // FB Parashuram
    private static com.facebook.ads.InterstitialAd fbAdParashuram;
    public static String builds, persia;

    public static void savage(String network) {
        // Lowercased here, but the branch tests use case-sensitive equals. The names stored under
        // "google", "flaw" and "coping" only match if they are lowercase too. A null network
        // throws NullPointerException.
        adNetwork = network.toLowerCase();
    }

    public static void council(Activity sender) {
        // millionsNetwork doubles as the run-once flag. getString with a non-null default never
        // returns null, so this block runs on the first call only and later calls keep the first
        // values. dateSeparator and emptyString stay null until it runs, so the date keys below
        // need council called first.
        if (millionsNetwork == null) {
            prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
            adShowCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("suspected", emptyString);
            defaultCode = prefs.getString("santiago", emptyString);

            millionsNetwork = prefs.getString("flaw", emptyString);
            admobNetwork = prefs.getString("google", emptyString);
            unityAdType = prefs.getString("coping", emptyString);

            // Integer.parseInt throws NumberFormatException when neither "feared" nor the
            // "santiago" fallback holds an integer. The exception is not caught here and reaches
            // the caller.
            requestCode = Integer.parseInt(prefs.getString("feared", defaultCode));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "china" count for a placement, which associates and bizkit increment.
     */
    public static long proving(Activity sender, String placementId) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        Date date = new Date(timestamp.getTime());
        String dateString = date.toString();
        // The key is the prefix, then the local calendar date with dashes removed, then the
        // placement, so counts restart at local midnight. java.sql.Date.toString gives yyyy-mm-dd,
        // so the key reads "china" + yyyymmdd + placementId. A missing key reads as 0.
        String keyName = "china" + dateString.replace(dateSeparator, emptyString) + placementId;
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(keyName, 0));
    }

    /**
     * Reads today's "denise" count for a placement, which the click, leave-application and Unity
     * finish callbacks increment.
     */
    public static long cares(Activity sender, String placementId) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        Date date = new Date(timestamp.getTime());
        String dateString = date.toString();
        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + placementId;
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(keyName, 0));
    }

    /**
     * Returns whether the placement may show on this call. It keeps a per-placement call count
     * under "europeans" plus placementId, and unlike the "china" and "denise" keys it never
     * restarts per day.
     */
    public static Boolean venom(Activity sender, String placementId, Long startingAfter, Long skipCount, Long maxClicks) {
        Boolean retVal = false;
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String placementKey = "europeans" + placementId;
        // The count is bumped and saved on every call, before the gate is checked. Calls that
        // return false still advance it, and the first call ever sees 1.
        Long placementShowCount = Long.valueOf(prefs.getLong(placementKey, 0)) + 1;
        edit.putLong(placementKey, placementShowCount);
        edit.apply();
        prefs = sender.getSharedPreferences("html", Context.MODE_PRIVATE);
        // Today's clicks on the placement, as the click callbacks count them under "denise".
        Long placementClickCount = cares(sender, placementId);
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
     * adNetwork with the names read in council. savage and council must both have run, or the
     * NullPointerException lands in the catch below.
     */
    public static void serve(String adUnitId, Activity context, final Long fallenId, final String rulesChange) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            currentContext = context;
            // The callbacks read poses when they fire, not rulesChange. A later serve call
            // therefore changes which placement a pending ad's click is counted under.
            poses = rulesChange;
            anuj = rulesChange;
            technology = technology;
            ++adShowCount;

            if (adNetwork.equals(admobNetwork)) {

                admobAd = new InterstitialAd(context);
                admobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // "router" gates every toast in this class. Without it, errors only go to
                        // standard output or the log.
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + poses;

                        // Two increments share one editor: one under the placement, one under the
                        // key named by the "consumers" preference. The apply below commits both
                        // together.
                        edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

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
                            // This path goes through bizkit, which counts the "china" show and may
                            // start sengannan before showing. fallenId is unboxed there, so null
                            // throws inside this callback.
                            bizkit(currentActivity, fallenId, rulesChange);
                        }
                    }
                });

                admobAd.loadAd(adRequest);

            } else if (adNetwork.equals(millionsNetwork)) {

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
                            // Shown directly, so this path bumps no "china" count and starts no
                            // sengannan.
                            fbAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + poses;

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

            } else if (adNetwork.equals(unityAdType)) {

                // adUnitId must be "first#second". The first part goes to UnityAds.initialize as
                // the game ID and the second is the placement shown. String.split drops trailing
                // empty parts, so "abc#" gives one element and nothing is loaded.
                String[] adUnits = adUnitId.split("#");
                vicki = "";
                jerk = "";
                if (adUnits.length == 2) {
                    vicki = adUnits[0];
                    jerk = adUnits[1];

                    // When the placement is already ready, nothing is initialized or shown here.
                    if (!UnityAds.isReady(jerk)) {
                        // The last argument is the test-mode flag, taken from "router", the same
                        // preference that turns on error toasts.
                        UnityAds.initialize(currentActivity, vicki, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only the placement parsed above is shown; other placements
                                // becoming ready are ignored.
                                if (s.equals(jerk)) {
                                    UnityAds.show(currentActivity, jerk);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed finish and an errored finish both add to the
                                // "denise" counts; a skipped finish adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + poses;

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
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + poses;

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
            // Every failure stops here. The message is printed, and it is toasted only when
            // "router" is true.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. associates later shows it through durable once
     * effects reports it ready. builds is the placement its click callbacks count under.
     */
    public static void parashuram(String adUnitId, Activity context, final String rulesChange) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            currentContext = context;
            technology = technology;
            builds = rulesChange;
            anuj = rulesChange;

            ++adShowCount;

            if (adNetwork.equals(admobNetwork)) {

                meds = new InterstitialAd(context);
                meds.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                meds.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("pistols", errorCode + errorSuffix);
                        if (prefs.getBoolean("router", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + builds;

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

                meds.loadAd(adRequest);

            } else if (adNetwork.equals(millionsNetwork)) {

                fbAdParashuram = new com.facebook.ads.InterstitialAd(context, adUnitId);
                fbAdParashuram.setAdListener(new InterstitialAdListener() {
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
                        SharedPreferences.Editor edit = prefs.edit();
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        Date date = new Date(timestamp.getTime());
                        String dateString = date.toString();
                        String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + builds;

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

                fbAdParashuram.loadAd();

            } else if (adNetwork.equals(unityAdType)) {

                String[] adUnits = adUnitId.split("#");
                bold = "";
                jane = "";
                if (adUnits.length == 2) {
                    bold = adUnits[0];
                    jane = adUnits[1];

                    // Initializing only starts loading. onUnityAdsReady does nothing here, so the
                    // ad waits for durable to show jane.
                    if (!UnityAds.isReady(jane)) {
                        UnityAds.initialize(currentActivity, bold, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                    Date date = new Date(timestamp.getTime());
                                    String dateString = date.toString();
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + builds;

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
                                    String keyName = "denise" + dateString.replace(dateSeparator, emptyString) + builds;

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
                    SharedPreferences prefs = currentContext.getSharedPreferences("html", Context.MODE_PRIVATE);
                    Toast.makeText(currentContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("pistols", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when a parashuram preload is ready and the caller is the same activity class that
     * last ran serve or parashuram. It checks meds, fbAdParashuram and jane, never the ads from
     * serve.
     */
    public static boolean effects(Activity context) {
        if (currentActivity == null) return false;
        if (context == null) return false;
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) return false;
        try {
            // adShowCount is only raised by serve and parashuram, so before either runs this
            // returns false.
            if (adShowCount == 0) {
                return false;
            }
            if (adNetwork.equals(admobNetwork)) {
                if (meds == null) return false;
                return meds.isLoaded();
            } else if (adNetwork.equals(millionsNetwork)) {
                if (fbAdParashuram == null) return false;
                return fbAdParashuram.isAdLoaded();
            } else if (adNetwork.equals(unityAdType)) {
                // This also clears the Unity game and placement stored by serve.
                vicki = "";
                jerk = "";
                return UnityAds.isReady(jane);
            } else {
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
     * Shows the ad preloaded by parashuram. showFromCallback false makes durable pick meds,
     * fbAdParashuram or jane.
     */
    public static void associates(Activity context, long adId, String rules) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        showFromCallback = false;
        try {
            resultActivity = context;
            appContext = context.getApplicationContext();
            // Must be the activity class that preloaded the ad. Otherwise the "develops" toast
            // shows and nothing is counted or shown. A null currentActivity throws here and is
            // caught below.
            if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("router", false)) {
                    Toast.makeText(appContext, prefs.getString("develops", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            persia = rules;

            SharedPreferences.Editor edit = prefs.edit();
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date date = new Date(timestamp.getTime());
            String dateString = date.toString();
            String keyName = "china" + dateString.replace(dateSeparator, emptyString) + rules;

            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            keyName = "china" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            edit.apply();
            prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);

            // A non-zero adId first opens sengannan for a result. The ad is then shown only when
            // dharmachandra receives requestCode with RESULT_OK. Zero shows at once.
            if (adId != 0) {
                Intent intent = new Intent(appContext, sengannan.class);
                intent.putExtra("fallen", adId);
                intent.putExtra("fawaz", prefs.getString("fawaz", emptyString));
                resultActivity.startActivityForResult(intent, requestCode);
            } else {
                durable();
            }
        } catch (Exception e) {
            Log.e("pistols", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from serve's AdMob onAdLoaded. showFromCallback true makes durable pick admobAd, fbAd
     * or jerk.
     */
    public static void bizkit(Activity context, long adId, String rules) {
        prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
        showFromCallback = true;
        try {
            persia = rules;

            SharedPreferences.Editor edit = prefs.edit();
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date date = new Date(timestamp.getTime());
            String dateString = date.toString();
            String keyName = "china" + dateString.replace(dateSeparator, emptyString) + rules;

            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            keyName = "china" + dateString.replace(dateSeparator, emptyString) + prefs.getString("consumers", emptyString);
            edit.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            edit.apply();
            prefs = context.getSharedPreferences("html", Context.MODE_PRIVATE);
            if (adId != 0) {
                // durable later overwrites "gaps" with the "anonymous" value just before showing.
                prefs.edit().putString("gaps", prefs.getString("ranging", emptyString)).apply();

                Intent intent = new Intent(currentContext, sengannan.class);
                intent.putExtra("fallen", adId);
                intent.putExtra("fawaz", prefs.getString("fawaz", emptyString));
                // Started from currentActivity, the activity that called serve, not from context.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                durable();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob ads are released only by clearing the references, while Facebook ads are destroyed in
     * place. A null adNetwork skips everything.
     */
    public static void pilots(Activity context) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetwork)) {
                    if (meds != null) meds = null;
                    if (admobAd != null) admobAd = null;
                } else if (adNetwork.equals(millionsNetwork)) {
                    if (fbAdParashuram != null) fbAdParashuram.destroy();
                    if (fbAd != null) fbAd.destroy();
                } else if (adNetwork.equals(unityAdType)) {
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
     * Other request codes and any result but RESULT_OK are ignored, so a cancelled sengannan means
     * no ad.
     */
    static void dharmachandra(int requestCode, int result, Intent data) {
        if (requestCode == importance.requestCode) {
            if (result == Activity.RESULT_OK)
                durable();
        }
    }

    /**
     * Shows whichever ad set the last associates or bizkit call picked through showFromCallback. A
     * null AdMob or Facebook ad shows nothing. "gaps" is set to the "anonymous" value before each
     * show.
     */
    static void durable() {
        try {
            String lastPlacement = prefs.getString("anonymous", emptyString);
            if (adNetwork.equals(admobNetwork)) {
                if (showFromCallback) {
                    if (admobAd != null) {
                        prefs.edit().putString("gaps", lastPlacement).apply();
                        admobAd.show();
                    }
                } else {
                    if (meds != null) {
                        prefs.edit().putString("gaps", lastPlacement).apply();
                        meds.show();
                    }
                }
            } else if (adNetwork.equals(millionsNetwork)) {
                if (showFromCallback) {
                    if (fbAd != null) {
                        prefs.edit().putString("gaps", lastPlacement).apply();
                        fbAd.show();
                    }
                } else {
                    if (fbAdParashuram != null) {
                        prefs.edit().putString("gaps", lastPlacement).apply();
                        fbAdParashuram.show();
                    }
                }
            } else if (adNetwork.equals(unityAdType)) {
                if (showFromCallback) {
                    prefs.edit().putString("gaps", lastPlacement).apply();
                    UnityAds.show(currentActivity, jerk);
                } else {
                    prefs.edit().putString("gaps", lastPlacement).apply();
                    UnityAds.show(currentActivity, jane);
                }
            } else {
                if (prefs.getBoolean("router", false)) {
                    Toast.makeText(appContext, prefs.getString("wave", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("pistols", e.getMessage());
            if (prefs.getBoolean("router", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
