/*
 * Runs one store purchase per instance: the constructor clears isConsume and starts the purchase
 * activity at once, the host passes its onActivityResult here, and the outcome reaches the handler
 * as PAY_SUCCESS or PAY_FAILURE with the order as obj, after which the given activity is finished.
 * onDestroy drops the activity and handler, so a result arriving later is ignored.
 */
package com.bp.sdkplatform.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;
import com.bp.sdkplatform.payplatform.BPOrderInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 应用内购买: starts the store's purchase of the order's sku for a result. A paid answer carries
 * the purchase data and its signature (SHA256withRSA, Base64) made with the store's key; it counts
 * only when the game's public key verifies it.
 */
public class BPBillingManager {

	public static final String ACTION_PURCHASE = "com.bp.store.PURCHASE";
	public static final String PURCHASE_DATA = "purchaseData";
	public static final String SIGNATURE = "signature";
	/**
	 * A result with any other request code is left to the host.
	 */
	public static final int REQUEST_PURCHASE = 10001;

	/** The purchase has been verified and consumed. */
	public static boolean isConsume = false;

	private Activity mActivity;
	private String mPublicKey;
	private BPOrderInfo mOrderInfo;
	private Handler mHandler;

	public BPBillingManager(Activity activity, String publicKey, BPOrderInfo orderInfo, String[] skus,
			String[] prices, Handler handler) {
		mActivity = activity;
		mPublicKey = publicKey;
		mOrderInfo = orderInfo;
		mHandler = handler;
		// Static, so a new purchase resets the flag for every reader until its answer is verified.
		isConsume = false;
		// Without an activity that handles ACTION_PURCHASE, startActivityForResult throws
		// ActivityNotFoundException from the constructor.
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", orderInfo.getSku())
				.putExtra("payload", orderInfo.getPayload()), REQUEST_PURCHASE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE || mHandler == null) {
			return;
		}
		// A cancel, a missing intent or a failed check all count as failure; PAY_CANCEL is never
		// sent from here.
		if (resultCode == Activity.RESULT_OK && data != null
				&& verify(data.getStringExtra(PURCHASE_DATA), data.getStringExtra(SIGNATURE))) {
			isConsume = true;
			mHandler.obtainMessage(BPRechargeCallBack.PAY_SUCCESS, mOrderInfo).sendToTarget();
		} else {
			mHandler.obtainMessage(BPRechargeCallBack.PAY_FAILURE, mOrderInfo).sendToTarget();
		}
		// The activity given to the constructor is finished on both outcomes.
		mActivity.finish();
	}

	public void onDestroy() {
		mActivity = null;
		mHandler = null;
	}

	/**
	 * The signature covers exactly the UTF-8 bytes of purchaseData, so any change to that text
	 * makes the check fail.
	 */
	private boolean verify(String purchaseData, String signature) {
		try {
			// mPublicKey is read as Base64 of an X.509 encoded key and is decoded again on every
			// check.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// no purchase data, no signature, or a key or signature that is not one
			return false;
		}
	}
}
