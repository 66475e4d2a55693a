package com.fenverex;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenverex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher would and prints each screen it reaches. Not a test: run it with
 * -Dtest=AppLauncher, optionally -Dserver=URL and -Dsteps=a,b where a step is "viewId=text" (type),
 * "viewId" (tap), "back" or "restart" (a new start from the launcher icon).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	private Activity screen;
	/** Robolectric leaves a TabActivity's tabs empty, so the current tab's screen is run on its own. */
	private Activity tab;
	private String tabTag;

	@Test
	public void run() {
		String server = System.getProperty("server");
		if (server != null) {
			prefs().edit().putString("server", server).commit();
		}
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		restart();
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			}
			System.out.println("> " + step);
			if (step.equals("restart")) {
				restart();
				continue;
			}
			if (step.equals("back")) {
				(tab != null ? tab : screen).onBackPressed();
			} else {
				String[] parts = step.split("=", 2);
				int id = screen.getResources().getIdentifier(parts[0], "id", screen.getPackageName());
				Dialog dialog = ShadowDialog.getLatestDialog();
				View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
				view = view == null && tab != null ? tab.findViewById(id) : view;
				view = view == null ? screen.findViewById(id) : view;
				if (parts.length == 2) {
					((TextView) view).setText(parts[1]);
				} else {
					view.performClick();
				}
			}
			settle();
		}
	}

	private void restart() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		idleFor(2000);
		settle();
	}

	private void settle() {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			idleFor(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			for (; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
				if (next.getComponent() == null) {
					System.out.println("(system) " + next);
					continue;
				}
				try {
					Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					screen = Robolectric.buildActivity(cls, next).setup().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
		}
		System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closing)" : ""));
		print(screen.getWindow().getDecorView(), "  ");
		if (!(screen instanceof TabActivity)) {
			tab = null;
		} else if (!((TabActivity) screen).getTabHost().getCurrentTabTag().equals(tabTag)) {
			tabTag = ((TabActivity) screen).getTabHost().getCurrentTabTag();
			try {
				tab = Robolectric.buildActivity(Class.forName("com.fenverex.activity." + tabTag).asSubclass(Activity.class))
						.setup().get();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			idleFor(10);
		}
		if (tab != null) {
			System.out.println("  [tab " + tabTag + "]");
			print(tab.getWindow().getDecorView(), "    ");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
