package com.taptap.pay.sdk.library;

import android.app.Activity;

public class CheckLicenseManager {
	public CheckLicenseManager(IabService service, Activity activity) {
	}

	public void show() {
	}
}
