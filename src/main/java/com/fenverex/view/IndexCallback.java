package com.fenverex.view;

/**
 * Reports a newly selected index.
 */
public abstract interface IndexCallback {
	public abstract void onIndexChanged(int index);
}
