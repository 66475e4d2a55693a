/*
 * Callback that receives an int index through onIndexChanged.
 */
package com.fenverex.view;

public interface IndexCallback {
	public void onIndexChanged(int index);
}
