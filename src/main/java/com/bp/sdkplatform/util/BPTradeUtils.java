/*
 * Each prompt is a new TYDialog, built and shown on the spot and then given its text, action and
 * timeout; nothing tracks earlier prompts, so two calls leave two dialogs.
 */
package com.bp.sdkplatform.util;

import android.content.Context;

/**
 * Shows the pay pages' prompts (a TYDialog). time -1: no auto-dismiss; succeed: one button only.
 */
public class BPTradeUtils {
	private static final BPTradeUtils instance = new BPTradeUtils();

	public static BPTradeUtils getInstance() {
		return instance;
	}

	/**
	 * Without a title; the dialog is not returned, so callers hear of it only through action.
	 */
	public void showDialog(Context context, String content, BPPopuAction action, long time, boolean succeed) {
		TYDialog dialog = create(context, succeed);
		dialog.setData(content, action, time);
	}

	public void showDialog(Context context, String title, String content, BPPopuAction action, long time,
			boolean succeed) {
		TYDialog dialog = create(context, succeed);
		dialog.setData(title, content, action, time);
	}

	// setData needs the dialog's views, which exist once it is shown.
	private TYDialog create(Context context, boolean succeed) {
		// The theme is the platform's light dialog without an action bar; showing a dialog needs
		// the UI thread and, normally, an activity context.
		TYDialog dialog = new TYDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar,
				succeed);
		dialog.show();
		return dialog;
	}
}
