/*
 * Checks how BPBillingManager handles a store's purchase answer. Each purchase builds a manager
 * whose public key comes from a generated RSA key pair, answers the purchase intent it started
 * through a Store lambda, and returns the message codes its handler received. Only an answer
 * signed with the matching private key gives PAY_SUCCESS and sets the static isConsume. An unpaid
 * answer, or one signed by another key, gives 4 and leaves isConsume false.
 */
package com.bp.sdkplatform.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;

import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;
import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.store.StoreBilling;

import java.security.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BPBillingManagerTest {
	interface Store {
		Intent answer(Intent purchase) throws Exception;
	}

	// Buys through a manager whose public key is the store's; returns what the handler hears.
	static List<Integer> buy(KeyPair storeKeys, Store store) throws Exception {
		Activity a = Robolectric.setupActivity(Activity.class);
		List<Integer> got = new ArrayList<>();
		// The store's public key is passed as Base64 of its standard encoded bytes.
		BPBillingManager m = new BPBillingManager(a, Base64.getEncoder().encodeToString(storeKeys.getPublic()
				.getEncoded()), new BPOrderInfo("cp-1", "gold60", "6", "60金币"), null, null,
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						got.add(msg.what);
					}
				});
		// The purchase intent the manager started is read from the shadow activity, answered
		// directly, and fed back through onActivityResult with the manager's own request code.
		m.onActivityResult(BPBillingManager.REQUEST_PURCHASE, Activity.RESULT_OK,
				store.answer(shadowOf(a).getNextStartedActivityForResult().intent));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		return got;
	}

	@Test
	public void answerBranches() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		KeyPair store = generator.generateKeyPair(), other = generator.generateKeyPair();

		// isConsume is static, so the order of the cases matters: it must still be false after
		// both failures before the success case sets it.
		assertEquals(List.of(4), buy(store, p -> StoreBilling.answer(p)));
		assertFalse(BPBillingManager.isConsume);
		assertEquals(List.of(4), buy(store, p -> StoreBilling.paid(p, other.getPrivate())));
		assertFalse(BPBillingManager.isConsume);
		assertEquals(List.of(BPRechargeCallBack.PAY_SUCCESS), buy(store, p -> StoreBilling.paid(p, store.getPrivate())));
		assertTrue(BPBillingManager.isConsume);
	}
}
