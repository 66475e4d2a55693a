package com.fenverex.util;

import android.app.ActionBar;

/**
 * Settings for the system action bar on systems that have one.
 */
public final class ActionBarHelper {
	public static void configure(Object actionBar) {
		if (actionBar instanceof ActionBar) {
			((ActionBar) actionBar).setDisplayShowTitleEnabled(false);
		}
	}
}
