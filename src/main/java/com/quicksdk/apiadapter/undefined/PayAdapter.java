/*
 * Runs a simulated payment by chaining up to three dialogs, each opened when the previous one is
 * dismissed. On the first call only, a warning lists integration problems unless config
 * show_alert_dialog is "false". Next comes a pay alert, shown when PayAlertChecker allows it. Last
 * is the pay dialog, whose buttons report failure, success or cancel to the pay notifier. pay
 * stores the activity, order and role fields that showPayDialog later reads, so they must be set
 * before the chain starts.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.undefined.check.AlertDialog;
import com.quicksdk.apiadapter.undefined.check.IntegrationChecker;
import com.quicksdk.apiadapter.undefined.check.PayAlertChecker;
import com.quicksdk.apiadapter.undefined.check.PayAlertDialogLayout;
import com.quicksdk.apiadapter.undefined.check.PayDialog;
import com.quicksdk.apiadapter.undefined.check.WarnAlertDialogLayout;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.util.List;

public class PayAdapter implements IPayAdapter {
	private final String logTag = "quicksdk apiadapter.undefined";
	/**
	 * Cleared on the first pay call, so the problem warning can appear at most once per adapter
	 * instance. This holds even if no problems were found that time.
	 */
	private boolean isFirstPay = true;
	private PayDialog payDialog;
	private Activity activity;
	private String orderId;
	private OrderInfo orderInfo;
	private GameRoleInfo roleInfo;
	private PayAlertChecker payChecker;

	public PayAdapter() {
	}

	public void pay(final Activity activity, String cpOrderId,
			String channelOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(logTag, "pay");

		IntegrationChecker.getInstance().onPay(cpOrderId, orderInfo, roleInfo);
		// A new checker is made on each call, bound to the current activity. Its shouldShow and
		// markShown decide whether the pay alert appears.
		this.payChecker = new PayAlertChecker(activity);

		this.activity = activity;
		this.orderId = cpOrderId;
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		// 首次支付时先提示检查出的接入问题
		if (this.isFirstPay) {
			this.isFirstPay = false;
			List<String> first_tips = IntegrationChecker.getInstance().getProblems();
			String show_dialog = AppConfig.getInstance().getConfigValue(
					"show_alert_dialog");
			// Only the exact string "false" suppresses the warning. A null or any other value
			// counts as showing it.
			boolean need = (!"false".equals(show_dialog));

			if ((!first_tips.isEmpty()) && (need)) {
				WarnAlertDialogLayout alertDialog = new WarnAlertDialogLayout(
						activity);
				alertDialog.setProblems(first_tips);
				AlertDialog dialog = new AlertDialog(
						alertDialog) {
					// Continues the chain only after the warning closes, so the pay alert never
					// opens on top of it.
					public final void onDismiss() {
						showPayAlertDialog(activity);
					}
				};
				dialog.show();
			} else {
				showPayAlertDialog(activity);
			}
		} else {
			showPayAlertDialog(activity);
		}
	}

	public void showPayAlertDialog(Activity activity) {
		if (this.payChecker.shouldShow()) {
			AlertDialog dialog = new AlertDialog(
					new PayAlertDialogLayout(
							activity)) {

				public final void onDismiss() {
					showPayDialog();
				}
			};
			dialog.show();
			// Marked as shown right after show is called, not when the alert is dismissed.
			this.payChecker.markShown();
		} else {
			showPayDialog();
		}
	}

	public void showPayDialog() {
		// Success reports the orderId saved from pay's cpOrderId, plus orderInfo's own cp order id
		// and extras. Failure and cancel report only orderInfo's cp order id. Each listener skips
		// the call when the pay notifier is null.
		this.payDialog = new PayDialog.Builder(
				activity).setTitle("QuickSDK支付").setOrderInfo(orderInfo, roleInfo).setNegativeButton("失败", new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						if (QuickSDK.getInstance().getPayNotifier() != null)
							QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(),
									"支付失败", "trace");
					}
				}
				).setPositiveButton("成功", new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						if (QuickSDK.getInstance().getPayNotifier() != null)
							QuickSDK.getInstance().getPayNotifier()
									.onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public final void onCancel(DialogInterface dialog) {
						if (QuickSDK.getInstance().getPayNotifier() != null)
							QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
					}
				}).create();
		this.payDialog.show();
	}

	/**
	 * Only logs; no dialog or notifier is involved.
	 */
	public void charge(Activity activity, OrderInfo charge,
			GameRoleInfo roleInfo) {
		Log.d(logTag, "charge");
	}

	public String getPayParams() {
		return null;
	}
}
