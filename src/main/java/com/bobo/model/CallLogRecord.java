package com.bobo.model;

import com.bobo.data.ContactRepository;

import java.io.Serializable;
import java.util.List;

/** The calls of one number in the system call log, newest first. */
public class CallLogRecord implements Serializable {
	public String phone;
	public String name;
	public String area;
	public List<CallLogEntry> entries;

	/**
	 * Normalized for lookups; getDisplayNumber keeps the number as stored.
	 */
	public String getNumber() {
		return ContactRepository.normalizeNumber(phone);
	}

	public String getDisplayNumber() {
		return phone;
	}
}
