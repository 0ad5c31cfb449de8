/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
