/*
 * Persists one boolean in a private SharedPreferences file. setLicensed only ever writes true, so
 * once set, getLicensed keeps returning true, and a key never written reads as false.
 */
package com.taptap.pay.sdk.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that a store app confirmed the licence, so later starts skip the check.
 */
public class Settings {
	private static final String PREFS = "taptap_license";
	private static final String KEY_LICENSED = "licensed";

	public static boolean getLicensed(Context context) {
		return prefs(context).getBoolean(KEY_LICENSED, false);
	}

	public static void setLicensed(Context context) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// an immediate getLicensed already sees true.
		prefs(context).edit().putBoolean(KEY_LICENSED, true).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
