package com.bp.sdkplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OptimizeGridView extends GridView {
	public OptimizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
	}
}
