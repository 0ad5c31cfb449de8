package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.sdkplatform.util.DialogUtil;

public class BPCyRechargeView extends RelativeLayout {
	public BPCyRechargeView(Context context) {
		super(context);
	}

	public void init(BPOrderInfo orderInfo, boolean b) {
	}

	public boolean checkUrl() {
		return false;
	}

	public void sendSuccessMsg() {
	}

	public void sendCancleMsg() {
	}

	public String getPmcId() {
		return null;
	}

	public void verifyWechatPayResult() {
	}

	public DialogUtil getmDialogUtil() {
		return null;
	}
}
