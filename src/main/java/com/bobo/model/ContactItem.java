package com.bobo.model;

import java.io.Serializable;

public class ContactItem implements Serializable {
	public static String[] LABELS;
	public int type;

	public void setNumber(String number) {
	}

	public String getNumber() {
		return null;
	}

	public String getDisplayNumber() {
		return null;
	}

	public String getArea() {
		return null;
	}
}
