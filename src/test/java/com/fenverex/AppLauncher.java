package com.fenverex;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenverex.activity.SplashActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher would and prints each screen it reaches. Not a test: run it with
 * -Dtest=AppLauncher, optionally -Dserver=URL and -Dsteps=a,b where a step is "viewId=text" (type),
 * "viewId" (tap), "back", "wait" or "restart" (a new start from the launcher icon).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	private Activity screen;
	private final Deque<Activity> shown = new ArrayDeque<Activity>();
	/** Every screen still alive; a finished one is destroyed, as the system would. */
	private final List<ActivityController<? extends Activity>> alive = new ArrayList<ActivityController<? extends Activity>>();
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
			if (step.equals("wait")) {
				settle();
				continue;
			}
			if (step.equals("back")) {
				Activity target = tab != null ? tab : screen;
				target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				String[] parts = step.split("=", 2);
				int id = screen.getResources().getIdentifier(parts[0], "id", screen.getPackageName());
				Dialog dialog = ShadowDialog.getLatestDialog();
				View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
				view = view == null && tab != null ? tab.findViewById(id) : view;
				view = view == null ? screen.findViewById(id) : view;
				if (view == null) {
					System.out.println("  (no view " + parts[0] + " here)");
				} else if (parts.length == 2) {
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
		for (ActivityController<? extends Activity> controller : alive) {
			controller.get().finish();
		}
		destroyFinished();
		shown.clear();
		screen = open(SplashActivity.class, intent);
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
				shown.push(screen);
				ShadowDialog.reset();
				screen = open(type(next, Activity.class), next);
			}
			for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				Robolectric.buildService(type(service, Service.class), service).create().startCommand(0, 1);
			}
		}
		Activity closed = screen;
		while (screen.isFinishing() && !shown.isEmpty()) {
			screen = shown.pop();
		}
		if (closed != screen) {
			System.out.println("== " + closed.getClass().getSimpleName() + " closed");
			ShadowDialog.reset();
			if (shadowOf(closed).getResultIntent() != null) {
				shadowOf(screen).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
						shadowOf(closed).getResultIntent());
			}
		}
		destroyFinished();
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
		if (!(screen instanceof TabActivity)) {
			tab = null;
		} else if (tab == null || !((TabActivity) screen).getTabHost().getCurrentTabTag().equals(tabTag)) {
			tabTag = ((TabActivity) screen).getTabHost().getCurrentTabTag();
			try {
				tab = open(Class.forName("com.fenverex.activity." + tabTag).asSubclass(Activity.class), null);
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

	private Activity open(Class<? extends Activity> cls, Intent intent) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		alive.add(controller);
		return controller.get();
	}

	private void destroyFinished() {
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(alive)) {
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
				alive.remove(controller);
			}
		}
	}

	private static <T> Class<? extends T> type(Intent intent, Class<T> kind) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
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
