/*
 * Shows one contact's numbers, a row each with label, formatted number and area. Tapping a row
 * dials that item's number, and each row's invite text gets its own InviteClickListener. The
 * header shows the contact's name and photo, or a default image, over a background picked from the
 * clock.
 */
package com.fenverex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobo.model.ContactItem;
import com.bobo.model.ContactRecord;
import com.fenverex.R;
import com.fenverex.util.AppUtils;

public class ContactDetailAct extends BaseActivity implements View.OnClickListener {
	ContactRecord contact;
	LinearLayout itemContainer;
	private int[] avatarDrawables = new int[] { R.drawable.xq01,
			R.drawable.xq02, R.drawable.xq03, R.drawable.xq04 };

	/**
	 * The row's tag is its ContactItem, set while building the rows.
	 */
	public void onClick(View view) { 
		switch (view.getId()) {
		case R.id.lincontactitem:
			ContactItem item=(ContactItem) view.getTag();
			dial(item.getNumber());
			break;
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_contact_detail);
		// The contact comes from the "contactData" serializable extra.
		contact = (ContactRecord) getIntent().getSerializableExtra("contactData");
		setTitleText(R.string.contactdetailtl);

		ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
		ivBg.setImageResource(avatarDrawables[Math.abs((int) System
				.currentTimeMillis()
				% avatarDrawables.length)]);
		itemContainer = (LinearLayout) findViewById(R.id.linContactDetail);
		// The list-item height sets each row's height and also reduces the width allowed for the
		// number.
		int height=(int) getResources().getDimension(R.dimen.listHeight);
		LinearLayout.LayoutParams linParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);

		TextView tvName = (TextView)findViewById(R.id.tvDetailName);
		tvName.setText(contact.name);

		for (ContactItem item : contact.items) {
			// Each row's label is LABELS indexed by the item's type.
			View contactItemView = LayoutInflater.from(this).inflate(R.layout.contact_detail_item, null);
			contactItemView.setLayoutParams(linParam);
			((TextView) contactItemView.findViewById(R.id.tvcontactDetaillable)).setText(ContactItem.LABELS[item.type]);
			TextView tvPhone=((TextView) contactItemView.findViewById(R.id.tvcontactDetailPhone));
			TextView tvArea=((TextView) contactItemView.findViewById(R.id.tvcontactDetailArea));
			TextView tv_invite = ((TextView) contactItemView.findViewById(R.id.tv_invite));
			tvPhone.setText(item.getDisplayNumber());
			tvArea.setText(item.getArea());
			
			// The number's width is getScreenWidth(1.0) minus two row heights; for a value of 480
			// and a height of 60, that is 360.
			tvPhone.setMaxWidth(AppUtils.getScreenWidth(1.0)-height*2);
			View linItem=contactItemView.findViewById(R.id.lincontactitem);
			linItem.setTag(item);
			linItem.setOnClickListener(this);
			itemContainer.addView(contactItemView);
			
			
			// Each invite view has its own listener, which is given this item.
			tv_invite.setOnClickListener(new InviteClickListener(this, item));
		}
		// Without a photo, the default contact image is shown.
		Bitmap photo = contact.getPhoto();
		if (photo != null) {
			((ImageView) findViewById(R.id.head_image))
					.setImageBitmap(photo);
		} else {
			((ImageView) findViewById(R.id.head_image))
					.setImageResource(R.drawable.contact_photo_list);
		}
	}

}
