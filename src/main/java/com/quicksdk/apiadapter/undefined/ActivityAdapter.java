/*
 * Forwards Activity and application lifecycle callbacks to the IntegrationChecker singleton and
 * drives the floating view. The view is hidden on pause and stop, destroyed on destroy, and shown
 * on resume only once a user is logged in. Every callback logs its own name under a shared tag.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.undefined.check.FloatView;
import com.quicksdk.apiadapter.undefined.check.IntegrationChecker;

public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Package-visible so other adapters can reuse it; SdkAdapter.printThrowableInfo logs with this
	 * tag.
	 */
	static final String logTag = "quicksdk apiadapter.undefined";

	public ActivityAdapter() {}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(logTag, "onActivityResult");
	}

	public void onCreate(Activity activity) {
		Log.d(logTag, "onCreate");
		IntegrationChecker.getInstance().onCreate();
	}
	
	public void onDestroy(Activity activity) {
		Log.d(logTag, "onDestroy");
		FloatView.destroy();
		IntegrationChecker.getInstance().onDestroy();
	}

	public void onNewIntent(Intent intent) {
		Log.d(logTag, "onNewIntent");
	}

	public void onPause(Activity activity) {
		Log.d(logTag, "onPause");
		// Pause and stop both only hide the view, so onResume can show it again.
		FloatView.hide();
		IntegrationChecker.getInstance().onPause();
	}

	public void onRestart(Activity activity) {
		Log.d(logTag, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.d(logTag, "onResume");
		// The view shows only while UserAdapter holds a UserInfo. That is set by a login or
		// account-switch success and cleared by a logout success.
		if(UserAdapter.getInstance().getUserInfo(activity) != null) {
			FloatView.show();
		}
		IntegrationChecker.getInstance().onResume();
	}

	public void onStop(Activity activity) {
		Log.d(logTag, "onStop");
		FloatView.hide();
		IntegrationChecker.getInstance().onStop();
	}
	
	public void onStart(Activity activity) {
		Log.d(logTag, "onStart");
		IntegrationChecker.getInstance().onStart();
	}
	
	public void onApplicationInit(Context app) {
		Log.d(logTag, "onApplicationInit");
		IntegrationChecker.getInstance().onApplicationInit(app);
	}
}
