/*
 * Service page that reuses DisplayActivity with its own title and text.
 */
package com.fenverex.activity;

public class FamilyPhoneActivity extends DisplayActivity {
	/**
	 * Sets the inherited fields in the constructor, so they are in place before DisplayActivity's
	 * onCreate shows them.
	 */
	public FamilyPhoneActivity() {
		title = "亲情号码";
		text = "开通亲情号码，拨打家人的电话享受更低资费。充值即可开通。";
	}
}
