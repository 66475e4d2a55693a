package com.fenverex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image and background are drawn with rounded corners.
 */
public class RoundAngleImageView extends ImageView {
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = 8 * getResources().getDisplayMetrics().density;
		Path corners = new Path();
		corners.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
		canvas.clipPath(corners);
		super.draw(canvas);
	}
}
