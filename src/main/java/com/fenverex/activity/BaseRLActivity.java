/*
 * Stores credentials, logs in, and registers a phone number through an SMS carrying the account.
 * doLogin starts a LoginTask; saveAccountAndLogin and onLoginSuccess write preferences and
 * UserSession, open the main tabs and start the service. requestRegistration and
 * registerSmsListeners each post a 30-second timeoutTask. A broadcast receiver and a content
 * observer feed SMS bodies to parseSmsAccount, which cancels that timeout once it extracts an
 * account and password. Subclasses override the empty onAccountParsed, onRegisterResult,
 * onDeviceRegistered and onTimeout hooks, and onDestroy releases the listeners.
 */
package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.service.DotalkService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseRLActivity extends AdsActivity {

    private final int zeroCode = 0;
	
    /**
     * parseSmsAccount returns at once while this is above 1, and resetRegistration sets it back to
     * 0.
     */
    int retryStep = 0;
    /**
     * Set only by registerSmsListeners, so onDestroy unregisters the receiver only if it was
     * registered; unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver smsReceiver = new SmsReceiver(this);
    /**
     * Null until registerSmsListeners runs, which is how onDestroy knows whether there is an
     * observer to unregister.
     */
    private SmsObserver smsObserver;
    /**
     * Shared by both timeout posts and handed to SmsObserver, so removeCallbacks on it cancels
     * every pending run of timeoutTask.
     */
    Handler timeoutHandler = new TimeoutHandler(this);
    Runnable timeoutTask = new TimeoutTask(this);
    /**
     * 保存帐号信息并登录
     * 
     * @param username
     *            用户帐号
     * @param phone
     *            手机号码
     * @param password
     *            用户密码
     * @param first
     *            传给主界面和服务的标识
     */
    void saveAccountAndLogin(String username, String phone, String password, String first) {
        // CallingActivity reads its "auto.handup" flag from this same preferences file.
        SharedPreferences.Editor editor = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("phone", phone);
        // commit writes synchronously, so the stored credentials are on disk before onLoginSuccess
        // switches screens.
        editor.commit();
        onLoginSuccess(username, password, phone, first);
    }
    /**
     * 执行帐号登录
     * 
     * @param account
     *            登录帐号
     * @param password
     *            登录密码
     * @param from
     *            登录来源
     */
    protected final void doLogin(String account, String password ,String from) {
        logEvent("login",from);
        // Login runs in LoginTask, so this method returns before the outcome is known.
        new LoginTask(this, account, password).execute();
    }
    /**
     * 保存登录信息,并进入主界面
     * 
     * @param account
     *            用户帐号
     * @param password
     *            用户密码
     * @param phone
     *            手机号码
     * @param first
     *            传给主界面和服务的标识
     */
    protected final void onLoginSuccess(String account, String password, String phone, String first) {
    	finishActivities(new Class[0]);
    	
        // 设置登录标识
        UserSession.getInstance().loggedIn = true;
        // 保留账号信息
        UserSession.getInstance().password = password;
        UserSession.getInstance().account = account;
        UserSession.getInstance().phone = phone;
        // 进入主tab界面
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("first", first);
        startActivity(intent);
        overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
        DotalkApplication app=(DotalkApplication) getApplication();
        app.startSmsPlatform();
        app.startRoaming();
        RechargeActivity.firstLoad = true;
        Intent serviceIntent = new Intent(this, DotalkService.class);
        // The service gets this action plus the same "first" flag as the main screen.
        serviceIntent.setAction("cn.tallk.login");
        serviceIntent.putExtra("first", first);
        startService(serviceIntent);
    }
	/**
	 * 注册成功，解析帐号密码
	 * @param account
	 * @param password
	 */
	protected void onAccountParsed(String account, String password) {
	}
	/**
	 * 注册返回的结果
	 * @param result
	 */
	protected void onRegisterResult(String result) {
	}
	/**
	 * 注册成功回调函数
	 * @param deviceToken
	 */
	protected void onDeviceRegistered(String deviceToken) {
	}
    /**
     * 请求号码注册
     * 1、wap注册： deviceToken为null
     * 2、间隙注册：deviceToken不为null
     * @param deviceToken
     */
    protected final void requestRegistration(String deviceToken) {
        // If no account is parsed within 30 s, timeoutTask runs; a second post of the same
        // runnable queues a second run rather than replacing the first.
        timeoutHandler.postDelayed(timeoutTask, 30000);
		logEvent("regist", deviceToken == null?"wap":"device");
    	new RegisterTask(this, deviceToken).execute();
    }
    /**
     * 分析短信息得到用户帐号和密码
     * @param body
     */
    protected final synchronized void parseSmsAccount(String body) {
    	// The method is synchronized because the receiver and the observer can both deliver the
    	// same message.
    	if(retryStep > 1) {
    		return;
    	}
    	// Null bodies and bodies shorter than 10 characters are ignored without touching the
    	// timeout.
    	if(body == null || body.length() < 10) {
    		return;
    	}
    	// The account is the run of digits after the account label, up to the full-width comma;
    	// for example, "8001234" followed by that comma gives user "8001234".
    	Pattern pattern = Pattern.compile("神州通帐户：(\\d+)，");    

    	Matcher matcher = pattern.matcher(body);    
    	if(matcher.find()) {    
    		String user = matcher.group(1);    
    		pattern = Pattern.compile("登录密码：(.+?)，");
    		matcher = pattern.matcher(body);
    		// Both labels must match, because the password is matched lazily up to the next
    		// full-width comma; otherwise the message is dropped and the timeout stays pending.
    		if(matcher.find()) {
    			String password = matcher.group(1);
            	onAccountParsed(user, password);
        		reportResult("0");
        		dismissProgress();
        		// The account arrived, so the pending timeout runs are cancelled.
        		timeoutHandler.removeCallbacks(timeoutTask);
    		}
    	}
    }
    /**
     * 重置注册状态
     */
    public void resetRegistration() {
        retryStep = 0;
        timeoutHandler.removeCallbacks(timeoutTask);
    }
    /**
     * 超时未收到短信
     */
    protected void onTimeout() {
		
	}
    /**
     * 注册短息监听
     */
    protected final void registerSmsListeners() {
    	receiverRegistered = true;
    	IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    	// With the highest priority, this receiver is offered the ordered SMS broadcast before
    	// receivers of lower priority.
    	filter.setPriority(Integer.MAX_VALUE);
    	registerReceiver(smsReceiver, filter);
    	smsObserver = new SmsObserver(this, timeoutHandler);
    	// The observer watches the SMS provider and its descendants, so messages written to the
    	// store also reach the parser.
    	getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        timeoutHandler.postDelayed(timeoutTask, 30000);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed before the listeners go, so no dialog is left on a
        // destroyed window.
        dismissProgress();
        
        if(receiverRegistered) { 
        	unregisterReceiver(smsReceiver);
        }
        if(smsObserver != null) {
        	getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Stops any queued timeout from calling back into this destroyed activity.
        timeoutHandler.removeCallbacks(timeoutTask);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
