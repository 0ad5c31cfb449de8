/*
 * Shows text as a short toast; call it on a thread with a Looper, normally the main thread.
 */
package com.bp.sdkplatform.util;

import android.content.Context;
import android.widget.Toast;

public class BPToast {

	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
