package com.fenverex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenverex.model.UserSession;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.server.DotalkServer;

/** Helpers shared by the tests and the launcher. */
public final class TestSupport {
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("cn.tallk.preferences.default", Context.MODE_PRIVATE);
	}

	/** Starts the server stand-in on a free loopback port and points the app at it. */
	public static DotalkServer startServer() throws IOException {
		DotalkServer server = DotalkServer.start(0);
		prefs().edit().putString("server", server.url()).commit();
		return server;
	}

	/** Registers the phone on the server and logs the session in as that account. */
	public static DotalkServer.Account logIn(DotalkServer server, String phone) {
		DotalkServer.Account account = server.register(phone);
		UserSession session = UserSession.getInstance();
		session.account = account.number;
		session.password = account.password;
		session.phone = phone;
		session.loggedIn = true;
		return account;
	}

	/** Runs the main looper, without moving the clock, until the condition holds (background work included). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the main looper's clock on, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
