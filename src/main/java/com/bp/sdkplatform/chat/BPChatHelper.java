/*
 * True only for a non-null string with at least one character; " " counts as not null.
 */
package com.bp.sdkplatform.chat;

public class BPChatHelper {
	public static boolean isNotNull(String text) {
		return text != null && text.length() > 0;
	}
}
