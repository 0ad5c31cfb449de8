package com.sdk.account;

import android.content.Context;

public class BPAccountHelper {
	public static boolean isAccountEmpty(Context context) {
		return true;
	}
}
