package com.bobo.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class ContactRecord implements Serializable {
	public String name;
	public String initial;
	public String initialOrder;
	public List<ContactItem> items;

	public boolean matches(Pattern matcher, Pattern prefixMatcher) {
		return false;
	}

	public Bitmap getPhoto() {
		return null;
	}

	public String getArea(String number) {
		return null;
	}
}
