package com.fenverex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
