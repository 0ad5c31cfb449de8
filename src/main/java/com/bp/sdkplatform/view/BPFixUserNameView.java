package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPFixUserNameView extends LinearLayout {
	public BPFixUserNameView(Context context) {
		super(context);
	}
}
