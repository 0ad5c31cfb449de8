package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPUserInfoView extends LinearLayout {
	public BPUserInfoView(Context context) {
		super(context);
	}
}
