/*
 * A padded layout holding one fixed notice: payment is only simulated, and in the pay dialog the
 * success button, the failure button and the back key produce the success, failure and cancel
 * callbacks.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The notice that this channel only simulates payment. */
public class PayAlertDialogLayout extends LinearLayout {
	public PayAlertDialogLayout(Activity activity) {
		super(activity);
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		TextView notice = new TextView(activity);
		notice.setText("当前为模拟渠道，支付只是模拟，不会真实扣费。"
				+ "在支付框中选择“成功”、“失败”或按返回键，可分别模拟支付成功、支付失败和取消支付的回调。");
		addView(notice);
	}
}
