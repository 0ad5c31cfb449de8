/*
 * One shared holder through which the game hands its recharge callback to the platform; each set
 * replaces the last, and the getter returns null until one is set.
 */
package com.bp.sdkplatform.util;

import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;

/**
 * Holds the callbacks the game gives the platform.
 */
public class BPCallBackUtil {
	private static final BPCallBackUtil instance = new BPCallBackUtil();

	private BPRechargeCallBack rechargeCallBack;

	public static BPCallBackUtil getInstance() {
		return instance;
	}

	public BPRechargeCallBack getRechargeCallBack() {
		return rechargeCallBack;
	}

	public void setRechargeCallBack(BPRechargeCallBack rechargeCallBack) {
		this.rechargeCallBack = rechargeCallBack;
	}
}
