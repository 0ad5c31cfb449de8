package com.bp.sdkplatform.chat;

import android.content.Context;
import android.widget.LinearLayout;

public class BPMessageCenterView extends LinearLayout {
	public BPMessageCenterView(Context context) {
		super(context);
	}
}
