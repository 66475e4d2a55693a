/*
 * Exercises the sign-in screen, sharing, the return-record list and the terms screen against the
 * stub server inherited from LoggedInTest. The sign-in tests seed the server's sign-in data and
 * the cached values in prefs, then check the totals shown, how many day icons are lit, the account
 * balance and the stored sign-in date. The share test marks a platform as authorized in
 * UMInfoAgent's static set, which tearDown clears so the next test does not see it. The today
 * field, formatted yyyyMMdd, is compared with the dates the screens store after a sign-in or a
 * share.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.prefs;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMInfoAgent;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.DotalkServer;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest extends LoggedInTest {
	private final String today = AppUtils.formatDate(new Date(), "yyyyMMdd");

	@After
	public void tearDown() {
		UMInfoAgent.oauthed.clear();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the sign-in day icons whose drawable was built from sign_icon_13; each lit icon adds
	 * one.
	 */
	private static int litIcons(SigninActivity activity) {
		int lit = 0;
		for (int id : activity.signIconIds) {
			lit += shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.sign_icon_13 ? 1 : 0;
		}
		return lit;
	}

	@Test
	public void signingInLightsTheDaysInARowAndAddsMinutesOnceADay() {
		// With these server values the screen is expected to end on 18 minutes and four lit icons,
		// and, after signing in, to show 10 days and five lit icons.
		server.signins.put(account.number, new int[] { 4, 9, 18, 0 });
		// The last sign-in on the server was yesterday, so signing in today is still allowed.
		server.signedOn.put(account.number, LocalDate.now().minusDays(1));
		// Cached results of the previous query: they give the "6分钟" total and the two lit icons
		// shown before the server answers.
		prefs().edit().putInt("signin.prev.total", 6).putInt("signin.prev.continueDay", 2).commit();
		// Built with create() only; the cached total and icons are asserted straight away, before
		// the server's values replace them.
		SigninActivity activity = Robolectric.buildActivity(SigninActivity.class).create().get();
		View root = activity.getWindow().getDecorView();
		assertEquals("6分钟", text(root, R.id.tvsigntotaltime));
		assertEquals(2, litIcons(activity));
		waitFor(() -> text(root, R.id.tvsigntotaltime).equals("18分钟"));
		assertEquals(4, litIcons(activity));

		// Balance before signing in; a successful sign-in must add exactly two MINUTE_FEN.
		int fen = account.fen;
		View button = activity.findViewById(R.id.btn_signin);
		button.performClick();
		// The sign-in button is disabled once the sign-in succeeds.
		waitFor(() -> !button.isEnabled());
		assertEquals(5, litIcons(activity));
		assertEquals("10天", text(root, R.id.tvsigntotalday));
		assertEquals(fen + 2 * DotalkServer.MINUTE_FEN, account.fen);
		assertEquals(today, prefs().getString("signin.prev.date", null));

		// Cleared so the wait below only sees a toast from the second tap.
		ShadowToast.reset();
		// A second tap on the same day brings the already-signed toast and leaves the balance
		// unchanged.
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		assertEquals(fen + 2 * DotalkServer.MINUTE_FEN, account.fen);

		// The default passed to getBoolean is true, so reading false proves the tap stored the
		// remind_signin flag.
		activity.findViewById(R.id.lin_signin).performClick();
		assertFalse(prefs().getBoolean("remind_signin", true));
	}

	/**
	 * A wrong password makes the sign-in query fail with the server's login-error dialog; OK
	 * retries it with the right password, and since the server now reports today as signed, the
	 * button is disabled and today's date is stored.
	 */
	@Test
	public void aFailedQueryOffersRetryAndTodaySignedOnTheServerDisablesSigning() {
		UserSession.getInstance().password = "wrong1";
		SigninActivity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("帐号或密码错误", text(dialog.getWindow().getDecorView(), R.id.dialog_msg));

		UserSession.getInstance().password = account.password;
		server.signedOn.put(account.number, LocalDate.now());
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> !activity.findViewById(R.id.btn_signin).isEnabled());
		assertEquals(today, prefs().getString("signin.prev.date", null));
	}

	@Test
	public void shareCountsDownAndSharesToTheSelectedPlatforms() {
		UMInfoAgent.oauthed.add(SHARE_MEDIA.SINA);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// The prefilled share text embeds the account number after "/a".
		assertTrue(activity.contentInput.getText().toString().contains("/a" + account.number + "（"));
		activity.contentInput.setText("推荐神州通");
		// countView shows 135 for this five-character text.
		assertEquals("135", activity.countView.getText().toString());
		LinearLayout platforms = (LinearLayout) activity.findViewById(R.id.ll_sns);
		// Platform 1 is not authorized, so selecting it is refused with a toast.
		platforms.getChildAt(1).performClick();
		assertEquals("该平台尚未授权", ShadowToast.getTextOfLatestToast());
		// Platform 0 starts selected; this tap deselects it, so the share below is refused for
		// having no platform.
		platforms.getChildAt(0).performClick();
		activity.findViewById(R.id.btn_multi_share).performClick();
		assertEquals("请选择分享平台!", ShadowToast.getTextOfLatestToast());
		platforms.getChildAt(0).performClick();
		int fen = account.fen;
		activity.findViewById(R.id.btn_multi_share).performClick();
		// A successful share stores today's date under com.wyt.share.time and adds one MINUTE_FEN
		// to the balance.
		waitFor(() -> today.equals(prefs().getString("com.wyt.share.time", null)));
		assertEquals(fen + DotalkServer.MINUTE_FEN, account.fen);
		assertEquals("分享成功，获赠1分钟通话时长", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Twelve records are loaded ten at a time; the month header appears only on the first row of
	 * each month, and the "more" footer is hidden once all are loaded.
	 */
	@Test
	public void returnRecordsShowEachMonthOnceAndLoadTheNextPage() {
		List<Map<String, Object>> log = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			// The first five entries share one month and the other seven the previous month, with
			// day numbers falling from 20, so the month changes at index 5.
			log.add(Map.of("timeRange", (i < 5 ? "2024-05-" : "2024-04-") + (20 - i) + " 10:00:00", "content", "签到"));
		}
		server.returns.put(account.number, log);
		ReturnRecordActivity activity = Robolectric.buildActivity(ReturnRecordActivity.class).setup().get();
		waitFor(() -> activity.recordAdapter.getCount() == 10);
		ListView list = (ListView) activity.findViewById(R.id.lvcharts);
		View more = activity.rootView.findViewById(R.id.linshowmore);
		// Position 10 is the row just past the first page of ten, where the "more" footer sits.
		list.performItemClick(more, 10, 0);
		waitFor(() -> activity.recordAdapter.getCount() == 12);
		for (int i = 0; i < 12; i++) {
			View month = activity.recordAdapter.getView(i, null, list).findViewById(R.id.tv_return_month);
			assertEquals(i == 0 || i == 5, month.getVisibility() == View.VISIBLE);
		}
		assertEquals("2024-04", text(activity.recordAdapter.getView(5, null, list), R.id.tv_return_month));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void termsShowEveryItem() {
		// One TextView per string in the bobotreaty array, in the same order.
		LinearLayout content = (LinearLayout) Robolectric.buildActivity(BoBoTreatyActivity.class).setup().get().findViewById(R.id.content);
		String[] items = content.getResources().getStringArray(R.array.bobotreaty);
		assertEquals(items.length, content.getChildCount());
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], ((TextView) content.getChildAt(i)).getText().toString());
		}
	}
}
