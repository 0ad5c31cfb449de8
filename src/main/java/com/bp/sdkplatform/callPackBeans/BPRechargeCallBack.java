package com.bp.sdkplatform.callPackBeans;

import android.os.Handler;

public class BPRechargeCallBack {
	public Handler getHandler() {
		return null;
	}
}
