package com.fenverex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z bar: touching a letter reports it to the callback, which also hears the search box's
 * focus changes (the bar is that box's focus listener).
 */
public class LetterBar extends View implements View.OnFocusChangeListener {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterBarCallback callback;

	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setCallback(LetterBarCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS, i, i + 1, getWidth() / 2f, cell * (i + 0.75f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() * LETTERS.length() / getHeight());
		if (index >= 0 && index < LETTERS.length()) {
			callback.onLetterSelected(LETTERS.charAt(index));
		}
		return true;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		callback.onSearchFocusChanged(hasFocus);
	}
}
