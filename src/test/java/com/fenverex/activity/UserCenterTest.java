/*
 * Drives the user-centre, message, news and gift screens and the DotalkService login run under
 * Robolectric. Each test changes what the server holds (the account's fen or password, its
 * notices, or the server itself), then checks the views, toasts, dialogs and broadcasts that
 * follow. The account and server come from LoggedInTest. Results arrive from other threads, so
 * most checks poll with waitFor. logInService counts the login run as finished once both its
 * balance and notice broadcasts appear in the list that sent reads.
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
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.service.DotalkService;
import com.fenverex.util.AppUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends LoggedInTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pull(UserCenterActivity centre) {
		// The scrolling view is taken as the third parent up from the balance text, so this holds
		// only while the layout keeps that nesting.
		View scroll = (View) centre.findViewById(R.id.tv_balance).getParent().getParent().getParent();
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// All three events carry time t and x 50: down at y 10, then move and up at y 300, a
			// 290-pixel downward drag in one step.
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, action == MotionEvent.ACTION_DOWN ? 10 : 300, 0));
		}
	}

	/** The service sends from its own thread, so a look while it adds one is retried by waitFor. */
	private static boolean sent(String action) {
		try {
			return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
					.anyMatch(intent -> action.equals(intent.getAction()));
		} catch (java.util.ConcurrentModificationException e) {
			return false;
		}
	}

	private DotalkService logInService() {
		DotalkService service = Robolectric.buildService(DotalkService.class, new Intent("cn.tallk.login")).create()
				.startCommand(0, 1).get();
		waitFor(() -> sent("cn.tallk.balance.update") && sent("cn.tallk.notice.center"));
		return service;
	}

	@Test
	public void aPullShowsTheAccountAndItsChanges() {
		// The balance is set in fen and shown in yuan to two places: 300 fen reads 3.00, and the
		// later 75 fen reads 0.75.
		account.fen = 300;
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		pull(centre);
		waitFor(() -> text(centre, R.id.tv_balance).equals("3.00"));
		assertEquals("13800138000", text(centre, R.id.user_info_phone));
		assertEquals(account.number, text(centre, R.id.user_info_name));
		assertEquals("20", text(centre, R.id.tv_totaltime));
		assertEquals(account.validDate, text(centre, R.id.tv_balance_validtime));
		idleFor(800);
		account.fen = 75;
		pull(centre);
		waitFor(() -> text(centre, R.id.tv_balance).equals("0.75"));

		idleFor(800);
		// With the server stopped, the next pull fails: the pull state shows the failure text and
		// the balance keeps its last value, 0.75.
		server.stop();
		pull(centre);
		waitFor(() -> text(centre, R.id.pull_state).equals("刷新失败"));
		assertEquals("0.75", text(centre, R.id.tv_balance));
	}

	@Test
	public void aBalanceUpdateRedrawsTheCentre() {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		account.fen = 450;
		centre.getBalanceUpdater().update();
		waitFor(() -> text(centre, R.id.tv_balance).equals("4.50"));
	}

	@Test
	public void theMessageCountFollowsUnreadNotices() {
		// Two type-0 notices and one type-1 notice, all unread. The count stays hidden until the
		// login run and then shows (2), so only the type-0 ones count.
		server.notice(account.number, 0, "欢迎", "欢迎使用神州通", false);
		server.notice(account.number, 0, "活动", "充值有礼", false);
		server.notice(account.number, 1, "新闻", "新版发布", false);
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertEquals(View.GONE, centre.findViewById(R.id.tv_message_count).getVisibility());
		logInService();
		waitFor(() -> text(centre, R.id.tv_message_count).equals("(2)"));

		centre.findViewById(R.id.btn_title_left).performClick();
		MessageActivity messages = Robolectric
				.buildActivity(MessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.lvContent);
		// Item 0 is the later message, 活动, marked unread by its prefix. The news notice is not in
		// this list, which holds two items.
		assertEquals("【未读】活动", list.getItemAtPosition(0).toString().split("\n")[0]);
		shadowOf(list).performItemClick(0);
		// Confirming the dialog marks the message read: the count falls to (1) and the prefix
		// goes, while both items stay listed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> text(centre, R.id.tv_message_count).equals("(1)"));
		assertEquals("活动", list.getItemAtPosition(0).toString().split("\n")[0]);
		assertEquals(2, list.getCount());
	}

	@Test
	public void theNewsListShowsNewsNotices() {
		server.notice(account.number, 1, "新版发布", "2.0 版已发布", false);
		server.notice(account.number, 0, "欢迎", "欢迎使用神州通", false);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = (ListView) news.findViewById(R.id.lvContent);
		waitFor(() -> list.getCount() == 1);
		assertTrue(list.getItemAtPosition(0).toString().contains("新版发布"));
		server.notice(account.number, 1, "话费优惠", "通话八折", false);
		// The notice-centre broadcast makes the open list reload, so the second news notice shows
		// up.
		news.sendBroadcast(new Intent("cn.tallk.notice.center"));
		waitFor(() -> list.getCount() == 2);
	}

	@Test
	public void theLogInRunStoresNoticesPopsOneOnceAndRemindsOfSignIn() {
		server.notice(account.number, 0, "公告", "系统维护", true);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		DotalkService service = logInService();
		waitFor(() -> sent("cn.tallk.notice.pop") && sent("cn.tallk.signin"));
		idleFor(10);
		// The tab label carries the unread count, one dialog was shown for the pop notice, and the
		// sign-in screen was started.
		assertEquals("我的(1)", text(main, R.id.button4));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("cn.tallk.signin", shadowOf(main).getNextStartedActivity().getAction());

		// Recording today as the last sign-in date and clearing the broadcast list lets the second
		// run be judged alone. It still refreshes the notice centre, but it neither pops the same
		// notice again nor reminds of sign-in, and the dialog count stays at 1.
		prefs().edit().putString("signin.prev.date", AppUtils.formatDate(new Date(), "yyyyMMdd")).commit();
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		service.run();
		idleFor(10);
		assertTrue(sent("cn.tallk.notice.center"));
		assertFalse(sent("cn.tallk.notice.pop") || sent("cn.tallk.signin"));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backTwiceWithinTheTimeExits() {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The presses at 10000 and 12400 are 2400 ms apart and only toast. The press at 14600
		// comes 2200 ms after the one before it and finishes the activity, so the exit window,
		// counted from the previous press, lies between 2200 and 2400 ms.
		for (long time : new long[] { 10000, 12400 }) {
			centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
			assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
			assertFalse(centre.isFinishing());
		}
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(14600, 14600, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void giftRecordsComeFromTheServer() {
		GiveRecordAct gifts = Robolectric.buildActivity(GiveRecordAct.class).setup().get();
		ListView list = (ListView) gifts.findViewById(R.id.lvContent);
		waitFor(() -> list.getCount() == 1);
		assertTrue(list.getItemAtPosition(0).toString().startsWith("注册赠送  赠送15分钟"));
		// Once the password changes on the server side, a new gift screen's request is refused and
		// its toast shows the wrong-account text.
		account.password = "changed";
		Robolectric.buildActivity(GiveRecordAct.class).setup();
		waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
