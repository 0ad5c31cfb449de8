package com.bp.sdkplatform.util;

import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;

public class BPCallBackUtil {
	private static final BPCallBackUtil instance = new BPCallBackUtil();

	public static BPCallBackUtil getInstance() {
		return instance;
	}

	public BPRechargeCallBack getRechargeCallBack() {
		return null;
	}
}
