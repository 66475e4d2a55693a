package com.fenverex.view;

/**
 * Receives the index of the pressed button in MessageDialog.buttonIds.
 */
public abstract interface ButtonClickCallback {
	public abstract void onButtonClick(int whichButton);
}
