/*
 * Decodes Base64 text and reads the bytes as UTF-8; text that is not Base64 makes
 * android.util.Base64 throw IllegalArgumentException.
 */
package com.bp.sdkplatform.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
	/** The UTF-8 text that the Base64 text encodes. */
	public static String decode2Str(String text) {
		return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
