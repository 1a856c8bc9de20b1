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

/**
 * Full-screen prompt whose texts, package names, link prefixes and counters all come from the
 * "html" preferences.
 */
public class atmosphere extends Activity {
    spectrum settings;
    String anonymousText;
    String altKeyword;
    String shekharText;
    String savedMarker;
    String currentPackage;
    String consumersPackage;
    String cedarText;
    String rightsText;
    String primaryPrefix;
    String fallbackPrefix;
    String webPrefix;
    String jalalText;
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
    long resumeCount;
    long viewCount;
    long sessionCount;
    long launchCount;
    long installCount;
    long limitCount;
    long primaryClicks;
    long secondaryClicks;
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
		currentPackage= prefs.getString("nishith","");
		jalalText = prefs.getString("jalal","");
		rangingText = prefs.getString("ranging","");
		anonymousText = prefs.getString("anonymous", "");
		cedarText = prefs.getString("cedar", "");
		consumersPackage = prefs.getString("consumers", "");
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
		// "quake" falls back to the "cracks" text; whichever is used must hold a decimal int, or
		// onCreate throws NumberFormatException.
		intentFlags = Integer.parseInt(prefs.getString("quake", cracksText));
		
		// "gaps" records where the user went; onResume compares it with the stored markers to
		// decide whether to stay open.
		getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps", savedMarker).apply();

		Gson gson = new Gson();
	    // "oviyan" holds a spectrum JSON object; an unset or empty one gives an empty spectrum.
	    spectrum lh3 = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
	    if (lh3 == null) lh3 = new spectrum();
		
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
		RatingBar hiBarP = findViewById(R.id.processes);
		hiBarP.setVisibility(View.GONE);

		closeButton.setOnClickListener(new FinishClickListener(this));	
		
		// A missing sobre31 becomes "", which gives a config with a zero threshold and zero limit.
		if (lh3.sobre31==null) lh3.sobre31="";		
		importance.loadSettings(this);
		alamaalam cfg_31 = new alamaalam(lh3.sobre31);
		
		// The first ad needs all five conditions. "rocky" is read from storage, which at this
		// point equals primaryClicks.
		boolean 
			show_ad_31 = 	
				(importance.todayShows(this, currentPackage)<cfg_31.threshold &&
				importance.todayClicks(this, currentPackage )<cfg_31.maxLimit &&
				prefs.getLong("rocky",0) < 1 &&
				prefs.getBoolean("linden", false) &&
				importance.mayShow(this, currentPackage , cfg_31.startValue, cfg_31.step, cfg_31.extra)) ? true : false;

		
		// The rating bar and headline show only while no primary click is stored and "href" is
		// below 5. "href" is incremented below, so this can happen at most five times.
		if ((importance.todayShows(this, consumersPackage )==0 && !show_ad_31 && primaryClicks < 1 && secondaryClicks<5)) {
			TextView primaryTitle = findViewById(R.id.kirsten);
			primaryTitle.setText(prefs.getString("sahay", ""));
			hiBarP.setVisibility(View.VISIBLE);
			Gson gson_32 = new Gson();
			// This replaces lh3. The code after the branch reads the same key again, so it sees
			// the same content.
			lh3 = gson_32.fromJson(prefs.getString("oviyan", ""), spectrum.class);
			if (lh3 == null) lh3 = new spectrum();
			if (lh3.sobre32==null) lh3.sobre32="";	
			alamaalam cfg_32 = new alamaalam(lh3.sobre32);	
			
			// Example for the second condition: installCount 10 plus launchCount 6 gives 16, which
			// is over 15, and viewCount plus sessionCount 2 is over 1, so it triggers.
			if (((!prefs.getBoolean("linden", false) || importance.todayShows(this, consumersPackage )==0) &&
				viewCount+sessionCount > lh3.puppets && lh3.meals.equals(purelyText)) ||
				(installCount+launchCount >15 && viewCount+sessionCount >1)) {
				
				Button b1 = findViewById(R.id.record);
				b1.setVisibility(View.GONE);
				
				Button b = findViewById(R.id.taha);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
				// An anchor of 0 removes the right alignment. -1 is RelativeLayout.TRUE, which
				// centres the button.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
				b.setLayoutParams(params);		
					
				
				editor = prefs.edit();
                editor.putLong("href",prefs.getLong("href",0)+1);
                editor.apply();
                prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
                // The in-memory counter is kept in step with the stored "href".
                secondaryClicks ++;
            }
		} else {
			TextView primaryTitle = findViewById(R.id.kirsten);
			primaryTitle.setText(prefs.getString("validity", ""));
		}	
		
		
		TextView avajmeor = findViewById(R.id.cleaners);		
		avajmeor.setText(prefs.getString("engaged", ""));		
		TextView bodyText = findViewById(R.id.slips);
		bodyText.setText(prefs.getString("optimum", ""));
		
		
		if (show_ad_31) {	
			importance.selectNetwork(cfg_31.keyword);
			importance.loadAndShow(cfg_31.url, this, cfg_31.itemId, currentPackage );	
		}
			
