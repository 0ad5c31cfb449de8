/*
 * Asks for the login ad on a pool thread and posts the raw answer to the caller's handler, so
 * parsing and UI work happen on the handler's thread.
 */
package com.bp.sdkplatform.util;

import android.os.Handler;

import com.bp.sdkplatform.constant.BPConstant;

import java.util.HashMap;

/** Requests whose answers go to a handler. */
public class BPHttpAction {

	/** Asks the server for the login ad off the main thread; the answer goes as message 38. */
	public static void getLoginAd(final Handler handler) {
		BPThreadPool.add(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "ad");
				params.put("operation", "loginAd");
				// Read when the task runs; "" unless something has set it.
				params.put("mac", BPUserInfo.getInstance().getMacAddress());
				try {
					// obj is the answer body as a string; on any failure no message is posted at
					// all.
					handler.obtainMessage(38, BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_APP_CONTENT, params))
							.sendToTarget();
				} catch (Exception e) {
					Log.e("bpsdk", "getLoginAd failed: " + e);
				}
			}
		});
	}
}
