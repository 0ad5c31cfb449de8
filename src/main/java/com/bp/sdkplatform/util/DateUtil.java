/*
 * Drops the seconds from a timestamp and otherwise leaves text alone; each call makes its own
 * formats, so calls from different threads share none.
 */
package com.bp.sdkplatform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
	/** "yyyy-MM-dd HH:mm:ss" shown to the minute, "yyyy-MM-dd HH:mm"; any other text is returned as it is. */
	public static String strToDateLongHour(String time) {
		try {
			// Parsing reads from the start and ignores any trailing text; a null time throws
			// NullPointerException, which is not caught.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
