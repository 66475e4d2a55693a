/*
 * Screen that adds nothing to the base activity's onCreate.
 */
package com.fenverex.activity;

import android.os.Bundle;

public class UpdateActvity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
