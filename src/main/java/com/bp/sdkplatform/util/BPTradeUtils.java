package com.bp.sdkplatform.util;

import android.content.Context;

public class BPTradeUtils {
	private static final BPTradeUtils instance = new BPTradeUtils();

	public static BPTradeUtils getInstance() {
		return instance;
	}

	public void showDialog(Context context, String content, BPPopuAction action, long time, boolean succeed) {
	}

	public void showDialog(Context context, String title, String content, BPPopuAction action, long time,
			boolean succeed) {
	}
}
