package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.widget.LinearLayout;

public class PayAlertDialogLayout extends LinearLayout {
	public PayAlertDialogLayout(Activity activity) {
		super(activity);
	}
}
