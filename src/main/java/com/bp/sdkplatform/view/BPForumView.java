package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BPForumView extends LinearLayout {
	public BPForumView(Context context, int type) {
		super(context);
	}
}
