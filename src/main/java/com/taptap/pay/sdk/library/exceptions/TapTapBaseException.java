/*
 * Checked exception carrying only a message; connect throws it when binding to or connecting with
 * the licence service fails.
 */
package com.taptap.pay.sdk.library.exceptions;

public class TapTapBaseException extends Exception {
	public TapTapBaseException(String message) {
		super(message);
	}
}
