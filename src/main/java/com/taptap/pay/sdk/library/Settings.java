package com.taptap.pay.sdk.library;

import android.content.Context;

public class Settings {
	public static boolean getLicensed(Context context) {
		return false;
	}
}
