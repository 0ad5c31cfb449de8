package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;

public class FloatView {
	public static void init(Activity activity) {
	}

	public static void show() {
	}

	public static void hide() {
	}

	public static void destroy() {
	}
}
