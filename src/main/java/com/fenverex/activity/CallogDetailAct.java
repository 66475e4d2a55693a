/*
 * Shows the history of one call-log record: a row per entry with a direction icon, the number,
 * area and time. The header uses contact data or fixed names for two numbers. Tapping a row or the
 * container redials, through CallingActivity or, for one fixed number, a direct ACTION_CALL.
 * Long-pressing a row opens a three-option dialog handled by LogItemClickListener. The records
 * button opens a signed billing page for the logged-in account.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CallLog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bobo.model.CallLogEntry;
import com.bobo.model.CallLogRecord;
import com.bobo.model.ContactRecord;
import com.bobo.security.Signer;
import com.bobo.data.ContactRepository;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.fenverex.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CallogDetailAct extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	CallLogRecord logRecord;
	LinearLayout logContainer;
	/**
	 * One of these four backgrounds is picked from the current time in onCreate.
	 */
	private int[] avatarDrawables = new int[] { R.drawable.xq01, R.drawable.xq02, R.drawable.xq03, R.drawable.xq04 };

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_records:
			// The page URL carries the session account, the password and Signer's signature of the
			// two joined together.
			String kc = UserSession.getInstance().account;
			String pwd = UserSession.getInstance().password;
			String sign =  Signer.sign(kc+pwd);
			String url = String.format("http://wap.provider.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s", kc, pwd ,sign);
			AppUtils.openUrl(this, url);
			break;
		case R.id.linCallogDetail:
			// This number is dialed straight through the system dialer, bypassing CallingActivity;
			// this branch compares logRecord.phone, while the others use getNumber().
			if("4000000000".equals(logRecord.phone)){
				Uri uriNumber = Uri.parse("tel:4000000000");
				Intent intentPhone = new Intent(Intent.ACTION_CALL, uriNumber);  
				startActivity(intentPhone);
				break;
			}
			// Any other number goes to CallingActivity under the "phone" extra, and this screen
			// closes.
			Intent intent = new Intent();
			intent.setClass(this, CallingActivity.class);
			intent.putExtra("phone", logRecord.getNumber());
			startActivity(intent);
			finish();
			break;
		// Taps on entry rows land here and follow the same routing, with a slide transition.
		default:
			if("4000000000".equals(logRecord.getNumber())){
				Uri uriNumber = Uri.parse("tel:4000000000");
				Intent intentPhone = new Intent(Intent.ACTION_CALL, uriNumber);  
				startActivity(intentPhone);
				break;
			}
			Intent intent2 = new Intent();
			intent2.setClass(this, CallingActivity.class);
			intent2.putExtra("phone", logRecord.getNumber());
			startActivity(intent2);
			overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
			finish();
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_callog_detail);
		logRecord = (CallLogRecord) getIntent().getSerializableExtra("calldata");
		setTitleText(R.string.callogdetailtl);
		ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
		// The time is cast to int, so it can be negative; -7 % 4 is -3, and Math.abs gives index
		// 3, which always lies from 0 to 3.
		ivBg.setImageResource(avatarDrawables[Math.abs((int)System.currentTimeMillis() % avatarDrawables.length)]);
		logContainer = (LinearLayout) findViewById(R.id.linCallogDetail);
		// Each entry gets its own inflated row, but every row shows the record's shared name,
		// number and area.
		for (CallLogEntry detailRecord : logRecord.entries) {
			View callItemV = LayoutInflater.from(this).inflate(R.layout.callog_detail_item, null);
			int imgresource;
			// Unknown call types get the missed-call icon.
			switch (detailRecord.type) {
			case CallLog.Calls.INCOMING_TYPE:
				imgresource = R.drawable.icon_in;
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				imgresource = R.drawable.icon_out;
				break;
			case CallLog.Calls.MISSED_TYPE:
				imgresource = R.drawable.icon_mis;
				break;
			default:
				imgresource = R.drawable.icon_mis;
			}
			((ImageView) callItemV.findViewById(R.id.ivCallogDetailtype)).setImageResource(imgresource);
			((TextView) callItemV.findViewById(R.id.call_log_name)).setText(logRecord.name);
			((TextView) callItemV.findViewById(R.id.call_log_phone)).setText(logRecord.getDisplayNumber());
			((TextView) callItemV.findViewById(R.id.call_log_area)).setText(logRecord.area);
			((TextView) callItemV.findViewById(R.id.call_log_time)).setText(AppUtils.formatTime(detailRecord.time, true));

			// 0、插入新条目
			callItemV.findViewById(R.id.lincallogitem).setOnLongClickListener(this);
			// The tag pairs the entry with its row view, so a handler that receives the clicked
			// view can reach both.
			callItemV.findViewById(R.id.lincallogitem).setOnClickListener(this);
			callItemV.findViewById(R.id.lincallogitem).setTag(new Object[]{detailRecord,callItemV});
			logContainer.addView(callItemV);
		}
		TextView tvName = (TextView) findViewById(R.id.tvDetailName);
		tvName.setText(logRecord.name);
		//判断联系人
		ContactRecord contact=ContactRepository.getInstance().findByNumber(logRecord.getNumber());
		if(contact!=null){
			if(!TextUtils.isEmpty(contact.name)){
				tvName.setText(contact.name);
			}
			Bitmap bmp=contact.getPhoto();
			if(bmp!=null){
				ImageView head_image = (ImageView)findViewById(R.id.head_image);
				head_image.setImageBitmap(bmp);
			}else{
				ImageView photo = (ImageView)findViewById(R.id.head_image);
				photo.setImageResource(R.drawable.contact_photo_list);
			}
		}else if("075500000000".equals(logRecord.getNumber())){
			tvName.setText("神州通客服");
			ImageView photo = (ImageView)findViewById(R.id.head_image);
			photo.setImageResource(R.drawable.contact_kf);
		}else if("4000000000".equals(logRecord.getNumber())){
			tvName.setText("易贷低息贷款");
			ImageView photo = (ImageView)findViewById(R.id.head_image);
			photo.setImageResource(R.drawable.contact_dk);
		}else{
			tvName.setText("未命名");
			ImageView photo = (ImageView)findViewById(R.id.head_image);
			photo.setImageResource(R.drawable.contact_photo_list);
		}
		findViewById(R.id.btn_records).setOnClickListener(this);
	}

	/**
	 * The event is consumed by returning true; the listener gets the option list, the pressed view
	 * and the dialog.
	 */
	public boolean onLongClick(View view) {
		final MessageDialog msgDialog = new MessageDialog(this);
		msgDialog.setTitle(R.string.callogtl);
		msgDialog.addListView();
		ListView lvContent = (ListView) msgDialog.findViewById(R.id.lvContent);
		List<String> array = new ArrayList<String>();
		array.add(getString(R.string.callog_del_one));
		array.add(getString(R.string.callog_del_group));
		array.add(getString(R.string.callog_calcel));
		lvContent.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_list_item,array));
		lvContent.setOnItemClickListener(new LogItemClickListener(this,array,view,msgDialog));
		msgDialog.show();
		return true;
	}
}
