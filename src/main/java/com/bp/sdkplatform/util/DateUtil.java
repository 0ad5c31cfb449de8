package com.bp.sdkplatform.util;

public class DateUtil {
	public static String strToDateLongHour(String time) {
		return null;
	}
}
