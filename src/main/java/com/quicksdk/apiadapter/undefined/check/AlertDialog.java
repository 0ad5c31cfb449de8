package com.quicksdk.apiadapter.undefined.check;

import android.view.View;

public class AlertDialog {
	public AlertDialog(View content) {
	}

	public void show() {
	}

	public void onDismiss() {
	}
}
