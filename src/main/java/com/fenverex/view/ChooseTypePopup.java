/*
 * Builds a wrap-content popup from the pop_choose_type layout and sends clicks on its four choice
 * views to a single listener supplied by the caller.
 */
package com.fenverex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenverex.R;

public final class ChooseTypePopup {
	/**
	 * Holds only the most recently created popup; each createPopup call replaces it.
	 */
	static PopupWindow popupWindow;

	public static PopupWindow createPopup(Context context,
			View.OnClickListener clickListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_choose_type, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// All four views share one listener, so it must tell them apart by view id.
		view.findViewById(R.id.tvAll).setOnClickListener(clickListener);
		view.findViewById(R.id.tvOut).setOnClickListener(clickListener);
		view.findViewById(R.id.tvIn).setOnClickListener(clickListener);
		view.findViewById(R.id.tvMis).setOnClickListener(clickListener);
		return popupWindow;
	}

}
