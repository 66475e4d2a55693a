/*
 * Robolectric tests for the lottery screens, run as a logged-in user against the fake server from
 * LoggedInTest. Each test sets the server's draws left, prize counts or winners first. It then
 * builds an activity and waits until it is no longer busy. Finally it checks the shown texts, the
 * latest dialog, the last broadcast's "tab" extra and account or server state. Together they cover
 * the draw, a refused draw, buying draws, the records and the rules.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.prefs;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.net.ApiClient;
import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.model.UserSession;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest extends LoggedInTest {

	/**
	 * The server's draws left must be set before setup, because setup starts the page's load; the
	 * helper waits for that load to end.
	 */
	private LotteryActivity openPage(int left) {
		server.luckLeft.put(account.number, left);
		LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		waitFor(() -> !page.isBusy());
		return page;
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the latest dialog's views and fails at once if that dialog is not showing.
	 */
	private static View dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.getWindow().getDecorView();
	}

	/**
	 * The last broadcast the app sent; tests read its "tab" extra to see which screen was asked
	 * for.
	 */
	private static Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	/**
	 * Runs a full draw. It starts it, waits for a lit cell, checks that back does nothing
	 * mid-draw, lets it run out and checks that only the selected cell has a background.
	 */
	private static void draw(LotteryActivity page) {
		page.findViewById(R.id.btn_startlottery).performClick();
		waitFor(() -> page.selectedIndex > 0);
		assertTrue(page.drawing);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		// Gives the draw 4800 ms to run before waiting for drawing to turn false.
		idleFor(4800);
		waitFor(() -> !page.drawing);
		for (int i = 1; i <= 9; i++) {
			// Cells are looked up by the names iv_lottery1 to iv_lottery9.
			View cell = page.findViewById(page.getResources().getIdentifier("iv_lottery" + i, "id", page.getPackageName()));
			assertEquals(i == page.selectedIndex, cell.getBackground() != null);
		}
	}

	@Test
	public void thePageShowsDrawsLeftPrizeCountsAndRotatingWinners() {
		server.luckWinners.addAll(Arrays.asList("139****9000 抽中5元话费", "137****7000 抽中1元话费"));
		LotteryActivity page = openPage(3);
		assertEquals("剩余次数：3", text(page, R.id.btn_lotteryNum));
		assertEquals("50份", text(page, R.id.tv_lottery1));
		assertEquals("", text(page, R.id.tv_lottery2));
		assertEquals("1.139****9000 抽中5元话费\n\n2.137****7000 抽中1元话费", text(page, R.id.tv_hitList));
		// After 3000 ms the winners list has rotated: the first entry moves to the end and the
		// numbering restarts at 1.
		idleFor(3000);
		assertEquals("1.137****7000 抽中1元话费\n\n2.139****9000 抽中5元话费", text(page, R.id.tv_hitList));
	}

	@Test
	public void aDrawEndsOnTheServersCellWithItsMessage() {
		Arrays.fill(server.luckCounts, 0);
		// Only prize index 5 has stock, so the draw must stop on cell 6; cell numbers are the
		// index plus 1. Its count then drops from 2 to 1 and the draws left from 2 to 1.
		server.luckCounts[5] = 2;
		LotteryActivity page = openPage(2);
		draw(page);
		assertEquals(6, page.selectedIndex);
		assertEquals("恭喜您抽中10元话费，已存入您的账户！", text(dialog(), R.id.dialog_msg));
		assertEquals("分享", text(dialog(), R.id.btn_ok));
		assertEquals("剩余次数：1", text(page, R.id.btn_lotteryNum));
		assertEquals("1份", text(page, R.id.tv_lottery6));
	}

	@Test
	public void aFailedDrawStopsOnSomeCellAndOffersARetry() {
		LotteryActivity page = openPage(1);
		// The page opened with one draw, but the server now has none, so the draw fails and the
		// page shows the retry message.
		server.luckLeft.put(account.number, 0);
		draw(page);
		assertEquals(-100, page.resultIndex);
		assertEquals("无效的结果, 是否重试？", text(dialog(), R.id.dialog_msg));
		assertEquals("重试", text(dialog(), R.id.btn_ok));
	}

	@Test
	public void withNoPrizesLeftThePageSaysTheActivityIsNotOpenAndLeaves() {
		// With every prize count at zero, the page's dialog sends the user-centre tab broadcast
		// and the page closes.
		Arrays.fill(server.luckCounts, 0);
		LotteryActivity page = openPage(1);
		dialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("UserCenterActivity", lastBroadcast().getStringExtra("tab"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void withNoDrawsLeftATapOffersTheExchangeWhoseDrawsComeBack() {
		// A balance of 2.25 and no draws left. Exchanging 2 draws costs 1.00, so the account goes
		// from 225 to 125 fen, 50 fen a draw. The result sent back makes the page show 2 draws.
		UserSession.getInstance().balance = "2.25";
		LotteryActivity page = openPage(0);
		assertEquals("兑换", text(page, R.id.btn_lotteryNum));
		page.findViewById(R.id.btn_startlottery).performClick();
		assertTrue(text(dialog(), R.id.dialog_msg).startsWith("对不起, 您现在没有抽奖机会"));
		dialog().findViewById(R.id.btn_ok).performClick();
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		LotteryNumActivity exchange = Robolectric.buildActivity(LotteryNumActivity.class, request).setup().get();
		waitFor(() -> !exchange.isBusy());
		((TextView) exchange.findViewById(R.id.et_inputnum)).setText("2");
		exchange.findViewById(R.id.btn_duihuan).performClick();
		waitFor(() -> exchange.leftCount == 2);
		idleFor(500);
		assertEquals("2", text(exchange, R.id.tv_lotterynum));
		assertTrue(text(dialog(), R.id.dialog_msg).startsWith("兑换成功，本次兑换消耗您1.00"));
		assertEquals(125, account.fen);
		exchange.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(page).receiveResult(request, 0, shadowOf(exchange).getResultIntent());
		assertEquals("剩余次数：2", text(page, R.id.btn_lotteryNum));
	}

	@Test
	public void theExchangeRefusesBadCountsAndACostOverTheBalance() {
		UserSession.getInstance().balance = "2.25";
		LotteryNumActivity exchange = Robolectric.buildActivity(LotteryNumActivity.class).setup().get();
		waitFor(() -> !exchange.isBusy());
		TextView input = (TextView) exchange.findViewById(R.id.et_inputnum);
		// Empty, zero and leading-zero counts are each refused with their own toast, before any
		// cost check.
		for (String[] refusal : new String[][] { { "", "请输入您要兑换的次数!" }, { "0", "兑换的次数不能为0，请重新输入！" },
				{ "05", "非法输入，次数开头不能为0,请重新输入！" } }) {
			input.setText(refusal[0]);
			exchange.findViewById(R.id.btn_duihuan).performClick();
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
		}
		input.setText("99999999999");
		exchange.findViewById(R.id.btn_duihuan).performClick();
		assertTrue(text(dialog(), R.id.dialog_msg).startsWith("对不起, 您的话费余额不足"));
		// 5 draws at 50 fen cost 2.50, which is over 2.25, so this is refused like the huge count.
		// Afterwards the balance and draws are unchanged.
		input.setText("5");
		exchange.findViewById(R.id.btn_duihuan).performClick();
		assertTrue(text(dialog(), R.id.dialog_msg).startsWith("对不起, 您的话费余额不足"));
		dialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("RechargeActivity", lastBroadcast().getStringExtra("tab"));
		assertEquals(225, account.fen);
		assertEquals(0, (int) server.luckLeft.getOrDefault(account.number, 0));
	}

	@Test
	public void recordsListTheDrawsMade() {
		// With no draws made, the placeholder shows; after two direct draws with only prize 0 in
		// stock, two rows appear.
		LotteryRecordAct empty = Robolectric.buildActivity(LotteryRecordAct.class).setup().get();
		waitFor(() -> !empty.isBusy());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tvcharts).getVisibility());
		Arrays.fill(server.luckCounts, 0);
		server.luckCounts[0] = 5;
		server.luckLeft.put(account.number, 2);
		ApiClient.request("mobile/doLuckDraw", account.number, account.password);
		ApiClient.request("mobile/doLuckDraw", account.number, account.password);
		LotteryRecordAct records = Robolectric.buildActivity(LotteryRecordAct.class).setup().get();
		waitFor(() -> !records.isBusy());
		assertEquals(View.GONE, records.findViewById(R.id.tvcharts).getVisibility());
		ListView list = (ListView) records.findViewById(R.id.lvcharts);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1元话费", text(list.getAdapter().getView(1, null, list), R.id.tvPrize));
	}

	@Test
	public void theRulesShowTheServersTextAndASecondOpenReadsTheCache() {
		LotteryActivity page = openPage(0);
		page.findViewById(R.id.btn_lotteryruei).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		LotteryRuleAct rules = Robolectric.buildActivity(LotteryRuleAct.class, open).setup().get();
		waitFor(() -> !rules.isBusy());
		String text = text(rules, R.id.tvRuleContent);
		assertTrue(text.startsWith("1. 每次抽奖用去一次抽奖机会"));
		assertTrue(!text.contains("<br />"));
		assertNotNull(rules.ruleImageView.getDrawable());
		// Points the server preference at a local address before the second open, so matching text
		// and an image there must come from what the first open cached.
		prefs().edit().putString("server", "http://127.0.0.1:9/").commit();
		LotteryRuleAct again = Robolectric.buildActivity(LotteryRuleAct.class, open).setup().get();
		waitFor(() -> !again.isBusy());
		assertEquals(text, text(again, R.id.tvRuleContent));
		assertNotNull(again.ruleImageView.getDrawable());
	}
}
