package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPFixPasswordView extends LinearLayout {
	public BPFixPasswordView(Context context) {
		super(context);
	}
}
