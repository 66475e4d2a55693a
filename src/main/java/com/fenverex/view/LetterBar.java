package com.fenverex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LetterBar extends View {
	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
