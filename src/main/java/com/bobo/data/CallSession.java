package com.bobo.data;

public class CallSession {
	private static final CallSession instance = new CallSession();

	public static CallSession getInstance() {
		return instance;
	}

	public void setCall(String number, String name) {
	}
}
