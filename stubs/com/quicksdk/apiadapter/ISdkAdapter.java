/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity activity);
	void checkUpdate(Activity activity);
	void exit(Activity activity);
	String getSdkSubVersion();
	String getChannelSdkVersion();
	boolean isShowExitDialog();
}
