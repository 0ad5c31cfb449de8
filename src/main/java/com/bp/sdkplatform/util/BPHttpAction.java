package com.bp.sdkplatform.util;

import android.os.Handler;

public class BPHttpAction {
	public static void getLoginAd(Handler handler) {
	}
}
