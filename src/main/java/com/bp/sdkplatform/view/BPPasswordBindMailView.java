package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPPasswordBindMailView extends LinearLayout {
	public BPPasswordBindMailView(Context context) {
		super(context);
	}
}
