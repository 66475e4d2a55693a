package com.fenverex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenverex.activity.CallingActivity;
import com.fenverex.activity.DotalkApplication;
import com.fenverex.activity.MainTabActivity;
import com.fenverex.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtils {
	static final String CONNECT_FAILED = "与服务器连接失败, 请检查网络!";

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) DotalkApplication.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(double ratio) {
		return (int) (DotalkApplication.context.getResources().getDisplayMetrics().widthPixels * ratio);
	}

	public static int getScreenHeight(double ratio) {
		return (int) (DotalkApplication.context.getResources().getDisplayMetrics().heightPixels * ratio);
	}

	public static void hideSoftInput(View view) {
		inputMethods(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(View view) {
		inputMethods(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager inputMethods(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void addUnderline(TextView textView) {
		textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	public static String getResultMessage(Map result) {
		return result == null || result.get("msg") == null ? CONNECT_FAILED : result.get("msg").toString();
	}

	public static String getErrorMessage(JSONObject json) {
		return json == null ? CONNECT_FAILED : json.optString("msg", CONNECT_FAILED);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "");
		start(context, intent);
	}

	public static void openMainScreen(Context context) {
		start(context, new Intent(context, MainTabActivity.class));
	}

	public static void openCustomerService(Context context) {
		makeCall(context, "075500000000", "神州通客服");
	}

	public static void makeCall(Context context, String number, String name) {
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(context, "请输入要拨打的号码", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, CallingActivity.class);
		intent.putExtra("phone", number);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static String getLocalPhoneNumber(Context context) {
		try {
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getLine1Number();
			if (number != null && number.startsWith("+86")) {
				number = number.substring(3);
			}
			return TextUtils.isEmpty(number) ? null : number;
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatTime(long time, boolean withDate) {
		return formatDate(new Date(time), withDate ? "yyyy-MM-dd HH:mm" : "HH:mm");
	}

	public static CharSequence formatText(String text) {
		return Html.fromHtml(text);
	}

	public static String getCurrentTime() {
		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}
}
