/*
 * Hears the end of a login with the code passed to BPPlatformEntry.finishLogin.
 */
package com.bp.sdkplatform.listener;

public interface BPLoginListener {
	void finishLogin(int code);
}
