package com.fenverex.activity;

import static com.fenverex.TestSupport.idleFor;
import static com.fenverex.TestSupport.logIn;
import static com.fenverex.TestSupport.phone;
import static com.fenverex.TestSupport.startServer;
import static com.fenverex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.data.ContactRepository;
import com.bobo.model.ContactRecord;
import com.fenverex.R;
import com.fenverex.TestSupport.Provider;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.DotalkServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/** The phone's contacts: 20 "Bob"s between Anna and 李四 so that the list scrolls. */
	private Provider phones;
	private DotalkServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		Field instance = ContactRepository.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		phones = Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		phones.rows.add(phone(1, "张三", "13800138000", 2));
		phones.rows.add(phone(2, "李四", "13912345678", 2));
		phones.rows.add(phone(2, "李四", "0755-12345678", 1));
		phones.rows.add(phone(3, "Anna", "02088886666", 3));
		for (int i = 4; i < 24; i++) {
			phones.rows.add(phone(i, "Bob", "186000000" + i, 2));
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ContactsActivity open(boolean multi) {
		ContactsActivity tab = Robolectric
				.buildActivity(ContactsActivity.class, new Intent().putExtra("multi", multi)).setup().get();
		waitFor(() -> ContactRepository.getInstance().getStatus() == AsyncTask.Status.FINISHED);
		idleFor(100);
		return tab;
	}

	private static String type(ContactsActivity tab, String text) {
		tab.searchBox.setText(text);
		idleFor(100);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < tab.contactAdapter.getCount(); i++) {
			shown.append(tab.contactAdapter.getContact(i).name).append(' ');
		}
		return shown.toString().trim();
	}

	private static View row(ContactsActivity tab, int position, int id) {
		return tab.listView.getChildAt(position - tab.listView.getFirstVisiblePosition()).findViewById(id);
	}

	@Test
	public void listsByInitialAndFiltersByNamePinyinAndNumber() {
		phones.rows.add(phone(24, "C++", "13700000000", 2));
		ContactsActivity tab = open(false);
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < tab.contactAdapter.getCount(); i++) {
			initials.append(tab.contactAdapter.getContact(i).initial);
		}
		assertEquals("ABBBBBBBBBBBBBBBBBBBBCLZ", initials.toString());
		assertEquals("A", ((TextView) row(tab, 0, R.id.tv_letter)).getText().toString());
		assertEquals(View.GONE, row(tab, 2, R.id.tv_letter).getVisibility());
		assertEquals("张三", type(tab, "zs"));
		assertEquals("张三", type(tab, "138"));
		assertEquals("13800138000  中国移动", ((TextView) row(tab, 0, R.id.tv_number)).getText().toString());
		assertEquals("李四", type(tab, "李"));
		assertEquals("李四", type(tab, "0755"));
		assertEquals("0755-12345678  深圳", ((TextView) row(tab, 0, R.id.tv_number)).getText().toString());
		assertEquals("Anna", type(tab, "an"));
		type(tab, "wu");
		assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
		assertEquals(View.GONE, tab.listContainer.getVisibility());
		assertEquals("C++", type(tab, "+"));
		assertEquals(24, type(tab, "").split(" ").length);
	}

	@Test
	public void letterBarMovesTheListToThatLetter() {
		ContactsActivity tab = open(false);
		type(tab, "8");
		assertTrue(tab.listView.getLastVisiblePosition() < 21);
		float y = tab.letterBar.getHeight() * 11.5f / 27;
		long now = SystemClock.uptimeMillis();
		tab.letterBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		idleFor(100);
		assertTrue(tab.listView.getFirstVisiblePosition() <= 21 && tab.listView.getLastVisiblePosition() >= 21);
	}

	@Test
	public void callButtonCallsTheTypedDigits() {
		ContactsActivity tab = open(false);
		type(tab, "10086");
		tab.findViewById(R.id.btn_call).performClick();
		Intent call = shadowOf(tab).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("10086", call.getStringExtra("phone"));
	}

	@Test
	public void pickerReturnsTheTickedNamesAndNumbers() {
		ContactsActivity picker = open(true);
		type(picker, "zs");
		row(picker, 0, R.id.cb_select).performClick();
		row(picker, 0, R.id.cb_select).performClick();
		type(picker, "anna");
		row(picker, 0, R.id.cb_select).performClick();
		type(picker, "lisi");
		row(picker, 0, R.id.cb_select).performClick();
		Dialog which = ShadowDialog.getLatestDialog();
		ListView numbers = (ListView) which.findViewById(R.id.lvContent);
		assertEquals("075512345678", numbers.getItemAtPosition(1));
		numbers.performItemClick(null, 1, 1);
		assertFalse(which.isShowing());
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Arrays.asList("Anna", "李四"), result.getStringArrayListExtra("contactNames"));
		assertEquals(Arrays.asList("02088886666", "075512345678"), result.getStringArrayListExtra("contactNums"));
	}

	@Test
	public void contactDetailDialsAndInvites() {
		DotalkServer.Account me = logIn(server, "13900000000");
		ContactsActivity tab = open(false);
		type(tab, "zs");
		tab.listView.performItemClick(null, 0, 0);
		ContactDetailAct detail = Robolectric
				.buildActivity(ContactDetailAct.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("手机", ((TextView) detail.findViewById(R.id.tvcontactDetaillable)).getText().toString());
		assertEquals("13800138000", ((TextView) detail.findViewById(R.id.tvcontactDetailPhone)).getText().toString());
		assertEquals("中国移动", ((TextView) detail.findViewById(R.id.tvcontactDetailArea)).getText().toString());
		detail.findViewById(R.id.lincontactitem).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13800138000", call.getStringExtra("phone"));
		detail.findViewById(R.id.tv_invite).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("smsto:13800138000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("/wap/a" + me.number));
	}

	@Test
	public void numbersAreFoundInAnyFormAndPlacedByPrefix() {
		open(false);
		ContactRepository repository = ContactRepository.getInstance();
		assertEquals("张三", repository.findByNumber("tel:+86 138-0013-8000").name);
		assertEquals("李四", repository.findByNumber("075512345678").name);
		assertNull(repository.findByNumber("13800138001"));
		assertNull(repository.findByNumber(null));
		ContactRecord anna = repository.findByNumber("02088886666");
		assertEquals("广州", anna.getArea("02088886666"));
		assertEquals("北京", anna.getArea("01066668888"));
		assertEquals("", anna.getArea("95555"));
		assertNull(anna.getPhoto());
	}

	@Test
	public void noContactsProviderMeansNoContacts() {
		phones.rows = null;
		ContactsActivity tab = open(false);
		assertEquals(0, tab.contactAdapter.getCount());
		assertNull(ContactRepository.getInstance().findByNumber("13800138000"));
	}
}
