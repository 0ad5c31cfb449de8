/*
 * Stub handling for extended function codes. Every code falls to the default branch, which only
 * logs it. As a result, callFunction returns an empty string, isFunctionSupported reports false,
 * and the parameter variants do nothing beyond logging.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

	private final String logTag = "quicksdk apiadapter.undefined";

	public String callFunction(Activity activity, int funcCode) {
		String result = "";
		switch(funcCode) {
			default:
				Log.d(logTag, "callFunction funcType:" + funcCode);
				break;
		}
		return result;
	}

	public void callFunctionWithParams(Activity activity, int funcCode, Object... infos) {
		switch(funcCode) {
			default:
				Log.d(logTag, "callFunctionWithParams funcType:" + funcCode);
				break;
		}
	}
	
	public boolean isFunctionSupported(int funcCode) {
		// Starts true but is set false in the default branch, so any code without its own case
		// reports unsupported.
		boolean result = true;
		switch(funcCode) {
			default:
				Log.d(logTag, "isSupportedFunc funcType:" + funcCode);
				result = false;
				break;
		}
		return result;
	}

	public void callFunctionWithParamsCallBack(Activity activity,
			int funcCode, BaseCallBack callback, Object... infos) {
		// No branch calls the callback.
		switch(funcCode) {
			default:
				Log.d(logTag, "callFunctionWithParamsCallBack funcType:" + funcCode);
				break;
		}
		
	}
}
