/*
 * A GridView that measures itself to the full height of all its rows, and that can leave touches
 * to its cells through setIntercept.
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that lays out all its rows, for use inside a list row.
 */
public class OptimizeGridView extends GridView {
	private boolean intercept = true;

	public OptimizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Whether the grid takes touch events from its cells (false: the cells get them). */
	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With intercept false the grid never takes over a gesture, so its cells receive it.
		return intercept && super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets GridView measure every row; the value is shifted
		// right two bits because the top two bits of a MeasureSpec hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
