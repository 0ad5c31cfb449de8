/*
 * Hosts the channel's adapters as a game would: the fields create them with the activity, onCreate
 * registers QuickSDK notifiers that print every callback and then starts the channel, and each
 * lifecycle callback is passed to the activity adapter after the superclass has run. The notifiers
 * are registered before lifecycle.onCreate and sdk.init, so results raised during or after init
 * already have a listener. ExampleGame reaches the adapters through these package-private fields.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.undefined.ActivityAdapter;
import com.quicksdk.apiadapter.undefined.ExtendAdapter;
import com.quicksdk.apiadapter.undefined.PayAdapter;
import com.quicksdk.apiadapter.undefined.SdkAdapter;
import com.quicksdk.apiadapter.undefined.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * The example game: the host's part and no more. It creates the five adapters of the channel,
 * forwards its lifecycle to them and registers notifiers that print what they hear.
 */
public class ExampleGameActivity extends Activity {
	final SdkAdapter sdk = new SdkAdapter();
	final ActivityAdapter lifecycle = new ActivityAdapter();
	/**
	 * Unlike the other four, the user adapter is the shared instance, so every activity sees the
	 * same one.
	 */
	final UserAdapter user = UserAdapter.getInstance();
	final PayAdapter pay = new PayAdapter();
	final ExtendAdapter extend = new ExtendAdapter();

	/**
	 * The prefix marks the game's own lines in standard output, apart from the platform's logging.
	 */
	static void print(String line) {
		System.out.println("[game] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application-level hook comes first, before any notifier or init call.
		lifecycle.onApplicationInit(getApplication());
		QuickSDK.getInstance().setSdkAdapter(sdk).setInitNotifier(new InitNotifier() {
			public void onSuccess() { print("init: onSuccess"); }
			public void onFailed(String message, String trace) { print("init: onFailed " + message); }
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo u) {
				print("login: onSuccess uid=" + u.getUID() + " name=" + u.getUserName() + " token=" + u.getToken());
			}
			public void onCancel() { print("login: onCancel"); }
			public void onFailed(String message, String trace) { print("login: onFailed " + message); }
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() { print("logout: onSuccess"); }
			public void onFailed(String message, String trace) { print("logout: onFailed " + message); }
		}).setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
				print("pay: onSuccess order=" + sdkOrderID + " cpOrder=" + cpOrderID + " extras=" + extras);
			}
			public void onCancel(String cpOrderID) { print("pay: onCancel cpOrder=" + cpOrderID); }
			public void onFailed(String cpOrderID, String message, String trace) {
				print("pay: onFailed cpOrder=" + cpOrderID + " " + message);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() { print("exit: onSuccess"); }
			public void onFailed(String message, String trace) { print("exit: onFailed"); }
		});
		lifecycle.onCreate(this);
		sdk.init(this);
		// Logs the extend adapter's answer for function 1; nothing else uses it.
		print("extend: function 1 supported=" + extend.isFunctionSupported(1));
	}

	@Override
	protected void onStart() {
		super.onStart();
		lifecycle.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		lifecycle.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycle.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		lifecycle.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycle.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycle.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the intent is passed on; the adapter receives no activity here.
		lifecycle.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started for a result from this activity, such as a store purchase,
		// reach the adapter only through this call.
		lifecycle.onActivityResult(this, requestCode, resultCode, data);
	}
}
