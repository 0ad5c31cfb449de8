package com.bp.sdkplatform.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.bp.sdkplatform.payplatform.BPOrderInfo;

public class BPBillingManager {
	public static boolean isConsume = false;

	public BPBillingManager(Activity activity, String publicKey, BPOrderInfo orderInfo, String[] skus,
			String[] prices, Handler handler) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
