/*
 * Runs the recharge screen, with a BPCyRechargeView built for the order from the intent as the
 * whole content view. The title back button and the back key show the same confirm dialog. On
 * confirm, checkUrl decides whether the view reports success or cancellation. A cancellation also
 * sends a cancelDeal request for the view's pmcId on a background thread, and then the activity
 * finishes. onResume asks the view to verify a WeChat payment while the platform entry marks one
 * in progress.
 */
package com.bp.sdkplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPPopuAction;
import com.bp.sdkplatform.util.BPTradeUtils;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.Log;
import com.bp.sdkplatform.util.MResource;
import com.bp.sdkplatform.view.BPCyRechargeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面
 *
 */
public class BPPayActivity extends Activity {

	private Context mContext = null;
	private BPOrderInfo mOrderInfo = null;
	private BPCyRechargeView view = null;
	private RelativeLayout mBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("joe", "BPPayActivity---->>onCreate()");
		BPPlatformEntry.getInstance().initScreenOrientation(this);
		
		mContext = this;
		mOrderInfo = getIntent().getParcelableExtra("orderInfo");

		view = new BPCyRechargeView(this);
		view.init(mOrderInfo, true);
		setContentView(view);

		// 设置回退按钮的点击事件
		mBack = (RelativeLayout) findViewById(MResource.findViewId(mContext, "currency_recharge_title_back"));
		// The back button is part of BPCyRechargeView's layout, so it can be found only after
		// setContentView(view).
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BPTradeUtils.getInstance().showDialog(mContext,
						getString(MResource.findString(mContext, "bp_cy_toast_charging_title")),
						mContext.getString(MResource.findString(mContext, "bp_cy_toast_charging")),
						new BPPopuAction() {
							public void actionSure() {
								// When checkUrl is false, the cancel message goes to the view's
								// listener and the server is also asked to cancel the deal.
								if (view.checkUrl()) {
									view.sendSuccessMsg();
								} else {
									view.sendCancleMsg();
									sendPmcIdToServer();
								}

								finish();
							}

							public void actionCancle() {

							}
						}, -1, false);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.d("joe", "screen orientation: portrait");
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d("joe", "screen orientation: landscape");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("joe", "onResume>>>  isWechatPaying: " + BPPlatformEntry.getInstance().isWechatPaying());
		
		// Runs on every resume, so the check repeats for as long as the entry still reports a
		// WeChat payment in progress.
		if(BPPlatformEntry.getInstance().isWechatPaying()){
			view.verifyWechatPayResult();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("joe", "BPPayActivity--->>onDestroy()");
		
		// Hides any loading dialog the view is still showing when the activity is destroyed.
		if(view.getmDialogUtil() != null){
			view.getmDialogUtil().hideLoading();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Same confirm flow as the title back button. Cancelling the dialog leaves the payment
		// screen open.
		BPTradeUtils.getInstance().showDialog(this,
				getString(MResource.findString(mContext, "bp_cy_toast_charging_title")),
				getString(MResource.findString(mContext, "bp_cy_toast_charging")),
				new BPPopuAction() {
					public void actionSure() {
						if (view.checkUrl()) {
							view.sendSuccessMsg();
						} else {	
							view.sendCancleMsg();
							sendPmcIdToServer();
						}
						finish();
					}

					public void actionCancle() {

					}
				}, -1, false);
	}
	
	
	private void sendPmcIdToServer(){
		// pmcId is read on the calling thread. The request then runs in a new thread so no network
		// work happens on the UI thread.
		final String pmcid = view.getPmcId();
		Log.d("BPPayActivity", "sendPmcIdToServer...");
		new Thread (new Runnable() {
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String> ();
					params.put("action", "pay");
					params.put("operation", "cancelDeal");
					params.put("pmcId", pmcid);
					params.put("uid", BPUserInfo.getInstance().getUid());
					params.put("token", BPUserInfo.getInstance().getToken());
					// The reply is only logged and any exception is ignored, so the result of the
					// cancel request never reaches the user.
					String result = BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_PAY, params);
					Log.d("result", "result="+result);
				}catch(Exception e){
					
				}
			}
		}).start();
	}
	
}
