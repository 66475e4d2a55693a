/*
 * The constructor turns each character of the name into its first pinyin reading, keeping letters
 * only and uppercasing them; a character with no reading is kept as it is. It records the full
 * spelling and one first letter per character. The first of those letters becomes the group
 * initial if initialOrder holds it, else "#". compareTo orders groups by their position in
 * initialOrder, so A comes first and # last.
 */
package com.bobo.model;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.Contacts;

import com.fenverex.activity.DotalkApplication;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A contact of the phone with its numbers; sorted and searched by the pinyin of its name. */
public class ContactRecord implements Serializable, Comparable<ContactRecord> {
	public String name;
	public String initial;
	public String initialOrder = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	public List<ContactItem> items = new ArrayList<ContactItem>();
	private final long id;
	private final String pinyin;
	private final String initials;

	public ContactRecord(long id, String name) {
		this.id = id;
		this.name = name;
		StringBuilder full = new StringBuilder();
		StringBuilder firsts = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			// For example, a reading "li3" becomes "li", and a Latin "K" has no reading and stays
			// "K".
			String syllable = readings == null ? String.valueOf(c) : readings[0].replaceAll("[^a-z]", "");
			full.append(syllable.toUpperCase());
			firsts.append(syllable.toUpperCase().charAt(0));
		}
		pinyin = full.toString();
		initials = firsts.toString();
		String first = initials.length() == 0 ? "#" : initials.substring(0, 1);
		initial = initialOrder.contains(first) ? first : "#";
	}

	/**
	 * The name and the normalized numbers are tested with matcher, and the initials and pinyin
	 * with prefixMatcher; any one hit is enough.
	 */
	public boolean matches(Pattern matcher, Pattern prefixMatcher) {
		if (matcher.matcher(name.toUpperCase()).find() || prefixMatcher.matcher(initials).find()
				|| prefixMatcher.matcher(pinyin).find()) {
			return true;
		}
		for (ContactItem item : items) {
			if (matcher.matcher(item.getNumber()).find()) {
				return true;
			}
		}
		return false;
	}

	public Bitmap getPhoto() {
		InputStream in = Contacts.openContactPhotoInputStream(DotalkApplication.context.getContentResolver(),
				ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
		// Null when the contact has no photo stream.
		return in == null ? null : BitmapFactory.decodeStream(in);
	}

	/**
	 * Uses a throwaway ContactItem so any number can reuse its place lookup.
	 */
	public String getArea(String number) {
		ContactItem item = new ContactItem();
		item.setNumber(number);
		return item.getArea();
	}

	public int compareTo(ContactRecord other) {
		return initialOrder.indexOf(initial) - other.initialOrder.indexOf(other.initial);
	}
}
