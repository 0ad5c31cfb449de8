/*
 * Simulates the channel side of init and exit. init sets up the float view, tells the integration
 * checker, and reports init success at once. exit either shows a confirm dialog or exits
 * immediately, depending on QuickSDK's isShowExitDialog. The static hasExitDialog flag, changed
 * through setChannelHasExitDialog, is what this adapter's own isShowExitDialog returns.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.undefined.check.ExitDialog;
import com.quicksdk.apiadapter.undefined.check.FloatView;
import com.quicksdk.apiadapter.undefined.check.IntegrationChecker;

public class SdkAdapter implements ISdkAdapter {

	private final String logTag = "quicksdk apiadapter.undefined";
	private ExitDialog exitDialog;
	/**
	 * Static, so the setting is shared by all instances and can be changed without one. Defaults
	 * to no exit dialog.
	 */
	private static boolean hasExitDialog = false;

	public SdkAdapter() {}

	public void init(Activity activity) {
		Log.d(logTag, "init");
		FloatView.init(activity);
		IntegrationChecker.getInstance().onInit();
		if (QuickSDK.getInstance().getInitNotifier() != null)
			QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	public void checkUpdate(Activity activity) {
		Log.d(logTag, "checkUpdate");
	}

	public void exit(final Activity activity) {
		Log.d(logTag, "exit");

		IntegrationChecker.getInstance().onExit();

		// Asks QuickSDK rather than reading hasExitDialog here.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			this.exitDialog = new ExitDialog.Builder(activity).setTitle("QuickSDK退出")
							.setMessage("模拟渠道退出框，通过悬浮框上的退出切换，可以设置渠道是否有退出框。当渠道有退出框时，应显示QuickSDK的退出框；当渠道没有退出框时，应显示游戏的退出框。")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									if (QuickSDK.getInstance().getExitNotifier() != null) {
										// Both declining and backing out of the dialog report
										// onFailed with empty strings and leave the float view in
										// place.
										QuickSDK.getInstance().getExitNotifier().onFailed("", "");
									}
								}
							}).setPositiveButton("退出", new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									// Confirming destroys the float view before exit success is
									// reported.
									FloatView.destroy();
									if (QuickSDK.getInstance().getExitNotifier() != null) {
										QuickSDK.getInstance().getExitNotifier().onSuccess();
									}
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								public final void onCancel(DialogInterface dialog) {
									if (QuickSDK.getInstance().getExitNotifier() != null)
										QuickSDK.getInstance().getExitNotifier().onFailed("", "");
								}
							}).create();
			this.exitDialog.show();
		} else {
			// Without a dialog, exit performs the same teardown and success report as confirming.
			FloatView.destroy();
			if (QuickSDK.getInstance().getExitNotifier() != null) {
				QuickSDK.getInstance().getExitNotifier().onSuccess();
			}
		}
	}

	public String getSdkSubVersion() {
		return "0.0.1";
	}

	public String getChannelSdkVersion() {
		return "0.0.2";
	}

	@Override
	public boolean isShowExitDialog() {
		return hasExitDialog;
	}

	public static void setChannelHasExitDialog(boolean hasExitDialogIn) {
		SdkAdapter.hasExitDialog = hasExitDialogIn;
	}

	/**
	 * Logs the full stack trace. UserAdapter's Throwable failure handlers call this.
	 */
	public static void printThrowableInfo(Throwable e) {
		Log.e(ActivityAdapter.logTag, Log.getStackTraceString(e));
	}
}
