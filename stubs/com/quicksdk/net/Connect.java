/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/** The host's login check, which here accepts the user the channel signed in. */
public class Connect {

	private static final Connect instance = new Connect();

	public static Connect getInstance() {
		return instance;
	}

	public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
		if (notifier != null)
			notifier.onSuccess(userInfo);
	}

	public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
		if (notifier != null)
			notifier.onSuccess(userInfo);
	}
}
