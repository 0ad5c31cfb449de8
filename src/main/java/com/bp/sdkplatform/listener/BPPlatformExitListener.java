/*
 * Called once BPPlatformEntry.BPPlatformExit has closed the platform's open screens.
 */
package com.bp.sdkplatform.listener;

public interface BPPlatformExitListener {
	void callback();
}
