package com.fenverex;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.phone;
import static com.fenverex.TestSupport.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bobo.download.DownloadManager;
import com.fenverex.TestSupport.Provider;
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
 * -Dtest=AppLauncher, optionally -Dserver=URL, -Dcontacts=name:number,... and -Dcalllog=number:type,...
 * (the phone's contacts and calls, newest first) and -Dsteps=a,b where a step is "viewId=text" (type),
 * "viewId" (tap), "listId@n" (row n of a list), "viewId!" (long-press), "back", "wait", "restart" (a
 * new start from the launcher icon), "offhook" (the callback is answered) or "downloaded" (the
 * download is complete).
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
		Application app = RuntimeEnvironment.getApplication();
		Provider phones = Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		List<String> names = new ArrayList<String>();
		for (String contact : System.getProperty("contacts", "").split(",")) {
			if (!contact.isEmpty()) {
				String[] parts = contact.split(":", 2);
				if (!names.contains(parts[0])) {
					names.add(parts[0]);
				}
				phones.rows.add(phone(names.indexOf(parts[0]) + 1, parts[0], parts[1], Phone.TYPE_MOBILE));
			}
		}
		Provider log = Robolectric.setupContentProvider(Provider.class, CallLog.AUTHORITY);
		for (String call : System.getProperty("calllog", "").split(",")) {
			if (!call.isEmpty()) {
				String[] parts = call.split(":", 2);
				log.rows.add(TestSupport.call(parts[0], Integer.parseInt(parts[1]),
						System.currentTimeMillis() - 60000L * log.rows.size()));
			}
		}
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
				long now = SystemClock.uptimeMillis();
				target.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
				target.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
			} else if (step.equals("offhook")) {
				app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
						.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
			} else if (step.equals("downloaded")) {
				app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
						.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, DownloadManager.getInstance().getDownloadId(app)));
			} else {
				String[] parts = step.split("=", 2);
				String name = parts[0].replaceAll("[@!].*", "");
				int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
				Dialog dialog = ShadowDialog.getLatestDialog();
				PopupWindow popup = popup();
				View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
				view = view == null && popup != null ? popup.getContentView().findViewById(id) : view;
				view = view == null && tab != null ? tab.findViewById(id) : view;
				view = view == null ? screen.findViewById(id) : view;
				if (view == null) {
					System.out.println("  (no view " + name + " here)");
				} else if (parts.length == 2) {
					((TextView) view).setText(parts[1]);
				} else if (parts[0].endsWith("!")) {
					view.performLongClick();
				} else if (parts[0].contains("@")) {
					AdapterView<?> list = (AdapterView<?>) view;
					int row = Integer.parseInt(parts[0].substring(name.length() + 1));
					list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row,
							list.getItemIdAtPosition(row));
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
					System.out.println("(system) " + next.toShortString(false, true, false, false)
							+ (next.getExtras() == null ? "" : " " + next.getExtras()));
					continue;
				}
				shown.push(screen);
				ShadowDialog.reset();
				screen = open(type(next, Activity.class), next);
			}
			for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				Robolectric.buildService(type(service, Service.class), service).create().startCommand(0, 1);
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
			if (!(screen instanceof TabActivity)) {
				tab = null;
			} else if (tab == null || !((TabActivity) screen).getTabHost().getCurrentTabTag().equals(tabTag)) {
				tabTag = ((TabActivity) screen).getTabHost().getCurrentTabTag();
				try {
					tab = open(Class.forName("com.fenverex.activity." + tabTag).asSubclass(Activity.class), null);
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
		}
		destroyFinished();
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
		if (tab != null) {
			System.out.println("  [tab " + tabTag + "]");
			print(tab.getWindow().getDecorView(), "    ");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		PopupWindow popup = popup();
		if (popup != null) {
			System.out.println("  [popup]");
			print(popup.getContentView(), "    ");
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

	/** The app's open popup; a field's error bubble is printed with the field. */
	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() && popup.getClass() == PopupWindow.class ? popup : null;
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
		if (view instanceof TextView && ((TextView) view).getError() != null) {
			System.out.println(indent + "(error) " + ((TextView) view).getError());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
