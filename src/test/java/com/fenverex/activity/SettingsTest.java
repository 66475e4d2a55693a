/*
 * Checks the settings switches, logout, the update check, password change, phone rebinding and the
 * help pages for the LoggedInTest account. Short helpers open activities, type into fields, tap
 * views and press buttons in the latest dialog. toast() waits for a toast, returns its text and
 * clears the record, so each call sees only a toast shown after the previous call. Server-side
 * effects are checked directly through ApiClient.request.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.prefs;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.net.ApiClient;
import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.view.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {

	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Resetting after reading makes the next call wait for a newer toast instead of returning this
	 * one again.
	 */
	private static String toast() {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	@Test
	public void switchesStoreTheirPreferences() {
		SettingActivity a = open(SettingActivity.class);
		// Each getBoolean default is the opposite of the expected value, so only a stored value
		// can pass.
		tap(a, R.id.cb_sound);
		tap(a, R.id.cb_auto_handup);
		assertTrue(prefs().getBoolean("openKeyVoice", false));
		assertFalse(prefs().getBoolean("auto.handup", true));
		tap(a, R.id.cb_sound);
		assertFalse(prefs().getBoolean("openKeyVoice", true));
		tap(a, R.id.user_info);
		assertEquals(BalanceActivity.class.getName(), started(a));
	}

	@Test
	public void logoutForgetsThePassword() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001");
		// Seeds a complete stored login whose imsi equals the telephony subscriber id; after
		// logout the splash screen must still send the user to registration.
		prefs().edit().putBoolean("first_login", false).putString("imsi", "460001").putString("username", account.number)
				.putString("password", account.password).commit();
		// A second open activity, which logout must finish as well.
		Activity other = open(HelpActivity.class);
		SettingActivity a = open(SettingActivity.class);
		tap(a, R.id.setlogout);
		// Cancel leaves the stored password in place.
		dialogButton(R.id.btn_cancel);
		assertEquals(account.password, prefs().getString("password", null));
		tap(a, R.id.setlogout);
		dialogButton(R.id.btn_ok);
		assertNull(prefs().getString("password", null));
		assertTrue(a.isFinishing() && other.isFinishing());
		assertEquals(RegisterActivity.class.getName(), started(a));
		// The stop request for the service is recorded on the application.
		assertEquals("com.fenverex.service.DotalkService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		SplashActivity splash = open(SplashActivity.class);
		// Gives the splash screen 2000 ms before reading the activity it started.
		idleFor(2000);
		assertEquals(RegisterActivity.class.getName(), started(splash));
	}

	private static String checkUpdate(SettingActivity a) {
		// Clears earlier dialogs so the wait only sees the MessageDialog from this check.
		ShadowDialog.reset();
		tap(a, R.id.setuprage);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString();
	}

	@Test
	public void updateCheckOffersOnlyANewerVersion() {
		SettingActivity a = open(SettingActivity.class);
		// Against the version 1.1 the server offers, a 1.0 client is offered the download and a
		// 1.1 client is told it is current.
		ApiClient.clientVersion = "1.0";
		assertEquals("发现新版本1.1，是否下载？", checkUpdate(a));
		ApiClient.clientVersion = "1.1";
		assertEquals("当前已是最新版本", checkUpdate(a));
	}

	@Test
	public void passwordChangeChecksFieldsAndOldPassword() {
		PasswordSetActivity a = open(PasswordSetActivity.class);
		EditText confirm = (EditText) a.findViewById(R.id.et_passwordsure);
		tap(a, R.id.lin_showpwd);
		assertTrue(((CheckBox) a.findViewById(R.id.cb_showpwd)).isChecked());
		assertFalse(confirm.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Each row is old, new, confirm, the field that must show the error, and the expected
		// message; e.g. the second row's three-letter old password gives pwdshort on et_password.
		Object[][] cases = { { "", "", "", R.id.et_password, R.string.pwdset2 },
				{ "abc", "", "", R.id.et_password, R.string.pwdshort },
				{ account.password, "", "", R.id.et_passwordnew, R.string.pwdset33 },
				{ account.password, "abc123", "", R.id.et_passwordsure, R.string.pwdset7 },
				{ account.password, "abc123", "abc124", R.id.et_passwordsure, R.string.pwdrepeterror } };
		for (Object[] c : cases) {
			type(a, R.id.et_password, (String) c[0]);
			type(a, R.id.et_passwordnew, (String) c[1]);
			type(a, R.id.et_passwordsure, (String) c[2]);
			tap(a, R.id.btn_passwordset);
			assertEquals(a.getString((Integer) c[4]), ((EditText) a.findViewById((Integer) c[3])).getError().toString());
		}
		// Typing a matching confirmation clears the error left by the last case.
		type(a, R.id.et_passwordsure, "abc123");
		assertNull(confirm.getError());
		// The fields pass the local checks, so the server's login error comes back as a toast.
		type(a, R.id.et_password, "wrong1");
		tap(a, R.id.btn_passwordset);
		assertEquals("帐号或密码错误", toast());
		String old = account.password;
		type(a, R.id.et_password, old);
		tap(a, R.id.btn_passwordset);
		waitFor(a::isFinishing);
		// Counted since toast() reset the list, so exactly one toast was shown by the successful
		// change.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("abc123", prefs().getString("password", null));
		assertEquals("abc123", UserSession.getInstance().password);
		// The server now rejects the old password with result -2 and accepts the new one with 0.
		assertEquals(-2, ApiClient.request("mobile/login", account.number, old).optInt("result"));
		assertEquals(0, ApiClient.request("mobile/login", account.number, "abc123").optInt("result"));
	}

	@Test
	public void rebindNeedsPasswordAndTextedCode() {
		RebindActivity a = open(RebindActivity.class);
		// A wrong password keeps the new-phone section hidden.
		type(a, R.id.user_rebind_password, "wrong1");
		tap(a, R.id.btn_passwordset);
		assertEquals("请输入正确的密码", toast());
		assertEquals(View.GONE, a.findViewById(R.id.user_rebind_request_view).getVisibility());
		type(a, R.id.user_rebind_password, account.password);
		tap(a, R.id.btn_passwordset);
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_rebind_request_view).getVisibility());
		type(a, R.id.user_rebind_new_phone, "13900139000");
		tap(a, R.id.user_rebind_request);
		assertEquals("验证码已发送到13900139000", toast());
		// Stripping every non-digit from the texted message leaves only the verification code.
		String code = server.lastText("13900139000").replaceAll("\\D", "");
		// Appending a digit makes a wrong code, which is refused and leaves the bound phone
		// unchanged.
		type(a, R.id.user_rebind_verify, code + "9");
		tap(a, R.id.user_rebind_ok);
		assertEquals("验证码错误", toast());
		assertEquals("13800138000", UserSession.getInstance().phone);
		type(a, R.id.user_rebind_verify, code);
		tap(a, R.id.user_rebind_ok);
		waitFor(a::isFinishing);
		assertEquals("13900139000", UserSession.getInstance().phone);
		assertEquals("13900139000", prefs().getString("phone", null));
	}

	@Test
	public void helpTopicsOpenTheirText() {
		// Position 2 of the help list opens the child page with the help_fee text.
		HelpActivity help = open(HelpActivity.class);
		((ListView) help.findViewById(R.id.lvContent)).performItemClick(null, 2, 2);
		Activity child = Robolectric.buildActivity(HelpChildActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
		assertEquals(help.getString(R.string.help_fee), ((TextView) child.findViewById(R.id.content)).getText().toString());
	}
}
