/*
 * Hears a logout; BPPlatformEntry.BPLogout always passes code 0.
 */
package com.bp.sdkplatform.listener;

public interface BPLogoutListener {
	void callback(int code);
}
