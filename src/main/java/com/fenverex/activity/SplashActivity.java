/*
 * Shows a spinning splash image, then routes the user once a delay has passed. navigateNext picks
 * the next screen from saved preferences and the SIM subscriber ID. On the first launch it
 * installs a home-screen shortcut, stores the ID and opens the guide. On later launches a missing
 * or changed ID leads to registration; otherwise stored credentials are used to log in, falling
 * back to registration if they are absent. onCreate may hide the action bar through reflection,
 * schedules SplashDelayTask after 2000 ms and starts the rotation.
 */
package com.fenverex.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.ActionBarHelper;

import java.lang.reflect.Method;

public class SplashActivity extends BaseRLActivity {
	private ImageView loadingImage;

	// AnimationListener implementation
	Animation.AnimationListener animationListener = new AnimationEndListener(
			this);

	static void navigateNext(SplashActivity splashActivity) {
		// Finishing before routing removes the splash from the back stack, so Back from the next
		// screen does not return here.
		splashActivity.finish();

		// getSubscriberId can return null, for example when no SIM is present; the check below
		// then treats the ID as changed.
		String imsi = ((TelephonyManager) splashActivity
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		boolean firstLogin = splashActivity.getSharedPreferences(
				"cn.tallk.preferences.default", MODE_PRIVATE).getBoolean("first_login",
				true);

		if (firstLogin) {
			Intent shortcutIntent = new Intent(splashActivity,
					MainTabActivity.class);
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory("android.intent.category.LAUNCHER");
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The broadcast asks the launcher to add a shortcut whose intent reopens
			// MainTabActivity as a launcher entry, with the app name and icon.
			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra("android.intent.extra.shortcut.INTENT",shortcutIntent); 
			intent.putExtra("android.intent.extra.shortcut.NAME",splashActivity.getString(R.string.app_name)); 
			// Setting "duplicate" to false asks the launcher not to add a second shortcut with the
			// same name.
			intent.putExtra("duplicate", false);  
			Parcelable iconResource = android.content.Intent.ShortcutIconResource.fromContext( splashActivity, R.drawable.icon);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource); 
			splashActivity.sendBroadcast(intent);		
			// Stores the current ID as the baseline that later launches compare against.
			splashActivity.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit().putString("imsi", imsi).commit();
			// Clearing first_login makes this branch run only once for each preferences store.
			splashActivity.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit().putBoolean("first_login", false).commit();	
			splashActivity.openActivity(GuidesActivity.class);
		} else {														
			// auto is true when the ID is null or differs from the stored one. For example, a
			// stored "A" with a current "B" sends the user to registration.
			boolean auto = !(imsi != null && imsi.equals(splashActivity.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).getString("imsi", null)));

			if (auto) {
				// Saving the new ID means the next launch with the same SIM goes on to the
				// credential check.
				splashActivity.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit().putString("imsi", imsi).commit();				
				splashActivity.openActivity(RegisterActivity.class);
			} 
			else {
				String username = splashActivity
						.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE)
						.getString("username", null);
				String password = splashActivity
						.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE)
						.getString("password", null);
				String phone = splashActivity
						.getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE)
						.getString("phone", null);
				// Phone may be null; only the username and password must both be present to log
				// in.
				if (username != null && password != null) {
					splashActivity.onLoginSuccess(username, password, phone,
							null);
				} else {
					splashActivity.openActivity(RegisterActivity.class);
				}
			}
		}
	}

	/**
	 * Start animation
	 */
	final void startRotateAnimation() {
		// Turns one full circle about the image's centre (0.5 of its own width and height) over
		// 2000 ms at constant speed.
		Animation rotate =

		new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Add animation listener
		rotate.setAnimationListener(animationListener);

		// fillAfter should be true, which will allow the image to stay in the
		// final rotated position after the animation ends
		rotate.setFillAfter(true);
		rotate.setDuration(2000);
		rotate.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(rotate);
		rotate.startNow();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Every action bar call goes through reflection, and any failure is only logged. On a
			// platform without getActionBar the exception is caught and the layout still loads.
			if (UserSession.getInstance().hideActionBar) {
				Method getActionBar = getClass().getMethod("getActionBar");
				Object bar = getActionBar.invoke(this);

				Method hide = bar.getClass().getMethod("hide");
				hide.invoke(bar);

				ActionBarHelper.configure(bar);

				Method setDisplayOptions = bar.getClass().getMethod(
						"setDisplayOptions", Integer.TYPE);
				setDisplayOptions.invoke(bar, ActionBar.DISPLAY_USE_LOGO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.layout_splash);
		// Marks the shared session so it records that the splash has been shown.
		UserSession.getInstance().splashShown = true;

		// Handler used to make a delay(2 sec) before navigating to next screen
		new Handler().postDelayed(new SplashDelayTask(this), 2000L);
		// retrieve reference to imageview from its layout resource id
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		// Now start animation
		startRotateAnimation();
	}

	// ignore the menu key
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Returning false leaves a menu key release unhandled instead of passing it to the
			// superclass.
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	
	protected void onDestroy() {
		super.onDestroy();
	}
}
