/*
 * Hosts an in-app billing purchase. It reads the order, public key, sku array and price array from
 * the starting intent, then builds a BPBillingManager that reports to the handler taken from the
 * registered recharge callback. Purchase results returned through onActivityResult are forwarded
 * to that manager, and onDestroy releases it. Leaving before consumption asks the user to confirm,
 * then sends PAY_FAILURE to the handler.
 */
package com.bp.sdkplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.bp.sdkplatform.R;
import com.bp.sdkplatform.billing.BPBillingManager;
import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;
import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.sdkplatform.util.BPCallBackUtil;
import com.bp.sdkplatform.util.BPPopuAction;
import com.bp.sdkplatform.util.BPTradeUtils;
import com.bp.sdkplatform.util.MResource;

/**
 * 应用内支付页面
 *
 */

public class BPIabPayActivity extends Activity {
	private static final String TAG = "BPIabPayActivity";
	
	private Context mContext = null;
	
	private String iabPublicKey;
	private BPOrderInfo mOrderInfo = null;
	private BPBillingManager mBillingManager;
	private Message msg;
	private Handler mHandler;

	private String[] skus;
	private String[] prices;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// setContentView has to come after requestWindowFeature, because Android rejects window
		// features once content has been added.
		setContentView(R.layout.bp_iabpay_view);
		
		BPPlatformEntry.getInstance().initScreenOrientation(this);
		
		mContext = this;
		mOrderInfo = getIntent().getParcelableExtra("orderInfo");
		
		// 获取公钥
		Bundle bundle = getIntent().getExtras();
		iabPublicKey = bundle.getString("PublicKey");
		System.out.println("222--iabPublicKey="+iabPublicKey);
		
		skus = bundle.getStringArray("skus");
		prices = bundle.getStringArray("prices");
		
		System.out.printf("-----mOrderInfo=%s---\n", mOrderInfo.toString());
		
		// 初始化mHandler 
		BPRechargeCallBack rechargeCallBack = BPCallBackUtil.getInstance().getRechargeCallBack();
		// Without a recharge callback there is no handler and no billing manager. The user is told
		// to refresh, onActivityResult only logs, and onDestroy has nothing to release.
		if (rechargeCallBack == null) {
			Toast.makeText(mContext, mContext.getString(MResource.findString(mContext, "bp_cy_toast_please_refresh")), Toast.LENGTH_SHORT).show();
		} else {
			mHandler = BPCallBackUtil.getInstance().getRechargeCallBack().getHandler();	
			mBillingManager = new BPBillingManager(this, iabPublicKey, mOrderInfo,
					skus, prices, mHandler);
			Log.d(TAG,"Payload="+mOrderInfo.getPayload()+ "====sku=" +mOrderInfo.getSku());
			
		}

	}
	
	//支付过程中点击退出, 提示用户
	@Override
	public void onBackPressed() {
		//消耗过程完成后点击退出, 不用提示用户
		if(BPBillingManager.isConsume){
			// isConsume is a static flag on BPBillingManager. Once it is set, leaving needs no
			// confirmation.
			finish();
		} else {
			BPTradeUtils.getInstance().showDialog(this,
					getString(MResource.findString(mContext, "bp_cy_toast_charging")), new BPPopuAction() {

						@Override
						public void actionSure() {
							if(BPBillingManager.isConsume){
							 	 if (mHandler != null) {
								 }
							}
							else {
								 // Confirming exit before consumption sends PAY_FAILURE with no
								 // payload to the caller's handler, then the activity closes.
								 // Cancelling the dialog keeps the purchase screen open.
								 if (mHandler != null) {
									// 通知支付页面上传失败;
								 	msg = mHandler.obtainMessage(BPRechargeCallBack.PAY_FAILURE, null);
									mHandler.sendMessage(msg);
								}
							}
							finish(); 
							
						}

						@Override
						public void actionCancle() {
							
						}
					}, -1, false);
		}
	}
	
	//释放内存;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Null when onCreate found no recharge callback.
		if (mBillingManager != null) {
			mBillingManager.onDestroy();
		}
	}
	
	//支付结果结果返回;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Pass on the activity result to the helper for handling
		if (mBillingManager != null){
			//支付结果结果返回,更新UI;
			mBillingManager.onActivityResult(requestCode, resultCode, data);
		}else {
			Log.d(TAG,"mBillmanager is NUll!!!");
		}
	}

	
	
}
