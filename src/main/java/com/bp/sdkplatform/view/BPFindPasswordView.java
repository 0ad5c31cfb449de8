package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPFindPasswordView extends LinearLayout {
	public BPFindPasswordView(Context context) {
		super(context);
	}
}
