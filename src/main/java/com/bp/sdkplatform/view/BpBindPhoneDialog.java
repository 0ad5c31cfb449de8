/*
 * Dialog that verifies a phone number in two steps: requesting a verification code, then
 * submitting that code to bind the phone. Each request validates input and calls the server on a
 * BPThreadPool worker, then posts the raw reply or an error code to a main-looper handler, whose
 * parse methods show toasts and notify the listener. A successful code request stores the server's
 * code and starts a 90-second countdown that blocks repeat requests. A successful bind dismisses
 * the dialog, and dismiss cancels the countdown.
 */
package com.bp.sdkplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPCommonUtil;
import com.bp.sdkplatform.util.BPThreadPool;
import com.bp.sdkplatform.util.BPToast;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.Log;
import com.bp.sdkplatform.util.MD5Utils;
import com.bp.sdkplatform.util.MResource;

import java.util.HashMap;

import org.json.JSONObject;

public class BpBindPhoneDialog extends Dialog {
	
	private Context context = null;
	private EditText telNumEditText = null;
	private EditText verifyCodeEditText = null;
	private TextView tv_getVerifyCode = null;
	
	private int orentation = 0; //当前屏幕是竖屏还是横屏,1为竖屏，2为横屏
	private boolean mCountFlag = false;
	private TimeCount time = null;
	
