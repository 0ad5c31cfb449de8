/*
 * Robolectric tests of the two payment screens against the in-process BPServer. setUp starts the
 * server, clears the wechat-paying flag, and installs a recharge callback whose handler records
 * each message's what in got, so tests assert the exact list of reported results. BPPayActivity
 * loads a server pay page in a WebView; BPIabPayActivity starts a purchase for a sku and gets its
 * answer from StoreBilling. idle and await drive the main looper, because results arrive through
 * posted messages and background requests.
 */
package com.bp.sdkplatform.activity;

import static org.junit.Assert.*;
import static com.bp.sdkplatform.constant.BPConstant.BP_PATH_PAY;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.webkit.WebView;

import com.bp.sdkplatform.R;
import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;
import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.sdkplatform.util.*;
import com.bp.server.BPServer;
import com.bp.store.StoreBilling;

import java.net.URL;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BPPayTest {
	static final BPOrderInfo ORDER = new BPOrderInfo("cp-1", "gold60", "6", "60金币");
	final List<Integer> got = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		BPServer.start();
		BPPlatformEntry.getInstance().setWechatPaying(false);
		BPCallBackUtil.getInstance().setRechargeCallBack(new BPRechargeCallBack(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(m.what);
			}
		}));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 500 times at 10 ms, about five seconds, running pending main-looper tasks
		// between tries so background replies posted to the main thread get handled; on timeout
		// the final assert fails.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.call());
	}

	// Opens the cashier and waits for its page; pmcId[0] gets the deal's id from the page's URL.
	ActivityController<BPPayActivity> cashier(String[] pmcId) throws Exception {
		ActivityController<BPPayActivity> c = Robolectric.buildActivity(BPPayActivity.class,
				new Intent().putExtra("orderInfo", ORDER)).setup();
		WebView web = c.get().findViewById(R.id.currency_recharge_webview);
		// Waits until the WebView has been asked to load a URL; before that the page address is
		// unknown.
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith(BP_PATH_PAY));
		// Fetches the page from the server directly and checks that it carries the order's product
		// name.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("60金币"));
		// Takes everything after "pmcId=", so the parameter must come last in the URL; the 6 skips
		// the six characters of "pmcId=".
		pmcId[0] = url.substring(url.indexOf("pmcId=") + 6);
		return c;
	}

	void ensure() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The confirm dialog must be the latest dialog shown; clicking its ensure button and
		// idling runs the handlers it triggers.
		assertTrue(d instanceof TYDialog && d.isShowing());
		d.findViewById(R.id.ty_dialog_ensure).performClick();
		idle();
	}

	@Test
	public void cashierBackAndBackAreaReportCancelAndCancelTheDeal() throws Exception {
		// Round 0 uses the back key and round 1 the title bar's back area; both must report
		// cancel, finish, and cancel the deal.
		for (int area = 0; area < 2; area++) {
			got.clear();
			String[] pmcId = new String[1];
			BPPayActivity a = cashier(pmcId).get();
			if (area == 1) {
				a.findViewById(R.id.currency_recharge_title_back).performClick();
			} else {
				a.onBackPressed();
			}
			ensure();
			// Cancel is reported exactly once, already by the time the confirm click and idle are
			// done.
			assertEquals(List.of(BPRechargeCallBack.PAY_CANCEL), got);
			assertTrue(a.isFinishing());
			// The deal is cancelled on the server in the background, so the test polls queryDeal
			// until its answer holds status -1.
			await(() -> BPBasicHttp.sendMsgToServer(BP_PATH_PAY,
					Map.of("action", "pay", "operation", "queryDeal", "pmcId", pmcId[0])).contains("\"status\":-1"));
		}
	}

	@Test
	public void cashierAsksForTheOrderOnResumeAfterWechatLink() throws Exception {
		ActivityController<BPPayActivity> c = cashier(new String[1]);
		WebView web = c.get().findViewById(R.id.currency_recharge_webview);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://pay?pmcId=x"));
		assertTrue(BPPlatformEntry.getInstance().isWechatPaying());
		// Pausing and resuming the activity simulates coming back from the other app; on resume
		// the unpaid order yields a toast and clears the flag, and nothing reaches the recharge
		// callback.
		c.pause().resume();
		await(() -> "尚未完成支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(BPPlatformEntry.getInstance().isWechatPaying());
		assertTrue(got.isEmpty());
	}

	ActivityController<BPIabPayActivity> iab() {
		return Robolectric.buildActivity(BPIabPayActivity.class, new Intent().putExtra("orderInfo", ORDER)
				.putExtra("PublicKey", "key").putExtra("skus", new String[] { "gold60" })
				.putExtra("prices", new String[] { "6" })).setup();
	}

	@Test
	public void inAppPurchaseAnsweredUnpaidReportsFailure() {
		BPIabPayActivity a = iab().get();
		Intent purchase = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("gold60", purchase.getStringExtra("sku"));
		// The store answers with RESULT_OK but without a valid payment, and the result is reported
		// with message code 4, the same code the back-press path gives.
		shadowOf(a).receiveResult(purchase, Activity.RESULT_OK, StoreBilling.answer(purchase));
		idle();
		assertEquals(List.of(4), got);
		assertTrue(a.isFinishing());
	}

	@Test
	public void inAppBackDuringPurchaseAsksThenReportsFailure() {
		BPIabPayActivity a = iab().get();
		a.onBackPressed();
		ensure();
		assertEquals(List.of(4), got);
		assertTrue(a.isFinishing());
	}

	@Test
	public void inAppWithoutCallbackOnlyToasts() {
		// With no recharge callback set, the activity only toasts and never starts the purchase.
		BPCallBackUtil.getInstance().setRechargeCallBack(null);
		BPIabPayActivity a = iab().get();
		assertEquals(a.getString(R.string.bp_cy_toast_please_refresh), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}
}
