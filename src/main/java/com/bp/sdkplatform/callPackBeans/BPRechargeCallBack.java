/*
 * Wraps the game's Handler; BPCallBackUtil holds the instance, and BPBillingManager posts these
 * codes to its handler.
 */
package com.bp.sdkplatform.callPackBeans;

import android.os.Handler;

/**
 * 充值回调: the game's Handler, which receives the result of a pay page as msg.what (one of the
 * codes below; msg.obj is the BPOrderInfo, or null).
 */
public class BPRechargeCallBack {

	public static final int PAY_SUCCESS = 3;
	public static final int PAY_FAILURE = 4;
	public static final int PAY_CANCEL = 5;

	private Handler handler;

	public BPRechargeCallBack(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}
}
