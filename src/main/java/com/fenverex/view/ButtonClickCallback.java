/*
 * Callback that receives the position, within MessageDialog.buttonIds, of the dialog button that
 * was clicked.
 */
package com.fenverex.view;

public interface ButtonClickCallback {
	public void onButtonClick(int whichButton);
}
