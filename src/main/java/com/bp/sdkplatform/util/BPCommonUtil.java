/*
 * Converts dip to pixels by display density, rounding half up: 7 dip at density 1.5 gives 10.5 +
 * 0.5, so 11 px.
 */
package com.bp.sdkplatform.util;

import android.content.Context;

public class BPCommonUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
