/*
 * Callbacks for phone verification and code requests; every method has an empty default, so
 * subclasses override only the events they need.
 */
package com.bp.sdkplatform.view;

public abstract class BpPhoneVerifyListener {

	//手机验证 成功
	public void onVerifyPhoneSucceed(){};
	//手机验证 失败， errorCode为失败时服务器所返回的错误码， errorCode = 0的时候为其它错误或者通信失败
	public void onVerifyPhoneFailed(int errorCode ){};
	
	//获取验证码 成功
	public void onGetVerifycodeSucceed(){};
	//获取验证码 失败， errorCode为失败时服务器所返回的错误码， errorCode = 0的时候为其它错误或者通信失败
	public void onGetVerifycodeFailed(int errorCode ){};
	
}
