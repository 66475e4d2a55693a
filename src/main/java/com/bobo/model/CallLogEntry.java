package com.bobo.model;

import java.io.Serializable;

public class CallLogEntry implements Serializable {
	public int type;
	public long time;
}
