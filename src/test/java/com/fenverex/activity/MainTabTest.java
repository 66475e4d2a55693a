/*
 * Drives the tab screen, the keypad, the calling screen and the call-log screens in Robolectric,
 * against the stub server and account inherited from LoggedInTest. Each test builds activities,
 * clicks views or sends broadcasts, then asserts on visible state, on intents recorded by
 * Robolectric shadows, and on dialogs and toasts. Actions on the tab screen go through tap and
 * send, which follow each action with a waitFor whose condition is already true, so the assertions
 * run only after that call returns. The call tests set account.fen, the account's balance in fen,
 * to decide whether the server accepts a call.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.download.DownloadManager;
import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.TestSupport;
import com.fenverex.TestSupport.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.DotalkServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest extends LoggedInTest {
	/**
	 * Rebuilt before every test, so the selected tab and keypadOpen start from the activity's
	 * defaults each time.
	 */
	private MainTabActivity tabs;

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views are laid out before any click.
		tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitFor(() -> true);
	}

	private void tap(int id) {
		tabs.findViewById(id).performClick();
		waitFor(() -> true);
	}

	/**
	 * Sent from the tab activity itself, so the broadcast reaches the receivers that activity
	 * registered.
	 */
	private void send(Intent intent) {
		tabs.sendBroadcast(intent);
		waitFor(() -> true);
	}

	/**
	 * Expected sequence: the keypad starts open, switching to the recharge tab closes it,
	 * returning to the keypad tab reopens it, and tapping the keypad button again while already on
	 * that tab only toggles it.
	 */
	@Test
	public void tabTapsSwitchTheTabAndASecondKeypadTapTogglesThePad() {
		assertTrue(tabs.keypadOpen);
		tap(R.id.button3);
		assertEquals("RechargeActivity", tabs.tabHost.getCurrentTabTag());
		assertTrue(tabs.findViewById(R.id.button3).isSelected());
		assertFalse(tabs.findViewById(R.id.button1).isSelected());
		assertFalse(tabs.keypadOpen);
		tap(R.id.button1);
		assertEquals("KeypadActivity", tabs.tabHost.getCurrentTabTag());
		assertTrue(tabs.keypadOpen);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_keypad_open).getVisibility());
		// This tap does not change the current tab; it flips keypadOpen to false and switches the
		// shown view from tab_keypad_open to tab_keypad_normal.
		tap(R.id.button1);
		assertFalse(tabs.keypadOpen);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_keypad_normal).getVisibility());
	}

	/**
	 * One receiver handles three actions: a tab-slide broadcast whose "tab" extra names the tab
	 * tag, a keypad broadcast that carries a number or a keypadshow flag, and a sign-in broadcast
	 * that is forwarded to DialogAct with its action kept.
	 */
	@Test
	public void theReceiverSlidesTabsShowsTheNumberAndOpensTheSigninDialog() {
		send(new Intent("cn.tallk.slide.tab").putExtra("tab", "UserCenterActivity"));
		assertEquals("UserCenterActivity", tabs.tabHost.getCurrentTabTag());
		assertTrue(tabs.findViewById(R.id.button4).isSelected());
		// Returns to the keypad tab before the number broadcast; the number is then read back from
		// the tab_keypad_open view.
		tap(R.id.button1);
		send(new Intent("com.tallk.keypad.number").putExtra("number", "0208"));
		assertEquals("0208", ((TextView) tabs.findViewById(R.id.tab_keypad_open)).getText().toString());
		// The same action without a number; with keypadshow false the receiver closes the pad.
		send(new Intent("com.tallk.keypad.number").putExtra("keypadshow", false));
		assertFalse(tabs.keypadOpen);
		send(new Intent("cn.tallk.signin"));
		Intent started = shadowOf(tabs).getNextStartedActivity();
		assertEquals(DialogAct.class.getName(), started.getComponent().getClassName());
		assertEquals("cn.tallk.signin", started.getAction());
	}

	/**
	 * Downloads an APK from the stub server, then fakes the system completion broadcast using the
	 * download id DownloadManager kept for this activity; the tab screen answers by opening
	 * DialogAct, and its OK button must hand the file to an installer and close.
	 */
	@Test
	public void theDownloadedDialogOpensTheFile() {
		DownloadManager.getInstance().download(tabs, server.url() + "files/update.apk");
		send(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("extra_download_id",
				DownloadManager.getInstance().getDownloadId(tabs)));
		Intent started = shadowOf(tabs).getNextStartedActivity();
		assertEquals("com.tallk.downloaded", started.getAction());
		DialogAct dialog = Robolectric.buildActivity(DialogAct.class, started).setup().get();
		dialog.findViewById(R.id.btn_ok).performClick();
		// The install intent is recorded on the application's shadow, not on the dialog
		// activity's, so it is looked up there.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/vnd.android.package-archive", view.getType());
		assertTrue(view.getData().getPath().endsWith("/update.apk"));
		assertTrue(dialog.isFinishing());
	}

	private CallingActivity call(String number) {
		return Robolectric.buildActivity(CallingActivity.class, new Intent().putExtra("phone", number)).setup().get();
	}

	/**
	 * Requires isShowing as well as non-null, so a dialog dismissed in an earlier step is not read
	 * when a later call shows a new one.
	 */
	private String message() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString();
	}

	/**
	 * Types the number key by key, places the call, then checks that the calling screen waits for
	 * the phone to go off-hook and closes once it does.
	 */
	@Test
	public void keypadDigitsDialAndTheCallWaitsUntilThePhoneGoesOffHook() {
		KeypadActivity keypad = Robolectric.buildActivity(KeypadActivity.class).setup().get();
		for (char digit : "02088886666".toCharArray()) {
			// getIdentifier turns the resource name, e.g. "key0" for the digit '0', into its R.id
			// value, so each character of the number clicks its own key.
			keypad.findViewById(keypad.getResources().getIdentifier("key" + digit, "id", keypad.getPackageName())).performClick();
		}
		keypad.findViewById(R.id.btn_call).performClick();
		Intent intent = shadowOf(keypad).getNextStartedActivity();
		assertEquals("02088886666", intent.getStringExtra("phone"));
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
		// The keypad clears its number some time after the call starts, so the test polls instead
		// of asserting straight away.
		waitFor(() -> keypad.number.isEmpty());
		assertEquals(calling.getString(R.string.calling_waitrecv), calling.stateView.getText().toString());
		// The stub server's balance for the account, in fen, is expected to equal 14 times its
		// per-minute price at this point.
		assertEquals(14 * DotalkServer.MINUTE_FEN, account.fen);
		// Fakes the system phone-state broadcast with the OFFHOOK state, which the calling screen
		// reacts to by finishing.
		calling.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
		waitFor(calling::isFinishing);
	}

	/**
	 * Four refusals: a zero balance brings the no-balance dialog, a 400 number brings the server's
	 * refusal text and leaves the balance at 100, a seven-digit number closes the screen at once
	 * with a hint toast, and a screen started without a number ends finishing.
	 */
	@Test
	public void refusedCallsShowTheServersAnswerAndShortNumbersClose() {
		account.fen = 0;
		CallingActivity calling = call("02088886666");
		assertEquals(calling.getString(R.string.calling_nobalance), message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(calling.isFinishing());
		account.fen = 100;
		call("4001234567");
		assertTrue(message().contains("暂不支持拨打400电话"));
		assertEquals(100, account.fen);
		assertTrue(call("2088886").isFinishing());
		assertEquals(calling.getString(R.string.calloghintnum), ShadowToast.getTextOfLatestToast());
		// create gets a saved-state Bundle and no "phone" extra; after destroy the activity must
		// still report finishing.
		assertTrue(Robolectric.buildActivity(CallingActivity.class).create(new Bundle()).destroy().get().isFinishing());
	}

	@Test
	public void theTimeOutEndsTheCallScreen() {
		CallingActivity calling = call("13900139000");
		// Waits until the call screen has shown a state before letting time pass.
		waitFor(() -> calling.stateView.getText().length() > 0);
		// After 20000 ms of idling the screen must have ended itself with the timeout toast.
		idleFor(20000);
		assertTrue(calling.isFinishing());
		assertEquals(calling.getString(R.string.calling_timeout), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Three log rows cover two numbers; the list shows one record per number, the type filter
	 * narrows it, and a long press in the detail screen deletes one entry from both the screen and
	 * the provider.
	 */
	@Test
	public void theCallLogListsEachNumberFiltersByTypeAndDeletesAnEntry() {
		// The fake provider is registered under the call-log authority, so the keypad's call-log
		// queries read its rows list.
		Provider log = Robolectric.setupContentProvider(Provider.class, CallLog.AUTHORITY);
		// The second argument becomes the row's "type" value, read back at the end; in the call
		// log 1 is incoming, 2 outgoing and 3 missed.
		log.rows.add(TestSupport.call("02088886666", 2, 3000L));
		log.rows.add(TestSupport.call("13900139000", 3, 2000L));
		log.rows.add(TestSupport.call("02088886666", 1, 1000L));
		KeypadActivity keypad = Robolectric.buildActivity(KeypadActivity.class).setup().get();
		// Three rows but two distinct numbers, so records holds two entries.
		assertEquals(2, keypad.records.size());
		keypad.findViewById(R.id.btn_title_right).performClick();
		keypad.typePopup.getContentView().findViewById(R.id.tvMis).performClick();
		// The missed-call filter keeps only the type-3 row, for 13900139000.
		assertEquals(1, keypad.logList.getCount());
		assertEquals("13900139000", keypad.records.get(0).phone);
		keypad.findViewById(R.id.btn_title_right).performClick();
		keypad.typePopup.getContentView().findViewById(R.id.tvAll).performClick();
		// After switching back to all calls, position 0 is 02088886666, whose detail screen lists
		// its two calls.
		keypad.logList.performItemClick(null, 0, 0);
		CallogDetailAct detail = Robolectric.buildActivity(CallogDetailAct.class, shadowOf(keypad).getNextStartedActivity())
				.setup().get();
		assertEquals(2, detail.logContainer.getChildCount());
		View entry = detail.logContainer.getChildAt(0);
		// A synthesized long press: down, 1000 ms of idling, then up with an event time 1000 ms
		// later.
		long now = SystemClock.uptimeMillis();
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idleFor(1000);
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		idleFor(100);
		// The long press leaves the detail screen open and shows a dialog; choosing its first item
		// deletes the first entry.
		assertFalse(detail.isFinishing());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvContent)).performItemClick(null, 0, 0);
		assertEquals(1, detail.logContainer.getChildCount());
		// Trace: the deleted entry was row 0 (02088886666, type 2), so the rows left are the
		// missed call and the type-1 call at index 1.
		assertEquals(2, log.rows.size());
		assertEquals(1, log.rows.get(1).get("type"));
	}
}
