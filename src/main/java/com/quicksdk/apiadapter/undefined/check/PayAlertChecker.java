package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;

public class PayAlertChecker {
	public PayAlertChecker(Activity activity) {
	}

	public boolean shouldShow() {
		return false;
	}

	public void markShown() {
	}
}
