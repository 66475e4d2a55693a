package com.fenverex.model;

import org.json.JSONArray;

/**
 * The logged-in account and its figures, shared by every screen.
 */
public final class UserSession {
	private static final UserSession instance = new UserSession();

	public String account;
	public String password;
	public String phone;
	public String balance;
	public String validDate;
	public String callTime;
	public int totalCallTime;
	public String vipValidTime;
	public String fnsValidTime;
	public String displayValidTime;
	public String giftBalance;
	public String giftSum;
	public String rebundSum;
	public JSONArray packageList;
	public String updateTime;
	public boolean loggedIn;
	public boolean hideActionBar;
	public boolean splashShown;

	public static UserSession getInstance() {
		return instance;
	}
}
