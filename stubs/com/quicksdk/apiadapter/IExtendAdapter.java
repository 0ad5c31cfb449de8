/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity activity, int funcCode);
	void callFunctionWithParams(Activity activity, int funcCode, Object... infos);
	boolean isFunctionSupported(int funcCode);
	void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callback, Object... infos);
}
