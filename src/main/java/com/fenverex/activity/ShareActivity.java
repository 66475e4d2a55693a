/*
 * Lets the user post an editable message to selected social platforms or hand it to another app.
 * The constructor fixes a 140-character limit and builds the listener objects. onCreate fills the
 * editor from a stored message or the share template, then adds one selectable row per platform in
 * shareMedias. onClick collects the rows whose check mark is selected and posts the text to all of
 * them through the social service, with results going to multiShareListener. ShareLoadTask is
 * started at the end of onCreate, and reportShareResult and isSharedToday are static
 * package-visible methods.
 */
package com.fenverex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("分享有礼", RequestType.SOCIAL);
	Context context;
	final int maxLength;
	private SocializeListeners.MulStatusListener multiShareListener;
	private String shareTemplate;
	EditText contentInput;
	TextView countView;
	private View.OnClickListener mediaClickListener;
	private TextWatcher textWatcher;
	/**
	 * shareMedias and shareIcons are matched by index, so they must keep the same length and
	 * order.
	 */
	private static final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[] {
		SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE
	};
	private static final int[] shareIcons = new int[]{
		R.drawable.share_sina_selector, R.drawable.share_tencent_selector, R.drawable.share_qzone_selector
	};
	
	public ShareActivity() {
		this.maxLength = 140;
		this.multiShareListener = new ShareMultiStatusListener(this);
		this.mediaClickListener = new ShareMediaClickListener(this);
		this.textWatcher = new ShareTextWatcher(this);
		// The %s is replaced by the current session's account in onCreate.
		this.shareTemplate = "我在用易讯网络电话，打长途低至5分钱/分钟，超省！注册就送15分钟，音质好，使用方便，各种免费话费赠送，赶快试试吧>>>http://wap.voip.example/wap/a%s（来自@易讯）";
	}

	static void reportShareResult(ShareActivity activity, MultiStatus status) {
		new ShareResultTask(activity, status).execute();
	}

	// True when the last recorded share happened today
	static boolean isSharedToday(ShareActivity activity) {
		// A null stored time never equals the formatted date, so having no recorded share gives
		// false.
		Date date = new Date();
		String lastShare = activity.getPrefs().getString("com.wyt.share.time", null);
		return AppUtils.formatDate(date, "yyyyMMdd").equals(lastShare);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_multi_share) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.ll_sns);
			List socialList = new ArrayList();
			SHARE_MEDIA[] medias;
			for (int i = 0; i < layout.getChildCount(); ++i) {
				View child = layout.getChildAt(i);
				// A row counts only if its check image is selected; rows for unauthorized
				// platforms have that image deselected and hidden in onCreate.
				if (!child.findViewById(R.id.btn_selected).isSelected())
					continue;
				socialList.add((SHARE_MEDIA) child.getTag());
			}
			if (socialList.size() == 0) {
				Toast.makeText(context, "请选择分享平台!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The tags set in onCreate are SHARE_MEDIA values, so the list converts directly to an
			// array.
			medias = (SHARE_MEDIA[]) socialList.toArray(new SHARE_MEDIA[socialList.size()]);
			this.socialService.setShareContent(this.contentInput.getText().toString());
			this.socialService.postShareMulti(this.context, this.multiShareListener, medias);
		} else if (v.getId() == R.id.btn_more) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.SUBJECT", "Share");
			intent.putExtra("android.intent.extra.TEXT", this.contentInput.getText().toString());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);
		setTitleText(R.string.share_title);
		TextView shareView = (TextView) findViewById(R.id.tv_share);
		shareView.setText(Html.fromHtml(getString(R.string.share_pro)));
		SharedPreferences mPrefs = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
		String defaultMessage = mPrefs.getString("com.wyt.share.content",
						String.format(shareTemplate, UserSession.getInstance().account));
		countView = (TextView) findViewById(R.id.tv_count);
		contentInput = (EditText) findViewById(R.id.et_message);
		// The watcher is added after countView is found and before setText, so it also sees the
		// initial message.
		contentInput.addTextChangedListener(textWatcher);
		contentInput.setText(defaultMessage);
		contentInput.setSelection(defaultMessage.length());
		findViewById(R.id.btn_multi_share).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_sns);
		layout.removeAllViews();
		for (int i = 0; i < this.shareMedias.length; ++i) {
			boolean oauthed = UMInfoAgent.isOauthed(this, this.shareMedias[i]);
			View rv = RelativeLayout.inflate(
					this,
					R.layout.widget_share_media, null);
			rv.setPadding(6, 0, 8, 0);
			// The media value is stored as the row's tag and read back in onClick to build the
			// platform list.
			rv.setTag(this.shareMedias[i]);
			rv.setOnClickListener(this.mediaClickListener);
			layout.addView(rv);
			// Authorization state drives the row's selection, the icon's enabled state and whether
			// the check mark is shown at all.
			rv.setSelected(oauthed);

			ImageView shareIv = (ImageView) rv.findViewById(R.id.btn_share);
			shareIv.setImageResource(this.shareIcons[i]);
			shareIv.setEnabled(oauthed);
			ImageView selectIv = (ImageView) rv.findViewById(R.id.btn_selected);
			selectIv.setSelected(oauthed);
			selectIv.setImageResource(selectIv.isSelected() ? R.drawable.check_on : R.drawable.check_off);
			selectIv.setVisibility( oauthed ? View.VISIBLE : View.GONE);
		}

		new ShareLoadTask(this).execute();
		context = this;
	}//onCreate

}
