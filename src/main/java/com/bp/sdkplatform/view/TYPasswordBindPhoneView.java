package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class TYPasswordBindPhoneView extends LinearLayout {
	public TYPasswordBindPhoneView(Context context) {
		super(context);
	}
}
