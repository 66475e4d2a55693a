/*
 * Shows the outgoing-call screen and asks the server to place a call. onCreate validates and trims
 * the number, fills in the contact name, area and photo, starts the wheel animation and a timer
 * task, and starts a CallTask; uiHandler gets message 1 after callTimeoutMs. handleCallResult
 * reads the server map: result "0" saves the call in CallSession and waits, and other results stop
 * the timer and show a dialog. The screen closes on its first resume after a pause, and onDestroy
 * clears the handler and the receiver.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.bobo.model.ContactItem;
import com.bobo.model.ContactRecord;
import com.bobo.data.CallSession;
import com.bobo.data.ContactRepository;
import com.bobo.service.PhoneReceiver;
import com.fenverex.R;
import com.fenverex.util.AppUtils;

import java.util.HashMap;

public class CallingActivity extends BaseActivity {

	private ImageView wheelImage;
	private ImageView personImage;
	private TextView nameView;
	private TextView locationView;
	TextView stateView;
	TextView callTimeView;
	Runnable timeTask;
	// 拨号超时
	private int callTimeoutMs = 20000;
	// 为0时按返回键才可退出
	int backKeyLock = 15;
	/**
	 * Holds the normalized number once onCreate has validated it, and is then used for lookups and
	 * the call session.
	 */
	String phoneNumber = "";
	String contactName = "";
	private String pendingNumber = null;
	// 呼叫状态
	int callStatus = 0;

	/**
	 * Runs timeTask and receives the delayed timeout message 1, which onDestroy removes.
	 */
	Handler uiHandler = new CallHandler(this);

	/**
	 * Set in onPause and checked in onResume, so coming back to this screen closes it.
	 */
	private boolean paused;
	/**
	 * True when the number came from the intent's data URI rather than the "phone" extra.
	 */
	private boolean fromDataUri;

	/**
	 * Obtained through reflection in onCreate; it stays null if that lookup throws.
	 */
	private ITelephony phoneService;
	private BroadcastReceiver offhookReceiver=new OffhookReceiver(this);
	
	Animation.AnimationListener rotateListener = new WheelAnimationListener(this);
	/**
	 * Spins the wheel through one full turn about its own center in 3 s at a constant rate; the
	 * listener receives its events.
	 */
	void startWheelAnimation() {
		Animation rotateAnimation = new RotateAnimation(0, 360, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setAnimationListener(rotateListener);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		wheelImage.startAnimation(rotateAnimation);
		rotateAnimation.startNow();
	}

	/**
	 * 处理拨号请求的返回结果
	 * @param map
	 */
	void handleCallResult(HashMap map) {
		// A result that arrives after the screen started finishing is dropped.
		if (!isFinishing()) {
			String message = AppUtils.getResultMessage(map);
			try {
				if (map != null) {
					Object result = map.get("result");
					// On success the dialog is skipped and the timer keeps running; auto hang-up
					// defaults to true when the preference is unset.
					if ("0".equals(result)) {
						CallSession.getInstance().setCall(phoneNumber, contactName);
						PhoneReceiver.autoHangUp = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE)
								.getBoolean("auto.handup", true);
						stateView.setText(R.string.calling_waitrecv);
						sendBroadcast(new Intent("cn.tallk.clear.kepadnum"));
						return;
					}
					// Every non-zero result stops the timer and reports that result code.
					uiHandler.removeCallbacks(timeTask);
					reportResult("" + result);
					if ("-1".equals(result)) {
						message = getResources().getString(R.string.calling_nobalance);
					} else if ("-3".equals(result)) {
						// "tel:" is stripped first, so "tel:4001234567" is tested as "4001234567"
						// and gets the 400-number message.
						message = phoneNumber.replace("tel:", "").startsWith("400")
								? "很抱歉，" + getResources().getString(R.string.app_name)
								+ "暂不支持拨打400电话！"
								: getResources().getString(R.string.calling_nullnum);
					}
				} else {
					// A null map is reported as "404", and the generic message from
					// getResultMessage is shown.
					reportResult("404");
				}
				showMessage(message).setListener(new ResultDialogListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A recreated instance finishes at once instead of placing the call a second time.
		if (bundle != null) {
			finish();
			return;
		}
		setContentView(R.layout.layout_calling);
		
		//注册电话挂机监听函数
		IntentFilter intf=new IntentFilter("com.wjt.phone.offhook");
		registerReceiver(offhookReceiver,intf);
		//获取电话服务
		try {
			// Calls ServiceManager.getService("phone") by reflection to get the telephony binder,
			// which ITelephony.Stub wraps.
			Object phoneObject = Class.forName("android.os.ServiceManager").getMethod("getService", new Class[] {
				String.class
			}).invoke(null, new Object[] {
				"phone"
			});
			phoneService = ITelephony.Stub.asInterface((IBinder)phoneObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Without a network, onCreate stops here: no call request and no timeout are started.
		if (!AppUtils.isNetworkAvailable()) {
			showNetworkError(true);
			return;
		}

		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phone");
		if(phoneNumber == null) {
			// 由拨号 Uri 启动
			fromDataUri = true;
			phoneNumber = intent.getData().toString();
		}
		// A number that normalizes to null or to fewer than 7 characters is rejected.
		phoneNumber=ContactRepository.normalizeNumber(phoneNumber);
		if ((phoneNumber == null) || (phoneNumber.length() < 7)) {
			showToast(R.string.calling_errornum);
			finish();
			return;
		}

		// A 16-digit number with one of the two five-digit prefixes loses them; "12593" followed
		// by "13800000000" becomes "13800000000".
		if (phoneNumber.length() == 16) {
			String prefix = phoneNumber.substring(0, 5);
			if (prefix.equals("12593") || prefix.equals("17951")) {
				phoneNumber = phoneNumber.substring(5);
			}
		}
		// Numbers of 7 or 8 digits left after trimming show a hint and are not dialed.
		if (phoneNumber.length() == 8 || phoneNumber.length() == 7) {
			showToast(R.string.calloghintnum);
			finish();
			return;
		}
		
		stateView = (TextView) findViewById(R.id.tv_callstate);
		nameView = (TextView) findViewById(R.id.txt_call_name);
		locationView = (TextView) findViewById(R.id.txt_Location_Info);
		wheelImage = (ImageView) findViewById(R.id.iv_wheel);
		personImage = (ImageView) findViewById(R.id.img_person);
		String area=null;
		// A saved contact supplies the name, photo and area; otherwise a temporary ContactItem
		// formats the number and finds its area.
		ContactRecord contact=ContactRepository.getInstance().findByNumber(phoneNumber);
		if(contact!=null){
			nameView.setText(contact.name);
			Bitmap bmp=contact.getPhoto();
			if(bmp!=null){
				personImage.setImageBitmap(bmp);
			}
			area=contact.getArea(phoneNumber);
		}else{
			ContactItem item=new ContactItem();
			item.setNumber(phoneNumber);
			area=item.getArea();
			nameView.setText(item.getDisplayNumber());
		}
		// This fixed number always shows the support icon and name, over any contact match.
		if("075500000000".equals(phoneNumber)){
			personImage.setImageResource(R.drawable.contact_kf);
			nameView.setText("神州通客服");
		}
		locationView.setText(area);
		// 设置外圈动画效果
		startWheelAnimation();

		callTimeView = (TextView) findViewById(R.id.tv_call_time);
		// The timer task is posted at once.
		timeTask = new CallTimerTask(this); // 初始拨号计时器
		uiHandler.post(timeTask);

		logEvent("call", "normal");
		// CallTask sends the call request on its own thread.
		new CallTask(this).start();

		// 设置超时值
		uiHandler.sendEmptyMessageDelayed(1, callTimeoutMs);
	}


	/**
	 * Returns true without adding any items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Resets the static flag so calls after this screen are not hung up automatically.
		PhoneReceiver.autoHangUp=false;
		uiHandler.removeMessages(1);
		uiHandler.removeCallbacks(timeTask);
		try {
			unregisterReceiver(offhookReceiver);
		} catch (IllegalArgumentException e) {
			// onCreate finished early with a saved state, before registering it.
		}
	}

	/**
	 * The menu key is swallowed, and back does nothing until backKeyLock is 0.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return false;
		case KeyEvent.KEYCODE_BACK:
			if(backKeyLock != 0) {
				return false;
			}
			finish();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		paused = true;
	}

	protected void onResume() {
		super.onResume();
		
		if(paused) {
			finish();
			// When the call came from a dial URI, the main screen is opened after this one closes.
			if(fromDataUri) {
				AppUtils.openMainScreen(this);
			}
		}
	}

}
