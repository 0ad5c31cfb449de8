/*
 * Keeps one account and a password string in the private "bp_account" preferences; saving
 * overwrites both, and reads give "" when nothing has been saved.
 */
package com.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

/** The account last signed in on this device, with its password's MD5 (SharedPreferences). */
public class BPAccountHelper {

	public static boolean isAccountEmpty(Context context) {
		// True before the first save, because getAccount falls back to "".
		return "".equals(getAccount(context));
	}

	public static String getAccount(Context context) {
		return prefs(context).getString("account", "");
	}

	public static String getPassword(Context context) {
		return prefs(context).getString("password", "");
	}

	public static void saveAccount(Context context, String account, String password) {
		// Both values are written in one commit, so the account and password are always replaced
		// together.
		prefs(context).edit().putString("account", account).putString("password", password).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("bp_account", Context.MODE_PRIVATE);
	}
}
