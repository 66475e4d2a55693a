package com.fenverex.model;

public class NoticeItem {
	public String getId() {
		return null;
	}
}
