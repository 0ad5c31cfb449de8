/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

	/** Logs the error with the step it happened in. */
	public static void reportError(Throwable e, ExNode node) {
		Log.e("quicksdk ex", node + ": " + e, e);
	}
}
