package com.fenverex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenverex.R;

/** A text field that shows a clear icon while it holds text; a tap on the icon clears it. */
public class ClearEditText extends EditText {
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new ClearTextWatcher(this));
		updateClearIcon();
	}

	void updateClearIcon() {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, length() > 0 ? R.drawable.ic_clear : 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable icon = getCompoundDrawables()[2];
		if (icon != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
