package com.fenverex.model;

/**
 * A notice from the server as kept in the notice table; a list row shows its toString().
 */
public class NoticeItem {
	public String id;
	public String title;
	public String content;
	public String time;
	public boolean read;

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return (read ? "" : "【未读】") + title + "\n" + time;
	}
}
