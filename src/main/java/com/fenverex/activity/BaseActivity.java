/*
 * Every screen adds itself to a static list on create and leaves it on destroy, so
 * finishActivities and exitApp can close screens across the app. Title-bar buttons are made
 * visible only when set, and each carries its index to a TitleClickListener. onTabSelected is an
 * empty hook for subclasses. Each screen holds at most one progress dialog: showing a new one
 * dismisses the old, and destroying the screen dismisses it. logEvent and reportResult share the
 * last event, so a result is logged against it.
 */
package com.fenverex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenverex.R;
import com.fenverex.service.DotalkService;
import com.fenverex.util.AppUtils;
import com.fenverex.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the app's screens: title bar, dialogs, toasts, navigation and the list of open screens.
 */
public class BaseActivity extends Activity {
	/**
	 * Holds live screens in creation order; entries are added only in onCreate and removed only in
	 * onDestroy.
	 */
	static final List<Activity> openActivities = new ArrayList<Activity>();
	private ProgressDialog progressDialog;
	private String lastEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		openActivities.remove(this);
		dismissProgress();
		super.onDestroy();
	}

	public void finishActivities(Class[] except) {
		List<Class> kept = Arrays.asList(except);
		// Iterates over a copy so the list may change while screens are being finished.
		for (Activity activity : new ArrayList<Activity>(openActivities)) {
			// Matching is by exact class, so a subclass of an excepted class is still finished.
			if (!kept.contains(activity.getClass())) {
				activity.finish();
			}
		}
	}

	public void exitApp() {
		// An empty exception list finishes every open screen; the service is stopped after that.
		finishActivities(new Class[0]);
		stopService(new Intent(this, DotalkService.class));
	}

	public void setTitleText(String title) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		// Layouts without tv_title fall back to the window title.
		if (titleView != null) {
			titleView.setText(title);
		} else {
			setTitle(title);
		}
	}

	public void setTitleText(int titleResId) {
		setTitleText(getString(titleResId));
	}

	public void setLeftButton(String text, int index) {
		titleButton(R.id.btn_title_left, index).setText(text);
	}

	public void setRightButton(String text, int index) {
		titleButton(R.id.btn_title_right, index).setText(text);
	}

	public void setRightIcon(int drawableResId) {
		titleButton(R.id.btn_title_right, 0).setBackgroundResource(drawableResId);
	}

	/**
	 * The button must exist in the layout; each call makes it visible and replaces its click
	 * listener. setRightIcon always uses index 0.
	 */
	private TextView titleButton(int id, int index) {
		TextView button = (TextView) findViewById(id);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new TitleClickListener(this, index));
		return button;
	}

	protected void onTabSelected(int index) {
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int textResId) {
		showToast(getString(textResId));
	}

	public MessageDialog showMessage(String message) {
		return showMessageDialog(message, null, new String[] { getString(R.string.comm_ok) });
	}

	public MessageDialog showMessageDialog(String message, String cancelText, String[] buttons) {
		// Returns null without a dialog while the screen is finishing, so callers must check for
		// null, as showNetworkError does.
		if (isFinishing()) {
			return null;
		}
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText(getString(R.string.app_name));
		dialog.setMessage(message);
		dialog.setCancelText(cancelText);
		dialog.setButtons(buttons);
		dialog.show();
		return dialog;
	}

	public void showProgress(String title, String message, boolean cancelable) {
		// The old dialog is dismissed first so only one is ever tracked.
		dismissProgress();
		progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public boolean isBusy() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public void showNetworkError(boolean finishOnClose) {
		MessageDialog dialog = showMessage("网络不可用，请检查网络设置");
		// A FinishDismissListener is attached only when finishOnClose is set and a dialog was
		// actually shown.
		if (finishOnClose && dialog != null) {
			dialog.setOnDismissListener(new FinishDismissListener(this));
		}
	}

	public void showFieldError(EditText field, int messageResId) {
		field.setError(getString(messageResId));
		field.requestFocus();
	}

	public void logEvent(String event, String type) {
		// Stored as "event/type"; logEvent("call", "btn") followed by reportResult("ok") logs
		// "call/btn result=ok", and before any logEvent the prefix is "null".
		lastEvent = event + "/" + type;
	}

	public void reportResult(String result) {
		Log.i(getClass().getSimpleName(), lastEvent + " result=" + result);
	}

	public SharedPreferences getPrefs() {
		// The same preferences file is used by ApiClient and DownloadManager.
		return getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
	}

	public void openActivity(Class<?> cls) {
		openIntent(new Intent(this, cls));
	}

	public void openIntent(Intent intent) {
		startActivity(intent);
		// Every screen opened through openActivity or openIntent slides in with this animation.
		overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
	}

	public static void switchTab(Activity activity, String tab) {
		// Static, so any Activity can ask for a tab switch; the tab name travels in the "tab"
		// extra.
		activity.sendBroadcast(new Intent("cn.tallk.slide.tab").putExtra("tab", tab));
	}

	/**
	 * Reads the whole resource as UTF-8 text; any failure gives null.
	 */
	public String readRawResource(int rawResId) {
		try {
			InputStream in = getResources().openRawResource(rawResId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public void dial(String number) {
		AppUtils.makeCall(this, number, null);
	}

	public BalanceUpdater getBalanceUpdater() {
		return new BalanceUpdater(this);
	}

	public void checkUpdate(Activity activity) {
		// A cancelable progress dialog is shown before UpdateCheckTask starts with this screen.
		showProgress("", "正在检查更新…", true);
		new UpdateCheckTask(this).execute();
	}
}
