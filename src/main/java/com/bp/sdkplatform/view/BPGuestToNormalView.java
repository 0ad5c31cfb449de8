package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPGuestToNormalView extends LinearLayout {
	public BPGuestToNormalView(Context context) {
		super(context);
	}
}
