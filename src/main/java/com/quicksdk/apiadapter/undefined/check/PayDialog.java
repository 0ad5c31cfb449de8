/*
 * Builds the simulated pay dialog. The Builder writes the order and role into the message and
 * passes the title, buttons and cancel listener on to an android.app.AlertDialog.Builder; create
 * wraps the result, so callers can only show it.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.DialogInterface;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** The simulated pay dialog: the order and role as its message, and the buttons given. */
public class PayDialog {
	private final android.app.AlertDialog dialog;

	/**
	 * Private, so a PayDialog can only come from Builder.create.
	 */
	private PayDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		public Builder(Activity activity) {
			builder = new android.app.AlertDialog.Builder(activity);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setOrderInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
			// One line each for order ID, goods name, amount and extras, followed by the role
			// lines.
			String message = "订单号：" + orderInfo.getCpOrderID() + "\n商品名称：" + orderInfo.getGoodsName()
					+ "\n金额：" + orderInfo.getAmount() + "\n透传参数：" + orderInfo.getExtrasParams();
			// A null role gives a single "none" line instead of failing, so a pay can be shown
			// before any role was set.
			if (roleInfo == null) {
				message += "\n角色信息：无";
			} else {
				message += "\n服务器：" + roleInfo.getServerName() + "(" + roleInfo.getServerID() + ")\n角色："
						+ roleInfo.getGameRoleName() + "(" + roleInfo.getGameRoleID() + ")\n等级："
						+ roleInfo.getGameRoleLevel();
			}
			// Calling this again replaces the whole message with one for the new order.
			builder.setMessage(message);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		/**
		 * Each call builds a new dialog from the settings made so far.
		 */
		public PayDialog create() {
			return new PayDialog(builder.create());
		}
	}
}
