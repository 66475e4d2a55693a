package com.bobo.model;

import java.io.Serializable;
import java.util.List;

public class CallLogRecord implements Serializable {
	public String phone;
	public String name;
	public String area;
	public List<CallLogEntry> entries;

	public String getNumber() {
		return null;
	}

	public String getDisplayNumber() {
		return null;
	}
}
