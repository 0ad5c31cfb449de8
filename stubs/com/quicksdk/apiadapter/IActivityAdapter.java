/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	void onCreate(Activity activity);
	void onDestroy(Activity activity);
	void onNewIntent(Intent intent);
	void onPause(Activity activity);
	void onRestart(Activity activity);
	void onResume(Activity activity);
	void onStop(Activity activity);
	void onStart(Activity activity);
	void onApplicationInit(Context app);
}
