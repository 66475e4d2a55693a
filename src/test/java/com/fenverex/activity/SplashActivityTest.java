/*
 * Checks where the splash screen goes after it starts, by the saved preferences and the SIM's
 * subscriber id. Each test presets the preferences; landing then sets the id on Robolectric's
 * telephony shadow, starts the activity, calls idleFor(2000) and reads which activity it started.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private String landing(String imsi) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(imsi);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idleFor(2000);
		// getNextStartedActivity gives null when nothing was started, so a splash that starts
		// nothing fails here with a NullPointerException, not an assertion.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuide() {
		assertEquals(GuidesActivity.class.getName(), landing("460001"));
		assertFalse(prefs().getBoolean("first_login", true));
	}

	@Test
	public void savedAccountOnTheSameSimLogsIn() {
		prefs().edit().putBoolean("first_login", false).putString("imsi", "460001").putString("username", "1001")
				.putString("password", "secret").commit();
		assertEquals(MainTabActivity.class.getName(), landing("460001"));
	}

	@Test
	public void changedSimAsksToRegister() {
		prefs().edit().putBoolean("first_login", false).putString("imsi", "460001").putString("username", "1001")
				.putString("password", "secret").commit();
		// The same saved account under a different id (460002 against the stored 460001) leads to
		// registration, and the new id replaces the stored one.
		assertEquals(RegisterActivity.class.getName(), landing("460002"));
		assertEquals("460002", prefs().getString("imsi", null));
	}
}
