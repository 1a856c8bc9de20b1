/*
 * Shows a prompt screen with a primary button, a record button and a close button, taking every
 * text and rule from the "html" SharedPreferences file and from a spectrum JSON stored under
 * "oviyan". onCreate loads the stored strings and counters, chooses the title, the rating bar and
 * the button layout, and may start an opening ad and preload a record ad through importance.
 * Before leaving the screen, the code writes a marker under "gaps"; from the second onResume on,
 * that marker decides whether the record ad is preloaded again or the activity finishes. The
 * listeners read and update the same prefs fields and counters as the activity.
 */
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
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class atmosphere extends Activity {
    spectrum settings;
    String anonymousText;
    String altKeyword;
    String shekharText;
    String savedMarker;
    String openingPlacement;
    String allPlacements;
    String cedarText;
    String rightsText;
    String primaryPrefix;
    String fallbackPrefix;
    String webPrefix;
    String recordPlacement;
    String rangingText;
    String badlyText;
    String suspectedText;
    String derbyshireText;
    String accessoryPackage;
    String pendingText;
    String sentenceText;
    String tacticText;
    String cracksText;
    String vidsText;
    String carverText;
    String purelyText;
    /**
     * Set to 0 in onCreate, so the onResume that directly follows creation is the first call and
     * is skipped.
     */
    long resumeCount;
    long viewCount;
    long sessionCount;
    long launchCount;
    long installCount;
    long limitCount;
    long primaryClicks;
    long secondaryClicks;
    /**
     * Added to the web intent in PrimaryClickListener.
     */
    int intentFlags;
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    
    Button primaryButton;
    Button recordButton;
    
    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		resumeCount = 0;

		settings = new spectrum();
		prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
		
		savedMarker = prefs.getString("everywhere","");
		openingPlacement= prefs.getString("nishith","");
		recordPlacement = prefs.getString("jalal","");
		rangingText = prefs.getString("ranging","");
		anonymousText = prefs.getString("anonymous", "");
		cedarText = prefs.getString("cedar", "");
		allPlacements = prefs.getString("consumers", "");
		shekharText = prefs.getString("shekhar", "");
		altKeyword = prefs.getString("steep", "");
		accessoryPackage = prefs.getString("accessory", "");
		pendingText = "";
		suspectedText = prefs.getString("suspected", "");
		derbyshireText = prefs.getString("derbyshire", "");
		sentenceText = prefs.getString("sentence", "");
		tacticText = prefs.getString("tactic", "");
		carverText = prefs.getString("carver", "");
		badlyText = prefs.getString("badly", "");
		rightsText = prefs.getString("rights", "");
		primaryPrefix = prefs.getString("struct", "");
		fallbackPrefix = prefs.getString("mriganka", "");
		webPrefix = prefs.getString("tariff", "");
		vidsText = prefs.getString("vids", "");
		cracksText = prefs.getString("cracks", "");
		purelyText = prefs.getString("purely", "");
		// "quake" is stored as a string, and when it is missing the "cracks" string is parsed
		// instead; a value that is not an int throws NumberFormatException and stops onCreate.
		intentFlags = Integer.parseInt(prefs.getString("quake", cracksText));
		
		// Sets "gaps" to savedMarker on entry, so onResume counts a return unless something else
		// wrote "gaps" in between.
		getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps", savedMarker).apply();

		Gson gson = new Gson();
	    // "oviyan" holds a spectrum JSON object; an unset or empty one gives an empty spectrum.
	    spectrum config = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
	    if (config == null) config = new spectrum();
		
		// Stored counters, default 0; "rocky" (primaryClicks) and "href" (secondaryClicks) are
		// also incremented by this class.
		viewCount = prefs.getLong("dansk",0);
		sessionCount = prefs.getLong("hanger",0);
		installCount = prefs.getLong("palau",0);		
		launchCount = prefs.getLong("clare",0);
		limitCount = prefs.getLong("sinister",0);
		primaryClicks = prefs.getLong("rocky",0);
		secondaryClicks = prefs.getLong("href",0);
		
		setContentView(R.layout.appear);

		primaryButton = findViewById(R.id.taha);
		primaryButton.setText(prefs.getString("dame",""));

		recordButton = findViewById(R.id.record);
		recordButton.setText(prefs.getString("dave", ""));
		
		primaryButton.setOnClickListener(new PrimaryClickListener(this));
		recordButton.setOnClickListener(new ActionClickListener(this));
		
		Button closeButton = findViewById(R.id.servlet);
		RatingBar ratingBar = findViewById(R.id.processes);
		// Hidden by default; only the first-prompt branch below makes it visible.
		ratingBar.setVisibility(View.GONE);

		closeButton.setOnClickListener(new FinishClickListener(this));	
		
		if (config.sobre31==null) config.sobre31="";		
		importance.loadSettings(this);
		// A malformed sobre31 gives threshold 0, so the first comparison below fails unless
		// todayShows returns a negative number.
		alamaalam openingConfig = new alamaalam(config.sobre31);
		
		// Because && short-circuits, mayShow is called only when the four earlier tests pass;
		// "rocky" below 1 means the primary button has never opened the store.
		boolean 
			showOpeningAd = 	
				(importance.todayShows(this, openingPlacement)<openingConfig.threshold &&
				importance.todayClicks(this, openingPlacement )<openingConfig.maxLimit &&
				prefs.getLong("rocky",0) < 1 &&
				prefs.getBoolean("linden", false) &&
				importance.mayShow(this, openingPlacement , openingConfig.startValue, openingConfig.step, openingConfig.maxClicks));

		
		// First-prompt case: nothing shown today for allPlacements, no opening ad, no store tap
		// yet and fewer than five "href" increments. It uses the "sahay" title and the visible
		// rating bar.
		if ((importance.todayShows(this, allPlacements )==0 && !showOpeningAd && primaryClicks < 1 && secondaryClicks<5)) {
			TextView primaryTitle = findViewById(R.id.kirsten);
			primaryTitle.setText(prefs.getString("sahay", ""));
			ratingBar.setVisibility(View.VISIBLE);
			// This replaces config. The code after the branch reads the same key again, so it sees
			// the same content.
			config = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
			if (config == null) config = new spectrum();
			if (config.sobre32==null) config.sobre32="";	
			alamaalam recordConfig = new alamaalam(config.sobre32);	
			
			// Collapses to one centred button in two cases. The first is "linden" off or nothing
			// shown today, together with view plus session above config.puppets and config.meals
			// equal to purelyText. The second is install plus launch above 15 with view plus
			// session above 1. For example, install 10, launch 6, view 1 and session 1 give 16 >
			// 15 and 2 > 1, so the layout collapses.
			if (((!prefs.getBoolean("linden", false) || importance.todayShows(this, allPlacements )==0) &&
				viewCount+sessionCount > config.puppets && config.meals.equals(purelyText)) ||
				(installCount+launchCount >15 && viewCount+sessionCount >1)) {
				
				recordButton.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();
				// An anchor of 0 removes the right alignment, and TRUE centres the button.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				primaryButton.setLayoutParams(params);		
					
				
				editor = prefs.edit();
                // Each collapse adds one to "href"; at five, the first-prompt branch stops being
                // taken.
                editor.putLong("href",prefs.getLong("href",0)+1);
                editor.apply();
                // apply updates the in-memory values at once, so reads through the new prefs
                // object see the increment.
                prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
                secondaryClicks ++;
            }
		} else {
			TextView primaryTitle = findViewById(R.id.kirsten);
			primaryTitle.setText(prefs.getString("validity", ""));
		}	
		
		
		TextView subtitle = findViewById(R.id.cleaners);		
		subtitle.setText(prefs.getString("engaged", ""));		
		TextView bodyText = findViewById(R.id.slips);
		bodyText.setText(prefs.getString("optimum", ""));
		
		
		if (showOpeningAd) {	
			// The network is selected from the keyword before the ad is loaded, and the same order
			// is used for every preload below.
			importance.selectNetwork(openingConfig.keyword);
			importance.loadAndShow(openingConfig.url, this, openingConfig.countdownMillis, openingPlacement );	
		}
			
		// recordConfig from the branch above is out of scope here, so it is built again.
		if (config.sobre32==null) config.sobre32="";		
		alamaalam recordConfig = new alamaalam(config.sobre32);
		
		// Same test as the opening ad, minus mayShow, which runs only when ActionClickListener
		// handles a tap.
		boolean 
			preloadRecordAd = 					
				(importance.todayShows(this, recordPlacement)<recordConfig.threshold &&
				importance.todayClicks(this, recordPlacement )<recordConfig.maxLimit &&
				prefs.getLong("rocky",0) < 1 &&
				prefs.getBoolean("linden", false));
		
		if (preloadRecordAd) {	
			importance.selectNetwork(recordConfig.keyword);
			importance.preload(recordConfig.url, this, recordPlacement);
		}
				
	}
    
	@Override
	protected void onDestroy(){
		// Resets "gaps" so a later screen starts from the same marker.
		getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps", savedMarker).apply();
        super.onDestroy();
    }
   	@Override
	protected void onResume() {
		super.onResume();
		this.resumeCount++;

		// Creation resets resumeCount, so this runs only after the user has left this screen and
		// come back.
		if (resumeCount>1) {
			
			boolean backFromSpecial=false;
			
			if (resumeCount>1) {
				// Returning counts only if "gaps" matches the ranging or saved marker, or the
				// anonymous marker while shownPlacement equals openingPlacement. Any other value
				// finishes the activity.
				if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(rangingText)) {
					backFromSpecial=true;
				} else if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(anonymousText)) {
					if (importance.shownPlacement.equals(openingPlacement)) {		
						backFromSpecial=true;
					} else {
						if (importance.shownPlacement.equals(recordPlacement)) {
							backFromSpecial=false;
						} 
					}
				} else if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(savedMarker)) {
					backFromSpecial=true;
				} 
			} 

			// onCreate's config was a local, so it is read again from "oviyan".
			if (backFromSpecial) {
				Gson gson = new Gson();
				spectrum config = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
				if (config == null) config = new spectrum();
				if (config.sobre32==null) config.sobre32="";		
				alamaalam recordConfig = new alamaalam(config.sobre32);
				boolean 
					preloadRecordAd =
						(importance.todayShows(this, recordPlacement)<recordConfig.threshold &&
						importance.todayClicks(this, recordPlacement )<recordConfig.maxLimit &&
						prefs.getLong("rocky",0) < 1 &&
						prefs.getBoolean("linden", false)
						);
						

			
				if (preloadRecordAd) {
					// When isPreloaded is true, the ad is skipped if preloadedPlacement already equals
					// recordPlacement.
					if (importance.isPreloaded(this)) {
						// Another placement's preloaded ad is released before the record ad is
						// preloaded in its place.
						if (!importance.preloadedPlacement.equals(recordPlacement)) {
							importance.release(this);
							importance.selectNetwork(recordConfig.keyword);
							importance.preload(recordConfig.url, this, recordPlacement);
						}
					} else {
						importance.selectNetwork(recordConfig.keyword);
						importance.preload(recordConfig.url, this, recordPlacement);
					}
				} 
			}
			// Both paths reset "gaps" to savedMarker; only an unrecognised marker finishes the
			// screen.
			if (backFromSpecial) {
				getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps",savedMarker).apply();
			} else {
				getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps",savedMarker).apply();
				finish();	
			}			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Passes every result straight to importance without calling super.
		importance.onActivityResult(requestCode, resultCode, intent);		
	}

	/**
	 * Reads "oviyan" once, when onCreate builds the listener, so a later change to that key is not
	 * seen on tap; a missing kanishka becomes "".
	 */
	class PrimaryClickListener implements View.OnClickListener{
		final atmosphere activity;
		spectrum snapshot;

		PrimaryClickListener(atmosphere activity) {
            this.activity = activity;
            snapshot = new Gson().fromJson(prefs.getString("oviyan", ""), spectrum.class);
            if (snapshot == null) snapshot = new spectrum();
            if (snapshot.kanishka == null) snapshot.kanishka = "";
        }

        @Override
		public void onClick(View v){
			// This uses the live counters, so after one successful store tap primaryClicks is 1
			// and every later tap takes the else branch.
			if (importance.todayShows(activity, allPlacements )==0 && activity.primaryClicks < 1 && activity.secondaryClicks<5) {
				try {
					// If openStorePage throws ActivityNotFoundException, "rocky" is not
					// incremented and the screen finishes.
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("rocky",1+activity.prefs.getLong("rocky",0));
					activity.editor.apply();
					prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
                    activity.primaryClicks++;
				} catch(ActivityNotFoundException e) {
					activity.finish();
				}				
			} else {
				// && binds tighter than ||, so this is an even view+session with kanishka equal to
				// shekharText, or kanishka equal to altKeyword. For example, 3 + 1 = 4 is even, so
				// a shekharText match opens the link, while 3 + 2 = 5 needs the altKeyword match.
				if ((activity.viewCount+activity.sessionCount)%2 == 0 && snapshot.kanishka.toLowerCase().equals(shekharText)
                        || (snapshot.kanishka.toLowerCase().equals(altKeyword))) {
                    	Intent okIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + activity.prefs.getString("faaris", "")));
                    	okIntent.addFlags(intentFlags);
						try {
							// "gaps" is written before the start, so on return onResume finishes
							// unless cedarText equals one of the markers it accepts.
							getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps",cedarText).apply();
							activity.startActivity(okIntent);
                        } catch (ActivityNotFoundException e) {
                            activity.finish();
                        }
                    } else {
                        // Unlike the store and web paths, this start has no catch for
                        // ActivityNotFoundException.
                        activity.startActivity(new Intent(activity, lange.class));
                    }
            }
        }
    }

	class ActionClickListener implements View.OnClickListener {
		final atmosphere activity;
		ActionClickListener(atmosphere activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
			Gson gson = new Gson();
			// Read again on each tap, so this uses the current stored config.
			spectrum config = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
			if (config == null) config = new spectrum();
		    if (config.sobre32==null) config.sobre32="";		
			alamaalam recordConfig = new alamaalam(config.sobre32);
			
			// This is the same test as the second ad in onCreate, plus the mayShow check.
			boolean 
				showRecordAd = 
					(importance.todayShows(activity, recordPlacement)<recordConfig.threshold &&
					importance.todayClicks(activity, recordPlacement )<recordConfig.maxLimit &&
					prefs.getLong("rocky",0) < 1 &&
					prefs.getBoolean("linden", false) &&
					importance.mayShow(activity, recordPlacement , recordConfig.startValue, recordConfig.step, recordConfig.maxClicks)
					
                    );           				
			

			if (showRecordAd) {				
				// A record ad that is not preloaded is not loaded here; the screen simply
				// finishes.
				if (importance.isPreloaded(activity)) {
					importance.showPreloaded(activity, recordConfig.countdownMillis, recordPlacement );
				} else {				
					activity.finish();
				}
			} else {
				activity.finish();
			}
        }
    }

	class FinishClickListener implements View.OnClickListener{
		final atmosphere activity;
		FinishClickListener(atmosphere activity) {
            this.activity = activity;
		}

		@Override
        public void onClick(View v) {
            activity.finish();
        }
    }

	// Opens the target through the preferred store app if installed, otherwise through the fallback link
	public void openStorePage(Context activity, String targetPackage){
		// The link is simply primaryPrefix followed by the package name, with nothing in between.
		String storeLink = primaryPrefix + targetPackage;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> handlers = packageManager.queryIntentActivities(marketIntent, 0);
		boolean storeOpened = false;
		// The first handler from accessoryPackage gets an explicit intent with new-task and
		// clear-top flags, and the loop stops there.
		for (int i = 0; i < handlers.size(); ++i) {
			if (handlers.get(i).activityInfo.applicationInfo.packageName.equals(accessoryPackage)) {
				ActivityInfo handler = handlers.get(i).activityInfo;
				ComponentName componentName = new ComponentName(handler.applicationInfo.packageName, handler.name);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				activity.startActivity(marketIntent); 
				storeOpened = true; 
				break;
			} 
		}
        // With no matching handler, an implicit intent to the fallback link is used; its
        // ActivityNotFoundException reaches PrimaryClickListener, which finishes the screen.
        if (!storeOpened){
        	String fallbackLink = fallbackPrefix + targetPackage;
			 activity.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse(fallbackLink)));
        }
	}
}
