package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class TYAccManagerView extends LinearLayout {
	public TYAccManagerView(Context context) {
		super(context);
	}
}