		// cfg_32 from the branch above is out of scope here, so it is built again.
		if (lh3.sobre32==null) lh3.sobre32="";		
		alamaalam cfg_32 = new alamaalam(lh3.sobre32);
		
		boolean 
			show_ad_32 = 					
				(importance.todayShows(this, jalalText)<cfg_32.threshold &&
				importance.todayClicks(this, jalalText )<cfg_32.maxLimit &&
				prefs.getLong("rocky",0) < 1 &&
				prefs.getBoolean("linden", false)) ? true : false;
		
		if (show_ad_32) {	
			importance.selectNetwork(cfg_32.keyword);
			importance.preload(cfg_32.url, this, jalalText);
		}
				
	}
    
	@Override
	protected void onDestroy(){
		getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps", savedMarker).apply();
        super.onDestroy();
    }
   	@Override
	protected void onResume() {
		super.onResume();
		this.resumeCount++;

		long longagoDuration = resumeCount;

		// The first onResume follows onCreate directly. Only later resumes, after returning from
		// another screen, are evaluated.
		if (resumeCount>1) {
			
			boolean backFromSpecial=false;
			
			if (resumeCount>1) {
				// Returning counts only if "gaps" matches the ranging or saved marker, or the
				// anonymous marker while shownPlacement equals currentPackage. Any other value
				// finishes the activity.
				if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(rangingText)) {
					backFromSpecial=true;
				} else if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(anonymousText)) {
					if (importance.shownPlacement.equals(currentPackage)) {		
						backFromSpecial=true;
					} else {
						if (importance.shownPlacement.equals(jalalText)) {
							backFromSpecial=false;
						} 
					}
				} else if (getSharedPreferences("html", Context.MODE_PRIVATE).getString("gaps","").equals(savedMarker)) {
					backFromSpecial=true;
				} 
			} 

			if (backFromSpecial) {
				Gson gson = new Gson();
				spectrum lh3 = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
				if (lh3 == null) lh3 = new spectrum();
				if (lh3.sobre32==null) lh3.sobre32="";		
				alamaalam cfg_2 = new alamaalam(lh3.sobre32);
				boolean 
					show_ad =
						(importance.todayShows(this, jalalText)<cfg_2.threshold &&
						importance.todayClicks(this, jalalText )<cfg_2.maxLimit &&
						prefs.getLong("rocky",0) < 1 &&
						prefs.getBoolean("linden", false)
						) ? true : false;
						

			
				if (show_ad) {
					// When isPreloaded is true, the ad is skipped if preloadedPlacement already equals
					// jalalText.
					if (importance.isPreloaded(this)) {
						if (!importance.preloadedPlacement.equals(jalalText)) {
							importance.release(this);
							importance.selectNetwork(cfg_2.keyword);
							importance.preload(cfg_2.url, this, jalalText);
						}
					} else {
						importance.selectNetwork(cfg_2.keyword);
						importance.preload(cfg_2.url, this, jalalText);
					}
				} 
			}
			// Both paths reset "gaps" to savedMarker, so the next resume starts from the same
			// state.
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
		// super.onActivityResult is not called; all results go to importance.
		importance.onActivityResult(requestCode, resultCode, intent);		
	}

	class PrimaryClickListener implements View.OnClickListener{
		final atmosphere activity;
		spectrum snapshot;

		PrimaryClickListener(atmosphere activity) {
            this.activity = activity;
            // The snapshot is taken once, so later changes to "oviyan" are not seen by this
            // listener.
            snapshot = new Gson().fromJson(prefs.getString("oviyan", ""), spectrum.class);
            if (snapshot == null) snapshot = new spectrum();
            if (snapshot.kanishka == null) snapshot.kanishka = "";
        }

        @Override
		public void onClick(View v){
			// This is the same gate as the rating-bar block in onCreate, checked here with the
			// in-memory counters.
			if (importance.todayShows(activity, consumersPackage )==0 && activity.primaryClicks < 1 && activity.secondaryClicks<5) {
				try {
					deeds(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("rocky",1+activity.prefs.getLong("rocky",0));
					activity.editor.apply();
					// This reloads the outer activity's prefs, which is the same object as
					// activity.prefs.
					prefs = getSharedPreferences("html", Context.MODE_PRIVATE);
                    activity.primaryClicks++;
				} catch(ActivityNotFoundException e) {
					activity.finish();
				}				
			} else {
				// && binds tighter than ||. A match on altKeyword is enough alone, while a match
				// on shekharText also needs an even sum. For example, a sum of 3 with a
				// shekharText match opens lange.
				if ((activity.viewCount+activity.sessionCount)%2 == 0 && snapshot.kanishka.toLowerCase().equals(shekharText)
                        || (snapshot.kanishka.toLowerCase().equals(altKeyword))) {
                    	Intent okIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + activity.prefs.getString("faaris", "")));
                    	okIntent.addFlags(intentFlags);
						try {
							// "gaps" is set before starting the link, so the next onResume
							// compares against cedarText.
							getSharedPreferences("html", Context.MODE_PRIVATE).edit().putString("gaps",cedarText).apply();
							activity.startActivity(okIntent);
                        } catch (ActivityNotFoundException e) {
                            activity.finish();
                        }
                    } else {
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
			spectrum lh3 = gson.fromJson(prefs.getString("oviyan", ""), spectrum.class);
			if (lh3 == null) lh3 = new spectrum();
		    if (lh3.sobre32==null) lh3.sobre32="";		
			alamaalam cfg_play = new alamaalam(lh3.sobre32);
			
			// This is the same test as the second ad in onCreate, plus the mayShow check.
			boolean 
				mostAds = 
					(importance.todayShows(activity, jalalText)<cfg_play.threshold &&
					importance.todayClicks(activity, jalalText )<cfg_play.maxLimit &&
					prefs.getLong("rocky",0) < 1 &&
					prefs.getBoolean("linden", false) &&
					importance.mayShow(activity, jalalText , cfg_play.startValue, cfg_play.step, cfg_play.extra)
					
                    ) ? true : false;           				
			

			if (mostAds) {				
				if (importance.isPreloaded(activity)) {
					importance.showPreloaded(activity, cfg_play.itemId, jalalText );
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
	public void deeds(Context activity, String targetPackage){
		String targetPackage2 = primaryPrefix + targetPackage;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetPackage2));
		PackageManager pke = activity.getPackageManager();
		List<ResolveInfo> qqryIntent = pke.queryIntentActivities(marketIntent, 0);
		boolean pkeDone = false;
		int qqryIntentSize = qqryIntent.size();
		for (int qry = 0; qry < qqryIntentSize; ++qry) {
			if (qqryIntent.get(qry).activityInfo.applicationInfo.packageName.equals(accessoryPackage)) {
				ActivityInfo activitys = qqryIntent.get(qry).activityInfo;
				ComponentName componentName = new ComponentName(activitys.applicationInfo.packageName, activitys.name);
				// These flags start the store in its own task and clear any activities above it.
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				activity.startActivity(marketIntent); 
				pkeDone = true; 
				break;
			} 
		}
        if (!pkeDone){
        	String targetPackage3 = fallbackPrefix + targetPackage;
			 activity.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse(targetPackage3)));
        }
	}
}
