package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.DialogInterface;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class PayDialog {
	public void show() {
	}

	public static class Builder {
		public Builder(Activity activity) {
		}

		public Builder setTitle(String title) {
			return this;
		}

		public Builder setOrderInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			return this;
		}

		public PayDialog create() {
			return new PayDialog();
		}
	}
}
