package com.bobo.data;

import com.bobo.model.ContactRecord;

public class ContactRepository {
	private static final ContactRepository instance = new ContactRepository();

	public static ContactRepository getInstance() {
		return instance;
	}

	public ContactRecord findByNumber(String number) {
		return null;
	}

	public static String normalizeNumber(String number) {
		return number;
	}
}
