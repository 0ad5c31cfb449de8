/*
 * Builds the simulated channel's exit prompt. The Builder passes title, message, buttons and
 * cancel listener on to an android.app.AlertDialog.Builder, and create wraps the result, so
 * callers can only show it.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.content.DialogInterface;

/** The simulated channel's exit dialog: the message and the buttons given. */
public class ExitDialog {
	private final android.app.AlertDialog dialog;

	/**
	 * Private, so an ExitDialog can only come from Builder.create.
	 */
	private ExitDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		/**
		 * The dialog takes its theme and window from this activity.
		 */
		public Builder(Activity activity) {
			builder = new android.app.AlertDialog.Builder(activity);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(String message) {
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
		public ExitDialog create() {
			return new ExitDialog(builder.create());
		}
	}
}
