/*
 * Wraps the platform AlertDialog around a given content view with one confirm button; subclasses
 * override onDismiss to act when the dialog closes, whether by the button or by cancelling.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.DialogInterface;
import android.view.View;

/** A dialog showing the given content and a confirm button. However it closes, onDismiss runs. */
public class AlertDialog {
	private final android.app.AlertDialog dialog;

	public AlertDialog(View content) {
		dialog = new android.app.AlertDialog.Builder(content.getContext()).setView(content)
				.setPositiveButton("确定", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						// Qualified with AlertDialog.this so the call reaches this wrapper's
						// onDismiss, which subclasses may override.
						AlertDialog.this.onDismiss();
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Empty here, so closing the dialog does nothing more unless a subclass overrides it.
	 */
	public void onDismiss() {
	}
}