	/**
	 * Carries worker results to the main thread: what 0 and 1 hold the server replies for the code
	 * and bind requests, 2 to 5 are input errors shown as toasts, and 6 is any exception in either
	 * worker.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
			//getphoneverifycode	
			case 0:{
				// String.valueOf turns a null reply into the text null, which fails JSON parsing
				// and ends in the parse method's catch.
				String json = String.valueOf( msg.obj );
				parseGetVerifyCode( json );
			}
				break;
				
			//bindphone
			case 1:{
				String json = String.valueOf( msg.obj );
				parseBindPhone( json );
			}
				break;
				
			//电话号码格式错误
			case 2:
				BPToast.makeText(context, "请输入正确的手机号码");
				break;
			//验证码为空
			case 3:
				BPToast.makeText(context, "请输入验证码");
				break;
			//验证码跟刚刚所发送的验证码不一样
			case 4:
				BPToast.makeText(context, "验证码不正确，请检查输入");
				break;
			//请等待倒计时结束后再次获取验证码
			case 5:
				BPToast.makeText(context, "请等待倒计时结束后再次获取验证码");
				break;
				//请求失败
			case 6:
				// Both workers send 6, so a failed bind request is also reported through
				// onGetVerifycodeFailed with code 0.
				if(phoneVerifyListener!=null){
					phoneVerifyListener.onGetVerifycodeFailed( 0 );
				}
				BPToast.makeText(context, "请检查网络或请求失败");
				break;
			}
				
		}}; 
		
	/**
	 * Set only by a successful code request whose reply includes vcode; while it is null or empty,
	 * bindPhone skips the local comparison and leaves the check to the server.
	 */
	private String serverVerifyCode = null; //服务器返回的验证码，使用其跟用户输入的验证码进行比较
	
	
	public BpBindPhoneDialog(Context context,BpPhoneVerifyListener listener) {
		super(context, MResource.findStyle(context, "BPLoginDialog"));
		this.context = context;
		this.phoneVerifyListener = listener; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.findLayout(context,
				"bp_view_password_bind_phone"));
		// Read once here; show sizes the window from it, which works because the first
		// super.show() call runs onCreate.
		orentation = context.getResources().getConfiguration().orientation;
		initViews();
	}
	
	private void initViews() {
		
		telNumEditText = (EditText) findViewById(MResource.findViewId(
				context, "et_phone"));
		telNumEditText.setHint("请输入手机号");
		
		verifyCodeEditText = (EditText) findViewById(MResource.findViewId(context,
				"et_verify_code_input"));
		// If tv_tips1 is not found, the cast result is null and setText throws; the catch lets the
		// rest of the setup continue.
		try {
			if(orentation == Configuration.ORIENTATION_PORTRAIT){
				((TextView) findViewById(MResource.findViewId(context,
						"tv_tips1"))).setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tv_getVerifyCode=(TextView) findViewById(MResource.findViewId(context,
				"tv_get_verify_code_text"));
		
		((TextView)findViewById(MResource.findViewId(context, "tv_title"))).setText("手机验证");
		
        ImageView mBackBtn = (ImageView) this.findViewById(MResource.findViewId(context, "iv_left_btn"));
        mBackBtn.setImageResource(MResource.findDrawable(context, "bp_public_selector_cancel"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 			    // Hides the keyboard first, while the phone field is still attached to the
 			    // dialog's window.
 			    hideKeyBroad();
 				dismiss();
 			}
         });
     
		ImageView getVerifyCodeImageView = 
				(ImageView) findViewById(MResource.findViewId(context,"iv_get_verify_code"));
		getVerifyCodeImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		
		Button bindBtn = (Button) findViewById(MResource.findViewId(context,"btn_bind"));
		bindBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindPhone();
			}
		});
	}
	
	//请求手机验证码
	private void getVerifyCode() {
		BPThreadPool.add(new Runnable() {

			@Override
			public void run() {
				try {
					// Validation accepts any input of exactly 11 characters; the check runs on the
					// worker, so each failure is sent to the handler to show the toast.
					String tel = telNumEditText.getText().toString();
					if (tel == null || "".equals(tel)
							|| tel.length() != 11) {
						handler.sendEmptyMessage(2);
						return;
					}
					
					// mCountFlag stays true for the 90-second countdown after a successful
					// request, blocking another request until onFinish or dismiss clears it.
					if(mCountFlag){
						handler.sendEmptyMessage(5);
						return;
					}
					
					HashMap<String, String> params = new HashMap<String, String>();

					params.put("action", "user");
					params.put("operation", "sendVCode");

					String suid = BPUserInfo.getInstance().getUid();
					String token = BPUserInfo.getInstance().getToken();

					// Request time in whole seconds, e.g. 12345678 ms gives 12345; it goes into
					// both the params and the signature.
					String rtime = System.currentTimeMillis() / 1000 + "";
					params.put("uid", suid);
					params.put("token", token);
					params.put("type", "1");
					params.put("val", tel);

					params.put("rtime", rtime);

					// The signature hashes uid, token, the type value 1, the phone and rtime, each
					// followed by a semicolon, in that fixed order.
					params.put("sign", MD5Utils.toMD5(suid + ";" + token + ";" + "1" + ";" + tel + ";" + rtime + ";"));
					params.put("channelId", BPUserInfo.getInstance().getChannelId() );
					params.put("version", BPUserInfo.getInstance().getGameVersion() );
					params.put("mac", BPUserInfo.getInstance().getMacAddress() );
					
					String result = BPBasicHttp.sendMsgToServer(
							BPConstant.BP_PATH_APP_CONTENT, params);

					handler.obtainMessage(0, result).sendToTarget();
					
				} catch (Exception e) {
					e.printStackTrace();
					//服务器请求失败
					handler.sendEmptyMessage(6);
				}

			}
		});
	}
	//解析验证码返回的内容
	private void parseGetVerifyCode( String json ) {
		try {
			JSONObject object = new JSONObject(json);

			// A reply without a result field triggers no toast and no listener call.
			if (!object.isNull("result")) {
				int result = object
						.getInt("result");
				switch (result) {
				// 验证码发送成功
				case 1:{
					//获得服务器返回的验证码
					if (!object
							.isNull("vcode")) {
						serverVerifyCode = object
								.getString("vcode");
					}
					if(phoneVerifyListener!=null){
						phoneVerifyListener.onGetVerifycodeSucceed();
					}
					// Starts the countdown only if none is running, so a repeated success does not
					// restart it.
					if(!mCountFlag){
						mCountFlag=true;
						time = null;
						time = new TimeCount( 1000 * 90, 1000);
						time.start();
					}
					
					BPToast.makeText(context, "验证码已发送给手机，请稍候");
				}
					break;
				default:
					// Every result other than 1 goes to the listener; -15 gets its own toast and
					// all other codes get a generic failure toast.
					if(phoneVerifyListener!=null){
						phoneVerifyListener.onGetVerifycodeFailed( result );
					}
					if( -15 == result ){
						BPToast.makeText(context,"Token已过期，请重新登陆");
						
					}else{
						BPToast.makeText(context,"获取验证码失败,请重试");
					}
					break;
				}
				Log.i("bpsdk", result + "" );
			}

		} catch (Exception e) {
			// Malformed or null replies report error code 0, which matches the listener's meaning
			// of 0 as a non-server failure.
			e.printStackTrace();
			Log.i("bpsdk", "getverifycode json exception");
			if(phoneVerifyListener!=null){
				phoneVerifyListener.onGetVerifycodeFailed( 0 );
			}
		}
	}
	
	//绑定手机
	private void bindPhone(){
		BPThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				try {
					String phone = telNumEditText.getText().toString();
					// Checks run in order: phone length, empty code, then the local code match;
					// the first failure posts its toast code and stops.
					if (phone == null || "".equals(phone)
							|| phone.length() != 11) {
						handler.sendEmptyMessage(2);
						return;
					}
					
					String verifyCode = verifyCodeEditText.getText().toString();
					if(verifyCode == null || "".equals(verifyCode)){
						handler.sendEmptyMessage(3);
						return;
					}
					
					//判断验证码是否相等
					if(serverVerifyCode!=null&&!"".equals(serverVerifyCode)){
						if(!serverVerifyCode.equals(verifyCode)){
							handler.sendEmptyMessage(4);
							return;
						}
					}
					
					
					HashMap<String, String> params = new HashMap<String, String>();

					params.put("action", "user");
					params.put("operation", "verifyPhoneBound");

					String suid = BPUserInfo.getInstance().getUid();
					String token = BPUserInfo.getInstance().getToken();

					String rtime = System.currentTimeMillis() / 1000 + "";
					params.put("uid", suid);
					params.put("token", token);
					params.put("rtime", rtime);
					params.put("vcode", verifyCode);
					params.put("phone", phone);	

					// Signed over uid, token, code, phone and rtime in this order, which differs
					// from the order the params are added.
					params.put("sign", MD5Utils.toMD5(suid + ";" + token +";" + verifyCode + ";" + phone + ";"+ rtime + ";"));
					
					String result = BPBasicHttp.sendMsgToServer(
							BPConstant.BP_PATH_APP_CONTENT, params);

					handler.obtainMessage(1, result).sendToTarget();
					
				} catch (Exception e) {
					e.printStackTrace();
					//服务器请求失败
					handler.sendEmptyMessage(6);
				}
			}
		});
	}
	
	//解析绑定手机返回的内容
	private void parseBindPhone(String json) {
		try {
			JSONObject object = new JSONObject(json);

			if (!object.isNull("result")) {
				int result = object
						.getInt("result");
				// Result 1 notifies the listener, shows a toast and dismisses the dialog, which
				// also cancels the countdown. -15, -25 and -30 get their own toasts, other codes
				// get a generic one, and every non-1 code reaches onVerifyPhoneFailed.
				switch (result) {
				// 绑定成功
				case 1:
					if(phoneVerifyListener!=null){
						phoneVerifyListener.onVerifyPhoneSucceed();
					}
					BPToast.makeText(context, "手机号已通过验证");
					dismiss();
					break;
				default:
					if(phoneVerifyListener!=null){
						phoneVerifyListener.onVerifyPhoneFailed( result );
					}
					if( -15 == result ){
						BPToast.makeText(context,"Token已过期，请重新登陆");
						
					}else if( -25 == result ){
						BPToast.makeText(context,"验证码不正确，请检查输入");
					}else if( -30 == result ){
						BPToast.makeText(context,"手机号不正确，请检查输入");
					}else{
						
						BPToast.makeText(context,"手机号验证失败，请稍候重试");
					}
					break;
				}
				Log.i("bpsdk", result + " :bindphone" );
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("bpsdk", "bindphone json exception");
			if(phoneVerifyListener!=null){
				phoneVerifyListener.onVerifyPhoneFailed( 0 );
			}
		}
	}
	
	//在收起对话框的同时也收起虚拟键盘
	private void hideKeyBroad(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        // Uses the phone field's window token, which is the dialog's window, so this works
        // whichever field has focus.
        imm.hideSoftInputFromWindow(telNumEditText.getWindowToken(), 0);  
	}
	
	@Override
	public void show() {
		// Calls super.show() first because the first show runs onCreate, which sets orentation;
		// the window attributes are then applied to the created window.
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window
				.getAttributes();
		if (orentation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape uses a fixed 480 by 220 dp window; portrait wraps the width and keeps the
			// 220 dp height.
			params.width = BPCommonUtil.dip2px(context, 480);
			params.height = BPCommonUtil.dip2px(context, 220);
		} else {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = BPCommonUtil.dip2px(context, 220);
		}
		window.setAttributes(params);
	}
	
	/**
	 * 绑定手机监听器，用于向外通知成功或者失败
	 */
    public BpPhoneVerifyListener phoneVerifyListener = null;

	public BpPhoneVerifyListener getPhoneVerifyListener() {
		return phoneVerifyListener;
	}

	public void setPhoneVerifyListener(
			BpPhoneVerifyListener phoneVerifyListener) {
		this.phoneVerifyListener = phoneVerifyListener;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancels the countdown and clears mCountFlag, so a reopened dialog can request a code at
		// once.
		if( time != null ){
			time.cancel();
			time = null;
		}
		
		mCountFlag = false;
	}

	//倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Clears the lock so getVerifyCode accepts another request, and restores the label.
			mCountFlag = false;			
			tv_getVerifyCode.setText(MResource.findString(context, "password_bind_phone_layout_string_get_verify_code"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows the whole seconds left followed by the retry string, e.g. 89500 ms left shows
			// 89.
			String ts = millisUntilFinished / 1000 + "";
			ts += context.getResources().getString(
						MResource.findString(context, "password_bind_phone_layout_string_get_verify_code_again"));
			tv_getVerifyCode.setText(ts);
			
		}
	}
}
