/*
 * Runs a licence check on a worker thread while a checking dialog shows, then reports back on the
 * main thread through UIHelper.sHandler. A positive result releases the service binding. A
 * negative one shows the no-licence dialog, whose button opens the store app and starts another
 * round through show().
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;

/**
 * Checks the licence again while the checking dialog shows. When the store app still refuses,
 * shows the no-licence dialog, whose button opens the app and checks again.
 */
public class CheckLicenseManager {
	private IabService mService;
	private Activity mActivity;

	private TapAlertDialog.OnDialogClickListener mListener = new TapAlertDialog.OnDialogClickListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onOpenTapTapCN(TapAlertDialog dialog) {
		}

		@Override
		public void onOpenTapTapGlobal(TapAlertDialog dialog) {
		}

		@Override
		public void onDownloadTapTap(TapAlertDialog dialog) {
		}

		@Override
		public void onNoLicense(TapAlertDialog dialog) {
			// The old dialog is dismissed before reopening so dialogs don't stack; show() then
			// puts up a new checking dialog and checks again.
			dialog.dismiss();
			mService.openTapTap();
			show();
		}
	};

	public CheckLicenseManager(IabService service, Activity activity) {
		mService = service;
		mActivity = activity;
	}

	public void show() {
		final TapAlertDialog checking = UIHelper.showChecking(mActivity, mListener);
		UIHelper.runAsyncThread(new Runnable() {
			@Override
			public void run() {
				boolean licensed = false;
				try {
					// connect throws rather than returning false when binding or connecting fails,
					// so the catch leaves licensed false and the no-licence dialog follows.
					licensed = mService.connect() && mService.checkLicense();
				} catch (TapTapBaseException e) {
					e.printStackTrace();
				}
				// Copied into a final local so the Runnable posted to the main thread can read it.
				final boolean ret = licensed;
				UIHelper.sHandler.post(new Runnable() {
					@Override
					public void run() {
						checking.dismiss();
						if (ret) {
							mService.destroy();
						} else {
							UIHelper.showNoLicensed(mActivity, mListener);
						}
					}
				});
			}
		});
	}
}
