package com.bobo.model;

import java.io.Serializable;

/** One call: type 1 incoming, 2 outgoing, 3 missed; time in milliseconds. */
public class CallLogEntry implements Serializable {
	/**
	 * One of the values 1, 2 or 3 listed above.
	 */
	public int type;
	public long time;
}
