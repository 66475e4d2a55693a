/*
 * Orders contacts by the position of the first character of each contact's initial within that
 * contact's initialOrder string. If either initial is null, the two contacts compare as equal.
 */
package com.fenverex.activity;

import com.bobo.model.ContactRecord;

import java.util.Comparator;

final class InitialComparator implements Comparator {
	final ContactsActivity owner;

	InitialComparator(ContactsActivity contactsActivity) {
		this.owner = contactsActivity;
	}

	public final int compare(Object first, Object second) {
		ContactRecord cr1 = (ContactRecord) first;
		ContactRecord cr2 = (ContactRecord) second;
		if ((cr1.initial == null) || (cr2.initial == null)) {
			return 0;
		}
		// A character missing from initialOrder gives -1, so that contact sorts before any contact
		// whose character was found.
		Integer index1 = Integer.valueOf(cr1.initialOrder.indexOf(cr1.initial
				.charAt(0)));
		return index1.compareTo(Integer.valueOf(cr2.initialOrder
				.indexOf(cr2.initial.charAt(0))));
	}
}
