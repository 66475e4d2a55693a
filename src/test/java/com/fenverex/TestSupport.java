package com.fenverex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.fenverex.model.UserSession;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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

	/**
	 * A provider of the phone (its contacts, its call log): rows of column values; a selection is
	 * "column=?" terms joined by AND. With rows set to null it answers no cursor.
	 */
	public static final class Provider extends ContentProvider {
		public List<Map<String, Object>> rows = new ArrayList<>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			if (rows == null) {
				return null;
			}
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Map<String, Object> row : rows) {
				if (matches(row, selection, args)) {
					cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
				}
			}
			return cursor;
		}

		public int delete(Uri uri, String selection, String[] args) {
			int count = rows.size();
			rows.removeIf(row -> matches(row, selection, args));
			return count - rows.size();
		}

		static boolean matches(Map<String, Object> row, String selection, String[] args) {
			String[] terms = selection == null ? new String[0] : selection.split(" AND ");
			for (int i = 0; i < terms.length; i++) {
				if (!String.valueOf(row.get(terms[i].replace("=?", ""))).equals(args[i])) {
					return false;
				}
			}
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		public String getType(Uri uri) {
			return null;
		}
	}

	/** A contact's number as the contacts provider holds it. */
	public static Map<String, Object> phone(long contactId, String name, String number, int type) {
		return Map.of(Phone.CONTACT_ID, contactId, Phone.DISPLAY_NAME, name, Phone.NUMBER, number, Phone.TYPE, type);
	}

	/** A call as the call log holds it. */
	public static Map<String, Object> call(String number, int type, long date) {
		return Map.of(CallLog.Calls.NUMBER, number, CallLog.Calls.TYPE, type, CallLog.Calls.DATE, date);
	}
}
