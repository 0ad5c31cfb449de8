package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

public class WarnAlertDialogLayout extends LinearLayout {
	public WarnAlertDialogLayout(Activity activity) {
		super(activity);
	}

	public void setProblems(List<String> problems) {
	}
}
