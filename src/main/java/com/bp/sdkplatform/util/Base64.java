package com.bp.sdkplatform.util;

public class Base64 {
	public static String decode2Str(String text) {
		return null;
	}
}
