package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitDialog {
	public void show() {
	}

	public static class Builder {
		public Builder(Activity activity) {
		}

		public Builder setTitle(String title) {
			return this;
		}

		public Builder setMessage(String message) {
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

		public ExitDialog create() {
			return new ExitDialog();
		}
	}
}
