package com.fenverex.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bobo.net.ApiClient;
import com.fenverex.activity.DotalkApplication;
import com.fenverex.model.NoticeItem;
import com.fenverex.model.UserSession;
import com.fenverex.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account's notices from the server, kept in the notice table: type 0 messages, 1 news; pop
 * marks one still to be shown once. Each instance opens the table for one call and closes it.
 */
public class NoticeManager extends SQLiteOpenHelper {
	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_NEWS = 1;

	private NoticeManager() {
		super(DotalkApplication.context, "notice.db", null, 1);
	}

	public static NoticeManager getInstance() {
		// Makes a new helper on each call. Every public method closes the database it opened, so
		// instances hold no connection open between calls.
		return new NoticeManager();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notice (id TEXT PRIMARY KEY, account TEXT, type INTEGER, title TEXT, "
				+ "content TEXT, time TEXT, pop INTEGER, read INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Unread messages of the account. */
	public int getMessageCount(String account) {
		try {
			return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "notice",
					"account = ? AND type = ? AND read = 0", new String[] { String.valueOf(account), "" + TYPE_MESSAGE });
		} finally {
			// Closed even when the count throws.
			close();
		}
	}

	/** Shows the account's first pop-up notice not yet shown, and remembers it was. */
	public void checkNotices(Activity activity) {
		List<NoticeItem> items = query("account = ? AND pop = 1", String.valueOf(UserSession.getInstance().account));
		if (!items.isEmpty()) {
			// pop is cleared before the dialog shows, so the same notice never shows again even if
			// the dialog is dismissed unseen. Only the newest pending notice shows per call.
			update(items.get(0).id, "pop", 0);
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setTitleText(items.get(0).title);
			dialog.setMessage(items.get(0).content);
			dialog.setButtons("确定");
			dialog.show();
		}
	}

	public void markRead(String noticeId) {
		update(noticeId, "read", 1);
	}

	/** The account's notices of a type, newest first. */
	public List<NoticeItem> getNotices(String account, int type) {
		return query("account = ? AND type = ?", String.valueOf(account), String.valueOf(type));
	}

	/**
	 * Stores the session account's notices from the server; those kept already keep their state.
	 * True when a pop-up notice waits to be shown.
	 */
	public boolean loadNotices() {
		String account = UserSession.getInstance().account;
		JSONObject json = ApiClient.request("mobile/getNotices", account, UserSession.getInstance().password);
		JSONArray list = json == null ? null : json.optJSONArray("list");
		if (list != null) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				for (int i = 0; i < list.length(); i++) {
					JSONObject notice = list.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("account", account);
					// All values are stored as text. INTEGER affinity turns "1" back into 1, so
					// the pop = 1 query matches. Missing keys store an empty string.
					for (String key : new String[] { "id", "type", "title", "content", "time", "pop" }) {
						values.put(key, notice.optString(key));
					}
					// An id already stored is skipped, so its read and pop state stay as they
					// were.
					db.insertWithOnConflict("notice", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}
			} catch (Exception e) {
			} finally {
				// An exception ends the loop, and the rows inserted before it stay.
				close();
			}
		}
		// Counts pending notices from earlier loads too, even when the request fails.
		return !query("account = ? AND pop = 1", String.valueOf(account)).isEmpty();
	}

	private void update(String id, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		try {
			// Matches by id only, whatever the account.
			getWritableDatabase().update("notice", values, "id = ?", new String[] { id });
		} finally {
			close();
		}
	}

	private List<NoticeItem> query(String selection, String... args) {
		List<NoticeItem> items = new ArrayList<NoticeItem>();
		try {
			Cursor c = getReadableDatabase().query("notice", new String[] { "id", "title", "content", "time", "read" },
					selection, args, null, null, "time DESC, rowid DESC");
			while (c.moveToNext()) {
				NoticeItem item = new NoticeItem();
				item.id = c.getString(0);
				item.title = c.getString(1);
				item.content = c.getString(2);
				item.time = c.getString(3);
				item.read = c.getInt(4) == 1;
				items.add(item);
			}
			c.close();
		} finally {
			close();
		}
		return items;
	}
}
