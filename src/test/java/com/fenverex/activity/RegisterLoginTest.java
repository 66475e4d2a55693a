/*
 * Runs registration, SMS account parsing and login against a stub server that each test starts and
 * stops itself, rather than the LoggedInTest base. A successful flow is expected to store the
 * account's password and phone in prefs, open MainTabActivity and start the login service with the
 * cn.tallk.login action, which assertLoggedInAs checks. Each flow finishes asynchronously, so
 * tests poll prefs before asserting.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.prefs;
import static com.fenverex.TestSupport.startServer;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenverex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.DotalkServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
	/**
	 * New for each test, so the account list starts from whatever the stub server holds when
	 * started.
	 */
	private DotalkServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The getNext calls pop recorded intents, so this works once per login and expects the tab
	 * screen as the first activity started.
	 */
	private void assertLoggedInAs(BaseActivity activity, DotalkServer.Account account) {
		assertEquals(account.password, prefs().getString("password", null));
		assertEquals(account.phone, prefs().getString("phone", null));
		assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The login service must be started with the login action and aimed at the app's own
		// service class.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals("cn.tallk.login", service.getAction());
		assertEquals("com.fenverex.service.DotalkService", service.getComponent().getClassName());
	}

	@Test
	public void registeringAValidNumberLogsIn() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.user_register_phone)).setText("13800138000");
		activity.findViewById(R.id.user_register).performClick();
		waitFor(() -> prefs().getString("username", null) != null);
		// The server picks the account number; the test reads it back by phone to compare with the
		// stored username.
		DotalkServer.Account account = server.accountByPhone("13800138000");
		assertEquals(account.number, prefs().getString("username", null));
		assertLoggedInAs(activity, account);
	}

	@Test
	public void anInvalidNumberShowsTheHintAndSendsNothing() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText phone = (EditText) activity.findViewById(R.id.user_register_phone);
		// Ten digits starting with 2: rejected on the device with the hint error, and no account
		// reaches the server.
		phone.setText("2380013800");
		activity.findViewById(R.id.user_register).performClick();
		assertEquals(activity.getString(R.string.findpwdhint), phone.getError().toString());
		assertTrue(server.accounts.isEmpty());
	}

	@Test
	public void onlyAnAccountSmsIsParsed() {
		DotalkServer.Account account = server.register("13900139000");
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A verification-code SMS carries no account, so nothing is started.
		activity.parseSmsAccount("您的验证码是123456，五分钟内有效，请勿泄露。");
		// Returns once the check passes, after which no activity may have been started.
		waitFor(() -> true);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.parseSmsAccount("神州通帐户：" + account.number + "，登录密码：" + account.password + "，请妥善保管。");
		waitFor(() -> prefs().getString("username", null) != null);
		assertLoggedInAs(activity, account);
	}

	@Test
	public void loginChecksThePassword() {
		DotalkServer.Account account = server.register("13700137000");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_account)).setText(account.number);
		EditText password = (EditText) activity.findViewById(R.id.et_login_password);
		// A wrong password brings the server's error toast, keeps the screen open and stores no
		// password.
		password.setText("wrong1");
		activity.findViewById(R.id.btn_login).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(prefs().getString("password", null));

		password.setText(account.password);
		activity.findViewById(R.id.btn_login).performClick();
		waitFor(() -> prefs().getString("password", null) != null);
		assertLoggedInAs(activity, account);
	}
}
