/*
 * Toggles a platform row's check mark on tap, swapping its image between check_on and check_off. A
 * row whose check view is not visible only gets a not-authorized toast.
 */
package com.fenverex.activity;

import android.view.View;
import android.widget.ImageView;

import com.fenverex.R;

final class ShareMediaClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareMediaClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ImageView check = (ImageView) v.findViewById(R.id.btn_selected);
		if (check.getVisibility() != View.VISIBLE) {
			activity.showToast("该平台尚未授权");
			return;
		}
		check.setSelected(!check.isSelected());
		check.setImageResource(check.isSelected() ? R.drawable.check_on : R.drawable.check_off);
	}
}
