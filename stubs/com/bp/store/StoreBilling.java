/*
 * Stand-in for the app store's billing, which is not here. The store would answer the purchase
 * Intent BPBillingManager starts for a result; here answer() makes that answer, and it is always
 * unpaid. Only paid(), a test's own call, answers paid, signing the purchase data with the
 * private key the test gives.
 */
package com.bp.store;

import android.content.Intent;
import android.util.Base64;

import com.bp.sdkplatform.billing.BPBillingManager;

import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;

public class StoreBilling {

	/** The store's answer: unpaid, no purchase. */
	public static Intent answer(Intent purchase) {
		return new Intent();
	}

	/** A paid answer for the purchase, signed with the key given. */
	public static Intent paid(Intent purchase, PrivateKey key) throws Exception {
		String data = new JSONObject().put("sku", purchase.getStringExtra("sku"))
				.put("payload", purchase.getStringExtra("payload")).toString();
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(key);
		signer.update(data.getBytes("UTF-8"));
		return new Intent().putExtra(BPBillingManager.PURCHASE_DATA, data)
				.putExtra(BPBillingManager.SIGNATURE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
	}
}
