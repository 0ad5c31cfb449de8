/*
 * Decides whether the pay notice still needs showing, using a boolean in the app's private
 * preferences that stays false until markShown writes true.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Whether the pay notice is still to be shown: once per install, kept in SharedPreferences. */
public class PayAlertChecker {
	private static final String KEY = "pay_alert_shown";
	private final SharedPreferences prefs;

	public PayAlertChecker(Activity activity) {
		prefs = activity.getSharedPreferences("quicksdk_undefined_check", Context.MODE_PRIVATE);
	}

	public boolean shouldShow() {
		return !prefs.getBoolean(KEY, false);
	}

	public void markShown() {
		// commit writes before it returns, so the notice is not shown again once this has run.
		prefs.edit().putBoolean(KEY, true).commit();
	}
}
