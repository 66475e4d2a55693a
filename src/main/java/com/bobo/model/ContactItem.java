/*
 * Keeps one raw number: getNumber returns its normalized form for comparisons, and
 * getDisplayNumber returns the raw text. getArea loads the places table once into a static map
 * that every item shares.
 */
package com.bobo.model;

import com.bobo.data.ContactRepository;
import com.fenverex.R;
import com.fenverex.activity.DotalkApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** One number of a contact; its place comes from the prefixes and area codes in res/raw/places.txt. */
public class ContactItem implements Serializable {
	/**
	 * Indexed by the item's type; ContactRepository maps provider types at or past this length to
	 * 0.
	 */
	public static String[] LABELS = { "其他", "住宅", "手机", "单位" };
	private static Map<String, String> places;
	public int type;
	private String number;

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return ContactRepository.normalizeNumber(number);
	}

	public String getDisplayNumber() {
		return number;
	}

	public String getArea() {
		if (places == null) {
			places = new HashMap<String, String>();
			Scanner scanner = new Scanner(DotalkApplication.context.getResources().openRawResource(R.raw.places), "UTF-8");
			while (scanner.hasNext()) {
				places.put(scanner.next(), scanner.next());
			}
			scanner.close();
		}
		String digits = getNumber();
		// Tries the 3-digit prefix, then the 4-digit one; a number under 3 digits, or a miss,
		// gives "". For example, "01012345678" checks "010", then "0101".
		for (int length = 3; length <= 4 && length <= digits.length(); length++) {
			if (places.containsKey(digits.substring(0, length))) {
				return places.get(digits.substring(0, length));
			}
		}
		return "";
	}
}
