/*
 * Covers the recharge tab's goods list, the pay screen, the service and charge buttons, the VIP
 * ads and the web page screen. The goods come either from a bundled list of five rows or from the
 * server's list saved under chargeJson; the static RechargeActivity.firstLoad decides whether a
 * screen asks the server, and setUp resets it to false so only the tests that set it true do so.
 * Billing.answerPaid controls whether a stub payment reports success and is reset after each test.
 * finishTasks lets tests that expect no visible change wait for the background loads to end before
 * asserting.
 */
package com.fenverex.activity;

import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bobo.billing.Billing;
import com.bobo.model.ChargeGoods;
import com.fenverex.LoggedInTest;
import com.fenverex.R;
import com.fenverex.model.UserSession;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends LoggedInTest {

	@Before
	public void setUp() throws Exception {
		// Static, so a value left by one test would otherwise carry into the next.
		RechargeActivity.firstLoad = false;
	}

	@After
	public void tearDown() {
		Billing.answerPaid(false);
	}

	/** Waits for the background tasks started so far (they run one after another), then their results. */
	private static void finishTasks() throws Exception {
		// The no-op marker runs only after every task queued ahead of it on the serial executor,
		// so its completion means theirs.
		FutureTask<Object> marker = new FutureTask<Object>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		// Bounded at 15 seconds; a TimeoutException fails the test instead of hanging it.
		marker.get(15, TimeUnit.SECONDS);
		// Runs the results those tasks posted back to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ViewGroup goods(RechargeActivity activity) {
		return (ViewGroup) activity.findViewById(R.id.ll_charge_list);
	}

	/**
	 * Pops the oldest intent this activity started and checks which class it targets.
	 */
	private static Intent next(BaseActivity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The bundled list has five rows: the first four carry a badge icon and red names, the fifth
	 * has no badge, black text and a hidden gift line.
	 */
	@Test
	public void withNothingCachedTheTabShowsTheBundledGoods() {
		ViewGroup list = goods(Robolectric.buildActivity(RechargeActivity.class).setup().get());
		assertEquals(5, list.getChildCount());
		int[] icons = { R.drawable.hot_icon, R.drawable.special_icon, R.drawable.ic_reward, R.drawable.ic_timer_reward };
		for (int i = 0; i < 4; i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
			// Index 2 of getCompoundDrawables is the drawable on the right of the text.
			assertEquals(icons[i], shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
			assertEquals(0xffff0000, name.getCurrentTextColor());
		}
		TextView plain = (TextView) list.getChildAt(4).findViewById(R.id.tv_name);
		assertNull(plain.getCompoundDrawables()[2]);
		assertEquals(0xff000000, plain.getCurrentTextColor());
		assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.tv_gift).getVisibility());
	}

	@Test
	public void theServersListIsStoredAndTheNextScreenShowsIt() throws Exception {
		RechargeActivity.firstLoad = true;
		RechargeActivity first = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The first screen asks the server and stores the answer as chargeJson; the second screen
		// is then built from it and shows the three rows the server sent.
		waitFor(() -> first.getChargePreferences().getString("chargeJson", null) != null);
		ViewGroup list = goods(Robolectric.buildActivity(RechargeActivity.class).setup().get());
		assertEquals(3, list.getChildCount());
		assertEquals("充30元送30元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void aRefusedLoadStoresNothingAndTheListLoadsOncePerRun() throws Exception {
		RechargeActivity.firstLoad = true;
		// The real password is restored after the refused load.
		String password = UserSession.getInstance().password;
		UserSession.getInstance().password = "wrong";
		RechargeActivity first = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		finishTasks();
		assertNull(first.getChargePreferences().getString("chargeJson", null));
		UserSession.getInstance().password = password;
		// The test expects this second screen not to query again, so with the right password it
		// still stores nothing and keeps the five bundled rows.
		RechargeActivity second = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		finishTasks();
		assertNull(second.getChargePreferences().getString("chargeJson", null));
		assertEquals(5, goods(second).getChildCount());
	}

	@Test
	public void aGoodsRowShowsItsWaysToPayAndPayingAnswersUnpaid() {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// Row 1 of the bundled list is the g100 goods, passed to the pay screen as a serializable
		// extra.
		goods(recharge).getChildAt(1).performClick();
		Intent intent = next(recharge, RechargeWayActivity.class);
		assertEquals("g100", ((ChargeGoods) intent.getSerializableExtra("goods")).goodsId);
		RechargeWayActivity way = Robolectric.buildActivity(RechargeWayActivity.class, intent).setup().get();
		assertEquals("充100元送120元", ((TextView) way.findViewById(R.id.tv_name)).getText().toString());
		// With answerPaid false the payment reports unpaid: a dialog explains and the pay screen
		// stays open.
		way.findViewById(R.id.btn_pay_bank).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		assertEquals("支付未完成，请稍后重试或换一种支付方式", message.getText().toString());
		assertFalse(way.isFinishing());
		// From here the stub payment reports success, so the next payment toasts and closes the
		// screen.
		Billing.answerPaid(true);
		way.findViewById(R.id.btn_pay_phone).performClick();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(way.isFinishing());
	}

	@Test
	public void theCustomerServiceButtonCallsTheServiceNumber() {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The title-bar button starts a call to the service number.
		recharge.findViewById(R.id.btn_title_right).performClick();
		assertEquals("075500000000", next(recharge, CallingActivity.class).getStringExtra("phone"));
	}

	@Test
	public void theDisplayAndFamilyPagesLeadToRecharge() {
		// Both pages share the btn_charge id, and each must start RechargeActivity.
		for (Class<? extends BaseActivity> page : java.util.List.of(DisplayActivity.class, FamilyPhoneActivity.class)) {
			BaseActivity activity = Robolectric.buildActivity(page).setup().get();
			activity.findViewById(R.id.btn_charge).performClick();
			next(activity, RechargeActivity.class);
		}
	}

	@Test
	public void theVipPageShowsTheServersAdsAndATapOpensItsLink() {
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		ViewGroup ads = (ViewGroup) vip.findViewById(R.id.linfliper);
		// The ads arrive from the server asynchronously; the second one's link opens in
		// WebViewActivity.
		waitFor(() -> ads.getChildCount() == 2);
		ads.getChildAt(1).performClick();
		assertEquals("https://example.com/recharge", next(vip, WebViewActivity.class).getStringExtra("url"));
	}

	@Test
	public void noAdListLeavesTheAdsAreaEmpty() throws Exception {
		// With the server stopped the ad load fails and the ads area stays empty.
		server.stop();
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		finishTasks();
		assertEquals(0, ((ViewGroup) vip.findViewById(R.id.linfliper)).getChildCount());
	}

	@Test
	public void theWebPageShowsItsTitleAndGoesBackBeforeClosing() {
		Intent intent = new Intent().putExtra("url", "https://example.com/vip").putExtra("title", "");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(View.VISIBLE, page.loadingText.getVisibility());
		// No real page loads here, so the test calls the clients the activity installed: page
		// finished hides the loading text, and the received title fills tv_title because the title
		// extra was empty.
		shadow.getWebViewClient().onPageFinished(webView, "https://example.com/vip");
		shadow.getWebChromeClient().onReceivedTitle(webView, webView.getTitle());
		assertEquals(View.GONE, page.loadingText.getVisibility());
		assertEquals(webView.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// While the WebView can go back, Back goes back once and keeps the screen; once it cannot,
		// Back finishes it.
		shadow.setCanGoBack(true);
		page.onBackPressed();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadow.setCanGoBack(false);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
