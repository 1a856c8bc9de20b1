/*
 * Opens the app the way its home-screen launcher would and prints what the first screen shows, as
 * a runnable entry point rather than a check. It resolves the package's launch intent, loads the
 * activity class it names, and brings that activity through create, start and resume. It then
 * walks the window's view tree depth first.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the app as its launcher does and prints the texts that the first
 * screen shows. Run it with: mvn -q test -Dtest=launcher
 */
@RunWith(RobolectricTestRunner.class)
public class launcher {

	@Test
	public void start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcherClass =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcherClass, intent).setup().get();
		System.out.println(screen.getLocalClassName() + ":");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not visible hides its whole subtree, so nothing under it prints.
		if (view.getVisibility() != View.VISIBLE) return;
		// Buttons and other TextView subclasses print their text, and empty texts print nothing;
		// any other leaf view prints only its class name.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
		} else if (!(view instanceof TextView)) {
			System.out.println("  [" + view.getClass().getSimpleName() + "]");
		} else if (((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
	}
}
