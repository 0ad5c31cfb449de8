/*
 * Each instance owns one progress dialog, created on the first showLoading with that call's
 * context; later calls reuse it even when given another context.
 */
package com.bp.sdkplatform.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a page waits for the server.
 */
public class DialogUtil {

	private ProgressDialog mLoading;

	public void showLoading(Context context) {
		if (mLoading == null) {
			mLoading = new ProgressDialog(context);
			mLoading.setMessage(context.getString(MResource.findString(context, "bp_cy_loading")));
		}
		mLoading.show();
	}

	public void hideLoading() {
		// Does nothing before the first showLoading or while hidden.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
}
