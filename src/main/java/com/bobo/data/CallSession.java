package com.bobo.data;

/** The callback call being placed, if any. */
public class CallSession {
	private static final CallSession instance = new CallSession();
	public String number;
	public String name;

	public static CallSession getInstance() {
		return instance;
	}

	/**
	 * Passing nulls ends the call; PhoneReceiver acts only while number is non-null.
	 */
	public void setCall(String number, String name) {
		this.number = number;
		this.name = name;
	}
}
